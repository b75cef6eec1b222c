package com.peldelia.tp.core.bizservice.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface whose create() yields a new ProcessEngine remote object.
 */
public interface ProcessEngineHome extends EJBHome {
    
    /**
     * <p>Creates a new ProcessEngine EJB object.</p>
     *
     * @return The new ProcessEngine EJB object.
     * @throws CreateException If the creation fails.
     */
	public ProcessEngine create() throws CreateException, RemoteException;
	
	
}
