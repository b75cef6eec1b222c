package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.ProcessCaller;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * Consumer of the business service topic, in place of the application server's message-driven
 * bean: each process message that JMSTopicSender publishes is run here through ProcessCaller.
 */
public class JMSTopicListener extends JMSTopicSender implements MessageListener {

	public JMSTopicListener() {
		super("ConnectionFactory", "topic/EOSBizServiceJMSTopic");
	}

	/**
	 * Subscribes to the topic at the default application's provider url and keeps the connection
	 * open.
	 */
	public static void start() {
		JMSTopicListener listener = new JMSTopicListener();
		try {
			listener.init(ConfigReader.getDefaultEJBUrl(ConfigReader.getDefaultAppID()));
			listener.tsession.createSubscriber(listener.topic, "module = 'process'", false).setMessageListener(listener);
		} catch (Exception e) {
			Logger.error(listener, "Start JMSTopicListener error : ", e);
		}
	}

	public void onMessage(Message message) {
		try {
			TextMessage tm = (TextMessage) message;
			ProcessCaller caller = new ProcessCaller(tm.getStringProperty("packageName"),
					tm.getStringProperty("unitId"), tm.getStringProperty("requestId"),
					tm.getStringProperty("appID"));
			caller.implement(tm.getStringProperty("processName"), XmlUtil.parseString(tm.getText()));
		} catch (Exception e) {
			Logger.error(this, "Run process of topic message error : ", e);
		}
	}
}
