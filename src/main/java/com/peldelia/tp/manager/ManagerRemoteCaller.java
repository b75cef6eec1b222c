/*
 * RMI contract that lets one JVM ask another to run a named MBean operation with given arguments
 * and signature types.
 */
package com.peldelia.tp.manager;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.management.ObjectName;

/**
 * Description: 支持跨虚机的方法调用
 */
public interface ManagerRemoteCaller extends Remote {
    public Object doRemoteCall(ObjectName objectName, String methodName, Object params[], String signature[]) throws RemoteException;
}
