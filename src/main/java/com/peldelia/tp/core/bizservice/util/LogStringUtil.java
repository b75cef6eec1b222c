package com.peldelia.tp.core.bizservice.util;

import java.util.StringTokenizer;

public class LogStringUtil {
	/**
	 * match argument position of the sourceStr return the string after
	 * exchanged argument position
	 */
	public static String matchStr(String sourceStr, String replaceStr) {
		StringTokenizer st = new StringTokenizer(sourceStr, "#1");
		String s = st.nextElement() + replaceStr;
		if (st.hasMoreElements()) {
			s = s + st.nextElement();
		}
		return s;
	}
}
