package com.peldelia.tp.core.bizservice.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface whose create() yields a new ProcessEngineCMT remote object.
 */
public interface ProcessEngineCMTHome extends EJBHome
{

    /**
     * <p>Creates a new ProcessEngineCMT EJB object.</p>
     *
     * @return The new ProcessEngineCMT EJB object.
     * @throws CreateException If the creation fails.
     */
	public ProcessEngineCMT create() throws CreateException, RemoteException;
	
	
}
