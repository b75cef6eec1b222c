/*
 * Writes one access line per processed request to the log4j logger named appID + ".userAccess".
 * The two-argument overload delegates with the default app ID taken from EOSAppConfiguration.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.handle.RequestHandleSupport;

import org.apache.log4j.Logger;

/**
 * 统计HCIProcess处理的信息。
 * 
 */
public class UserAccessHandle extends RequestHandleSupport {
    
    /*
     * 使用默认应用ID处理。
     */
    public void doProcess(SessionContext sessionContext, RequestContext reqContext) {
        this.doProcess(EOSAppConfiguration.getDefaultAppID(), sessionContext, reqContext);
    }
    
    /**
     * 将用户访问信息记录到"appID.userAccess"日志。
     * 
     * @param appID
     * @param sessionContext
     * @param reqContext
     * @see com.peldelia.tp.core.prservice.handle.RequestHandleSupport#doProcess(java.lang.String,
     *      com.peldelia.tp.core.prservice.context.SessionContext,
     *      com.peldelia.tp.core.prservice.context.RequestContext)
     */
    public void doProcess(String appID, SessionContext sessionContext,
            RequestContext reqContext) {
        // A null sessionContext or reqContext makes these calls throw NullPointerException before
        // anything is logged.
        String userID = sessionContext.getUserID();
        String pkgName = reqContext.getPackageName();
        String actionName = reqContext.getActionName();
        Logger log = Logger.getLogger(appID + ".userAccess");
		String ip = sessionContext.getUserRemoteAddr();//用户IP
		if(log != null){
			StringBuffer sb = new StringBuffer();
			sb.append(userID).append(" ").append(pkgName).append(".").append(actionName).append(" ");
			sb.append(" ").append(ip).append(" ").append(System.currentTimeMillis());
			log.info(new String(sb));
		}
    }
    
}
