/*
 * Registers a logged-in user for monitoring after first admitting the user's remote address
 * through IPController. If that call refuses with EOSLicenseRuntimeException, retCode becomes
 * -8080, retInfo holds the exception message, and nothing is registered. Otherwise, a register
 * message is queued for statistics, and the user is added to the user manager with the same
 * timestamp.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.license.EOSLicenseRuntimeException;
import com.peldelia.tp.core.management.IPController;
import com.peldelia.tp.core.management.StatQueue;
import com.peldelia.tp.core.management.users.EOSUserManager;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.monitor.CurrentUserMBean;
import com.peldelia.tp.core.prservice.monitor.UserMessage;

/**
 * 在用户成功登录后，登记用户的统计信息。
 * 登记前先检查是否可以加入新的IP地址。
 */
public class RegisterUserHandle extends RequestHandleSupport {
	int retCode = 1;

	String retInfo;

	public int getRetCode() {
		return this.retCode;
	}

	public String getRetInfo() {
		return this.retInfo;
	}

	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) {
		String appID = reqContext.getAppID();
		doProcess(appID, sessionContext, reqContext);
	}

	public void doProcess(String appID, SessionContext sessionContext,
			RequestContext reqContext) {
		String sessionID = sessionContext.getHttpSessionId();
		String userID= sessionContext.getUserID();
		String userRemoteAddr=sessionContext.getUserRemoteAddr();

		try{
			// Must come first: a refused address returns before any statistics or user entry
			// exists.
			IPController.addIPAddr(userRemoteAddr );
		}catch(EOSLicenseRuntimeException ere){
			retCode = -8080;
			retInfo = ere.getMessage();
			return;
		}

		// One timestamp is shared by the queued message and the user manager entry, so both record
		// the same login time.
		long curTime=System.currentTimeMillis();
		UserMessage userMsg = new UserMessage(CurrentUserMBean.getUserMBean(appID),userID,userRemoteAddr,sessionID,curTime);
		userMsg.setRegister(true);
		StatQueue.theOne().put(userMsg);

		//add the user to the usermanager
		EOSUserManager.addUser(appID, userID, sessionID, userRemoteAddr, curTime);
	}
}
