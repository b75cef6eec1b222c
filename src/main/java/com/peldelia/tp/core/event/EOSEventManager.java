/*
 * Keeps one shared manager that holds notifiers in a map keyed by name, and fills that map the
 * first time theOne() is called. Setup first empties the map and cancels any scheduled task. It
 * then registers two built-in notifiers, one synchronous and one asynchronous, and adds a system
 * event to each. Next it loads the event configuration through PersistenceManager, registering
 * every configured notifier with its events before any configured listener is bound to those
 * notifiers by name. Registration and removal hold the map's lock and can also update persistence.
 * The fixed-rate task lives in a static field and is only started by initScheduleTask().
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.api.event.EOSEventException;
import com.peldelia.tp.core.api.event.InvalidNotifierException;
import com.peldelia.tp.core.api.event.Listener;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.api.schedule.ScheduleManager;
import com.peldelia.tp.core.event.config.ConfigLoader;
import com.peldelia.tp.core.event.jaxbconfig.Event;
import com.peldelia.tp.core.event.jaxbconfig.EventConfig;
import com.peldelia.tp.core.event.jaxbconfig.EventConfigType;
import com.peldelia.tp.core.event.jaxbconfig.EventListenerType;
import com.peldelia.tp.core.event.jaxbconfig.EventType;
import com.peldelia.tp.core.event.jaxbconfig.Notify;
import com.peldelia.tp.core.event.jaxbconfig.NotifyType;
import com.peldelia.tp.core.event.util.DateTimeUtil;
import com.peldelia.tp.core.event.util.EventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**<pre>
 * 事件管理器，维护所有的事件通知接口
 * 提供注册/注销事件通知接口的方法
 * 提供列出所有事件通知接口名字的方法
 * 提供根据事件通知接口名字得到事件通知接口的方法
 * 每次只启动一个实例，实例化方法如下：
 * EOSEventManager: EOSEventManager.theOne();
 * </pre>
 */
public class EOSEventManager {
	/**
	 * 本实例
	 */
	private static EOSEventManager myEOSEventManager = null;
	
	/**
	 * 所有事件通知接口
	 * HashMap的键值为事件通知接口名，值为事件通知接口
	 */
	private HashMap notifiers = new HashMap();
	
