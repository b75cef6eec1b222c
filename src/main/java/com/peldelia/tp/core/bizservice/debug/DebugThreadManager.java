/*
 * Keeps live debug runners in one static map keyed by request ID, with every access synchronized
 * on the class. Removing a runner first rolls back its open transactions, and clearTimeoutThread
 * evicts runners older than a configurable age.
 */
package com.peldelia.tp.core.bizservice.debug;

import com.peldelia.tp.core.bizservice.PITX;
import com.peldelia.tp.core.config.ConfigCacher;
import com.peldelia.tp.core.dataservice.Transaction;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 调试线程管理器
 * 
 * 
 */
public class DebugThreadManager {

	private static HashMap threadMap = new HashMap(); // 记录所有需要调试的TX Thread Object

	public DebugThreadManager() {
		super();
	}

	public static synchronized void setDebugThread(String threadName, Object debugThread) {
		threadMap.put(threadName, debugThread);
	}

	public static synchronized Object getDebugThread(String threadName) {
		return threadMap.get(threadName);
	}

	public static synchronized void removeDebugThread(String threadName) {
		ProcessDebugThread thread = (ProcessDebugThread) threadMap.get(threadName);
		if (thread == null)
			return;
		// Rollback runs only when the runner holds a transaction count above zero; a rollback
		// failure is printed and the entry is still removed.
		if (thread.para != null && thread.para.txCount > 0) {
			try {
				PITX.rollback(thread.para, new Transaction(XMLConfigLoader.getDefaultAppID()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		threadMap.remove(threadName);
		System.out.println("studio stop thread " + threadName + " removed !!!");
	}

	public static synchronized void clearTimeoutThread() {
		long nowTime = System.currentTimeMillis();
		// 读取超时的时间
		String timeOutStr = ConfigCacher.getConfigValue("process", "global", "debugTimeOut");
		// The setting is in minutes, e.g. "10" becomes 600000 ms; without it the limit stays 15
		// minutes (900000 ms).
		long timeOut = 15 * 60 * 1000;
		if (timeOutStr != null) {
			timeOut = (Integer.parseInt(timeOutStr) * 60 * 1000);
		}
		// 遍历键的副本，因为循环中会从threadMap中移除线程
		Iterator it = new ArrayList(threadMap.keySet()).iterator();
		while (it.hasNext()) {
			String requestID = (String) it.next();
			ProcessDebugThread thread = (ProcessDebugThread) threadMap.get(requestID);
			// 计算该线程的存活时间
			long runTime = nowTime - thread.startTime;
			if (runTime > timeOut) {
				removeDebugThread(requestID);
				System.out.println("Thread " + requestID + " run time is " + runTime + " time out , removed !!!");
			}
		}
	}

}
