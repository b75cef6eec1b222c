package com.peldelia.tp.core.init;

/**
 * 临时实现类。<br>
 * 日志系统实现之前的临时类
 *
 */
public class LogImpl {
	
	public static String fileName;
	
	public static void logError( String error) {
		System.out.println(error);
	}
}
