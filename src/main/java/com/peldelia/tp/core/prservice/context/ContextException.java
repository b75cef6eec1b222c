package com.peldelia.tp.core.prservice.context;

/**
 * Thrown by the Context helpers when a path can not be located or written. It is unchecked, so
 * the context accessors need no throws clause.
 */
public class ContextException extends RuntimeException {

	public ContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
