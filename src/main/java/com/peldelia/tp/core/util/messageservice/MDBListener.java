package com.peldelia.tp.core.util.messageservice;

import com.peldelia.tp.common.logger.Logger;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;

/**
 * 队列消息的接收者，代替应用服务器中的消息驱动Bean：
 * 把收到的每条消息交给MDBDispatch分派。
 */
public class MDBListener implements MessageListener {

	private MDBDispatch dispatcher = new MDBDispatch();

	public void onMessage(Message msg) {
		dispatcher.dispatch(msg);
	}

	/**
	 * 在指定队列上注册一个接收者并开始接收，连接一直保持打开。
	 * @param queueName 队列的JNDI名
	 * @param factory QueueConnectionFactory的JNDI名
	 */
	public static void start(String queueName, String factory) {
		QueueUtil util = QueueUtil.getInstances(queueName, factory);
		if (util == null) {
			return;
		}
		try {
			util.queue = (Queue) QueueUtil.ctx.lookup(queueName);
			util.session.createReceiver(util.queue).setMessageListener(new MDBListener());
			util.con.start();
			Logger.info(util, "MDBListener receives from " + queueName);
		} catch (Exception e) {
			Logger.error(util, "Start MDBListener on " + queueName + " error : ", e);
			throw new IllegalStateException("Start MDBListener on " + queueName + " failed", e);
		}
	}
}
