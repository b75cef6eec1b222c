/*
 * Looks up localized strings, caching each ResourceBundle by name in a shared map and holding the
 * default bundle in eosRB once it is first used. Every lookup ends in the private getString, which
 * may re-decode the text as GB2312.
 */
package com.peldelia.tp.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * @功能描述：对国际化资源的处理
 */

public class I18NUtil {
	public static Map m = Collections.synchronizedMap(new HashMap());

	public static ResourceBundle eosRB = null;

	/**
	 * 通过key值获得资源文件中的value
	 * 
	 * @param key
	 * @return String
	 */
	public static String getString(String key) {
		// The default bundle is loaded once, and later calls reuse eosRB.
		if (eosRB == null) {
			eosRB = ResourceBundle.getBundle("EOSTPServerI18N");
		}
		return getString(eosRB, key);
	}

	/**
	 * 提供资源文件名称和key值得到相应的描述信息
	 * 
	 * @param resource
	 * @param key
	 * @return String
	 */
	public static String getString(String resource, String key) {
		ResourceBundle rb = null;
		if (!m.containsKey(resource)) {
			rb = ResourceBundle.getBundle(resource);
			m.put(resource, rb);
		} else
			rb = (ResourceBundle) m.get(resource);
		return getString(rb, key);
	}

	private static String getString(ResourceBundle rb, String key) {
		String mesg = rb.getString(key);
		// Conversion applies when EOS_I18N2GB is "true" in any letter case, or when the property
		// is unset and os.name contains "Windows". Any other value leaves the text as it is.
		String isToGB = System.getProperty("EOS_I18N2GB");
		if (isToGB == null) {
			if (System.getProperty("os.name").indexOf("Windows") != -1)
				return toGB(mesg);// 默认windows下处理
			else
				return mesg;
		} else if (isToGB.equalsIgnoreCase("true"))
			return toGB(mesg);
		else
			return mesg;
	}

	private static String toGB(String mesg) {
		byte[] mesgTmp = null;
		String mesgGB = null;
		try {
			// Each char is taken back as one ISO-8859-1 byte and the bytes are read as GB2312;
			// null is returned if either step throws.
			mesgTmp = mesg.getBytes("ISO-8859-1");
			mesgGB = new String(mesgTmp, "GB2312");
			return mesgGB;
		} catch (Exception e) {
			return null;
		}
	}

}
