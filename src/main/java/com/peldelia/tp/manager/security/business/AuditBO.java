/*
 * Reads and writes one application's access-log audit switch through the remote manager agent.
 * getAuditConfig asks for the keys in AuditDO.logArrayParam and fills a new AuditDO from the
 * answer, and modifyAuditConfig sends the key/value pairs that AuditDO builds; both address the
 * same remote object under "log" and "config".
 */
package com.peldelia.tp.manager.security.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.security.dataobject.AuditDO;

public class AuditBO extends BaseBusiness{

	public AuditBO(SysUserDO user) throws Exception{
		super(user);
	}
	/**
	 * Remote object name that both audit operations are invoked on.
	 */
	private static final String EOSCONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.EOSConfigRemoteServiceObject";
	
	public DataObject getAuditConfig(String serviceId,String applicationName){
		try {			
			ServerDO serverDO = (ServerDO) SamulateServer.get("SERVER_DO",new String[]{serviceId});
			Object[] paramObjects = new Object[]{
				applicationName,
				"log",
				"config",
				AuditDO.logArrayParam
				};
			// Type names in JVM form, one per entry of paramObjects and in the same order; the
			// last one is a String array.
			String[] signature = new String[]{
				"java.lang.String",
				"java.lang.String",
				"java.lang.String",
				"[Ljava.lang.String;"
			};
			// The returned values line up by position with AuditDO.logArrayParam, which
			// batchFillProperties relies on.
			String[] retValues = (String[]) getRemote().invoke(EOSCONFIG_OBJNAME, "getConfigValues", paramObjects, signature);
			
			AuditDO ad = new AuditDO();
			ad.batchFillProperties(retValues);
			return ad;
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return null;
	}
	
	public void modifyAuditConfig(String serviceId,String applicationName,AuditDO configDO)throws Exception{
			ServerDO serverDO = (ServerDO) SamulateServer.get("SERVER_DO",new String[]{serviceId});
			Object[] paramObjects = null;
			String[] signature = null;
			paramObjects = new Object[]{
					applicationName,
					"log",
					"config",
					configDO.getRetValuesArray()
			};
			// The last argument is a String[][] of key/value pairs, hence the two-level array
			// type; here failures propagate to the caller.
			signature = new String[]{
					"java.lang.String",
					"java.lang.String",
					"java.lang.String",
					"[[Ljava.lang.String;"
			};
			getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues", paramObjects, signature);
		
	}
}
