/*
 * Memory-package exception built on DBManagerRuntimeException. createTable throws it when building
 * the select SQL fails, without listing it in its throws clause.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.DBManagerRuntimeException;

public class MemoryRuntimeException extends DBManagerRuntimeException {
	public MemoryRuntimeException (String reason) {
		super(reason);
	}

	public MemoryRuntimeException() {
	}
	
	public MemoryRuntimeException( Exception e) {
		super(e);
	}
	
	public MemoryRuntimeException(String message, Throwable cause) {
		super(message,cause);
	}
}
