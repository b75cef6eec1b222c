package com.peldelia.tp.core.dataservice;

/**
 * 
 * 事务异常类。
 */
public class TransactionException extends DBManagerException
{
	
	/**
	 * 构造器。
	 * 
	 */
	public TransactionException()
	{
		// As a DBManagerException, this is also caught by handlers written for DBManagerException.
		super();
	}

	/**
	 * 构造器。
	 * 
	 * @param message
	 */
	public TransactionException(String message)
	{
		super(message);
	}

	/**
	 * 构造器。
	 * 
	 * @param ex
	 */
	public TransactionException(Exception ex)
	{
		super(ex);
	}
	
	/**
	 * 指定异常信息及异常原因。
	 * 
	 * @param message 异常信息
	 * @param cause 异常原因
	 */
	public TransactionException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
