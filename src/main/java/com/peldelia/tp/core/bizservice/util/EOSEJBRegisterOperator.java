/*
 * Performs insert, select, update and delete operations on the EOSEJBRegister table, whose rows
 * are identified by package and unitID. Each method opens its own JDBC connection through
 * getConnection, using the application's global DBConnect settings, and releases it through
 * clearDB in a finally block. Query methods copy a fixed set of columns into HashMaps, and
 * failures are rethrown unchanged. ConfigReader's cached values for a key change only when
 * loadEJBRegister runs for that key again, which is what refreshMemory does.
 */
package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.core.config.EOSConfigManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 操作EOSEJBRegister表
 */

public class EOSEJBRegisterOperator {
	/**
	 * Loads the driver class and opens a new connection on every call. The caller owns the
	 * connection and must close it, as clearDB does.
	 */
	public static Connection getConnection(String appID) throws Exception {
		AbstractMap config = EOSConfigManager.getGroupValues(appID, "global", "DBConnect");

		String jdbcDriver = (String) config.get("jdbcdriver");
		String dburl = (String) config.get("jdbcurl");
		String username = (String) config.get("username");
		String password = EOSConfigManager.getConfigValue(appID, "global", "DBConnect", "password");

		Class.forName(jdbcDriver).newInstance();

		return DriverManager.getConnection(dburl, username, password);
	}
	/**
	 * 方法介绍：注册功能
	 *
	 * @param packageName
	 * @param unitID
	 * @param protocol
	 * @param port
	 * @param iPAddress
	 * @param dataSourceName
	 * @param note
	 * @throws Exception
	 */
	public static void registerPackege(String appID, String packageName, String unitID,
			String protocol, String port, String iPAddress, String dataSourceName, String note)
			throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			// Binds seven parameters; clusterGroup, registerTime and space1 to space6 are inserted
			// as null. Parameter order follows the column list: dataSourceName, iPAddress, note,
			// package, port, protocol, unitID.
			String insertSQL = "insert into EOSEJBRegister("
					+ "clusterGroup, dataSourceName, iPAddress, note, package, port, protocol, "
					+ "registerTime, " + "space1, space2, space3, space4, space5, space6, "
					+ "unitID) values("
					+ "null, ?, ?, ?, ?, ?, ?," 
					+ "null,null,null,null,null,null,null, ?" + ")";

			
			conn = getConnection(appID);
			stmt = conn.prepareStatement(insertSQL);

			stmt.setString(1, dataSourceName);
			stmt.setString(2, iPAddress);
			if (note != null) {
				stmt.setString(3, note);
			} else {
				stmt.setNull(3, Types.VARCHAR);
			}
			stmt.setString(4, packageName);
			stmt.setString(5, port);
			stmt.setString(6, protocol);
			stmt.setString(7, unitID);

