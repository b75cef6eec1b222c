/*
 * Manages transactions for an app ID in one of two modes, chosen on every call by Debug.isSingle.
 * In single mode it drives the Connection from DBLocate by toggling auto-commit and committing or
 * rolling back on it. Otherwise it uses a UserTransaction looked up through JNDI and cached per
 * app ID in a static map that every instance shares. begin and setTransactionTimeout create the
 * cache entry through getUTX. commit and rollback only read the map and return 0 when no entry
 * exists, so they act only after an earlier lookup for that app.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.locate.DBLocate;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.util.MessageUtil;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * 事务管理类。
 */
public class TransactionControl
{
	/**
	 * Shared by all instances and all app IDs; every read and write is guarded by synchronizing on
	 * the map itself.
	 */
	private static HashMap utxMap = new HashMap();

	private String appID;

	public TransactionControl(String appID)
	{
		this.appID = appID;
	}

	private UserTransaction getUTX(String appID) throws TransactionException
	{
		UserTransaction utx;
		// The first locked read covers the common cached case. The second read inside the lock
		// ensures concurrent callers for the same app perform only one JNDI lookup. That lookup
		// runs while the lock is held, so it blocks callers for other apps too.
		synchronized (utxMap)
		{
			utx = (UserTransaction) utxMap.get(appID);
		}
		if (utx == null)
		{
			synchronized (utxMap)
			{
				utx = (UserTransaction) utxMap.get(appID);
				if (utx == null)
				{
					utx = initUserTransaction();
					utxMap.put(appID, utx);
				}
			}
		}

		return utx;
	}

	/**
	 * 启动事务。
	 * 
	 * @return
	 * @throws SQLException
	 * @throws TransactionException
	 */
	protected int begin() throws SQLException, TransactionException
	{
		// In single mode 0 is returned even when no connection is available, in which case nothing
		// is started.
		if (Debug.isSingle(appID))
		{
			Connection con = DBLocate.getSingleConnection(appID);
			if (con != null)
			{
				/*** 数据源调试时事务处理报告 **/
				LogImpl
						.logDebug(appID, this, MessageUtil
								.findMessage("9517"));
				/** 设置数据源事务处理为手动提交事务处理 **/
				con.setAutoCommit(false);
				LogImpl.logDebug(appID, this, MessageUtil
						.findMessage("9518")
						+ con.getAutoCommit());
			}

			return 0;
		}

		UserTransaction utx = getUTX(appID);
		Logger.debug(this, "UserTransaction:" + utx);
		try
		{
			// Any failure from the container, such as beginning while a transaction is already
			// active, is wrapped as TransactionException.
			utx.begin();
			Logger.debug(this, MessageUtil.findMessage("9519"));
			return 0;
		} catch (Exception ex)
		{
			throw new TransactionException(ex);
		}
	}

	/**
	 * 获得事务状态。
	 * 
	 * @return
	 * @throws TransactionException
	 */
	protected int getStatus() throws TransactionException
	{
		if (Debug.isSingle(appID))
		{
			try
			{
				// Auto-commit off is reported as ACTIVE and on as COMMITTED. Any failure,
				// including a null connection, yields UNKNOWN instead of an exception.
				boolean isStart = DBLocate.getSingleConnection(appID)
						.getAutoCommit();
				if (!isStart)
				{
					return Status.STATUS_ACTIVE;
				} else
				{
					return Status.STATUS_COMMITTED;
				}
			} catch (Exception ex)
			{
				return Status.STATUS_UNKNOWN;
			}
		}
		UserTransaction utx = getUTX(appID);
		try
		{
			return utx.getStatus();
		} catch (Exception ex)
		{
			throw new TransactionException(ex);
		}
	}

