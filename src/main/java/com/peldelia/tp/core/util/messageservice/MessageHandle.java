package com.peldelia.tp.core.util.messageservice;

import javax.jms.Message;

/**
 * 消息处理模块，处理接收到的消息。
 * 实现这个接口，可以实现自己定义对消息的处理
 * 
 */
public interface MessageHandle {
	
	/**
	 * 消息处理，可以根据接收到的消息，业务逻辑
	 * @param message
	 */
	public void handle(Message message) throws Exception ;
}
