/*
 * Counts named requests and keeps two top-N rankings for each appID. add wraps its arguments in a
 * StatisticsMessage bound to this instance and puts it on the global StatQueue. When that
 * message's register() runs, addStatisticsMes counts it by name in allRequests, ranks the message
 * by its reported quantity, and ranks the name's aggregate by occurrence count. Both ranking
 * arrays stay sorted ascending, so index 0 is the entry to displace and the last index holds the
 * maximum. Updates run under the instance lock, while topCount and maxRequests are static and
 * shared by every instance.
 */
package com.peldelia.tp.core.management;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 
 * The StatisticsMessage format is:
 * 1. appID
 * 2. requestID (comes from the invoker).
 * 3. quantity
 * 4. design name
 * 5. other information.
 */
public class StatisticsMBeanImpl implements StatisticsMBean, Serializable {

	/**
	 * Maps appID to StatQueue. getStatQueue fills it, and because it is static, every instance
	 * shares it.
	 */
	private static HashMap statQueueMap = new HashMap();

	private String modualName;// 业务模块的名字

	private boolean enabled = true; // 是否允许统计生效
	
	private static int topCount = 50;// top N
	
	private HashMap topQuantityMap = new HashMap(); // appID --> list of topNQuantity

	private HashMap topFrequencyMap = new HashMap(); // appID --> list of topNFrequency
	
	/**
	 * Keyed by name only, so equal names under different appIDs share one entry, which takes its
	 * appID and requestID from the first message seen.
	 */
	private HashMap allRequests = new HashMap(); // name --> statisticsMessage
	
	private static int maxRequests = 10000; // the top limit of element of allRequests.
		
	/**
	 * the items clone from the allRequests, for the dump use.
	 * @return
	 */
	public HashMap allRequests(){
		HashMap hash = null;
		synchronized (this) {
			// HashMap.clone is shallow: the map is new, but its values are the live aggregate
			// objects.
			hash = (HashMap) allRequests.clone();
		}
		
		return hash;
	}

	/**
	 * ATTENTION: NO synchronization; creates the queue of the appID on first use.
	 */
	private static StatQueue getStatQueue(String appID) {

		StatQueue statQueue = null;
		if (statQueueMap.containsKey(appID)) {
			statQueue = (StatQueue) (statQueueMap.get(appID));
		} else {
			statQueue = new StatQueue();
			statQueueMap.put(appID, statQueue);
		}

		return statQueue;
	}
	
	/**
	 * 
	 * @param appID
	 * @param requestID
	 * @param name
	 * @param quantity
	 * @param others
	 */
	public void add(String appID, String requestID, String name,
			long quantity, Object[] others) {
		// Nothing is counted here. The message waits on the global queue until its register()
		// calls addStatisticsMes. While disabled, calls are dropped.
		if (enabled){
			StatisticsMessage mes = new StatisticsMessage(appID, requestID,
					name, quantity, others, this);
			
			StatQueue.theOne().put(mes);
		}		
	}
	
	public void add(String appID, String requestID, String name, long beginTime, long quantity, Object[] others){
		if (enabled){
			StatisticsMessage mes = new StatisticsMessage(appID, requestID,
					name, beginTime, quantity, others, this);
			
			StatQueue.theOne().put(mes);
		}		
	}

