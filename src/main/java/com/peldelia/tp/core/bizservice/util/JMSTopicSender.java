package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.core.bizservice.ProcessException;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.NamingException;

public class JMSTopicSender {
	public final static String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";

	protected String factoryName;

	protected String topicName;

	protected TopicConnectionFactory tconFactory;

	protected TopicConnection tcon;

	protected TopicSession tsession;

	protected TopicPublisher tpublisher;

	protected Topic topic;

	/**
	 * JMSTopicSender constructor
	 * 
	 * @param factoryName
	 *            the JNDI name of the topic connection factory
	 * @param topicName
	 *            the JNDI name of the topic
	 */
	public JMSTopicSender(String factoryName, String topicName) {
		this.factoryName = factoryName;
		this.topicName = topicName;
	}

	/**
	 * init
	 * 
	 * @param jmsURL
	 *            the target url for jms
	 * @throws NamingException
	 *             , JMSException
	 */
	public void init(String jmsURL) throws NamingException, JMSException {

		Context ctx = JNDIUtil.getInitialContext(jmsURL);
		try {
			tconFactory = (TopicConnectionFactory) ctx.lookup(factoryName);
			tcon = tconFactory.createTopicConnection();
			tsession = tcon.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			topic = (Topic) ctx.lookup(topicName);
			tpublisher = tsession.createPublisher(topic);
			tcon.start();
		} finally {
			ctx.close();
		}
	}

	private void closeConnection() {
		if (tcon != null) {
			try {
				tcon.close();
			} catch (JMSException ignored) {
			}
		}
	}

	public void close() throws JMSException {
		tpublisher.close();
		tsession.close();
		tcon.close();
	}

	public void send(String message) throws JMSException {
		TextMessage msg = tsession.createTextMessage();
		msg.setText(message);
		tpublisher.publish(msg);
	}

	public void send(TextMessage textMesg) throws JMSException {
		tpublisher.publish(textMesg);

	}

	/**
	 * Call the send(TextMessage) method to send textmessage
	 * 
	 * @param xmlData
	 *            the xmlString data packaged in bizService
	 * @param packageName
	 *            package name for mdb use
	 * @param processName
	 *            process name for mdb use
	 * @param unitId
	 *            unitId in the topic message
	 * @param requestId
	 *            requestId in the topic message
	 * @throws ProcessException
	 */
	public void sendBizMessage(String xmlData, String packageName,
			String processName, String unitId, String requestId)
			throws ProcessException {
		String url = ConfigReader.getEJBUrl(ConfigReader.getDefaultAppID(),
				packageName, unitId);
		try {
			this.init(url);
			TextMessage tm = tsession.createTextMessage();
			tm.setStringProperty("module", "process");
			tm.setStringProperty("processName", processName);
			tm.setStringProperty("packageName", packageName);
			tm.setStringProperty("unitId", unitId);
			tm.setStringProperty("requestId", requestId);
			tm.setStringProperty("appID", ConfigReader.getDefaultAppID());
			tm.setText(xmlData);
			this.send(tm);
			this.close();
		} catch (Exception e) {
			closeConnection();
			ProcessException pe = new ProcessException(e);
			pe.setErrorCode("00060_biz");
			pe.setParameters(new Object[] { url, processName, packageName,
					unitId, requestId });
			throw pe;
		}
	}

	/**
	 * Call the send(TextMessage) method to send textmessage
	 * 
	 * @param xmlData
	 *            the xmlString data packaged in bizService
	 * @param packageName
	 *            package name for mdb use
	 * @param processName
	 *            process name for mdb use
	 * @param unitId
	 *            unitId in the topic message
	 * @param requestId
	 *            requestId in the topic message
	 * @param appID
	 *            appID in the topic message
	 * @throws ProcessException
	 */
	public void sendBizMessage(String xmlData, String packageName,
			String processName, String unitId, String requestId, String appID)
			throws ProcessException {
		String url = ConfigReader.getEJBUrl(ConfigReader.getDefaultAppID(),
				packageName, unitId);
		try {
			this.init(url);
			TextMessage tm = tsession.createTextMessage();
			tm.setStringProperty("module", "process");
			tm.setStringProperty("processName", processName);
			tm.setStringProperty("packageName", packageName);
			tm.setStringProperty("unitId", unitId);
			tm.setStringProperty("requestId", requestId);
			tm.setStringProperty("appID", appID);
			tm.setText(xmlData);
			this.send(tm);
			this.close();
		} catch (Exception e) {
			closeConnection();
			ProcessException pe = new ProcessException(e);
			pe.setErrorCode("00060_biz");
			pe.setParameters(new Object[] { url, processName, packageName,
					unitId, requestId });
			throw pe;
		}
	}

}
