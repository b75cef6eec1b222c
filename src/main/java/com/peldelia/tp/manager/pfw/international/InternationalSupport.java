/*
 * Turns a field name into display text from the EOSManager5 resource bundle. It tries the key
 * "position.fieldName" first, then the bare field name, and if both fail it returns the field name
 * unchanged.
 */
package com.peldelia.tp.manager.pfw.international;

import java.util.ResourceBundle;

public class InternationalSupport {

	private static ResourceBundle international = null;

	static {
		// The bundle is loaded once, when the class is initialised; if it cannot be found,
		// getBundle throws and the class fails to initialise.
		international = ResourceBundle.getBundle("EOSManager5");
	}

	private static void init() {
	}
	public static String getDisplayName(String position, String fieldName) {
		try {
			return international.getString(position + "." + fieldName);
		} catch (Exception ex) {
			try {
				// fall back to the key without position prefix
				return international.getString(fieldName);
			} catch (Exception e) {
				return fieldName;
			}
		}
	}
}
