/*
 * One statistics record that serves both as a queued event and, through the no-arg constructor, as
 * the per-name aggregate. It is also the Comparator that sorts records ascending by quantity, and
 * register() hands the record to the StatisticsMBeanImpl it was built with.
 */
package com.peldelia.tp.core.management;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 
 * The StatisticsMessage format is:
 * 1. appID
 * 2. requestID
 * 3. quantity
 * 4. others
 */
public class StatisticsMessage implements StatisticsEvent, Comparator,Serializable {
	
	public String appID;// 应用ID
	
	public String requestID;// 请求者ID

	public String name; // 名称
	
	public long quantity;// 量
	
	public Object[] others;// 其他附加消息
	
	/**
	 * Zero unless the seven-argument constructor or setBeginTime sets it.
	 */
	private long beginTime;
	
	/**
	 * Null after the no-arg constructor, so register() on such a record throws
	 * NullPointerException.
	 */
	private StatisticsMBeanImpl statisticsMBeanImpl = null;

	/**
	 * addStatisticsMes overwrites these defaults when it builds an aggregate, setting quantity to
	 * 0; others and beginTime stay unset.
	 */
	public StatisticsMessage(){
		name = "test";
		requestID="requestID";
		quantity=666666l;
	}
	
	public StatisticsMessage(String appID, String requestID, String name,
			long quantity, Object[] others, StatisticsMBeanImpl statisticsMBeanImpl) {
		this.appID = appID;
		this.requestID = requestID;
		this.name = name;
		this.quantity = quantity;
		this.others = others;
		this.statisticsMBeanImpl = statisticsMBeanImpl;
	}
	
	public StatisticsMessage(String appID, String requestID, String name, long beginTime,
			long quantity, Object[] others, StatisticsMBeanImpl statisticsMBeanImpl) {
		this.appID = appID;
		this.requestID = requestID;
		this.name = name;
		this.quantity = quantity;
		this.beginTime = beginTime;
		this.others = others;
		this.statisticsMBeanImpl = statisticsMBeanImpl;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		// Only name and quantity appear in the text form.
		return "[name = " + name + "][quantity = " + quantity + "]";
	}

	
	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public Object[] getOthers() {
		return others;
	}

	public void setOthers(Object[] others) {
		this.others = others;
	}
	
	public StatisticsMBeanImpl getStatisticsMBeanImpl() {
		return statisticsMBeanImpl;
	}

	public void setStatisticsMBeanImpl(StatisticsMBeanImpl statisticsMBeanImpl) {
		this.statisticsMBeanImpl = statisticsMBeanImpl;
	}

	/* (non-Javadoc)
	 * @see com.peldelia.tp.core.management.StatisticsEvent#register()
	 */
	public void register() {
		// The count returned by addStatisticsMes is discarded here.
		statisticsMBeanImpl.addStatisticsMes(this);
	}
	
	/**
	 * Ascending by quantity, so 3 against 7 gives -1. The comparator's own fields are never read,
	 * and anything that is not a StatisticsMessage compares as equal.
	 */
	public int compare(Object o1, Object o2){
		if (o1 instanceof StatisticsMessage && o2 instanceof StatisticsMessage) {
			if (((StatisticsMessage) o1).getQuantity() > ((StatisticsMessage) o2).getQuantity()) {
				return 1;
			} else if (((StatisticsMessage) o1).getQuantity() < ((StatisticsMessage) o2).getQuantity()) {
				return -1;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * @return Returns the beginTime.
	 */
	public long getBeginTime() {
		return beginTime;
	}

	/**
	 * @param beginTime The beginTime to set.
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return Returns the appID.
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * @param appID The appID to set.
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}
	
}
