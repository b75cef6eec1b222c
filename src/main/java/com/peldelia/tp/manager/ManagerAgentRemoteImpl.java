/*
 * RMI service bound by ManagerAgent. It records the current user's operation through OperationBO,
 * then passes each invoke or invokeRemote call on to ManagerAgent.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.core.config.Util;
import com.peldelia.tp.manager.operationlog.business.OperationBO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ManagerAgentRemoteImpl extends UnicastRemoteObject implements ManagerAgentRemote {
	
	static final String ManagerAgentRemoteURL = Util.JNDI_URL+"ManagerAgentRemote";
	
	/**
	 * The user set on this remote object applies to every later call on it until it is replaced.
	 */
	private SysUserDO sysUser;
	
	ManagerAgentRemoteImpl() throws RemoteException {
		super();
	}
	
	public SysUserDO getUser() throws RemoteException {
		return sysUser;
	}

	public void setUser(SysUserDO sysUser) throws RemoteException {
		this.sysUser = sysUser;
	}
	
	public Object invoke( String objname, String methodname,Object[] params, String[] signature )
	throws ManagerException {
		// A failure while logging is printed and ignored, so the call itself still proceeds. The
		// log receives the user, object and method names, but not the host or the parameters.
		try{
			OperationBO obo = new OperationBO();
			obo.log(this.sysUser, objname, methodname);
			obo.release();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return  ManagerAgent.invoke(objname, methodname, params, signature);
	}
	
	public Object invokeRemote( String hostaddress, String objname, String methodname,Object[] params, String[] signature )
	throws ManagerException {
		try{
			OperationBO obo = new OperationBO();
			obo.log(this.sysUser, objname, methodname);
			obo.release();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return ManagerAgent.invokeRemote(hostaddress, objname, methodname, params, signature);
	}

}
