/*
 * Handles an asynchronous event message by reading the notifier name and event ID from its string
 * properties, finding that notifier in the event manager and running its listeners for the event.
 * Missing properties throw to the caller; lookup and listener failures are only logged.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.api.event.EOSEventException;
import com.peldelia.tp.core.api.event.InvalidNotifierException;
import com.peldelia.tp.core.util.messageservice.MessageHandle;

import javax.jms.Message;

/**
 * 消息句柄实现。<br>
 */
public class MessageHandleImpl implements MessageHandle {
	/**
	 * @see com.peldelia.tp.core.util.messageservice.MessageHandle#handle(javax.jms.Message)
	 */
	public void handle(Message message) throws Exception {
		Logger.info(this, "handle this message "+message+" by "+this);
		String notifierName = message.getStringProperty("EOS_NOTIFIER_NAME");
		String eventID = message.getStringProperty("EOS_EVENT_ID");
		// Both properties are required; the message appends the raw values, so a missing one shows
		// as null.
		if (notifierName == null || eventID == null) {
			throw new EOSEventException(I18NUtil.getString(EventMesMacro.MessageHandleImpl_NAME_ERROR)
										+ notifierName + "; " + eventID);
		}
		try {
			EOSNotifier notifier = (EOSNotifier) EOSEventManager.theOne()
					.getNotifiers(notifierName);
			if (notifier == null) {
				throw new InvalidNotifierException(
						"Not found thie notifier : " + notifierName);
			}
			// 执行监听器执行数据
			notifier.runListeners(eventID);
		} catch (Exception ex) {
			// Swallowing the exception lets handle return normally even when no notifier matches
			// or a listener fails.
			Logger.error(this, I18NUtil.getString(EventMesMacro.MessageHandleImpl_ERROR), ex);
		}
	}
}
