/*
 * Wraps one JDBC PreparedStatement through a fixed lifecycle: init prepares the SQL on a
 * connection, logs it and records it in the calling thread's SQLStatementMBean; setValueList binds
 * parameters by declared type; query or update executes and then reports elapsed time; close
 * releases the statement and resets the MBean. setValueList depends on the mbean and preStmt set
 * by init, while query and update return null or -1 if init never prepared a statement. The static
 * statSQLStatement collector is created once under a class lock and shared by every instance.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.dataservice.database.DataTypes;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.util.MessageUtil;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.management.RegisterManagedObject;
import com.peldelia.tp.core.management.StatisticsMBeanImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 该类主要完成数据库的连接中设置PreparedStatement，在PreparedStatement
 * 中加入具体的参数值信息，以及执行数据的各种操作（query、update）。该对象
 * 中含有一个java.sql.PreparedStatement类的实例变量。
 * <p>
 * METHOD INDEX
 * <ol>
 * <li> {@link #init init}， 执行数据库连接操作，产生PreparedStatement
 * <li> {@link #setValueList setValueList}， 在PreparedStatement
 * 中加入具体的参数值信息
 * <li> {@link #setObject setObject}，设置PreparedStatement在某个index位置
 * 的数据值
 * <li> {@link #query query}，执行数据库查询操作
 * <li> {@link #update update}，执行数据库修改操作
 * <li> {@link #close close}，关闭java.sql.PreparedStatement对象，以及该对象
 * <li> {@link #display(Object, int) display(Object, int)}，按dataType的设置把value的值写入到指定的日志或终端上
 * </ol>
 */
public class SQLStatement {

	/**
	 * Shared timing collector, created and registered under the "DB" module on the first init;
	 * each successful query or update adds one entry to it.
	 */
	public static StatisticsMBeanImpl statSQLStatement = null;

	private String appID;

	/**
	 * java.sql.PreparedStatement的一个实例变量。本类中的主要操作对象
	 */
	private PreparedStatement preStmt;
	private LogContext logContext = null;
	String sql = null;
	/**
	 * Record from SQLStatementMBean.fecthSQLStatementMBean, keyed by thread name, so every
	 * statement run on one thread writes to the same object.
	 */
	private SQLStatementMBean mbean = null;
	
	/**
	 * Set in init before prepareStatement, so the reported time covers preparing, logging, binding
	 * and executing.
	 */
	private long mBeginTime = 0;

	/**
	 * Cached in init so that setValueList does not query the log configuration again for each
	 * parameter.
	 */
	private boolean isDebugAble = false;
	public SQLStatement(String appID) {
		this.appID = appID;
	}

	public void init(Connection con, String aSql) throws SQLException {
		// Locking on the class lets only one of several concurrent first calls create and register
		// the collector.
		synchronized (SQLStatement.class) {
			if(statSQLStatement == null) {
				statSQLStatement = new StatisticsMBeanImpl();
				statSQLStatement.setModualName("DB");
				RegisterManagedObject.register(statSQLStatement, "DB");
			}
		}
		// Closing any previous statement lets one instance be re-initialised with new SQL.
		if (preStmt != null) preStmt.close();
		isDebugAble = LogImpl.isDebugEnabled(this.getClass().getName());
		logContext = LogImpl.getLogContext(appID);
		if (con == null || aSql == null)
			throw new SQLException("PreparedStatement can't been init;");
		mBeginTime = System.currentTimeMillis();
		// The SQL is put in the log context only for this one INFO entry and is then cleared under
		// "@sql", so later entries from the same context do not carry it.
		logContext.setSQL(aSql);
		TPLogger.log(this, Logger.LEVEL_INFO, null, null, logContext);
		logContext.clear("@sql");
		preStmt = con.prepareStatement(aSql);
		sql = aSql;
		// Marks the thread's record as started; close calls mbean.clear to pair with this.
		mbean = SQLStatementMBean.fecthSQLStatementMBean();
		mbean.setSQL(aSql);
		mbean.setStartTime(this.mBeginTime);
		mbean.setMessage(SQLStatementMBean.defaultBeginMessage);
	}

