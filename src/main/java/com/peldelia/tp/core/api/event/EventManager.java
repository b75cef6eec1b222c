/*
 * Exposes the event manager through static methods, each of which fetches EOSEventManager.theOne()
 * on every call and returns its result unchanged; the class holds no state of its own.
 */
package com.peldelia.tp.core.api.event;

import com.peldelia.tp.core.event.EOSEventManager;

import java.util.List;

/**
 * 事件管理器，提供对EOS事件管理器的访问
 */
public class EventManager {
	
	/**
	 * 注册一个新的notifier
	 * @see com.peldelia.tp.core.event.EOSEventManager#registerNotifier(com.peldelia.tp.core.api.event.Notifier)
	 */
	public static boolean registerNotifier(Notifier notifier) throws EOSEventException {
		// The return value and any EOSEventException come straight from the manager, and no check
		// on notifier is made here.
		return EOSEventManager.theOne().registerNotifier(notifier);
	}
	
	/**
	 * 注册一个新的notifier
	 * @see com.peldelia.tp.core.event.EOSEventManager#registerNotifier(com.peldelia.tp.core.api.event.Notifier, boolean)
	 */
	public static boolean registerNotifier(Notifier notifier,boolean isPersistence) throws EOSEventException {
		// isPersistence is passed through unchanged to the two-argument manager method.
		return EOSEventManager.theOne().registerNotifier(notifier,isPersistence);
	}
	
	/**
	 * 列出全部notifier的名字
	 * @see com.peldelia.tp.core.event.EOSEventManager#listAllNotifiersName()
	 */
	public static List listAllNotifiersName() {
		return EOSEventManager.theOne().listAllNotifiersName();
	}
	
	/**
	 * 获得name指定的notifier
	 * @see com.peldelia.tp.core.event.EOSEventManager#getNotifiers(java.lang.String)
	 */
	public static Notifier getNotifiers(String name) {
		return EOSEventManager.theOne().getNotifiers(name);
	}
}
