/*
 * Message keys that EOSNotifier passes to I18NUtil.getString, mostly to build exception text, with
 * context such as the event or listener name appended after the localized message.
 */
package com.peldelia.tp.core.event;

public class EventMesMacro {
	/**
	 * Raised both for a null message and for a message whose event name is null.
	 */
	static public String EVENTMES_IS_NULL = "10001";
	static public String EVENT_HAVE_REGISTER = "10010"; // 事件已经被注册
	static public String EVENT_NOT_EXIST = "10020";// 事件不存在
	static public String EVENT_EXIST_LISTENER = "10030"; // 事件已有监听者注册
	static public String LISTENER_IS_NULL = "10040"; // 监听者为空
	static public String EVENT_IS_NULL = "10050"; // 事件为空
	static public String NO_FETCH_EVENTID = "10060"; // 无法获取事件ID
	static public String CLONE_IS_NULL = "10070"; // 克隆结果为空
	static public String SIGNAL_END_NOTIFY_ERROR = "10080";//signal结束事件失败
	static public String EOSEventManager_INIT_ERROR = "10090"; // 初始化异常
	static public String EVENT_NOT_END_NOTIFY = "10100"; //事件没有设置结束事件
	static public String BING_EVENT_LISTENER_ERROR = "10110"; //绑定事件和监听者错误
	static public String PERSISTENCE_EXCEPTION = "10120"; //持久处理失败
	static public String MessageHandleImpl_NAME_ERROR = "10130";
	static public String MessageHandleImpl_ERROR = "10140";
	static public String NOTIFIER_NOT_SUPPORT = "10150";
}
