/*
 * Provides a public transaction API that forwards begin, commit, rollback, timeout and status
 * calls to a TransactionControl bound to one app ID. The no-argument constructor binds the default
 * app ID from configuration. SQLExceptions from begin, commit and rollback are logged and rethrown
 * as TransactionException.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.SQLException;

/**
 * 事务类。
 */
public class Transaction
{

	TransactionControl control;

	private String appID;

	/**
	 * 构造器。
	 */
	
	public Transaction()
	{
		control = new TransactionControl(XMLConfigLoader.getDefaultAppID());
	}
	
	
	public Transaction(String appID)
	{
		this.appID = appID;
		control = new TransactionControl(appID);
	}

	/**
	 * 启动事务。
	 * 
	 * @return
	 * @throws TransactionException
	 */
	public int begin() throws TransactionException
	{
		try
		{
			return control.begin();
		} catch (SQLException e)
		{
			LogImpl.logException(appID, this, e);
			// Only the message is kept; the SQLException is not attached as the cause, so its
			// stack trace is lost to callers.
			throw new TransactionException(e.getMessage());
		}
	}

	/**
	 * 提交事务。
	 * 
	 * @return
	 * @throws TransactionException
	 */
	public int commit() throws TransactionException
	{
		try
		{
			return control.commit();
		} catch (SQLException ex)
		{
			LogImpl.logException(appID, this, ex);
			throw new TransactionException(ex.getMessage());
		}
	}

	/**
	 * 回滚事务。
	 * 
	 * @return
	 * @throws TransactionException
	 */
	public int rollback() throws TransactionException
	{
		try
		{
			return control.rollback();
		} catch (SQLException ex)
		{
			LogImpl.logException(appID, this, ex);
			throw new TransactionException(ex.getMessage());
		}
	}

	/**
	 * 设置事务超时。
	 * 
	 * @param aTime
	 * @throws TransactionException
	 */
	public void setTransactionTimeout(int aTime) throws TransactionException
	{
		// Called directly without a catch, because the control already throws
		// TransactionException.
		control.setTransactionTimeout(aTime);
	}

	/**
	 * 获得事务状态。
	 * 
	 * @return
	 * @throws TransactionException
	 */
	public int getStatus() throws TransactionException
	{
		return control.getStatus();
	}

}
