/*
 * Queues an unregister message, keyed only by HTTP session ID, for the statistics queue on logout.
 * The user and app are not needed to remove the entry.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.management.StatQueue;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.monitor.CurrentUserMBean;
import com.peldelia.tp.core.prservice.monitor.UserMessage;

/**
 * 在用户登出后，除去用户的统计信息。
 */
public class UnregisterUserHandle extends RequestHandleSupport {

	/**
	 * Only this two-argument form is defined here; it records the logout through StatQueue and
	 * changes no result code.
	 */
	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) {
		String sessionID = sessionContext.getHttpSessionId();
		UserMessage userMsg = new UserMessage(CurrentUserMBean.getUserMBean(),sessionID);
		userMsg.setRegister(false);
		StatQueue.theOne().put(userMsg);
	}
}
