/*
 * Remote EJB interface declaring the same runAutomatic signature as ProcessEngine: six string
 * arguments, a string result, and RemoteException or ProcessException on failure.
 */
package com.peldelia.tp.core.bizservice.ejb;

import com.peldelia.tp.core.bizservice.ProcessException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ProcessEngineCMT extends EJBObject {
    public String runAutomatic(
            String appID,
            String applicationURI,
            String componentName,
            String automataName,
            String userSession,
            String bizContext)
            throws RemoteException, ProcessException;


}
