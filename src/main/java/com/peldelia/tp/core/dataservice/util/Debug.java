/*
 * Debug output and mode checks for the data service: log and dump both send text to Logger.debug
 * and ignore appID, and isSingle reads the configuration rather than the field that setSingle
 * writes.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

public class Debug {

	public static final boolean TRACE = true;

	private static boolean SINGLE = true;

	public static final boolean MEASURE = false;

	public static void setSingle(boolean b) {
		SINGLE = b;
	}

	/**
	 * 从配置读取是否为单机模式
	 */
	public static boolean isSingle(String appID) {
		return XMLConfigLoader.isSingle(appID);
	}

	public static void log(String appID, String log) {
		Debug.dump(appID, log);
	}
	public static void dump(String appID, String s) {
		Logger.debug(null, s);
	}
}
