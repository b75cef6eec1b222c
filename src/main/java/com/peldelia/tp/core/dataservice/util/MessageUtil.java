/*
 * Loads the Message12 class by name on the first findMessage call, caches the instance in a static
 * field, and delegates every lookup to its msg method; the one-argument form passes a null value.
 */
package com.peldelia.tp.core.dataservice.util;

/**
 * 消息
 * 
 */
public class MessageUtil {
	private static Message messageObj = null;
	private static String msgClassName = "com.peldelia.tp.core.dataservice.util.Message12";
	private static boolean loadedMessages = false;

	public static String findMessage(String key) {
		return findMessage(key, null);
	}

	public static String findMessage(String key, Object value) {
		if (messageObj == null) {
			Class msgCls = null;
			try {
				try {
					msgCls = Class.forName(msgClassName);
					messageObj = (Message) msgCls.newInstance();
					loadedMessages = true;
				} catch (ClassNotFoundException e1) {
				} catch (IllegalAccessException e2) {
				} catch (InstantiationException e3) {
				}
			} catch (Throwable t) {
				throw t;
			}
		}
		return messageObj.msg(key, value);
	}

}
