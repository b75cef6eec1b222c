/*
 * Allocates blocks of unique codes per name from EOSUniqueTable for Microsoft SQL Server.
 * getCacheValue sets SERIALIZABLE isolation and manual commit, reads the stored code, inserts the
 * row at initCode if it is absent, adds the block size and commits. It returns the code read and
 * that code plus the block size. Unlike the other variants, the select has no FOR UPDATE clause,
 * and a missing connection yields null rather than an exception.
 */
package com.peldelia.tp.core.dataservice.unique;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EOSMSSQLServerUniqueTableApp
	implements EOSUniqueTableApp {
	
	String selectSQL = null;
	String updateSQL = null;
	String insertSQL = null;
	
	static int initCode = 0;
	String appID;
	String name = null;
	
	public EOSMSSQLServerUniqueTableApp(String p_appID, String p_name){
		appID = p_appID;
		name = p_name;
		// A plain select without FOR UPDATE; SERIALIZABLE on the transaction is the only isolation
		// setting applied.
		selectSQL = new StringBuffer()
			.append("SELECT code FROM EOSUniqueTable")
			.append(" WHERE name = ?")
			.toString();
		
		updateSQL = new StringBuffer()
			.append("UPDATE EOSUniqueTable")
			.append(" SET code = code + ?")
			.append(" WHERE name = ?")
			.toString();
		
		insertSQL = new StringBuffer()
			.append("INSERT INTO EOSUniqueTable")
			.append(" (name, code)")
			.append(" VALUES (?, ?)")
			.toString();
	}
	

	/**
	 * <p>获取新的最大值cacheNum和当前最大值 Detailed Description.</p>
	 * @param p_cacheNum 最大值
	 * @return CacheValue 包含当前最大值和新的最大值的CacheValue对象
	 * @throws SQLException 数据库异常
	 * @throws UniqueException 异常
	 */
	public CacheValue getCacheValue(int p_cacheNum) throws SQLException, UniqueException {
		Connection t_conn = null;
		try {
			t_conn = DatabaseFactory.createConnection(appID);
			if (t_conn == null) {
				// When no connection is available, the message is logged only if Debug.TRACE is
				// set, and callers receive null.
				if(Debug.TRACE) {
					Debug.dump("DatabaseFactory.getConnection() can't fetch Connection!");
				}
				
				return null;
			}
			
			t_conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			t_conn.setAutoCommit(false);
	
			CacheValue t_current = getCurrCode(t_conn);
			// First use of a name inserts a row at initCode and reads it back; a second miss rolls
			// back and returns null.
			if (t_current == null) {
				insert(t_conn);
				t_current = getCurrCode(t_conn);
			}
			if (t_current == null) {
				t_conn.rollback();
				return null;
			}
			update(t_conn, p_cacheNum);
			// maxVal is the pre-update code plus the block: a code of 10 and a p_cacheNum of 5
			// give 10 to 15, with 15 stored.
			t_current.maxVal = (t_current.minVal + p_cacheNum);
			t_conn.commit();
			
			return t_current;
			
		}catch(SQLException sqle){
			if(t_conn != null){
				t_conn.rollback();
			}
			
			throw sqle;
		}finally{
			// Runs even when the method returns early because there is no connection; close skips
			// a null connection.
			close(t_conn);
		}
	}
	
	/**
	 * 新插入一条数据.
	 * @param p_conn 数据库连接
	 * @throws SQLException 数据库异常
	 */
	private void insert(Connection p_conn)
		throws SQLException {
		PreparedStatement t_stmt = null;
		try {
			t_stmt = p_conn.prepareStatement(insertSQL);
			t_stmt.setString(1, name);
			t_stmt.setInt(2, initCode);
			t_stmt.executeUpdate();
		} finally {
			if (t_stmt != null){
				t_stmt.close();
			}
		}
	}

	/**
	 * 更新表中对应的表名数据.
	 * @param p_conn 数据库连接
	 * @param p_cacheNum 最大值
	 * @throws SQLException 数据库异常
	 */
	private void update(Connection p_conn, int p_cacheNum)
		throws SQLException {
		PreparedStatement t_stmt = null;
		try{
			t_stmt = p_conn.prepareStatement(updateSQL);
			t_stmt.setInt(1, p_cacheNum);
			t_stmt.setString(2, name);
			t_stmt.executeUpdate();
		}finally{
			if(t_stmt != null){
				t_stmt.close();
			}
		}
	}
	
	/**
	 * 从名称为name的表中获得当前最大值.
	 * @param p_conn 数据库连接
	 * @throws SQLException 数据库异常
	 * @return CacheValue 当前最大值
	 */
	private CacheValue getCurrCode(Connection p_conn) throws SQLException{
		PreparedStatement t_stmt = null;
		ResultSet t_result = null;
		try{
			t_stmt = p_conn.prepareStatement(selectSQL);
			t_stmt.setString(1, name);
	
			t_result = t_stmt.executeQuery();
	
			if (t_result.next()) {
				CacheValue t_currCode = new CacheValue();
				t_currCode.minVal = t_result.getLong("code");
				return t_currCode;
			}
		} finally {
			if (t_result != null){
				t_result.close();
			}
			if (t_stmt != null){
				t_stmt.close();
			}
		}
	
		return null;
	}
	
	private void close(Connection p_conn) throws SQLException{
		try{
			if(p_conn != null){
				try{
					// Isolation goes back to READ_COMMITTED and auto-commit back on before
					// closing; a failure is printed and rethrown.
					p_conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
					p_conn.setAutoCommit(true);
				}finally{
					p_conn.close();
				}
			}
		}catch(SQLException sqle){
			sqle.printStackTrace();
			throw sqle;
		}
	}
}
