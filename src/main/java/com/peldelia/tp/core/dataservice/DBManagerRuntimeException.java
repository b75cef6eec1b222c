/*
 * Failure type for the database layer built on EOSFailure; its four constructors forward the
 * message and cause unchanged to the superclass.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.common.exception.EOSFailure;

public class DBManagerRuntimeException extends EOSFailure {
	public DBManagerRuntimeException() {
		super();
	}
	public DBManagerRuntimeException(String reason) {
		super(reason);
	}
	public DBManagerRuntimeException(Exception e) {
		super(e);
	}
	public DBManagerRuntimeException(String reason, Throwable t) {
		super(reason, t);
	}
}