	/**
	 * Returns the new count for the name. It returns 0 when disabled, or when the name is new and
	 * allRequests already holds maxRequests names; with the default cap, the 10001st distinct name
	 * returns 0 and reaches neither ranking.
	 */
	public synchronized long addStatisticsMes(StatisticsMessage mes) {
		if (enabled){
			StatisticsMessage existStatisticsMessage = (StatisticsMessage) allRequests.get(mes.getName());
			if (existStatisticsMessage == null) { // the new coming request.
				if (allRequests.size() >= maxRequests){ // Yes, overflow
					return 0;
				}
				
				existStatisticsMessage = new StatisticsMessage();
				existStatisticsMessage.setAppID(mes.getAppID());
				existStatisticsMessage.setName(mes.getName());
				existStatisticsMessage.setQuantity(0);
				existStatisticsMessage.setRequestID(mes.getRequestID());
				allRequests.put(mes.getName(), existStatisticsMessage);
			}
			
			// Each call adds one occurrence. The incoming quantity is not summed; it only drives
			// the quantity ranking.
			existStatisticsMessage.setQuantity(existStatisticsMessage.getQuantity() + 1);
			// The quantity ranking gets the incoming message itself, while the frequency ranking
			// gets the shared aggregate whose quantity is the count.
			this.statTopNQuantity(mes.getAppID(), mes);
			this.statTopNFrequency(mes.getAppID(), existStatisticsMessage);
		
			return existStatisticsMessage.getQuantity();
		}	
		return 0;
	}

	
	/**
	 * this method should not be un-synchronized.
	 * @param appID
	 * @param mes
	 */
	protected void statTopNQuantity(String appID, StatisticsMessage mes){
		//assume process invoked sequentially.
		StatisticsMessage[] topNList = null;
		if (topQuantityMap.containsKey(appID)){
			topNList = (StatisticsMessage[])topQuantityMap.get(appID);
		} else{
			topNList = new StatisticsMessage[0];
			topQuantityMap.put(appID, topNList);
		}
		
		// Below topCount, grow by one and sort. Any StatisticsMessage works as the comparator
		// because compare reads only its arguments.
		if (topNList.length < topCount) {
			topNList = this.increasesCapacity(topNList);
			topNList[topNList.length - 1] = mes;
			Arrays.sort(topNList, topNList[0]);
		} else { // N items exist.
			// On a full list, a message displaces index 0 only when strictly larger: with the
			// smallest at 5, a 7 replaces it and is sorted into place, while another 5 is ignored.
			if (mes.getQuantity() > topNList[0].getQuantity()) {
				// must update.
				topNList[0] = mes;
				Arrays.sort(topNList, topNList[0]);
			}
		}
		
		topQuantityMap.put(appID, topNList);
		return;
	}
	
	/**
	 * this method should not be un-synchronized.
	 * @param appID
	 * @param mes
	 */
	protected void statTopNFrequency(String appID, StatisticsMessage mes){
		StatisticsMessage[] topNList = null;
		if (topFrequencyMap.containsKey(appID)){
			topNList = (StatisticsMessage[])topFrequencyMap.get(appID);
		} else{
			topNList = new StatisticsMessage[0];
			topFrequencyMap.put(appID, topNList);
		}
		
		//assume process invoked sequentially.
		if (topNList.length < topCount) { // N items can not be up-to.			
			// A name has one shared aggregate object, so a name already listed is overwritten in
			// place rather than added twice.
			StatisticsMessage[] replaceList = replaceSameStatMes(topNList, mes);
			if (replaceList == null){
				topNList = this.increasesCapacity(topNList);
				topNList[topNList.length - 1] = mes;
			} else{
				topNList = replaceList;
			}
		} else { // N items exist.
			// On a full list, a name enters only when its count beats the smallest count at index
			// 0.
			if (mes.getQuantity() > topNList[0].getQuantity()) {
				// must update.
				StatisticsMessage[] replaceList = replaceSameStatMes(topNList, mes);
				if (replaceList == null){
					topNList[0] = mes;
				} else{
					topNList = replaceList;
				}
			}
		}		
		
		if (topNList.length > 0){
			Arrays.sort(topNList, topNList[0]);
		}
		
		topFrequencyMap.put(appID, topNList);
		return;
	}	

	/**
	 * if there is a same design, replace it.
	 * @param topNList
	 * @param mes
	 * @return
	 */
	private StatisticsMessage[] replaceSameStatMes(StatisticsMessage[] topNList, StatisticsMessage mes){
		// Returns the same array with the first entry of equal name replaced, or null when no name
		// matches.
		for (int i = 0; i < topNList.length; i++){
			if (topNList[i].getName().equals(mes.getName())){
				topNList[i] = mes;
				return topNList;
			}
		}
		return null;
	}

