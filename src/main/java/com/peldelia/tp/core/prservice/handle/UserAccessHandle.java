/*
 * Writes one info line per request to a per-app Log4j logger named "<appID>.userAccess", unless
 * the app's log config turns access logging off. The line holds the user ID, "package.action", the
 * remote address and the current time in milliseconds.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;

import org.apache.log4j.Logger;

public class UserAccessHandle extends RequestHandleSupport {
	/**
	 * Uses the configured default app ID for both the config lookup and the logger name.
	 */
	public void doProcess(SessionContext sessionContext, RequestContext reqContext) {
		String appID = EOSAppConfiguration.getDefaultAppID();
		doProcess(appID, sessionContext, reqContext);
	}

	public void doProcess(String appID, SessionContext sessionContext, RequestContext reqContext) {
		String enabledUserAccess=EOSConfigManager.getConfigValue(appID, "log", "config", "userAccessLogEnabled");  
		// Only the value "false", in any case, turns logging off; a missing or other value keeps
		// it on.
		if("false".equalsIgnoreCase(enabledUserAccess)) return;
		String userID = sessionContext.getUserID();
		String pkgName = reqContext.getPackageName();
		String actionName = reqContext.getActionName();

		Logger log = org.apache.log4j.Logger.getLogger(new StringBuffer().append(appID).append(".userAccess").toString());
		String ip = sessionContext.getUserRemoteAddr();
		if (null != log) {
			StringBuffer sb = new StringBuffer();
			// The two appended spaces leave a double space between the action and the IP, so
			// parsers must not assume single-space separation.
			sb.append(userID).append(" ").append(pkgName).append(".").append(actionName).append(" ");
			sb.append(" ").append(ip).append(" ").append(System.currentTimeMillis());
			log.info(sb.toString());
		}
	}
}
