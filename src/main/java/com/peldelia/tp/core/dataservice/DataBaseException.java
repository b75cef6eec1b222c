/*
 * Database exception that can carry a numeric SQL error code; only the (int, String) constructor
 * sets it, so otherwise getSqlErrorCode returns 0.
 */
package com.peldelia.tp.core.dataservice;

/**
 * <p>
 * Title: DataBaseException.java
 * </p>
 * <p>
 * Description:数据库相关的异常。
 * </p>
 */
public class DataBaseException extends DBManagerException {
	private int errorCode = 0;

	public DataBaseException() {
		super();
	}

	public DataBaseException(int ec, String reason) {
		super(reason);
		errorCode = ec;
	}

	public DataBaseException(String reason) {
		super(reason);
	}

	public DataBaseException(Exception e) {
		super(e);
	}

	public DataBaseException(String reason, Throwable t) {
		super(reason, t);
	}

	public int getSqlErrorCode() {
		return errorCode;
	}
}
