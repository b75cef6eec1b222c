/*
 * Picks the EOSUniqueTableApp variant that matches the database behind an application ID, and
 * supplies the connections those variants use. getDatabaseApp opens a connection with
 * createConnection, reads the product name through databaseType, closes the connection and returns
 * a new app object. Each app later calls createConnection again for its own work. Connections come
 * either from DriverManager with per-application settings or from the EOSSystemDataSource data
 * source through DBLocate.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.locate.DBLocate;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DatabaseFactory
{

	/**
	 * Type codes returned by databaseType and switched on in getDatabaseApp; any value outside
	 * these seven falls back to the Oracle variant.
	 */
	static final int ORACLE = 1;
	static final int MSSQLSERVER = 2;
	static final int IBM_DB2 = 3;
	static final int CLOUDSCAPE = 4;
	static final int SYBASE = 5;
	static final int INFORMIX = 6;
	static final int HSQL = 7;

	/**
	 * <p>根据不同数据库产生不同类型的实例 Detailed Description.</p>
	 * @param p_appID 应用标识
	 * @param p_name 表名
	 * @return  不同类型的EOSUniqueTableApp实例
	 * @throws UniqueException 异常
	 * @throws SQLException 数据库异常
	 */
	static EOSUniqueTableApp getDatabaseApp(String p_appID, String p_name) throws UniqueException, SQLException{
		
		Connection t_conn = createConnection(p_appID);
		EOSUniqueTableApp t_firstApp = null;
		try{
			int t_dbType = databaseType(t_conn);
	
			switch (t_dbType) {
	    	case ORACLE:
	    		return new EOSOracleUniqueTableApp(p_appID, p_name);
			case MSSQLSERVER:
				return new EOSMSSQLServerUniqueTableApp(p_appID, p_name);
			case IBM_DB2:
				return new EOSIBMDB2UniqueTableApp(p_appID, p_name);
			case CLOUDSCAPE:
				return new EOSCloudscapeUniqueTableApp(p_appID, p_name);
			case SYBASE:
				return new EOSSybaseUniqueTableApp(p_appID, p_name);
			case INFORMIX:
				return new EOSInformixUniqueTableApp(p_appID, p_name);
			case HSQL:
				return new EOSHSQLUniqueTableApp(p_appID, p_name);
			default:
				t_firstApp = new EOSOracleUniqueTableApp(p_appID, p_name);		
			}
		}finally{
			// The connection is used only to read metadata, so it is closed even when a case
			// returns early.
			if(t_conn != null){
				t_conn.close();
			}
		}
		return t_firstApp;
	
	}
	
	/**
	 * <p>获取数据库的类型(产品) Detailed Description.</p>
	 * @param p_conn 数据库连接
	 * @return  代表数据库产品类型的值
	 * @throws UniqueException 异常
	 */
	static int databaseType(Connection p_conn) throws UniqueException{
		
		try {
			DatabaseMetaData t_meta = p_conn.getMetaData();
			String t_productName = t_meta.getDatabaseProductName();
			String t_uProductName = t_productName.toUpperCase();
			
			// Matching is done on substrings of the upper-cased product name, in this order.
			// Cloudscape, DB2J and Derby are tested before DB2, so a name containing DB2J maps to
			// CLOUDSCAPE rather than IBM_DB2.
			if (t_uProductName.indexOf("ORACLE") != -1) {
				return ORACLE;
			} else if (t_uProductName.indexOf("MICROSOFT") != -1) {
				return MSSQLSERVER;
			} else if ( (t_uProductName.indexOf("CLOUDSCAPE") != -1) ||
					(t_uProductName.indexOf("DB2J") != -1) ||
					(t_uProductName.indexOf("DERBY") != -1)) {
				return CLOUDSCAPE;
			} else if (t_uProductName.indexOf("DB2") != -1) {
				return IBM_DB2;
			} else if ( (t_uProductName.indexOf("SYBASE") != -1) ||
					(t_uProductName.indexOf("ADAPTIVE SERVER") != -1)) {
				return SYBASE;
			} else if (t_uProductName.indexOf("INFORMIX") != -1) {
				return INFORMIX;
			}  else if (t_uProductName.indexOf("HSQL") != -1) {
				return HSQL;
			} else {
				// A product that matches none of the names is rejected instead of being mapped to
				// a default.
				throw new UniqueException("Not support the Database ["
						+ t_productName + "]");
			}
		} catch (SQLException e) {
			UniqueUtil.doException(null, e);
			UniqueError.throwUniqueSQLException(e);
		}
		// Reached only if the SQL-exception helper returns without throwing; the -1 then lands in
		// the Oracle default of getDatabaseApp.
		return -1;
	}
	
	/**
	 * <p>创建数据库连接 Detailed Description.</p>
	 * @param p_appID 应用标识
	 * @return  数据库连接
	 * @throws UniqueException 异常
	 */
	static Connection createConnection(String p_appID) throws UniqueException {
		Connection t_conn = null;
		// In single mode the user, password, driver and URL come from UniqueConfig. Otherwise the
		// connection is taken from the application's EOSSystemDataSource, and any failure is
		// logged and rethrown as a UniqueException that carries only the message.
		if (UniqueConfig.isSingle(p_appID)) {
			t_conn = getConnection(
				UniqueConfig.getUser(p_appID), 
				UniqueConfig.getPassword(p_appID), 
				UniqueConfig.getDriver(p_appID), 
				UniqueConfig.getURL(p_appID)
				);
		} else {
			try{
				t_conn = DBLocate.getConnection(p_appID, "EOSSystemDataSource");
			}catch (Exception e){
				UniqueUtil.doException(new DatabaseFactory(), e);
				throw new UniqueException(e.getMessage());
			}
		}
		return t_conn;
	}
	
	/**
	 * <p>获取数据库连接 Detailed Description.</p>
	 * @param p_user 数据库用户名
	 * @param p_passwd 数据库连接密码
	 * @param p_driver 数据库连接需要的驱动程序名称
	 * @param p_url 数据库连接url
	 * @return  数据库连接
	 * @throws UniqueException 异常
	 */
	private static Connection getConnection(
		String p_user, String p_passwd, 
		String p_driver, String p_url) throws UniqueException {
		try {
			// Loading the driver class lets DriverManager find a driver for the URL.
			Class.forName(p_driver);
			return DriverManager.getConnection(p_url, p_user, p_passwd);
		} catch (ClassNotFoundException e) {
			UniqueUtil.doException(null, e);
			UniqueError.throwUniqueException(IDBMacro.LOG_UNIQUE_NOT_FOUND_DRIVER, p_driver);
		} catch (SQLException e) {
			UniqueUtil.doException(null, e);
			UniqueError.throwUniqueSQLException(e);
		}
		// Reached only if the error helpers return without throwing.
		return null;
	}

}
