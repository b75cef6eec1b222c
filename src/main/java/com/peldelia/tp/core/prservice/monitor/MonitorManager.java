/*
 * Tracks which PR automations are running, with one manager per application ID and one
 * PrRuntimeMessage per thread, keyed by thread name. A worker thread fetches its message with
 * getPrRuntimeMessage, which creates and stores one on first use. The thread must call
 * removePrRuntimeMessage itself when done, because removal uses the current thread's name.
 * currentPrAutomation copies the stored messages under the map's lock for monitoring.
 */
package com.peldelia.tp.core.prservice.monitor;

import com.peldelia.tp.core.config.EOSAppConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class MonitorManager {

	private HashMap thePrRuntimeMessages = new HashMap();
	/**
	 * Shared across applications; getMonitorManager locks this table for both lookup and creation,
	 * so two threads asking for the same new ID get one instance.
	 */
	private static final Hashtable monitors = new Hashtable();

	private MonitorManager() {

	}

	/**
	 * 取监视器
	 * 
	 * @return MonitorManager 监视器
	 */
	public static MonitorManager getMonitorManager() {
		return getMonitorManager(EOSAppConfiguration.getDefaultAppID());
	}

	/**
	 * 取指定 Application 的监视器
	 * 
	 * @param appID
	 *            应用ID
	 * @return MonitorManager 监视器
	 */
	public static MonitorManager getMonitorManager(String appID) {
		synchronized (monitors) {
			MonitorManager mm = (MonitorManager) monitors.get(appID);
			if (mm == null) {
				mm = new MonitorManager();
				monitors.put(appID, mm);
			}
			return mm;
		}

	}

	/**
	 * 返回当前运行的PR服务
	 * 
	 */
	public static synchronized List getCurrentPrAutomation(String appID) {

		return getMonitorManager(appID).currentPrAutomation();
	}

	/**
	 * 返回当前运行的PR服务
	 *  
	 */
	public List currentPrAutomation() {

		synchronized (thePrRuntimeMessages) {
			return new ArrayList(thePrRuntimeMessages.values());
		}
	}

	/**
	 * 取线程的消息对像
	 *  
	 */
	public PrRuntimeMessage getPrRuntimeMessage() {
		return getPrRuntimeMessage(Thread.currentThread().getName());
	}

	/**
	 * 取线程的消息对像
	 *  
	 */
	public PrRuntimeMessage getPrRuntimeMessage(String threadID) {

		// A new message is stored only when threadID is the calling thread's name, which the
		// PrRuntimeMessage constructor captures.
		Object runtimeMessage;
		synchronized (thePrRuntimeMessages) {
			runtimeMessage = thePrRuntimeMessages.get(threadID);
		}
		// For another thread's name with no entry, the fresh message is returned but not stored,
		// so repeated calls each get a new object.
		if (runtimeMessage == null) {
			PrRuntimeMessage runtimeMsg = new PrRuntimeMessage();
			if (runtimeMsg.getThreadID().equals(threadID))
				setPrRuntimeMessage(runtimeMsg);
			return runtimeMsg;
		} else
			return (PrRuntimeMessage) runtimeMessage;
	}

	/**
	 * 加入PrRuntimeMessage，方法串行
	 * 
	 * @param runtimeMessage
	 *            运行的PR的消息包
	 *  
	 */

	public void setPrRuntimeMessage(PrRuntimeMessage runtimeMessage) {
		synchronized (thePrRuntimeMessages) {
			thePrRuntimeMessages.put(runtimeMessage.getThreadID(),
					runtimeMessage);
		}

	}

	/**
	 * 从表中移去当前线程运行的PR
	 *  
	 */
	public void removePrRuntimeMessage() {
		synchronized (thePrRuntimeMessages) {
			thePrRuntimeMessages.remove(Thread.currentThread().getName());
		}
	}
}