			stmt.executeUpdate();
		} catch (Exception e) {
			throw e;
		} finally {
			clearDB(conn, stmt);
		}
	}

	/**
	 * 方法介绍：查询EJBRegiste表的所有数据
	 *
	 * @return
	 * @throws Exception
	 */
	public static ArrayList queryAll(String appID) throws Exception {
		// Each row becomes a map with fixed keys. The key "registeTime" holds the registerTime
		// column, and this method uses "ipAddress" where queryOnePackage uses "iPAddress", so
		// callers must use the key of the method they called.
		ArrayList records = new ArrayList();
		HashMap map;
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			conn = getConnection(appID);
			stmt = conn.createStatement();
			String querySQL = "select * from  EOSEJBRegister ";
			results = stmt.executeQuery(querySQL);
			while (results.next()) {
				map = new HashMap();
				map.put("package", results.getString("package"));
				map.put("unitID", results.getString("unitID"));
				map.put("ipAddress", results.getString("ipaddress"));
				map.put("port", results.getString("port"));
				map.put("protocol", results.getString("protocol"));
				map.put("dataSourceName", results.getString("dataSourceName"));
				map.put("note", results.getString("note"));
				map.put("registeTime", results.getString("registerTime"));
				records.add(map);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				// If the query never ran, results is null and this call throws; the empty catch
				// absorbs that and still reaches clearDB.
				results.close();
			} catch (Exception e) {
			}
			clearDB(conn, stmt);
		}
		return records;
	}

	/**
	 * 
	 * 方法介绍：查询指定的记录
	 *
	 * @param packageName
	 * @param unitID
	 * @return
	 * @throws Exception
	 */
	public static HashMap queryOnePackage(String appID, String packageName, String unitID)
			throws Exception {
		// Returns an empty map, not null, when no row matches; only the first row is copied.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet results = null;
		HashMap map = new HashMap();
		try {
			conn = getConnection(appID);
			String querySQL = "select * from  EOSEJBRegister where " + "package = ?"
					+ " and unitID = ?" + " order by package";
			stmt = conn.prepareStatement(querySQL);
			stmt.setString(1, packageName);
			stmt.setString(2, unitID);
			results = stmt.executeQuery();
			if (results.next()) {
				map.put("package", results.getString("package"));
				map.put("unitID", results.getString("unitID"));
				map.put("iPAddress", results.getString("iPAddress"));
				map.put("port", results.getString("port"));
				map.put("protocol", results.getString("protocol"));
				map.put("dataSourceName", results.getString("dataSourceName"));
				map.put("note", results.getString("note"));
				map.put("registeTime", results.getString("registerTime"));
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				results.close();
			} catch (Exception e) {
			}
			clearDB(conn, stmt);
		}
		return map;
	}

	/**
	 * 
	 * 方法介绍：更新功能
	 *
	 * @param packageName
	 * @param unitID
	 * @param protocol
	 * @param port
	 * @param iPAddress
	 * @param dataSourceName
	 * @param note
	 * @throws Exception
	 */
	public static void updatePackege(String appID, String packageName, String unitID,
			String protocol, String port, String iPAddress, String dataSourceName, String note)
			throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			// The row is selected by package and unitID, bound last as parameters 6 and 7. If no
			// row matches, nothing changes and no error is raised, because the update count is
			// ignored.
			String updateSQL = "update EOSEJBRegister set protocol=?, port=?, "
					+ "note=?, iPAddress=?, dataSourceName=?  where package=? and unitID=?";

			conn = getConnection(appID);

			stmt = conn.prepareStatement(updateSQL);
			stmt.setString(1, protocol);
			stmt.setString(2, port);
			if (note != null) {
				stmt.setString(3, note);
			} else {
				stmt.setNull(3, Types.VARCHAR);
			}
			stmt.setString(4, iPAddress);
			stmt.setString(5, dataSourceName);
			stmt.setString(6, packageName);
			stmt.setString(7, unitID);
			stmt.executeUpdate();
		} catch (Exception e) {
			throw e;
		} finally {
			clearDB(conn, stmt);
		}
	}

	/**
	 * 方法介绍：删除指定的记录
	 *
	 * @param packageName
	 * @param unitID
	 * @throws Exception
	 */
	public static void removePackage(String appID, String packageName, String unitID) throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			// Deletes every row matching the pair; zero matches is not reported.
			String updateSQL = "delete from EOSEJBRegister where " + "package = ?"
					+ " and unitID = ?";

			conn = getConnection(appID);

			stmt = conn.prepareStatement(updateSQL);
			stmt.setString(1, packageName);
			stmt.setString(2, unitID);
			stmt.executeUpdate();
		} catch (Exception e) {
			throw e;
		} finally {
			clearDB(conn, stmt);
		}
	}

	/**
	 * 
	 * 方法介绍：检测指定的的包名是否被注册过
	 *
	 * @param packageName
	 * @return
	 * @throws Exception
	 */
	public static boolean ifPackageRegiste(String appID, String packageName) throws Exception {
		// Checks the package across all unitIDs. Returning from inside the try still runs the
		// finally block, so resources are closed before true reaches the caller.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet results = null;
		try {
			String querySQL = "select * from  EOSEJBRegister " + "where package = ?";
			conn = getConnection(appID);

			stmt = conn.prepareStatement(querySQL);
			stmt.setString(1, packageName);
			results = stmt.executeQuery();
			if (results.next()) {
				return true;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				results.close();
			} catch (Exception e) {
			}
			clearDB(conn, stmt);
		}
		return false;
	}

	/**
	 * 方法介绍：关闭JDBC资源
	 *
	 * @param conn
	 * @param stmt
	 */
	public static void clearDB(Connection conn, Statement stmt) {
		// Either argument may be null. Close errors are printed, not thrown.
		try {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 方法介绍：刷新内存中的信息
	 *
	 * @throws Exception
	 */
	public static void refreshMemory(String appID, String packageName, String unitID) throws Exception {
		// Reloads only this package and unitID into ConfigReader's caches; other keys keep their
		// cached values.
		ConfigReader.loadEJBRegister(appID, packageName, unitID);
	}
	public static void main(String args[])throws Exception{
		
	}
}
