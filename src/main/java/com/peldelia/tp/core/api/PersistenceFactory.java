/*
 * Returns a new DBBroker on each call, typed as PersistenceBroker, with nothing cached.
 */
package com.peldelia.tp.core.api;

import com.peldelia.tp.core.dataservice.DBBroker;

public class PersistenceFactory {
	
	public static PersistenceBroker getBrokerInstance(){
		return new DBBroker();
	}
}
