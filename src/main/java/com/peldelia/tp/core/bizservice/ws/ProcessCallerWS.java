/*
 * Exposes process execution as a web service. Each call checks a shared password, builds a
 * ProcessCaller for the package and unit, runs the named process directly rather than via EJB, and
 * returns its result as a string. The password is read once from configuration when the class
 * loads.
 */
package com.peldelia.tp.core.bizservice.ws;

import com.peldelia.tp.core.bizservice.ProcessCaller;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.config.ConfigCacher;

/**
 * ProcessCaller web service version
 */
public class ProcessCallerWS {
    /**
     * Null means no password is configured, and then any password is accepted.
     */
    static String wsPassword=null;
    static {
        getWSPassword();
    }
    /**
     * Run biz process
     */
    public String runBiz(String packageName, String unitId, String processName, String password, String bizDataXML){
        if (wsPassword!=null && !wsPassword.equals(password))
            return "Password error!";
        try {
            ProcessCaller caller = new ProcessCaller(packageName, unitId);
            caller.setIsViaEJB(false);
            return caller.implement(processName, bizDataXML);
        } catch (ProcessException e) {
            // Failures come back as the exception message string instead of being thrown, so a
            // caller receives errors through the same return value as results.
            return e.getMessage();
        }
    }
    
    /**
	 * Run biz process
	 */
	public String runBizWithRequestID(String packageName, String unitId,
			String requestID, String processName, String password, String bizDataXML) {
		if (wsPassword != null && !wsPassword.equals(password))
			return "Password error!";
		try {
			ProcessCaller caller = new ProcessCaller(packageName, unitId, requestID);
			caller.setIsViaEJB(false);
			return caller.implement(processName, bizDataXML);
		} catch (ProcessException e) {
			return e.getMessage();
		}
	}

    private static void getWSPassword(){
        wsPassword = ConfigCacher.getConfigValue("process","webservice","password");
    }
}
