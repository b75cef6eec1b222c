package com.peldelia.tp.core.bizservice.util;


public class LogStringUtil {
	/**
	 * match argument position of the sourceStr return the string after
	 * exchanged argument position
	 */
	public static String matchStr(String sourceStr, String replaceStr) {
		int idx = sourceStr.indexOf("#1");
		String s = (idx < 0 ? sourceStr : sourceStr.substring(0, idx)) + replaceStr;
		if (idx >= 0) {
			s = s + sourceStr.substring(idx + 2);
		}
		return s;
	}
}
