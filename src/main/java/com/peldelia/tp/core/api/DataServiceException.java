/*
 * Every constructor forwards its message, cause or both unchanged to EOSException.
 */
package com.peldelia.tp.core.api;

import com.peldelia.tp.common.exception.EOSException;

public class DataServiceException extends EOSException {
	
	public DataServiceException() {
		super();
	}

	public DataServiceException(String s) {
		super(s);
	}


	public DataServiceException(Exception e) {
		super(e);
	}

	public DataServiceException(String s, Throwable ex) {
		super(s, ex);
	}

}
