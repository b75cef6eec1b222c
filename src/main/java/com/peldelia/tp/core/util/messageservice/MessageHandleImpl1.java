/*
 * A MessageHandle that prints a fixed marker line to standard output for each message and does
 * nothing else.
 */
package com.peldelia.tp.core.util.messageservice;

import javax.jms.Message;
import javax.jms.ObjectMessage;

public class MessageHandleImpl1 implements MessageHandle {

	public void handle(Message message) throws Exception {
		System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		if (message instanceof ObjectMessage) {
			ObjectMessage objMes = (ObjectMessage) message;
		}
	}

}
