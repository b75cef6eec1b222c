/*
 * Sends JMS messages to a queue found through JNDI. getInstances creates an instance and runs
 * init, which reuses or creates the static InitialContext and connection factory, then opens a
 * connection and a non-transacted auto-acknowledge session for that instance. Every send method
 * looks up the queue, creates a sender, starts the connection, sends, and closes sender, session
 * and connection in finally, so an instance serves a single send call; obtain a new one through
 * getInstances for the next.
 */
package com.peldelia.tp.core.util.messageservice;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.config.ConfigCacher;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 发送MQ 的工具类
 * 
 */
public class QueueUtil {
	
	public final static String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";

	/**
	 * Shared by all instances; built once from configuration by getInitialContext on the first
	 * init.
	 */
	public static Context ctx = null;

	/**
	 * Looked up only on the first init, so later instances reuse this factory whatever factory
	 * name they pass.
	 */
	protected static QueueConnectionFactory queueConFactory = null;

	/**
	 * 默认消息队列Factory名称
	 */
    public String JMS_FACTORY = "jms/EOSAsynNotifierFactory";

	/**
	 * 默认消息队列名称
	 */
    public String JMS_QUEUE = "jms/EOSAsynNotifierQueue";//默认的queue name

	/**
	 * Connection, session, sender and queue belong to one instance and are closed together by
	 * close.
	 */
	protected QueueConnection con;

	protected QueueSession session;

	protected QueueSender sender;

	protected Queue queue;
		
	public QueueUtil() {
	}

	/**
	 * Returns null after logging when any naming or JMS error occurs in init, so callers must
	 * check the result.
	 */
	public static QueueUtil getInstances(String queueName, String factory) {
		QueueUtil util = new QueueUtil();
		try {
			util.init(queueName, factory);
			return util;
		} catch (Exception e) {
			Logger.error(util, "Init QueueUtil error : ", e);
			return null;
		}
	}

    /**
     * Returns the session opened by init; it is closed once any send method returns.
     */
    public javax.jms.Session getSession() {
        return this.session;
    }
	
	private void init(String queueName, String factory) throws NamingException, JMSException {

		if (ctx == null) {
			ctx = getInitialContext();
		}
		JMS_FACTORY = factory;
		JMS_QUEUE = queueName;
        if (queueConFactory == null) {//为空,从jndi中查找
            queueConFactory = (QueueConnectionFactory) ctx.lookup(JMS_FACTORY);
        }

        con = queueConFactory.createQueueConnection();
        // false makes the session non-transacted, so each send takes effect without a commit.
        session = con.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		
    }

    /**
     * Closes in reverse order of creation, skipping the sender when no send method created one.
     */
    public void close() throws JMSException {
        if (this.sender != null) {
            this.sender.close();
        }

        if (this.session != null) {
            this.session.close();
        }
        if (con != null) {
            con.close();
        }

    }
	
	/**
	 * 发送消息, 消息是一个Message对象
	 * @param message
	 * @throws JMSException
	 * @throws NamingException
	 */
    public void sendMessage(javax.jms.Message message) throws JMSException,
            NamingException {
        try {
            // The queue name set by init is looked up on each send, through the shared context.
            queue = (Queue) ctx.lookup(JMS_QUEUE);// 找目标目的地
			
            sender = session.createSender(queue);
            con.start();
            sender.send(message);
        } finally {
            close();
        }
    }

    /**
     * 发送有失效时间的消息, 消息是一个Message对象
     * @param message
     * @param timeToLive 失效时间
     * @throws JMSException
     * @throws NamingException
     */
    public void sendMessage(javax.jms.Message message, long timeToLive)
            throws JMSException, NamingException {
        try {
            queue = (Queue) ctx.lookup(JMS_QUEUE);// 找目标目的地

            sender = session.createSender(queue);
            con.start();
            // Keeps the sender's delivery mode and priority and sets only the time to live in
            // milliseconds; in JMS, zero means the message never expires.
            sender.send(message, sender.getDeliveryMode(), sender
                    .getPriority(), timeToLive);
        } finally {
            close();
        }
    }

	
    /**
     * 发送多条消息, 消息是一个Message对象的list
     * @param messages
     * @throws JMSException
     * @throws NamingException
     */
    public void sendSomeMessage(java.util.List messages) throws JMSException,
            NamingException {
        try {
            queue = (Queue) ctx.lookup(JMS_QUEUE);// 找目标目的地
			
            sender = session.createSender(queue);
            con.start();
			
            Message message = null;
            // Elements are cast to Message one by one; a failure mid-list leaves earlier messages
            // already sent before finally closes everything.
            for (int i = 0; i < messages.size(); i++) {
                message = (Message) messages.get(i);
                sender.send(message);
            }
        } finally {
            close();
        }
    }
	
	
    /**
     * 发送多条有失效时间的消息， 同一个长度的Message 集合，和失效时间集合
     * @param messages
     * @param timeToLive
     * @throws JMSException
     * @throws NamingException
     */
    public void sendSomeMessage(java.util.List messages, long[] timeToLive)
            throws JMSException, NamingException {
		
        // Missing or short lifetimes are padded with 0, meaning no expiry; for three messages and
        // {5000}, the array becomes {5000, 0, 0}. Entries beyond the list size are ignored.
        if (timeToLive == null) {
            timeToLive = new long[messages.size()];
            for (int i = 0; i < timeToLive.length; i++) {
                timeToLive[i] = 0L;
            }
        } else if (timeToLive.length < messages.size()) {
            long[] old = timeToLive;
            timeToLive = new long[messages.size()];
            System.arraycopy(old, 0, timeToLive, 0, old.length);
            for (int i = old.length; i < timeToLive.length; i++) {
                timeToLive[i] = 0L;
            }
        }
		
        try {
            queue = (Queue) ctx.lookup(JMS_QUEUE);// 找目标目的地
			
            sender = session.createSender(queue);
            con.start();
			
            Message message = null;
            for (int i = 0; i < messages.size(); i++) {
                message = (Message) messages.get(i);
                sender.send(message, sender.getDeliveryMode(), sender
                        .getPriority(), timeToLive[i]);
            }
        } finally {
            close();
        }
    }

    /**
     * 获取环境配置参数
     * @return InitialContext
     * @exception javax.naming.NamingException
     */
    private static InitialContext getInitialContext() throws NamingException {
        // The JNDI factory class and provider URL come from the global DBConnect configuration
        // section.
        String factory = ConfigCacher.getConfigValue("global", "DBConnect", "context-initial-factory");
        String url = ConfigCacher.getConfigValue("global", "DBConnect", "dbprovider");

        Hashtable env = new Hashtable();

        // These are the standard JNDI keys for the initial context factory and the provider URL.
        env.put("java.naming.factory.initial", factory);
        env.put("java.naming.provider.url", url);

        return new InitialContext(env);
    }
}
