/*
 * Error type the request handles throw; each constructor passes its message and cause straight to
 * the parent exception.
 */
package com.peldelia.tp.core.prservice.exception;

import com.peldelia.tp.common.exception.EOSException;

public class PrException extends EOSException {

	public PrException(String message) {
		super(message);
	}

	public PrException(Throwable t) {
		super(t);
	}

	public PrException(String message, Throwable t) {
		super(message, t);
	}

}
