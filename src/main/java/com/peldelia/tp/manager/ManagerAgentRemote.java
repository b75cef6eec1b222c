/*
 * RMI interface through which clients set the acting user and call MBean operations by registered
 * name, either on the agent's own node or on a named host.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ManagerAgentRemote extends Remote {
	
	public void setUser(SysUserDO sysUser) throws RemoteException;
	
	public SysUserDO getUser() throws RemoteException;
	
	public Object invoke( String objname, String methodname,Object[] params, String[] signature )
	throws RemoteException, ManagerException;
	
	public Object invokeRemote( String hostaddress, String objname, String methodname,Object[] params, String[] signature )
	throws RemoteException, ManagerException;
}
