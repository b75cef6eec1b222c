/*
 * Turns numeric message ids into text through MessageUtil, using the decimal string of the id as
 * the key, and wraps that text in one of the data service exception types. The throw methods
 * always throw, while the throwSQLException overloads build and return a DataBaseException for the
 * caller to throw. DataBaseException and MemoryTableException also carry an error code, and the
 * raw message as a parameter, for later lookup.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.core.dataservice.DBManagerException;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.TransactionException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.memory.MemoryTableException;
import com.peldelia.tp.core.dataservice.notify.ServerException;

import java.sql.SQLException;

/**
 * 按错误号查找消息并构造数据服务异常
 */
public class DBError {

	/**
	 * 按错误号查找消息并抛出DBManagerException
	 */
	public static void throwDBException(int aMessageName, Object aMessage) throws DBManagerException {
		String mes = findMessage(aMessageName, aMessage);
		throw new DBManagerException(mes);
	}

	/**
	 * 按错误号查找消息并抛出TransactionException
	 */
	public static void throwTransactionException(int aMessageName, Object aMessage) throws TransactionException {
		String mes = findMessage(aMessageName, aMessage);
		throw new TransactionException(mes);
	}

	/**
	 * 按错误号查找消息并抛出MapException
	 */
	public static void throwMapException(int aMessageName, Object aMessage) throws MapException {
		String mes = findMessage(aMessageName, aMessage);
		throw new MapException(mes);
	}

	/**
	 * 按错误号查找消息并抛出DataBaseException，错误码为错误号加"_db"
	 */
	public static void throwDataBaseException(int aMessageName, Object aMessage) throws DataBaseException {
		String mes = findMessage(aMessageName, aMessage);
		DataBaseException ex = new DataBaseException(mes);
		// The code is the id plus "_db", e.g. 1234 gives "1234_db"; aMessage becomes the only
		// parameter when it is present.
		ex.setErrorCode(aMessageName + "_db");
		if (aMessage != null) {
			ex.setParameters(new Object[] { aMessage });
		}
		throw ex;
	}

	/**
	 * 以给定消息抛出DataBaseException，错误码为code加"_db"
	 */
	public static void throwDataBaseException(String aMessageName, String aMessage) throws DataBaseException {
		// Unlike the int overload, no lookup is done: aMessage is the exception text and also its
		// sole parameter.
		DataBaseException ex = new DataBaseException(aMessage);
		ex.setErrorCode(aMessageName + "_db");
		if (aMessage != null) {
			ex.setParameters(new Object[] { aMessage });
		}
		throw ex;
	}

	/**
	 * 按错误号查找消息并抛出FormatException
	 */
	public static void throwFormatException(int aMessageName, Object aMessage) throws FormatException {
		String mes = findMessage(aMessageName, aMessage);
		throw new FormatException(mes);
	}

	/**
	 * 按错误号查找消息并抛出MemoryTableException，错误码为错误号加"_db"
	 */
	public static void throwMemoryTableException(int aMessageName, Object aMessage)
		throws MemoryTableException {
		String mes = findMessage(aMessageName, aMessage);
		MemoryTableException ex = new MemoryTableException(mes);
		ex.setErrorCode(aMessageName + "_db");
		if (aMessage != null) {
			ex.setParameters(new Object[] { aMessage });
		}
		throw ex;
	}

	/**
	 * 按错误号查找消息并抛出ServerException
	 */
	public static void throwServerException(int aMessageName, Object aMessage) throws ServerException {
		String mes = findMessage(aMessageName, aMessage);
		throw new ServerException(mes);
	}

	/**
	 * for SQLException
	 */
	public static DataBaseException throwSQLException(SQLException e, EntityMap entity) {
		// Without an entity the plain SQLException form is used; otherwise the entity name and
		// table are put before the driver message.
		if (entity == null) {
			return throwSQLException(e);
		}
		String mes = findMessage(IDBMacro.LOG_DBMANAGER_SQLEXCEPTION,
			"The manipulated EOSEntity: "
						+ entity.entityName
						+ ", table or view: "
						+ entity.getTableName()
						+ "; the error message: "
						+ e.getMessage());
		return createDataBaseException(e, mes);
	}

	/**
	 * for SQLException
	 */
	public static DataBaseException throwSQLException(SQLException e, String sql) {
		// A null sql falls back to the plain form; otherwise the statement text is included so the
		// failing SQL shows in the message.
		if (sql == null) {
			return throwSQLException(e);
		}
		String mes = findMessage(IDBMacro.LOG_DBMANAGER_SQLEXCEPTION,
			"The SQL statement: " + sql + "; the error message: " + e.getMessage());
		return createDataBaseException(e, mes);
	}

	/**
	 * for SQLException
	 */
	public static DataBaseException throwSQLException(SQLException e) {
		String mes = findMessage(IDBMacro.LOG_DBMANAGER_SQLEXCEPTION, e.getMessage());
		return createDataBaseException(e, mes);
	}

	private static DataBaseException createDataBaseException(SQLException e, String mes) {
		DataBaseException ex = null;
		// A nonzero vendor error code selects 92001_db, with the code and the driver message as
		// parameters. Zero means the driver gave no code, so 92002_db carries only the message.
		// The SQLException is kept as the cause in both cases.
		if (e.getErrorCode() != 0) {
			ex = new DataBaseException(e.getErrorCode(), mes);
			ex.setErrorCode("92001_db");
			ex.setParameters(new Object[] { Integer.toString(e.getErrorCode()), e.getMessage()});
		} else {
			ex = new DataBaseException(mes);
			ex.setErrorCode("92002_db");
			ex.setParameters(new Object[] { e.getMessage()});
		}
		ex.setCause(e);
		return ex;
	}

	/**
	 * @return java.lang.String
	 */
	protected static String findMessage(int messageName, Object aMessage) {
		return MessageUtil.findMessage(getMsgKey(messageName), aMessage);
	}
	/**
	 * @return java.lang.String
	 */
	static String getMsgKey(int messageName) {
		// Message keys are just the decimal form of the id, e.g. 9012 becomes "9012".
		return Integer.toString(messageName);
	}

}