	/**
	 * put parameters into Prepared string
	 * 
	 * @param anObjectList
	 *            List of Value
	 * @param aDataTypes
	 *            List of DataType
	 * @exception SQLException
	 *                if error
	 */
	public void setValueList(List anObjectList, List aDataTypes)
		throws SQLException {
		// A size mismatch is rejected before anything is bound.
		if (anObjectList.size() != aDataTypes.size()) {
			throw new SQLException("参数列表与数据类型数组长度不符");
		}
		int length = anObjectList.size();
		// Every value is logged in a separate pass, so the whole list appears in the log even if
		// binding fails partway through; each type element must be an Integer, or the cast throws
		// ClassCastException.
		if (isDebugAble) {
			for (int i = 0; i < length; i++) {
				int dataType = ((Integer) aDataTypes.get(i)).intValue();
				display(anObjectList.get(i), dataType);
			}
		}
		for (int i = 0; i < length; i++) {
			int dataType = ((Integer) aDataTypes.get(i)).intValue();
			Object object = anObjectList.get(i);
			// setObject takes the 0-based list index and adds 1 to get the JDBC parameter
			// position.
			setObject(i, object, dataType);
		}
		mbean.setParams(anObjectList.toArray());
	}

	private void displayExecuteTime() {
		long nowTime = System.currentTimeMillis();
		// Example: if mBeginTime is 1000 and now is 3500, executeTime is 2500 ms, displayTime
		// becomes "2.5", and a warning is logged when the configured warnTime is 2500 ms or less.
		long executeTime = nowTime - mBeginTime;
		statSQLStatement.add(appID, logContext.getRequestID(), sql, mBeginTime, executeTime, null);
		String displayTime = Double.toString(((double)executeTime) / 1000);

		// The text is the message looked up for key "9515", followed by the time in seconds.
		displayTime = MessageUtil.findMessage("9515").concat(displayTime).concat(" s ");
		LogImpl.logDebug(appID,this,displayTime);
		long warnTime = XMLConfigLoader.getOptWarnTime(appID);
		if(executeTime >= warnTime) {
			LogImpl.logWarning(appID,this, XMLConfigLoader.getOptWarnHeader(appID)
					.concat(displayTime).concat(" > ")
					.concat(Long.toString(warnTime)).concat(" ms ")
					.concat(" {").concat(sql).concat("}"));
		}
	}

	/**
	 * 在PreparedStatement的具体的index位置写数据，若出错，抛出SQLException。
	 * @param index int 位置index
	 * @param object Object 数据值
	 * @param dataType int 具体的数据类型
	 * @exception SQLException
	 */
	private void setObject(int index, Object object, int dataType)
		throws SQLException {
		try {
			// For null the declared dataType is used directly, whatever the value's class would
			// have been.
			if (object == null) {
				preStmt.setNull(index + 1, dataType);
			} else if (dataType == -1) { //for Long 64KB
				if (object instanceof String) {
					preStmt.setString(index + 1, (String) object);
				} else if (object instanceof InputStream) {
					// The stream is copied fully into memory so that its exact byte length can be
					// passed to setBinaryStream.
					try {
						// The stream is read to its end, and the full length read is passed.
						ByteArrayOutputStream buf = new ByteArrayOutputStream();
						// Reads in 4096-byte chunks; a 10000-byte stream is read as 4096, 4096 and
						// 1808 bytes.
						byte[] b = new byte[4096];
						int n;
						while ((n = ((InputStream) object).read(b)) != -1) {
							buf.write(b, 0, n);
						}
						preStmt.setBinaryStream(
							index + 1,
							new ByteArrayInputStream(buf.toByteArray()),
							buf.size());
					} catch (IOException e) {
						// Wrapped as an SQLException so the outer catch logs it with the SQL and
						// index before rethrowing.
						throw new SQLException(e.toString());
					}
				} else if (object instanceof char[]) {
					char[] chars = (char[]) object;
					preStmt.setCharacterStream(
						index + 1,
						new CharArrayReader(chars),
						chars.length);
				} else {
					// An unsupported class under type code -1 is bound as NULL after a warning,
					// rather than failing the statement.
					LogImpl.logWarning(appID,this, "The instanceof Object isn't char[] or java.io.InputStream or String");
					preStmt.setNull(index + 1, dataType);
				}
			} else if (object instanceof Clob) {
				Clob clob = (Clob) object;
				// The Clob length is cast to int because this setCharacterStream overload takes an
				// int length; the same holds for the Blob below.
				preStmt.setCharacterStream(
						index + 1,
						clob.getCharacterStream(),
						(int) clob.length());
			} else if (object instanceof Blob) {
				Blob blob = (Blob) object;
				preStmt.setBinaryStream(
					index + 1,
					blob.getBinaryStream(),
					(int) blob.length());
			} else {
				preStmt.setObject(index + 1, object, dataType);
			}
		} catch (SQLException e) {
			// Any bind failure is logged with the SQL, the 1-based position, the value and the
			// type code, and the original exception is rethrown unchanged.
			StringBuffer msg = new StringBuffer();
			msg.append("The SQLException : {");
			msg.append(sql);
			msg.append("}");
			msg.append("[index = ");
			msg.append(index + 1);
			msg.append("]");
			msg.append("[Object = ");
			msg.append(object);
			msg.append("]");
			msg.append("[DataType = ");
			msg.append(dataType);
			msg.append("]");
			LogImpl.logError(appID, this, msg.toString());
			throw e;
		}
	}