	private EventUtil eventUtil = new EventUtil();
	/**
	 * 定时事件处理类
	 */
	private static EventScheduleTask task;

/**
 * 本实例只能被内部使用
 */
private EOSEventManager() {
	super();
}

/**
 * 得到EOSEventManager的实例
 * 如果是第一次，则会生成一个新的对象
 * 如果不是第一次，只是把第一次生成的对象返回
 * @return 该类的对象
 */
public static synchronized EOSEventManager theOne() {
	// Other threads wait until init() has finished; a call made from init() itself gets this
	// same instance back.
	if(myEOSEventManager==null){
		myEOSEventManager=new EOSEventManager();
		// The instance is created only while the field is null, so init() runs once per process
		// unless a caller invokes init() again directly.
		myEOSEventManager.init();
	}
	return myEOSEventManager;
}
public EventScheduleTask getEventScheduleTask(){
	// The field is static and returns null until initScheduleTask() succeeds, and again after
	// clear() has run.
	return EOSEventManager.task;
}

/**
 * 向系统注册一个事件通知接口
 * @param notifier 需要注册的事件通知接口
 * @return true注册成功
 *         false注册失败
 * @exception EOSEventException 操作异常
 */
public boolean registerNotifier(Notifier notifier)
		throws EOSEventException {
	// Delegates with persistence off, so the notifier exists only in the in-memory map.
	return this.registerNotifier(notifier,false);
}


/**
 * 向系统注册一个事件通知接口，如果需要将此事件通知接口持久化，则设置isPersistence为true，否则假为false
 * @param notifier 需要注册的事件通知接口
 * @param isPersistence 是否将其持久化
 * @return true添加成功
 *         false添加失败
 */
public boolean registerNotifier(Notifier notifier,boolean isPersistence) throws EOSEventException {
	//检查操作的合法性
	if(notifier == null || notifier.getName() == null) {
		// A missing notifier or name is reported by exception, so the method never returns false.
		throw new InvalidNotifierException("");
	}
	//将集合上锁
	synchronized(this.notifiers) {
		// 检查是否已经存在
		if(this.getNotifiers(notifier.getName()) != null) {
			throw new InvalidNotifierException("");
		}

		// Persistence is written before the map is updated, so if it throws, the map keeps its old
		// contents.
		if(isPersistence)
			PersistenceManager.getInstance().addNofitier(notifier);
		this.notifiers.put(notifier.getName(), notifier);

	}//该段代码执行结束后解锁
	return true;
}


/**
 * 在系统中注销一个事件通知接口
 * @param notifierName 需要注销的事件通知接口名称
 * @return true注销成功
 *         false注销失败
 * @exception EOSEventException 操作异常
 */
public boolean unregisterNotifier(String notifierName)
		throws EOSEventException {
	return this.unregisterNotifier(notifierName,false);
}


/**
 * 在系统中注销一个事件通知接口,如果需要将此事件通知接口进行持久化，则isPersistence=true，否则假为false
 * @param notifierName 需要注销的事件通知接口名称
 * @param isPersistence 是否将其持久化
 * @return true注销成功
 *         false注销失败
 */
public boolean unregisterNotifier(String notifierName,boolean isPersistence) throws EOSEventException {
	//检查操作的合理合法性
	if(notifierName==null)return false;
	/*如果不存在
	 *则存不存持久化都要返回false
	*/
	//将集合上锁
	synchronized(this.notifiers) {
		if(this.getNotifiers(notifierName) == null) {
			return false;
		}

		// The notifier object is looked up again under the lock; if the persistence delete throws,
		// the map entry stays in place.
		if(isPersistence)
			PersistenceManager.getInstance().deleteNofitier(this.getNotifiers(notifierName));
		this.notifiers.remove(notifierName);
	}//该段代码执行结束后解锁


	return true;
}


/**
 * 列出系统中所有事件通知接口
 * @return 所有事件通知接口名字的集合
 */
public List listAllNotifiersName(){
	// Names are copied while the lock is held, so callers can iterate the result safely, and later
	// registrations do not show up in it.
	List names = new ArrayList();
	synchronized(this.notifiers) {
		Iterator ite = this.notifiers.keySet().iterator();
		while(ite.hasNext()){
			names.add(ite.next());
		}
	}
	return names;
}

/**
 * 根据事件通知接口的名字返回匹配的事件通知接口对象
 * @param name 事件通知接口名字（字符串）
 * @return 对应事件通知接口对象，如果没有找到则返回null
 */
public Notifier getNotifiers(String name){
	// Reads the map without taking the lock and returns null for an unknown name.
	return (Notifier)notifiers.get(name);
}


public void init(){
	String file = ConfigLoader.getEventConfigFile();
	Logger.info(this, " Begin init EOSEventManager ");
	init(file);
	Logger.info(this, " End init EOSEventManager ");
}

/**
 * 取消定时任务并清空所有事件通知接口
 */
private void clear(){
	// Any failure is only printed, so init(String) goes on to rebuild the notifiers.
	try {
		if( this.getEventScheduleTask() != null){
			// cancel task
			ScheduleManager.cancelTask(this.getEventScheduleTask().getName());
			EOSEventManager.task = null;
		}
		// Emptying the map lets the built-in notifiers be registered again on a repeated init
		// without a duplicate-name exception.
		notifiers.clear();
	}catch(Exception e){
		e.printStackTrace();
	}
}


/**
 * 此方法用来初始化EOSEventManager，如果之前定义了某些事件通知接口和事件，自动启动这些对象
 * 在一个EOSEventManager对象刚被创建以后，应自动调用此方法
 * 可以用此方法来恢复先前定义的事件通知接口和事件
 * @param fileName
 */
public void init(String fileName){
	// Notifiers registered at runtime are dropped here and only the built-in and configured ones
	// come back.
	clear();
	//初始化系统事件
	this.initSystemNotify();
	// Must follow initSystemNotify(), because it looks up the two built-in notifiers by name.
	this.initSystemEvent();
	try{
		PersistenceManager persistence = PersistenceManager.getInstance();
		persistence.init(fileName);
		EventConfig jaxbConfig = persistence.getEventConfig();
		// Without a configuration only the built-in notifiers remain registered.
		if(jaxbConfig == null){
			Logger.error(this, I18NUtil.getString(EventMesMacro.EOSEventManager_INIT_ERROR)+ " EventConfig == null");
			return;
		}
		EventConfigType.NotifiersType notifiersType = jaxbConfig.getNotifiers();
		List jaxbNofityList = notifiersType.getNotify();
		Notify jaxbNotify = null;
		// 初始化Notifier
		for(int i=0; i < jaxbNofityList.size(); i++){
			jaxbNotify = (Notify)jaxbNofityList.get(i);
			registerConfigNotifier(jaxbNotify);
		}
		
		
		// All notifiers are registered before any listener, so a listener can name a notifier that
		// appears later in the file.
		EventConfigType.ListenersType jaxbListenersType = jaxbConfig.getListeners();
		List jaxbEventListenList = jaxbListenersType.getEventListener();
		EventListenerType jaxbEventListenerType = null;
		for(int i=0; i < jaxbEventListenList.size(); i++){
			jaxbEventListenerType = (EventListenerType)jaxbEventListenList.get(i);
			registerConfigListener(jaxbEventListenerType);
		}
		
	}catch(Exception e){
		Logger.error(this, I18NUtil.getString(EventMesMacro.EOSEventManager_INIT_ERROR),e);
	}
}

/**
 * Both registrations share one try block, so a failure on the synchronous notifier means the
 * asynchronous one is never attempted.
 */
private void initSystemNotify(){
	try{
		// 注册同步Notifier
		EOSNotifier syn = new EOSNotifier("EOS_System_SynNotifier");
		this.registerNotifier(syn);
		Logger.info(this, "Register Notifier to EventManager : " + syn.getName());
		
		EOSAsynNotifier asyn = new EOSAsynNotifier("EOS_System_AsynNotifier");
		// The asynchronous notifier takes its target, target type and JMS factory from
		// ConfigLoader defaults.
		asyn.setTarget(ConfigLoader.defaultTarget());
		asyn.setTargetType(ConfigLoader.defaultTargetType());
		asyn.setTargetFactory(ConfigLoader.defaultJMSFactory());
		this.registerNotifier(asyn);
		Logger.info(this, "Register Notifier to EventManager : " + asyn.getName());
		
	}catch(Throwable e){
		Logger.error(this, I18NUtil.getString(EventMesMacro.EOSEventManager_INIT_ERROR) + " when initSystemNotify ", e);
	}
}

/**
 * The casts assume that the built-in names map to these two classes, as initSystemNotify() set
 * them up.
 */
private void initSystemEvent(){
	try{
		// 初始化系统事件
		EOSNotifier syn = (EOSNotifier)this.getNotifiers("EOS_System_SynNotifier");
		syn.registerEvent("EOS_System_Event");
		Logger.info(this, "Register system event to system notifier : " + syn.getName() + "; " + "EOS_System_Event");
		
		EOSAsynNotifier asyn = (EOSAsynNotifier)this.getNotifiers("EOS_System_AsynNotifier");
		asyn.registerEvent("EOS_System_Event");
		Logger.info(this, "Register system event to system notifier : " + asyn.getName() + "; " + "EOS_System_Event");
		
	}catch(Throwable e){
		Logger.error(this, I18NUtil.getString(EventMesMacro.EOSEventManager_INIT_ERROR) + " when initSystemEvent ", e);
	}
}

/**
 * init() does not call this method. The same value serves as both initial delay and period, so
 * with a period of P the task first runs after P and then every P.
 */
public void initScheduleTask(){
	try{
		task = new EventScheduleTask();
		ScheduleManager.scheduleAtFixedRateTask(task, ConfigLoader.getSchedulePeriod(), ConfigLoader.getSchedulePeriod());
		Logger.info(this, "Register EventScheduleTask to ScheduleManager : " + task.getName() + "; " + ConfigLoader.getSchedulePeriod());
		
	}catch(Throwable e){
		Logger.error(this, I18NUtil.getString(EventMesMacro.EOSEventManager_INIT_ERROR) + " when initScheduleTask ", e);
	}
}

private void registerConfigListener(EventListenerType jaxbListenerType){
	Listener listener = null;
	// A configured Java class takes precedence and is created through its no-arg constructor. If
	// that fails, the listener is skipped after logging. Otherwise a biz-automata listener is
	// built from the package, automata name and unit fields.
	if(jaxbListenerType.getJavaClass() != null){
		try{
			listener = (Listener)Class.forName(jaxbListenerType.getJavaClass()).newInstance();
		}catch(Exception e){
			Logger.error(this, "register java class Listener [" + jaxbListenerType.getJavaClass() + " error ", e);
			return;
		}
	}else{
		EventListenerType.BizAutomataType jaxbBizAuto = jaxbListenerType.getBizAutomata();
		if(jaxbBizAuto == null){
			Logger.warn(this, "BizAutomataType is null [" + jaxbListenerType.getName() + "]");
			return;
		}
		listener = new EOSBizlogicListener();
		((EOSBizlogicListener)listener).setPackageName(jaxbBizAuto.getPackage());
		((EOSBizlogicListener)listener).setAutomataName(jaxbBizAuto.getAutomataName());
		((EOSBizlogicListener)listener).setUnitID(jaxbBizAuto.getUnitID());
		((EOSBizlogicListener)listener).setUnitIDType(jaxbBizAuto.getUnitIDType());
	}
	// The name is set in both branches and is then used in every log line about this listener.
	listener.setName(jaxbListenerType.getName());
	// Register listener
	listenerInterestEvents(listener, jaxbListenerType.getInterestEvent());
}

private void listenerInterestEvents(Listener listener, List jaxbInterestEventList){
	EventListenerType.InterestEventType jaxbInterestEventType = null;
	String notifier = null;
	String eventName = null;
	String eventType = null;
	for(int i=0; i < jaxbInterestEventList.size(); i++){
		jaxbInterestEventType = (EventListenerType.InterestEventType)jaxbInterestEventList.get(i);
		notifier = jaxbInterestEventType.getNotifier();
		eventName = jaxbInterestEventType.getEvent();
		eventType = jaxbInterestEventType.getEventType();
		// An entry missing its notifier or event is skipped with a warning, and the remaining
		// entries are still bound.
		if(notifier == null || eventName == null){
			Logger.warn(this, "The name of notifier or eventName is null " + listener.getName());
			continue;
		}
		listenerInterestEvents(listener, notifier, eventName, eventType);
	}
}



private void listenerInterestEvents(Listener listener, String notifier, String eventName, String eventType){
	try{
		Notifier notifierInstance = this.getNotifiers(notifier);
		// An event type of "end" uses the four-argument addListener with true and false. Any other
		// value uses the two-argument form.
		if(eventType.equals("end")){
			notifierInstance.addListener(eventName, listener, true, false);
		}else{
			notifierInstance.addListener(eventName, listener);
		}
		Logger.info(this, "addListener to event : " + listener.getName() + "; " + listener.getClass().getName() + "; " + notifier + "; " + eventName + "; " + eventType);
	}catch(Exception e){
		Logger.error(this, I18NUtil.getString(EventMesMacro.BING_EVENT_LISTENER_ERROR) + listener.getName() + "; " + notifier + "; " + eventName + "; " + eventType, e);
	}
}


private void registerConfigNotifier(Notify jaxbNotify){
	EOSNotifier eosNotifier = null;
	try{
		// The synchronous flag picks EOSNotifier; otherwise EOSAsynNotifier is used and stored in
		// the same variable. A missing target or target type falls back to the ConfigLoader
		// default, while the factory always comes from the default.
		if(jaxbNotify.isSyn()){
			eosNotifier = new EOSNotifier(jaxbNotify.getName());
		}else{
			eosNotifier = new EOSAsynNotifier(jaxbNotify.getName());
			if(jaxbNotify.getTarget() != null)
				((EOSAsynNotifier)eosNotifier).setTarget(jaxbNotify.getTarget());
			else
				((EOSAsynNotifier)eosNotifier).setTarget(ConfigLoader.defaultTarget());
			if(jaxbNotify.getTargetType() != null)
				((EOSAsynNotifier)eosNotifier).setTargetType(jaxbNotify.getTargetType());
			else 
				((EOSAsynNotifier)eosNotifier).setTargetType(ConfigLoader.defaultTargetType());
			((EOSAsynNotifier)eosNotifier).setTargetFactory(ConfigLoader.defaultJMSFactory());
		}
		this.registerNotifier(eosNotifier);
		Logger.info(this, "Register Notifier to EventManager : " + eosNotifier.getName());
		
	}catch(Exception e){
		Logger.error(this, "Register notify [" + jaxbNotify.getName() + "] error ",e);
		// If registration fails, for example on a name already in use such as a built-in one, none
		// of this notifier's events are registered.
		return;
	}
	
	NotifyType.EventsType eventsType = jaxbNotify.getEvents();
	List jaxbEventList = eventsType.getEvent();
	for(int j=0; j < jaxbEventList.size(); j++){
		Event jaxbEvent = (Event)jaxbEventList.get(j);
		registerConfigEvent(eosNotifier, jaxbEvent);
	}
}

/**
 * Copies the configured name, description, end-notify flag and parameters into a new EventMessage.
 * Both timeouts pass through DateTimeUtil.s2ms with 0L as the fallback argument.
 */
private void registerConfigEvent(EOSNotifier eosNotifier,Event jaxbEvent){
	EventMessage eventMes = new EventMessage();
	eventMes.setEventName(jaxbEvent.getName());
	eventMes.setDesc(jaxbEvent.getDesc());
	eventMes.setEndNotify(jaxbEvent.isIsEndNotify());
	eventMes.setInfoTimeOut(DateTimeUtil.s2ms(jaxbEvent.getInfoTimeOut(), 0L));
	eventMes.setTimeout(DateTimeUtil.s2ms(jaxbEvent.getTimeOut(), 0L));
	// Set event params
	List jaxbParams = jaxbEvent.getParam();
	EventType.ParamType jaxbParamType = null;
	// Parameters are applied in the order they are listed in the configuration.
	for(int i=0; i < jaxbParams.size(); i++){
		jaxbParamType = (EventType.ParamType)jaxbParams.get(i);
		eventMes.setParam(jaxbParamType.getName(), jaxbParamType.getValue());
	}
	try{
		eosNotifier.registerEvent(eventMes,false);
		Logger.info(this, "Register event to Notifier : " + eosNotifier.getName() + "; " + eventMes.getEventName());
	}catch(Exception e){
		Logger.error(this, "Register config event [" + jaxbEvent.getName() + "] error ",e);
	}
}







}
