/*
 * A Message implementation that resolves keys through I18NUtil and appends " : " plus the message;
 * any exception yields a "Message [key] not found" text instead.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.common.util.I18NUtil;

/**
 * 错误定义
 * 
 */
public class Message12 implements Message {

	public Message12() {
		super();
	}


	public String msg(String key, Object message) {
		try {
			key = I18NUtil.getString(key);
			if(message != null){
				key = key.concat(" : ").concat(message.toString());
			}
			return key;
			
		} catch (Exception e) {
			return "Message [" + key + "] not found ";
		}
	}




	public static void main(String[] args) {
		Message12 message = new Message12();
		message.msg("9012", "asdasdasd");
	}
}