	/**
	 * 按dataType的设置把value的值写入到指定的日志或终端上
	 * @param value Object 对象的值
	 * @param dataType int 对象的数据类型
	 */
	private void display(Object value, int dataType) {
		StringBuffer sqlBuffer = new StringBuffer();
		String header = "Object : ";
		String str = "";
		if (value == null)  {
			sqlBuffer.append(header);
			sqlBuffer.append("NULL");
		} else {

			if(value instanceof String ){
				// When the application's isUnicode2native flag is set, String values are passed
				// through DataUtil.native2unicode before logging; otherwise they are logged as
				// they are.
				if(XMLConfigLoader.isUnicode2native(appID)) {
					str = str.concat(DataUtil.native2unicode((String)value));
				} else {
					str = str.concat(value.toString());
				}

			} else {
				str = value.toString();
			}

			// Values longer than 1280 characters are logged by length only; a 5000-character value
			// produces "|| Object : [The length of long String is 5000]; ".
			if (str.length() > 1280) {
				sqlBuffer.append("|| Object : [The length of long String is ");
				sqlBuffer.append(str.length());
				sqlBuffer.append("]; ");
			} else {
				sqlBuffer.append(header);
				sqlBuffer.append(str);
			}
		}
		str = ";  DataType :".concat(DataTypes.getDataTypeName(dataType));
		sqlBuffer.append(str);
		// Uses the same set, log, clear pattern as init, this time under the "@sqlParams" key.
		logContext.setSQLParams(sqlBuffer.toString());
		TPLogger.log(this, Logger.LEVEL_DEBUG, null, null, logContext);
		logContext.clear("@sqlParams");
	}

	/**
	 * 执行查询操作的处理，并把查询结果放到ResultAdapter中，返回此对象的实例。
	 * @return ResultAdapter 查询的结果集
	 * @exception SQLException
	 */
	public ResultAdapter query() throws SQLException {
		if (preStmt == null)
			return null;
		ResultSet result = preStmt.executeQuery();
		// The adapter is given this statement along with the result set.
		ResultAdapter adapter = new ResultAdapter(this, result);
		// Timing is taken right after executeQuery, so reading rows through the adapter is not
		// counted.
		displayExecuteTime();
		return adapter;
	}

	/**
	 * 执行修改操作的处理，返回修改的记录数。
	 * @return int 修改的记录数
	 * @exception SQLException
	 */
	public int update() throws SQLException {
		if (preStmt == null)
			return -1;
		int count = preStmt.executeUpdate();
		// Checks the debug flag live, unlike setValueList, which uses the value cached by init.
		if(LogImpl.isDebugEnabled(this.getClass().getName())) {
			LogImpl.logDebug(appID,this,MessageUtil.findMessage("9516").concat(" = ").concat(Integer.toString(count)));
		}
		displayExecuteTime();
		return count;
	}
	/**
	 * 执行关闭操作，使执行java.sql.PreparedStatement的close方法，关闭该
	 * java.sql.PreparedStatement对象并设为null，同时清理mbean。
	 * @exception SQLException
	 */
	public void close() throws SQLException {
		// The finally block resets the thread's record even if closing the statement throws; a
		// second call finds preStmt null and closes nothing.
		try {
			if (preStmt != null) {
				preStmt.close();
				preStmt = null;
			}
		} finally {
			if(mbean != null) {//与 mbean.setSQL(aSql);配对
				mbean.clear();
			}
		}
	}
}
