/*
 * Keeps one DBLogContext per thread, keyed by the thread's name, and sends data service log
 * records through TPLogger with that context. getLogContext creates the context lazily and stamps
 * it with the appID of the first call. init then marks it in use with a request id, and release
 * clears that mark and drops the map entry so the next call starts fresh. Every log method uses
 * the shared dbLog instance as the source when the caller passes null.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.logger.TPLogger;

import java.util.HashMap;

public class LogImpl {
	private static LogImpl dbLog = new LogImpl();

	/**
	 * Guarded by synchronizing on the map itself, since HashMap is not safe for concurrent access.
	 */
	private static HashMap threadLogContexts = new HashMap();

	public static final String modualName = "DB";

	public static void logException(String appID, Object instance, Throwable aException) {
		if (instance == null)
			instance = dbLog;
		LogContext context = getLogContext(appID);
		TPLogger.log(instance, Logger.LEVEL_ERROR, null, null, context, aException);
	}
	public static void logException(String appID, Object instance, Throwable aException, String position) {
		if (instance == null)
			instance = dbLog;
		LogContext context = getLogContext(appID);
		TPLogger.log(instance, Logger.LEVEL_ERROR, null, " -".concat(position), context, aException);
	}

	public static void logError(String appID, Object instance, String aMessage) {
		if (instance == null) {
			instance = dbLog;
		}
		LogContext context = getLogContext(appID);

		TPLogger.log(instance, Logger.LEVEL_ERROR, null, aMessage, context);
	}

	public static void logWarning(String appID, Object instance, String messageName, String messageValue) {
		if (instance == null) {
			instance = dbLog;
		}
		LogContext context = getLogContext(appID);

		TPLogger.log(instance, Logger.LEVEL_WARN, messageName, messageValue, context);
	}

	public static void logWarning(String appID, Object instance, String aMessage) {
		if (instance == null) {
			instance = dbLog;
		}
		LogContext context = getLogContext(appID);
		TPLogger.log(instance, Logger.LEVEL_WARN, null, aMessage, context);
	}

	public static void logMessage(String appID, Object instance, String aMessage) {
		if (instance == null) {
			instance = dbLog;
		}
		LogContext context = getLogContext(appID);
		TPLogger.log(instance, Logger.LEVEL_INFO, null, aMessage, context);
	}

	public static void logDebug(String appID, Object instance, String mesage) {
		if (instance == null) {
			instance = dbLog;
		}
		LogContext context = getLogContext(appID);
		TPLogger.log(instance, Logger.LEVEL_DEBUG, null, mesage, context);
	}	
	public static boolean isDebugEnabled(String appID) {
		return Logger.isEnabledFor(appID, Logger.LEVEL_DEBUG);
	}

	public static int size() {
		return threadLogContexts.size();
	}

	public static void init(String appID, String aRequestID) {
		// A missing request id is recorded as "-1".
		if (aRequestID == null) {
			aRequestID = "-1";
		}
		DBLogContext context = getLogContext(appID);
		context.init(aRequestID);
	}

	public static void release(String appID) {
		DBLogContext context = getLogContext(appID);
		context.release();
		// Removing the entry means the released context is not reused; the thread's next call
		// builds a new one.
		synchronized (threadLogContexts) {
			threadLogContexts.remove(Thread.currentThread().getName());
		}
	}

	/**
	 * Returns the LogContext bound to the current thread, keyed by the thread name.
	 * @return the LogContext bound to the current thread
	 */
	public static DBLogContext getLogContext(String appID) {
		DBLogContext context = null;
		// Lookup and insertion are separate synchronized blocks. appID is applied only when a
		// context is first created, so later calls with another appID get the existing context.
		synchronized (threadLogContexts) {
			context = (DBLogContext) threadLogContexts.get(Thread.currentThread().getName());
		}
		if (context == null) {
			context = new DBLogContext();
			context.setAppId(appID);
			context.setPosition("processing");
			synchronized (threadLogContexts) {
				threadLogContexts.put(Thread.currentThread().getName(), context);
			}
		}
		return context;
	}
}
