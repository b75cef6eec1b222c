/*
 * Allocates key ranges from one table row per name, like the Oracle table variant but without a
 * row-locking query. Instead, getCacheValue raises the connection to serializable isolation and
 * turns off auto-commit. It then reads the row, inserts it at initCode if absent, adds cacheNum to
 * it and commits. A missing connection yields null. close resets isolation and auto-commit before
 * closing.
 */
package com.peldelia.tp.core.dataservice.unique;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EOSSybaseUniqueTableApp implements EOSUniqueTableApp {
	//变量
	String selectSQL = null;
	String updateSQL = null;
	String insertSQL = null;

	static int initCode = 0;

	String appID = null;

	String name = null;
	public EOSSybaseUniqueTableApp(String anAppID, String aName) {
		super();
		//初始化
		this.appID = anAppID;
		this.name=aName;
		//生成sql语句
		this.selectSQL = "SELECT code FROM EOSUniqueTable WHERE name = ?";
		this.updateSQL = "UPDATE EOSUniqueTable SET code = code + ? WHERE name = ?";
		this.insertSQL = "INSERT INTO EOSUniqueTable (name, code) VALUES (?, ?)";
	}

	public CacheValue getCacheValue(int cacheNum)
			throws SQLException, UniqueException {
		Connection conn = null;
		try {

		conn = DatabaseFactory.createConnection(appID);
		if (conn == null) {
			if (Debug.TRACE) {
				Debug.dump("DatabaseFactory.getConnection() can't fetch Connection!");
			}
			return null;
		}
		// Serializable isolation takes the place of FOR UPDATE: the read and the increment form
		// one isolated unit, so two callers cannot take the same range.
		conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
		conn.setAutoCommit( false );

		CacheValue cache = getCurrCode(conn);
		if (cache == null) {
			insert( conn );
			cache = getCurrCode(conn);
		}
		if (cache == null) {
			conn.rollback();
			return null;
		}

		update(conn, cacheNum);
		// The range runs from the read code to code plus cacheNum; with code 0 and cacheNum 10,
		// values 0 to 9 are served.
		cache.maxVal = cache.minVal + cacheNum;

		conn.commit();

		return cache;

		} catch (SQLException e) {
				if ( conn != null ){
					// The rollback undoes a partly done insert or update before the exception
					// travels on.
					conn.rollback();
				}
				throw e;
		} finally {
				close( conn );
		}

	}

	//------------------------------------------DB operation---------------------

	private void insert(Connection conn) throws SQLException {

		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(this.insertSQL);
			stmt.setString(1, this.name);
			stmt.setInt(2, this.initCode);
			stmt.executeUpdate();

		} finally {
			if ( stmt != null )
					stmt.close();
		}
	}

	private void update(Connection conn, int cacheNum) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(updateSQL);
			stmt.setInt(1, cacheNum);
			stmt.setString(2, this.name);
			stmt.executeUpdate();
		} finally {
			if (stmt != null) {
				stmt.close();
			}

		}
	}

	private CacheValue getCurrCode(Connection conn) throws SQLException {

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			stmt = conn.prepareStatement(this.selectSQL);
			stmt.setString(1, this.name);
			result = stmt.executeQuery();
			if (result.next()) {
				CacheValue value = new CacheValue();
				value.minVal = result.getLong("code");

				return value;
			}
			else {
				return null;
			}
		} finally {
				if ( result != null )
					result.close();
				if ( stmt != null )
					stmt.close();

		}

	}

	private void close(Connection conn) throws SQLException {

		try {
			if ( conn != null) {
				try {
					// Restores read-committed and auto-commit so the connection does not keep this
					// method's settings; the connection is closed even if that fails.
					conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
					conn.setAutoCommit( true );
				} finally {
					conn.close();
				}
			}

		} catch (SQLException e) {
				e.printStackTrace();
				throw e;
		}

	}
}