	/**
	 * Returns a copy one slot longer whose last slot is null, for the caller to fill.
	 */
	private StatisticsMessage[] increasesCapacity(StatisticsMessage[] objs) {
		int oldCapacity = objs.length;
		Object[] oldData = objs;
		int newCapacity = oldCapacity + 1;
		objs = new StatisticsMessage[newCapacity];
		System.arraycopy(oldData, 0, objs, 0, oldCapacity);
		return objs;
	}
	
	public synchronized StatisticsMessage[] getTopNQuantity(String appID){
		StatisticsMessage[] list = (StatisticsMessage[])topQuantityMap.get(appID);
		if (list == null){
			return new StatisticsMessage[0];
		}
		
		int count = StatisticsMBeanImpl.topCount;
		// A list can be longer than topCount after setTopCount lowers the limit. Because the array
		// is ascending, copying the tail keeps the largest entries, and the trimmed array is
		// stored back. With 60 entries and topCount 50, indices 10 to 59 remain.
		if (list.length > count){
			StatisticsMessage[] newList = new StatisticsMessage[count];
			System.arraycopy(list,list.length - count, newList, 0, count);
			list = newList;
			topQuantityMap.put(appID, list);
		}		
			
		return list;
	}
	
	/**
	 * 
	 * @param appID
	 * @return
	 */
	public synchronized StatisticsMessage[] getTopNFrequency(String appID){
		StatisticsMessage[] list = (StatisticsMessage[])topFrequencyMap.get(appID);
		if (list == null){
			return new StatisticsMessage[0];
		}
			
		if (list.length > topCount){
			StatisticsMessage[] newList = new StatisticsMessage[topCount];
			System.arraycopy(list,list.length - topCount, newList, 0, topCount);
			list = newList;
			topFrequencyMap.put(appID, list);
		}
			
		return list;
	}

	public String getModualName() {
		return modualName;
	}

	public void setModualName(String modualName) {
		this.modualName = modualName;
	}

	public StatisticsMessage getMaxQuantity(String appID){
		StatisticsMessage[] topQuantity = (StatisticsMessage[])topQuantityMap.get(appID);
		if (topQuantity != null && topQuantity.length > 0){
			// The last element is the largest, because the array is kept ascending.
			return topQuantity[topQuantity.length - 1];
		}
		
		return null;		
	}

	/**
	 * topNList being ascending sorted.
	 * @param appID
	 * @return
	 */
	public StatisticsMessage getMaxFrequency(String appID){
		StatisticsMessage[] topFrequency = (StatisticsMessage[])topFrequencyMap.get(appID);
		if (topFrequency != null && topFrequency.length > 0){
			return topFrequency[topFrequency.length - 1];
		}
		
		return null;		
	}

	public synchronized void setTopCount(Integer count) {		
		int topCount = count.intValue();

		// Values outside 10 to 500 are ignored without error, and a null count throws
		// NullPointerException on intValue.
		if ((topCount >= 10) && (topCount <= 500)) {
			StatisticsMBeanImpl.topCount = topCount;
		}
	}

	public int getTopCount() {
		return StatisticsMBeanImpl.topCount;
	}

	/**
	 * Empties the global queue and the quantity rankings only; frequency rankings and allRequests
	 * keep their contents.
	 */
	public synchronized void clear() {
		StatQueue.theOne().clear();
		topQuantityMap.clear();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public static int getMaxRequests() {
		return maxRequests;
	}

	/**
	 * Names already held stay; a lower cap only stops new names once the size is at or above it.
	 */
	public static void setMaxRequests(int maxRequests) {
		StatisticsMBeanImpl.maxRequests = maxRequests;
	}
	
	public static StatisticsMBeanImpl defaultStatisticsMBeanImpl = new StatisticsMBeanImpl();
		
	public static void main(String[] args) {
		RegisterManagedObject.register(new StatisticsMBeanImpl());
	}
	
	public static final boolean trace = false;

}
