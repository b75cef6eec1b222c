/*
 * Forwards tactic configuration calls for one application to the remote
 * TacticConfigRemoteServiceObject through the agent returned by getRemote(). Each method fetches
 * the agent anew and invokes the remote operation of the same name, passing its arguments in order
 * with a matching list of parameter type names; remote failures propagate as exceptions. Date and
 * IP entries are added or changed under a named tactic and deleted by entry name, and whole
 * tactics can be listed, looked up, added, switched on or off, deleted, or passed to
 * saveToConfigFile.
 */
package com.peldelia.tp.manager.security.business;

import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.IPBean;
import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.ManagerAgentRemote;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.HashMap;

public class TacticBo extends BaseBusiness {
	
	
	public TacticBo(SysUserDO user) throws Exception{
		super(user);
	}
	
	/**
	 * The enabled flag travels as a String here, unlike enableTactic, which sends a Boolean.
	 */
	public void addOrModifyTacticDate(String appID, String tacticName,String enabled,DateBean dateBean)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		
		 managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "addOrModifyTacticDate",
				 new Object[]{ appID,  tacticName,  enabled, dateBean},
				 new String[]{"java.lang.String", "java.lang.String", "java.lang.String","com.peldelia.tp.core.config.tactic.DateBean"});

	}

	/**
	 * Same shape as addOrModifyTacticDate, with an IPBean as the last argument and type name.
	 */
	public void addOrModifyTacticIp(String appID, String tacticName,String enabled, IPBean ipBean)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		 managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "addOrModifyTacticIp",
							new Object[]{ appID, tacticName,  enabled, ipBean},
							new String[]{"java.lang.String", "java.lang.String", "java.lang.String","com.peldelia.tp.core.config.tactic.IPBean"});
	}
	
	/**
	 * The third argument is the name of the date entry to remove within the tactic.
	 */
	public void deleteTacticDate(String appID, String tacticName, String dateName)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();

		managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "deleteTacticDate",
							new Object[]{appID, tacticName,dateName},
							new String[]{"java.lang.String","java.lang.String","java.lang.String"});
	}
	
	public void deleteTacticIP(String appID, String tacticName, String ipName)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "deleteTacticIP",
				 new Object[]{appID, tacticName,ipName},
				 new String[]{"java.lang.String","java.lang.String","java.lang.String"});
	}
	
	/**
	 * Casts the remote result to HashMap; a result of another type throws ClassCastException,
	 * while null passes through.
	 */
	public HashMap getEnableTactic(String appID)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		return (HashMap) managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "getEnableTactic",
							new Object[]{appID},
							new String[]{"java.lang.String"});
	}
	
	public HashMap getTactics(String appID)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		return (HashMap) managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "getTactics",
							new Object[]{appID},
							new String[]{"java.lang.String"});
	}
	
	/**
	 * The primitive is boxed because the declared parameter type is java.lang.Boolean, not
	 * boolean.
	 */
	public void enableTactic(String appID, String tacticName, boolean enable)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "enableTactic",
				 new Object[]{appID, tacticName,new Boolean(enable)},
				 new String[]{"java.lang.String", "java.lang.String", "java.lang.Boolean"});
	}
		
	public void deleteTactic(String appID, String tacticName)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "deleteTactic",
				 new Object[]{appID,tacticName},
				 new String[]{"java.lang.String", "java.lang.String"});
	}
		
	public void saveToConfigFile(String appID)throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "saveToConfigFile",
				 new Object[]{appID}, new String[]{"java.lang.String"});		
	}
	
	/**
	 * A remote result that is not a Tactic throws ClassCastException.
	 */
	public Tactic getTacticByName(String appID,String tacticName) throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		return (Tactic) managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "getTacticByName",
				 new Object[]{appID,tacticName}, 
				 new String[]{"java.lang.String", "java.lang.String"});
	}
	
	/**
	 * The Tactic travels as a whole object, declared by its full class name.
	 */
	public void addTactic(String appId,Tactic tactic) throws Exception{
		ManagerAgentRemote managerAgentRemote=getRemote();
		managerAgentRemote.invoke("com.peldelia.tp.core.config.mbean.TacticConfigRemoteServiceObject", "addTactic",
				new Object[]{appId,tactic},
				new String[]{"java.lang.String","com.peldelia.tp.core.config.tactic.Tactic"});
	}
	
	/**
	 * Builds the business object with a null user, prints the tactic count for "app1" and then
	 * calls saveToConfigFile for it; a null map would throw NullPointerException at size().
	 */
	public static void main(String[] args) throws Exception{
		TacticBo tacticBo = new TacticBo(null);
		HashMap hs =  tacticBo.getTactics("app1");
		System.out.println(hs.size());
		tacticBo.saveToConfigFile("app1");
	}

}
