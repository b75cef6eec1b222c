/*
 * Keeps three tables: registered events with their EventMessage settings, the listener lists bound
 * to each event name, and an EventInfo record for every signalled event. Registering with end
 * notification also registers a derived end event name, and listeners can bind to either name or
 * to the catch-all "allEvents" and "allEndEvents" lists. signalEvent assigns an ID, stores a
 * WAITING record and, through fireEvent and runListeners, dispatches a separate clone of the
 * recorded event to each listener in the calling thread. An EndNotifyEvent with per-listener
 * results follows when the event's message asks for it, and removeTimeOutInfo later drops expired
 * finished records.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.api.event.EOSEventException;
import com.peldelia.tp.core.api.event.EventInfo;
import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.api.event.InvalidEventException;
import com.peldelia.tp.core.api.event.InvalidListenerException;
import com.peldelia.tp.core.api.event.Listener;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.event.config.ConfigLoader;
import com.peldelia.tp.core.event.util.DateTimeUtil;
import com.peldelia.tp.core.event.util.EventUtil;
import com.peldelia.tp.core.event.util.SequenceUtil;
import com.peldelia.tp.core.util.Exception2String;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class EOSNotifier implements Notifier{
	/**
	 * No method of this class assigns type after this initializer, so it stays NOTIFIER_SYN here.
	 */
	protected int type = Notifier.NOTIFIER_SYN; // 0 Syn ; 1 Asyn;
	protected String name = ""; // Notifier name
	/**
	 * Also holds the derived end event names and the two catch-all names from init; signalEvent
	 * accepts only names present here.
	 */
	protected EventHashMap events = new EventHashMap(); // event name -- event info [name , notify end or not , time out]
	/**
	 * Each value is an EventList of Listener objects created on first bind; keys can be an event
	 * name, a derived end event name or a catch-all name.
	 */
	protected EventHashMap listeners = new EventHashMap(); // event name -- listener objects
	/**
	 * Gets one entry per successful signalEvent, end events included; only removeTimeOutInfo and
	 * clear take entries out, unregisterEvent does not.
	 */
	protected EventHashMap eventInfos = new EventHashMap(); // event id -- event info

	private EventUtil eventUtil = new EventUtil();

	public EOSNotifier() {
		super();
		init();
	}

	public EOSNotifier(String name) {
		this.setName(name);
		init();
	}
	
	/**
	 * Puts the catch-all names straight into events without registerEndEvent, so neither gets a
	 * derived end event entry.
	 */
	private void init(){
		EventMessage eventMes = new EventMessage();
		eventMes.setEventName("allEvents");
		eventMes.setEndNotify(true);
		events.put("allEvents", eventMes);

		eventMes = new EventMessage();
		eventMes.setEventName("allEndEvents");
		eventMes.setEndNotify(false);
		events.put("allEndEvents", eventMes);
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *          The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public EventHashMap getListeners() {
		return listeners;
	}

	/**
	 * Any type value other than NOTIFIER_ASYN, including unknown ones, counts as synchronous.
	 */
	public boolean isSyn() {
		switch (this.type) {
		case Notifier.NOTIFIER_SYN:
			return true;
		case Notifier.NOTIFIER_ASYN:
			return false;
		}
		return true;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Defaults: not persisted, end notification on.
	 */
	public boolean registerEvent(String eventName) throws EOSEventException {
		return this.registerEvent(eventName, false, true);
	}

	public boolean registerEvent(String eventName, boolean isPersistence)
			throws EOSEventException {
		EventMessage message = new EventMessage(eventName);
		message.setEndNotify(true);
		return this.registerEvent(message, isPersistence);
	}

	public boolean registerEvent(String eventName, boolean isPersistence,
			boolean endNotify) throws EOSEventException {
		EventMessage message = new EventMessage(eventName);
		message.setEndNotify(endNotify);
		return this.registerEvent(message, isPersistence);
	}

	/**
	 * Steps run in order: null checks, duplicate-name rejection, persistence, storing, then the
	 * end event. If the derived end name is already in events, registerEndEvent throws after the
	 * main entry has been stored and persisted, so that entry remains. Example: registering
	 * "orderCreated" with end notification adds two keys to events, "orderCreated" and
	 * endNotifyEventName("orderCreated").
	 */
	public boolean registerEvent(EventMessage eventMassage, boolean isPersistence)
			throws EOSEventException {
		if (eventMassage == null || eventMassage.getEventName() == null)
			throw new InvalidEventException(I18NUtil
					.getString(EventMesMacro.EVENTMES_IS_NULL));

		if (events.get(eventMassage.getEventName()) != null)
			throw new InvalidEventException(I18NUtil
					.getString(EventMesMacro.EVENT_HAVE_REGISTER));
		if (isPersistence) {
			PersistenceManager.getInstance().addEvent(this, eventMassage);
		}
		events.put(eventMassage.getEventName(), eventMassage);
		if (eventMassage.getEndNotify()) {
			this.registerEndEvent(eventMassage);
		}
		return true;
	}

	/**
	 * 注册结束事件。
	 */
	protected boolean registerEndEvent(EventMessage eventMassage)
			throws EOSEventException {
		if (eventMassage == null || eventMassage.getEventName() == null)
			throw new InvalidEventException(I18NUtil
					.getString(EventMesMacro.EVENTMES_IS_NULL));
		String endNotifyName = this.endNotifyEventName(eventMassage.getEventName());
		if (events.get(endNotifyName) != null)
			throw new InvalidEventException(I18NUtil
					.getString(EventMesMacro.EVENT_HAVE_REGISTER)
					+ " : " + endNotifyName);
		// The end event is stored with end notification off, so registering it never leads to
		// another derived name.
		EventMessage endEvent = new EventMessage(endNotifyName);
		endEvent.setEndNotify(false);
		events.put(endEvent.getEventName(), endEvent);
		return true;
	}
	/**
	 * 由事件名得到结束事件名。
	 */
	protected String endNotifyEventName(String eventName){
		return eventUtil.endNotifyEventName(eventName);
	}

	public boolean unregisterEvent(String eventName) throws EOSEventException {
		return this.unregisterEvent(eventName, false);
	}

	/**
	 * Removes the event, its derived end name and both listener lists; removing an absent key does
	 * nothing, so this also works for events registered without end notification. EventInfo
	 * records of earlier signals stay until removeTimeOutInfo expires them.
	 */
	public boolean unregisterEvent(String eventName, boolean isPersistence)
			throws EOSEventException {
		if (eventName == null || events.get(eventName) == null)
			throw new InvalidEventException(I18NUtil.getString(EventMesMacro.EVENT_NOT_EXIST)
					+ "[" + eventName + "]");
		if (isPersistence) {
			PersistenceManager.getInstance().deleteEvent(this, eventName);
		}
		String endEventName = this.endNotifyEventName(eventName);
		events.remove(eventName);
		events.remove(endEventName);
		listeners.remove(eventName);
		listeners.remove(endEventName);
		return true;
	}

	public boolean addListener(String eventName, Listener listener)
			throws EOSEventException {
		return this.addListener(eventName, listener, false, false);
	}

	/**
	 * @param endNotify 结束事件
	 */
	public boolean addListener(String eventName, Listener listener,
			boolean endNotify, boolean isPersistence) throws EOSEventException {
		// The explicit checks for the catch-all names below keep them valid even after clear has
		// emptied events.
		if (eventName == null )
			throw new InvalidEventException(I18NUtil.getString(EventMesMacro.EVENT_NOT_EXIST)
					+ "[" + eventName + "]");
			
		if (events.get(eventName) == null 
				&& !eventName.equals("allEvents")
				&& !eventName.equals("allEndEvents"))
			throw new InvalidEventException(I18NUtil.getString(EventMesMacro.EVENT_NOT_EXIST)
					+ "[" + eventName + "]");
		if (listener == null || listener.getName() == null)
			throw new InvalidListenerException(
					I18NUtil.getString(EventMesMacro.LISTENER_IS_NULL));
		// Duplicate listener names are rejected in the list the listener will be bound to, which
		// is the end event's list when endNotify is set.
		if (this.isEventExistListener(eventName, listener.getName(), endNotify)) {
			String mes = I18NUtil.getString(EventMesMacro.EVENT_EXIST_LISTENER);
			mes += "[eventName=" + eventName + "]";
			mes += "[listener=" + listener.getName() + "]";
			throw new InvalidListenerException(mes);
		}
		// A listener can ask for the end event only if the event's message has end notification
		// on; it is then bound under the derived end name, which is also the name persisted below.
		if (endNotify) {
			EventMessage eventMessage = this.fetchEventMessage(eventName);
			if (eventMessage == null || !eventMessage.getEndNotify()) {
				throw new InvalidEventException(I18NUtil.getString(EventMesMacro.EVENT_NOT_END_NOTIFY)
						+ "[" + eventName + "]");
			}
			eventName = this.endNotifyEventName(eventName);
		}
		if (isPersistence) {
			PersistenceManager.getInstance().addListenerInterestEvent(listener,
					this.getName(), eventName);
		}

		this.bingListener(eventName, listener);
		return true;
	}
	/**
	 * Creates the list on first use and appends, so listeners of one name run in the order they
	 * were added.
	 */
	private void bingListener(String eventName, Listener listener){
		List list = (List) listeners.get(eventName);
		if (list == null) {
			list = new EventList();
			listeners.put(eventName, list);
		}
		list.add(listener);
	}
	/**
	 * List.remove takes out only the first element equal to listener; a missing list means nothing
	 * to do.
	 */
	private void unbingListener(String eventName, Listener listener){
		List list = (List) listeners.get(eventName);
		if (list == null) {
			return;
		}
		list.remove(listener);
	}
	

	public boolean isEventExistListener(String eventName, String listererName) {
		return this.isEventExistListener(eventName, listererName, false);
	}
	/**
	 * With endNotify the lookup goes to the derived end name's list, matching where addListener
	 * binds such listeners.
	 */
	public boolean isEventExistListener(String eventName, String listererName, boolean endNotify) {
		if(endNotify){
			eventName = this.endNotifyEventName(eventName);
		}
		if (this.eventExistListener(eventName, listererName) == null)
			return false;
		return true;
	}

	/**
	 * Linear scan by listener name returning the first match; null entries are skipped, and an
	 * unknown event name or no match gives null.
	 */
	public Listener eventExistListener(String eventName, String listererName) {
		List eventListeners = (List) listeners.get(eventName);
		if (eventListeners == null) {
			return null;
		}
		int len = eventListeners.size();
		Listener listerer = null;
		for (int i = 0; i < len; i++) {
			listerer = (Listener) eventListeners.get(i);
			if (listerer == null )continue;
			if (listerer.getName().equals(listererName)) {
				return listerer;
			}
		}
		return null;
	}

	public boolean removeListener(String eventName, String listenerName)
			throws EOSEventException {
		return removeListener(eventName,listenerName , false, false);
	}
	/**
	 * @param endNotify 结束事件
	 */
	public boolean removeListener(String eventName, String listenerName , boolean endNotify, boolean isPersistence) throws EOSEventException{
		if (eventName == null )
			throw new InvalidEventException(I18NUtil.getString(EventMesMacro.EVENT_NOT_EXIST)
					+ "[" + eventName + "]");
			
		if (events.get(eventName) == null 
				&& !eventName.equals("allEvents")
				&& !eventName.equals("allEndEvents"))
			throw new InvalidEventException(I18NUtil.getString(EventMesMacro.EVENT_NOT_EXIST)
					+ "[" + eventName + "]");
		if (endNotify){
		   eventName = this.endNotifyEventName(eventName);
		}
		Listener listener = this.eventExistListener(eventName, listenerName);
		if(listener == null){
			return false;
		}
		if (isPersistence){
			PersistenceManager.getInstance().removeListenerInterestEvent(listener, this.getName(), eventName);
		}
		this.unbingListener(eventName, listener);
		return true;
	}
	

	/**
	 * Includes the catch-all and derived end names; order follows HashMap iteration and is not
	 * defined.
	 */
	public List listAllEvent() {
		List names = new EventList();
		Iterator ite = events.keySet().iterator();
		while (ite.hasNext()) {
			names.add(ite.next());
		}
		return names;
	}

	public EventMessage fetchEventMessage(String eventName) {
		return ((EventMessage) events.get(eventName));
	}

	/**
	 * Always returns a new list of names, empty when the event has no listeners, so callers cannot
	 * change the bindings through it.
	 */
	public List listEventListeners(String eventName) {
		List names = new EventList();
		List list = (List) listeners.get(eventName);
		if (list == null) {
			return names;
		}
		int len = list.size();
		Listener listener = null;
		for (int i = 0; i < len; i++) {
			listener = (Listener) list.get(i);
			if (listener == null )continue;
			names.add(listener.getName());
		}
		return names;
	}
	public List listEndNotifyEventListeners(String eventName) {
		eventName = this.endNotifyEventName(eventName);
		return this.listEventListeners(eventName);
	}

	/**
	 * Uses containsKey, so an end event can be signalled only if its derived name was registered.
	 */
	public String signalEvent(EventObject event) throws EOSEventException {
		if (event == null || event.getName() == null)
			throw new InvalidEventException(
					I18NUtil.getString(EventMesMacro.EVENT_IS_NULL));

		if (!events.containsKey(event.getName()))
			throw new InvalidEventException(
					I18NUtil.getString(EventMesMacro.EVENT_NOT_EXIST)
							+ event.getName());

		// 为事件生成EventID
		String eventID = null;
		try {
			eventID = SequenceUtil.eventIDSequence(event);
		} catch (Exception e) {
			throw new EOSEventException(I18NUtil
					.getString(EventMesMacro.NO_FETCH_EVENTID)
					+ e.getMessage(), e);
		}

		// 创建事件信息
		EventInfo eventInfo = eventUtil.createEventInfo(event);
		eventInfo.setStatus(EventInfo.EVENT_STATUS_WAITING); // 等待运行
		eventInfo.setEventID(eventID);
		event.setParam("$EOSEvent_ID", eventID); // 配置事件的事件ID
		event.setParam("EOS_NOTIFIER_NAME", this.getName());
		// The record must be stored before fireEvent, because runListeners looks it up by eventID
		// and returns early if it is missing.
		eventInfos.put(eventID, eventInfo);

		this.fireEvent(eventID);
		// Returns only after every listener, and any end event chain, has run, since fireEvent
		// works in this thread.
		return eventID;
	}

	public String signalEvent(String eventName) throws EOSEventException {
		EventObject event = new EOSEvent(eventName);
		return signalEvent(event);
	}

	/**
	 * 运行事件
	 */
	protected void fireEvent(String eventID) throws EOSEventException {
		if (Logger.isInfoEnabled(this)) {
			EventInfo info = (EventInfo) eventInfos.get(eventID);
			Logger.info(this, "begin fireEvent syn : "+info.toString());
		}

		runListeners(eventID);
	}

	/**
	 * Builds a snapshot list, the event's own listeners first and then the catch-all ones, so
	 * binding changes during dispatch do not affect this run. A failing listener does not stop the
	 * rest but makes the overall status FAIL; result maps each successful listener's name to its
	 * output parameters. Example: three listeners where the second throws give status FAIL and a
	 * result with two entries, and the end event is still signalled.
	 */
	protected void runListeners(String eventID) {
		long begin = System.currentTimeMillis();
		boolean isSuccess = true;
		Hashtable result = new Hashtable();
		EventInfo info = (EventInfo) eventInfos.get(eventID);
		// This return happens before the try, so no end log or timing line is written.
		if (info == null) {
			Logger.error(this, "Can't fecth event info by "+eventID);
			return ;
		}
		try {
			EventObject event = info.getSourceObject();
			info.setStatus(EventInfo.EVENT_STATUS_RUNNING); // 运行中
			info.setBeginTime(System.currentTimeMillis());
			List allListeners = new EventList();
			// The local list shadows the field, hence this.listeners for the lookups.
			List listeners = (List) this.listeners.get(event.getName());
			List allEventListeners = null;
			// 如果时是结束事件，从allEndEvents取
			if(event instanceof EndNotifyEvent){
				allEventListeners = (List)this.listeners.get("allEndEvents");
			}else{
				allEventListeners = (List)this.listeners.get("allEvents");
			}
			int len = 0;
			if(listeners != null){
				len = listeners.size();
				for (int i = 0; i < len; i++) {
					allListeners.add(listeners.get(i));
				}
			}
			if(allEventListeners != null ){
				len = allEventListeners.size();
				for (int i = 0; i < len; i++) {
					allListeners.add(allEventListeners.get(i));
				}
			}
			EventObject resultEvent = null;
			Listener listener = null;
			len = allListeners.size();
			for (int i = 0; i < len; i++) {
				listener = (Listener) allListeners.get(i);
				resultEvent = runListener(info, listener);
				if (resultEvent == null) {
					isSuccess = false;
				} else {
					result.put(listener.getName(), eventUtil
							.getEventParams(resultEvent));
				}
			}

			// Clears the running listener name once the loop is over, so the record no longer
			// points at the last one dispatched.
			info.setRunningListener(null);
			info.setEndTime(System.currentTimeMillis());
			if (isSuccess) {
				info.setStatus(EventInfo.EVENT_STATUS_SUCCESS); // 成功
			} else {
				info.setStatus(EventInfo.EVENT_STATUS_FAIL); // 失败
			}

			// If the event was unregistered while running, its message is gone: status is already
			// final, so only a warning is logged and no end event is sent.
			EventMessage eventMessage = fetchEventMessage(event.getName());
			if (eventMessage == null) {
				Logger.warn(this, "Can't found the event : "
						+ event.getName());
				return;
			}
			// The instanceof test stops an end event from producing another end event.
			if ((eventMessage.getEndNotify())
					&& (!(event instanceof EndNotifyEvent))) {
				EndNotifyEvent endNotify = eventUtil.createEndNotifyEvent(info, result);
				endNotify.setParam("EOS_NOTIFIER_NAME", this.getName());
				
				// signalEvent runs nested here, so end listeners finish before this call returns;
				// its failure is logged rather than thrown because runListeners returns nothing
				// and the original status is already set.
				try {
					signalEvent(endNotify);
				}catch( Exception e){
					Logger.error(this,I18NUtil.getString(EventMesMacro.SIGNAL_END_NOTIFY_ERROR)
									+ info.getEventID(), e);
				}
			}
		} finally {
			// Runs on every path through the try, including the missing-message return.
			if (Logger.isInfoEnabled(this) && info != null){
				Logger.info(this, "end run Event , the event info : "+info.toString());
			}
			DateTimeUtil.displayExecuteTime(this, begin, System.currentTimeMillis(),"Run "+eventID);
		}

	}

	/**
	 * 运行Listener，出错时记录失败信息并返回null
	 */
	protected EventObject runListener(EventInfo info, Listener listener) {
		if (Logger.isDebugEnabled(this)) {
			Logger.debug(this, "begin run listener : "+listener.getName()+";"+info.getEventID());
		}

		try {
			EventObject source = info.getSourceObject();
			EventObject target = (EventObject) source.clone();
			if (target == null) {
				throw new InvalidEventException(
						I18NUtil.getString(EventMesMacro.CLONE_IS_NULL));
			}
			// Set before dispatch so callers of fetchEventInfo can see which listener is running.
			info.setRunningListener(listener.getName());
			listener.dispatch(target);
			return target;
		} catch (Throwable e) {
			e.printStackTrace();
			info.setStatus(EventInfo.EVENT_STATUS_FAIL);
			info.addFailListener(listener.getName());
			info.addFailReason(e.getMessage());
			info.addFailStackTrace(Exception2String.getStackTrace(e));
			return null;
		} finally {
			if (Logger.isDebugEnabled(this)) {
				Logger.debug(this, "end run listener : "+listener.getName()+";"+info.getEventID());
			}
		}
	}

	/**
	 * 查询目前执行的事件ID。
	 * 目前执行的事件：Event正在运行或即将运行
	 */
	public List listRunningEventID() {
		List ids = new EventList();
		synchronized (eventInfos) {
			Iterator ite = eventInfos.values().iterator();
			EventInfo info = null;
			while (ite.hasNext()) {
				info = (EventInfo) ite.next();
				if ((info.getStatus() == EventInfo.EVENT_STATUS_RUNNING)
						|| info.getStatus() == EventInfo.EVENT_STATUS_WAITING) {
					ids.add(info.getEventID());
				}
			}
		}
		return ids;
	}

	/**
	 * Finished or invalid records give null even though fetchEventInfo still returns them.
	 */
	public EventObject runningEvent(String eventID) {
		if (eventID == null) { return null; }
		
		EventInfo info = fetchEventInfo(eventID);
		if (info == null) { return null; }
		if ((info.getStatus() == EventInfo.EVENT_STATUS_RUNNING)
				|| info.getStatus() == EventInfo.EVENT_STATUS_WAITING) { return info
				.getSourceObject(); }
		return null;
	}

	public EventInfo fetchEventInfo(String eventID) {
		if ( eventID == null ) { return null; }
		
		return (EventInfo) eventInfos.get(eventID) ;
	}
	/**
	 * 清除过期EventInfo
	 * @return int 清除的数量
	 */
	public int removeTimeOutInfo(){
		int count = 0;
		synchronized(eventInfos){
			int op = 0;
			String names[] = new String[eventInfos.size()];
			Iterator ite = eventInfos.keySet().iterator();
			while (ite.hasNext()){
				names[op++] =(String)ite.next();
			}
			
			EventInfo info = null;
			for (int i=0;i<names.length;i++){
				info = (EventInfo)eventInfos.get(names[i]);
				if (info == null)continue;
				switch(info.getStatus()){
					case EventInfo.EVENT_STATUS_FAIL:
						count += removeTimeoutInfo(info);
						break;
					case EventInfo.EVENT_STATUS_RUNNING:					
						break;
					case EventInfo.EVENT_STATUS_SUCCESS:
						count += removeTimeoutInfo(info);
						break;
					case EventInfo.EVENT_STATUS_INVALID:
						count += removeTimeoutInfo(info);
						break;
					case EventInfo.EVENT_STATUS_WAITING:					
						break;
								
				}
			}
		}
		return count;
	}
	/**
	 * Expiry is measured from the record's begin time against the event's own infoTimeOut, or the
	 * ConfigLoader default when the event is no longer registered, for example after
	 * unregisterEvent. Returns 1 when the record was removed and 0 otherwise, including when
	 * anything throws.
	 */
	private int removeTimeoutInfo(EventInfo info){
		EventMessage mes =null;
		String eventName = null;
		try{
			eventName = info.getEventName();
			mes = ((EventMessage) events.get(eventName));
			if(mes == null){
				if (eventUtil.isExpire(info.getBeginTime(), ConfigLoader.getEventInfoTimeout())){
					eventInfos.remove(info.getEventID());
					return 1;
				}
				return 0;
			}
			if (!eventUtil.isExpire(info.getBeginTime(), mes.getInfoTimeOut())){
				return 0;
			}
			eventInfos.remove(info.getEventID());
			return 1;
		}catch(Throwable e){
			Logger.error(this, "Eror in remove EventInfo : " + info.getEventID(),e);
		}
		return 0;
	}
	/**
	 * Also removes the catch-all names, after which signalEvent rejects them while addListener and
	 * removeListener still accept them through their explicit name checks.
	 */
	public void clear() {
		synchronized (this) {
			events.clear();
			eventInfos.clear();
			listeners.clear();
		}
	}
	public EventHashMap getEventInfos() {
		return eventInfos;
	}

}
