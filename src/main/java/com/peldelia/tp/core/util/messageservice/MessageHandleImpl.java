/*
 * Handler MDBDispatch uses for the "default" key: it logs the message and this handler, and does
 * nothing further with object messages.
 */
package com.peldelia.tp.core.util.messageservice;

import com.peldelia.tp.common.logger.Logger;

import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 * 默认的消息处理
 * 
 */
public class MessageHandleImpl implements MessageHandle {

	public MessageHandleImpl() {

	}

	/**
	 * 消息处理，这里可以定义自己的方式去处理
	 */
	public void handle(Message message) throws Exception {
	    Logger.info(this, "handle this message " + message + " by " + this);
		if (message instanceof ObjectMessage) {
			ObjectMessage objMes = (ObjectMessage) message;
		}
	}
}
