package com.peldelia.tp.core.dataservice;

/**
 * 
 * 数据服务元数据映射异常类。
 */
public class MapException extends FormatException
{
	
	/**
	 * 构造器。
	 * 
	 */
	public MapException()
	{
		// Being a FormatException, this is also caught by handlers written for FormatException.
		super();
	}

	/**
	 * 构造器。
	 * 
	 * @param message
	 */
	public MapException(String message)
	{
		super(message);
	}

	/**
	 * 构造器。
	 * 
	 * @param ex
	 */
	public MapException(Exception ex)
	{
		super(ex);
	}
	
	/**
	 * 指定异常信息及异常原因。
	 * 
	 * @param message 异常信息
	 * @param cause 异常原因
	 */
	public MapException(String message, Throwable cause)
	{
		super(message, cause);
	}
	

}
