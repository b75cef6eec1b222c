/*
 * Looks up help text for a key in the EOSManager5Help resource bundle, and returns the key itself
 * when the lookup fails.
 */
package com.peldelia.tp.manager.pfw.international;

import java.util.ResourceBundle;

public class HelpSupport {
 
	private static ResourceBundle help = null;

	static {
		help = ResourceBundle.getBundle("EOSManager5Help");
	}
	public static String getDisplayName(String keyName) {
		try {
			return help.getString(keyName);
		} catch (Exception ex) {
			return keyName;
		}
	}
}
