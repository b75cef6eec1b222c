/*
 * Reads the EOS_DEBUG system property once at class load; only the exact value "true" turns debug
 * mode on.
 */
package com.peldelia.tp.core.dataservice.util;

/**
 * 根据系统属性EOS_DEBUG判断是否为调试模式
 */
public class DebugMode {
	private static boolean isServerDebugMode = false;
	static {
		String isDebugMode = System.getProperty("EOS_DEBUG");
		if (isDebugMode != null && isDebugMode.equals("true")) {
			isServerDebugMode = true;
		}
	}

	public static boolean isDebugMode() {
		return isServerDebugMode;
	}
}