	/**
	 * 提交事务。
	 * 
	 * @return
	 * @throws SQLException
	 * @throws TransactionException
	 */
	protected int commit() throws SQLException, TransactionException
	{
		if (Debug.isSingle(appID))
		{
			Connection con = DBLocate.getSingleConnection(appID);
			if (con != null)
			{
				/** 数据源提交事务处理 **/
				con.commit();
				Logger.debug(this, MessageUtil.findMessage("9520"));
				/** 设置数据源事务处理为自动提交事务处理 **/
				con.setAutoCommit(true);
				Logger.debug(this, MessageUtil.findMessage("9518"));
			}

			return 0;
		}
		try
		{
			UserTransaction utx;
			// The map is read directly instead of through getUTX, so commit never triggers a JNDI
			// lookup.
			synchronized (utxMap)
			{
				utx = (UserTransaction) utxMap.get(appID);
			}
			if (utx == null)
			{
				return 0;
			}

			// Only an ACTIVE transaction is committed. Any other status throws, and the catch
			// below wraps that TransactionException inside another one.
			if (utx.getStatus() == Status.STATUS_ACTIVE)
			{
				utx.commit();
				Logger.debug(this, MessageUtil.findMessage("9521"));
				return 0;
			} else
			{
				Logger.error(this, MessageUtil.findMessage("9522")
						+ utx.getStatus());
				throw new TransactionException("The userTransaction can't commit, "
						+ "the status = " + utx.getStatus());
			}
		} catch (Exception ex)
		{
			throw new TransactionException(ex);
		}
	}

	/**
	 * 回滚事务。
	 * 
	 * @return
	 * @throws SQLException
	 * @throws TransactionException
	 */
	protected int rollback() throws SQLException, TransactionException
	{
		if (Debug.isSingle(appID))
		{
			Connection con = DBLocate.getSingleConnection(appID);
			if (con != null)
			{
				/** 数据源回滚事务处理 **/
				con.rollback();
				Logger.debug(this, MessageUtil.findMessage("9523"));
				/** 设置数据源事务处理为自动提交事务处理 **/
				con.setAutoCommit(true);
				Logger.debug(this, MessageUtil.findMessage("9518")
						+ con.getAutoCommit());
			}

			return 0;
		}
		try
		{
			UserTransaction utx;
			synchronized (utxMap)
			{
				utx = (UserTransaction) utxMap.get(appID);
			}
			if (utx == null)
			{
				return 0;
			}

			// A non-ACTIVE status is logged but a rollback is still attempted, returning -1 so
			// callers can tell the difference; for example, STATUS_MARKED_ROLLBACK rolls back and
			// returns -1.
			if (utx.getStatus() == Status.STATUS_ACTIVE)
			{
				utx.rollback();
				Logger.debug(this, MessageUtil.findMessage("9524"));
				return 0;
			} else
			{
				Logger.error(this, MessageUtil.findMessage("9525")
						+ utx.getStatus());
				utx.rollback();
				return -1;
			}
		} catch (Exception e)
		{
			throw new TransactionException(e);
		}
	}

	/**
	 * 设置事务超时。
	 * 
	 * @param aTime
	 * @throws TransactionException
	 */
	protected void setTransactionTimeout(int aTime) throws TransactionException
	{
		// In single mode the timeout is silently ignored.
		if (!Debug.isSingle(appID))
		{
			UserTransaction utx = getUTX(appID);
			try
			{
				utx.setTransactionTimeout(aTime);
			} catch (Exception e)
			{
				throw new TransactionException(e);
			}
		}
	}

	private UserTransaction initUserTransaction() throws TransactionException
	{
		InitialContext initContext = null;
		try
		{
			initContext = BaseUtil.initContext(appID);
			// The JNDI name comes from per-app configuration.
			return (UserTransaction) initContext.lookup(XMLConfigLoader
					.getUserTransactionName(appID));
		} catch (NamingException e)
		{
			LogImpl.logException(appID, this, e);
			TransactionException ex = new TransactionException(e.getMessage());
			// The error code and the naming message are attached as parameters so callers can
			// build a localised message.
			ex.setErrorCode("95301_db");
			ex.setParameters(new Object[] { e.getMessage() });
			throw ex;

		} finally
		{
			// The context is closed on both success and failure. A close error is only logged, so
			// it never replaces the lookup result or exception.
			try
			{
				if (initContext != null)
				{
					initContext.close();
				}

			} catch (Exception ex)
			{
				LogImpl.logException(appID, this, ex);
			}
		}
	}

}
