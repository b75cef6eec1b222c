package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.DataBaseException;

/**
 * 内存数据库异常表述
 */

public class MemoryTableException extends DataBaseException {
	/**
	 * Constructor for MemoryTableException.
	 */
	public MemoryTableException() {
		super();
	}

	/**
	 * Constructor for MemoryTableException.
	 *
	 * @param s
	 */
	public MemoryTableException(String s) {
		super(s);
	}

	/**
	 * Constructor for MemoryTableException.
	 *
	 * @param exception
	 */
	public MemoryTableException(Exception exception) {
		// Wraps the IOException from multicast sending. Because this extends DataBaseException,
		// handlers for that type also catch it.
		super(exception);
	}

	/**
	 * @param s
	 * @param cause
	 */
	public MemoryTableException(String s, Throwable cause) {
		super(s, cause);
	}
}
