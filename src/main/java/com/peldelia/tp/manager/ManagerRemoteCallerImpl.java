/*
 * Works both as an exported RMI object and as a client of its peers. On the serving side,
 * doRemoteCall passes the request to ManagerAgent.invokeMBean. On the calling side, RemoteCall
 * builds an rmi URL for a host, looks up the peer bound under ManagerRemoteCallerName and calls
 * doRemoteCall on it. Each side wraps any failure: the server in RemoteException, the client in
 * ManagerException.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.config.Util;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.management.ObjectName;

public class ManagerRemoteCallerImpl extends UnicastRemoteObject implements ManagerRemoteCaller {
    
    final static String ManagerRemoteCallerName = "EOSMANAGER_REMOTE_CALLER";
    final static String ManagerRemoteCallerURL = Util.JNDI_URL + ManagerRemoteCallerName;

    /**
     * The UnicastRemoteObject superconstructor exports this object, which is why construction can
     * throw RemoteException.
     */
    ManagerRemoteCallerImpl()
        throws RemoteException {
    }


    public Object doRemoteCall(ObjectName objectName, String methodName, Object[] params, String[] signature)
        throws java.rmi.RemoteException {
        try {
        	if (Logger.isDebugEnabled(this)) {
        		Logger.debug("ManagerRemoteCallerImpl", "do remote call for " + objectName.getCanonicalName() + "." + methodName);
        	}
            return ManagerAgent.invokeMBean(objectName, methodName, params, signature);
        } catch (Exception e) {
        	e.printStackTrace();
            // The RemoteException is built from the message only, so the original exception is not
            // sent to the caller.
            throw new RemoteException(e.getMessage());
        }

    }

    Object RemoteCall(String InvokeHost, ObjectName objectName, String methodName, Object[] params, String[] signature)
        throws ManagerException {
        String url = "rmi://";
        url += InvokeHost;
        url += ":";
        url += Util.ManagerRemoteCallerPort;

        // Adds the separator unless the port value itself already ends with a slash.
        if (!url.endsWith("/")) {
            url += "/";
        }

        url += ManagerRemoteCallerName;

        try {
            ManagerRemoteCaller c = (ManagerRemoteCaller)Naming.lookup(url);
            return c.doRemoteCall(objectName, methodName, params, signature);
        } catch (Exception e) {
            e.printStackTrace();

            // Lookup failures, an unbound name and errors sent back by the peer all arrive here as
            // one ManagerException.
            throw new ManagerException(e);
        }
    }
    

}
