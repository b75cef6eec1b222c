package com.peldelia.tp.core.init.util;

/**
 * 调试工具。<br>
 * 在TRACE为真的情况下，用于打印调试信息
 *
 */
public class Debug {
	
	/**
	 * 调试开关，true表示开，false表示关。<br>
	 */
	public final static boolean TRACE = true;
	
	/**
	 * 在TRACE为真的情况下，打印出obj信息
	 * @param obj 对象
	 */
	public static void dump(Object obj) {
		if(TRACE)
			System.out.println(obj);
	}
}
