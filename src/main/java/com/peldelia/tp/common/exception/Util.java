package com.peldelia.tp.common.exception;

/**
 * Runtime checks for the exception classes.
 */
class Util {

	/**
	 * True when Throwable carries a cause itself (JDK 1.4 and later), so printStackTrace already
	 * prints it.
	 */
	static boolean isCauseSupportedByThrowable() {
		try {
			Throwable.class.getMethod("getCause", new Class[0]);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
