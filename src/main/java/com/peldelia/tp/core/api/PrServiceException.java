/*
 * Every constructor forwards unchanged to EOSException, covering a plain message, a cause, a
 * format message with arguments, and their combinations with a cause.
 */
package com.peldelia.tp.core.api;

import com.peldelia.tp.common.exception.EOSException;

public class PrServiceException extends EOSException{

	public PrServiceException() {
		super();
	}
	
	public PrServiceException(String s) {
		super(s);
	}


	public PrServiceException(Throwable cause) {
		super(cause);
	}

	public PrServiceException(String formatMsg, Object[] messArgs) {
		super(formatMsg,messArgs);
	}

	public PrServiceException(String s, Throwable ex) {
		super(s, ex);
	}
	
	public PrServiceException(String s, Object[] messArgs,Throwable ex) {
		super(s, messArgs,ex);
	}
}
