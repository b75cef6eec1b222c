/*
 * Reads the EOS_DEBUG system property once when the class loads; only the exact value "true" turns
 * server debug mode on.
 */
package com.peldelia.tp.core.bizservice.debug;

/**
 * 调试工具类
 */
public class DebugUtil {
	/**
	 * 是否服务器端处于调试模式
	 */
	private static boolean isServerDebugMode = false;

	static {
		String isDebugMode = System.getProperty("EOS_DEBUG");
		if(isDebugMode != null && isDebugMode.equals("true"))
		{
			isServerDebugMode = true;
		}
	}
	
	/**
	 * 返回是否当前处于调试模式
	 * @return boolean
	 */
	public static boolean isDebugMode()
	{
		return isServerDebugMode;
	}
}
