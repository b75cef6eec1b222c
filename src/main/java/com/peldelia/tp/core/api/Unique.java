/*
 * Static entry point for sequence numbers. Each call creates a new dataservice Unique and asks it
 * for the next int or long under a label, for a given application ID. The one-argument forms use
 * EOSAppConfiguration's default app ID. Any failure is rethrown as a DataServiceException that
 * carries only the original message.
 */
package com.peldelia.tp.core.api;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.dataservice.unique.SequenceFactory;


public class Unique  {

	/**
	 * Shorthand for nextInt with the default application ID.
	 */
	public static int nextInt(String uniquelabel) throws DataServiceException {
		return nextInt(EOSAppConfiguration.getDefaultAppID(), uniquelabel);
	}
	
	public static int nextInt(String appId, String uniquelabel)
			throws DataServiceException {
		int id;
		try {
			com.peldelia.tp.core.dataservice.unique.Unique unique = new com.peldelia.tp.core.dataservice.unique.Unique();
			id = unique.nextInt(appId, uniquelabel);
			unique = null;
		} catch (java.lang.Exception e) {
			throw new com.peldelia.tp.core.api.DataServiceException(e
					.getMessage());
		}
		return id;
	}

	public static long nextLong(String appId, String uniquelabel)
			throws DataServiceException {

		long id;
		try {
			com.peldelia.tp.core.dataservice.unique.Unique unique = new com.peldelia.tp.core.dataservice.unique.Unique();
			id = unique.nextLong(appId, uniquelabel);
			unique = null;
		} catch (java.lang.Exception e) {
			throw new com.peldelia.tp.core.api.DataServiceException(e
					.getMessage());
		}

		return id;
	}

	public static long nextLong(String uniquelabel) throws DataServiceException {
		return nextLong(EOSAppConfiguration.getDefaultAppID(), uniquelabel);
	}

	/**
	 * Reloads the label's sequence through SequenceFactory, then draws and returns the next long,
	 * so every reload also uses up one value.
	 */
	public static long reload(String appId, String uniquelabel)
			throws DataServiceException {
		long id;
		try {
			SequenceFactory.reload(appId, uniquelabel);
			com.peldelia.tp.core.dataservice.unique.Unique unique = new com.peldelia.tp.core.dataservice.unique.Unique();
			id = unique.nextLong(appId, uniquelabel);
			unique = null;
		} catch (java.lang.Exception e) {
			throw new com.peldelia.tp.core.api.DataServiceException(e
					.getMessage());
		}

		return id;
	}

	public static long reload(String uniquelabel) throws DataServiceException {
		return reload(EOSAppConfiguration.getDefaultAppID(), uniquelabel);
	}

}
