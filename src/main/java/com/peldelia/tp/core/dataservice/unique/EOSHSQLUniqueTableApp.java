/*
 * Hands out blocks of unique codes for one name in EOSUniqueTable, using SQL for HSQL.
 * getCacheValue turns off auto-commit, reads the row with SELECT ... FOR UPDATE, inserts it with
 * initCode if it is missing, adds p_cacheNum to the stored code and commits. It returns the code
 * read as minVal and that code plus p_cacheNum as maxVal. No isolation level is set, so the
 * connection keeps its default.
 */
package com.peldelia.tp.core.dataservice.unique;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EOSHSQLUniqueTableApp implements EOSUniqueTableApp {
	
	String selectSQL = null;
	String updateSQL = null;
	String insertSQL = null;

	/**
	 * Initial code for new rows, shared by all instances.
	 */
	static int initCode = 0;
	String appID;
	String name = null;
	public EOSHSQLUniqueTableApp(String p_appID, String p_name) {
		appID = p_appID;
		name = p_name;
		selectSQL = new StringBuffer()
			.append("SELECT code FROM EOSUniqueTable")
			.append(" WHERE name = ?")
			.append(" FOR UPDATE")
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
	public CacheValue getCacheValue(int p_cacheNum)
		throws SQLException, UniqueException {
		Connection t_conn = DatabaseFactory.createConnection(appID);
		try{
			// The null check sits inside the try, so the finally still runs; close ignores a null
			// connection.
			if (t_conn == null) {
				throw new UniqueException(
					"DatabaseFactory.getConnection() can't fetch Connection!");
			}
	
			t_conn.setAutoCommit(false);
			CacheValue t_curr = getCurrCode(t_conn);
			// On first use of a name, the row is inserted at initCode and read again; if it is
			// still missing, the transaction rolls back and the result is null.
			if (t_curr == null) {
				insert(t_conn);
				t_curr = getCurrCode(t_conn);
			}
			if (t_curr == null) {
				t_conn.rollback();
				return null;
			}
			update(t_conn, p_cacheNum);
			// Computed from the pre-update value: for a code of 0 and a block of 50, the result
			// spans 0 to 50 and the row now holds 50.
			t_curr.maxVal = (t_curr.minVal + p_cacheNum);
			t_conn.commit();
	
			return t_curr;
	
		} catch (SQLException sqle) {
			// Any SQL error undoes the insert and the update before it is rethrown.
			if (t_conn != null){
				t_conn.rollback();
			}
	
			throw sqle;
		} finally{
			close(t_conn);
			t_conn = null;
		}
	}
	
	/**
	 * 新插入一条数据记录.
	 * @param p_conn 数据库连接
	 * @throws SQLException 数据库异常
	 */
	private void insert(Connection p_conn)
		throws SQLException {
		PreparedStatement t_stmt = null;
		try{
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
			if (t_stmt != null){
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
	private CacheValue getCurrCode(Connection p_conn) throws SQLException {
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
	
	private void close(Connection p_conn) throws SQLException {
		try{
			if (p_conn != null){
				try {
					// Auto-commit is restored before closing, and the inner finally closes the
					// connection even if that call fails.
					p_conn.setAutoCommit(true);
				} finally {
					p_conn.close();
				}
			}
		}catch (SQLException sqle) {
			throw sqle;
		}
	}
}
