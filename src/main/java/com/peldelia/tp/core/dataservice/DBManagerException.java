/*
 * Checked data-service exception for the database layer; each constructor forwards its message and
 * cause unchanged to DataServiceException.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.api.DataServiceException;

public class DBManagerException extends DataServiceException {
	public DBManagerException() {
		super();
	}
	public DBManagerException(String reason) {
		super(reason);
	}
	public DBManagerException(Exception e) {
		super(e);
	}
	public DBManagerException(String reason, Throwable t) {
		super(reason, t);
	}
}
