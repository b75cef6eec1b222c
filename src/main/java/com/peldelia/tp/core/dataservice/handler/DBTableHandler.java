/*
 * Runs entity reads and writes against a relational database through the broker's connection. Each
 * entity-based method follows one path: a SQL builder turns the entity map, field nodes and
 * criteria into SQL text while filling parallel value and type lists. A null SQL means there is
 * nothing to do; otherwise condSQL may rewrite the text and an SQLStatement binds the lists and
 * executes. expand and find hand back an open ResultAdapter for the caller to read and close,
 * while the count, lock and write methods close the adapter or statement they read from. The
 * broker also supplies the database type, which provides dialect clause words, paging and locking.
 */
package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.result.ExpandResultImpl;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.DeleteSQLBuilder;
import com.peldelia.tp.core.dataservice.sql.InsertSQLBuilder;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.sql.SelectSQLBuilder;
import com.peldelia.tp.core.dataservice.sql.UpdateSQLBuilder;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBTableHandler extends TableHandler
{
	protected XMLTranslator xmlTranslator = new XMLTranslator();



	public DBTableHandler(DBBroker aDBBroker) throws MapException
	{
		super(aDBBroker);
	}

	/**
	 * Reads the matching rows into aResultImpl first, then asks the database type to lock them
	 * with the very same SQL and bound values, but only when no more than one row matched.
	 */
	@Override
	public void lock(ExpandResultImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList) throws FormatException, MapException, DataBaseException
	{
		SQLStatement stmt = new SQLStatement(this.appID);
		ResultAdapter adapter = null;
		boolean isAdapterClosed = false;
		String sql = null;
		SelectSQLBuilder selectBuilder = null;
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();

		// A null or empty criteria list is rejected before any SQL is built or any connection is
		// taken.
		if ((aCriteriaList == null) || (aCriteriaList.isEmpty())) {
			DBError.throwDataBaseException(IDBMacro.LOG_DBMANAGER_LOCK_NO_CRITERIA, null);
		}
		try
		{
			selectBuilder = new SelectSQLBuilder(anEntityMap, null, aFieldNodeList, aCriteriaList);
			sql = selectBuilder.buildSQL(valueList, dataTypes, this.broker.fetchDatabaseType());
			// A null SQL from the builder ends the call quietly: nothing is read into the result
			// and nothing is locked.
			if (sql == null) {
				return;
			}
			Connection con = this.broker.getConnection();

			stmt.init(con, sql);
			stmt.setValueList(valueList, dataTypes);
			adapter = stmt.query();

			aResultImpl.translateResultAdapter(adapter, aFieldNodeList);
			// The flag is set before close so the finally block will not call close a second time,
			// even if this close throws.
			isAdapterClosed = true;
			adapter.close();

			// only a single matching row may be locked
			int rowNum = Integer.parseInt(aResultImpl.getResultElement().getAttribute("rowNum"));
			// rowNum comes from the result element that translateResultAdapter filled: "1" or "0"
			// lets the lock go ahead, while "2" fails. The lock reuses sql, valueList and
			// dataTypes, so its rows are chosen by the same criteria as the rows just read.
			if (rowNum > 1)
				DBError.throwDataBaseException(IDBMacro.LOG_DBMANAGER_LOCK_MORE_ROW, null);
			else
				this.broker.fetchDatabaseType().lock(this.broker, sql, valueList, dataTypes);

		}
		catch (SQLException se)
		{
			LogImpl.logException(this.appID, this, se);

			throw DBError.throwSQLException(se, anEntityMap);
		}
		finally {
			try {
				// Covers exits after the query but before the adapter was closed, such as an
				// exception from translateResultAdapter, so the adapter is not left open.
				if ((!isAdapterClosed) && (adapter != null))
					adapter.close();
			}
			catch (SQLException se) {
				LogImpl.logException(this.appID, this, se);

				throw DBError.throwSQLException(se, anEntityMap);
			}
		}
	}

	/**
	 * Builds a select with aResultImpl passed to the builder and runs it without paging or a fetch
	 * size. The open adapter is returned unclosed, or null when the builder yields no SQL.
	 */
	@Override
	public ResultAdapter expand(ExpandResultImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList) throws FormatException, SQLException, DataBaseException
	{
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();
		SelectSQLBuilder selectBuilder = new SelectSQLBuilder(anEntityMap, aResultImpl, aFieldNodeList, aCriteriaList);

		String sql = selectBuilder.buildSQL(valueList, dataTypes, this.broker.fetchDatabaseType());
		if (sql == null) {
			return null;
		}
		sql = condSQL(sql, this.cond, anEntityMap);
		Connection con = this.broker.getConnection();
		SQLStatement stmt = new SQLStatement(this.appID);
		stmt.init(con, sql);
		stmt.setValueList(valueList, dataTypes);
		return stmt.query();
	}

	/**
	 * Like expand, but pages the SQL and applies the configured fetch size before returning the
	 * open adapter.
	 */
	@Override
	public ResultAdapter find(ResultNodeImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList) throws SQLException, FormatException, DataBaseException
	{
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();
		SelectSQLBuilder selectBuilder = new SelectSQLBuilder(anEntityMap, aResultImpl, aFieldNodeList, aCriteriaList);
		RelationalDB dbType = this.broker.fetchDatabaseType();

		String sql = selectBuilder.buildSQL(valueList, dataTypes, dbType);

		if (sql == null) {
			return null;
		}
		sql = condSQL(sql, this.cond, anEntityMap);
		
		// Paging is on unless the application's configuration disables it, and is used only when
		// the database type supports limits.
		boolean isPagingEnabled = !XMLConfigLoader.disablePagingSelect(this.appID);

		if ((isPagingEnabled) && dbType.supportsLimit()) {
			// getLimitString receives the value and type lists, so any values it adds for the page
			// bounds are bound together with the criteria values below.
			sql = dbType.getLimitString(sql, aResultImpl, false, valueList, dataTypes);
		}

		Connection con = this.broker.getConnection();
		SQLStatement stmt = new SQLStatement(this.appID);
		stmt.init(con, sql);
		stmt.setValueList(valueList, dataTypes);
		ResultAdapter adapter = stmt.query();
		// A fetch size of zero or less leaves the adapter's fetch size untouched.
		int fetchSize = XMLConfigLoader.getResultFetchSize(this.appID);
		if (fetchSize > 0) {
			adapter.setFetchSize(fetchSize);
		}
		return adapter;
	}

	/**
	 * Counts all matching rows, with no column and no DISTINCT.
	 */
	@Override
	public int count(EntityMap anEntityMap, List aCriteriaList) throws SQLException, DataBaseException
	{
		return count(anEntityMap, aCriteriaList, null, false);
	}

	/**
	 * Rewrites the builder's select into a count query by cutting off everything before the FROM
	 * clause word and prefixing SELECT COUNT(...). With clause words SELECT, COUNT and FROM,
	 * "SELECT A, B FROM T WHERE X = ?" becomes "SELECT COUNT(*) FROM T WHERE X = ?", or "SELECT
	 * COUNT(DISTINCT C) FROM T WHERE X = ?" when column maps to C and distinct is true.
	 */
	public int count(EntityMap anEntityMap, List aCriteriaList, String column, boolean distinct)
			throws SQLException, DataBaseException
	{
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();
		// No result node and no field list are given, since only the FROM part of the builder's
		// output is kept.
		SelectSQLBuilder selectBuilder = new SelectSQLBuilder(anEntityMap, null, null, aCriteriaList);

		String sql = selectBuilder.buildSQL(valueList, dataTypes, this.broker.fetchDatabaseType());
		if (sql == null) {
			return 0;
		}
		sql = condSQL(sql, this.cond, anEntityMap);
		RelationalDB database = this.broker.fetchDatabaseType();
		int op = sql.indexOf(database.getClauseStringFrom());
		sql = sql.substring(op, sql.length());
		
		// A field name that fetchFieldMap does not resolve falls back to COUNT(*), and distinct is
		// ignored in that case.
		FieldMap field = anEntityMap.fetchFieldMap(column);
		if (field == null) {
			column = null;
		} else {
			column = field.getColumnName();
		}
		if (column == null) {
			column = "*";
		} else if (distinct) {
			column = database.getClauseStringDistinct().concat(" ").concat(column);
		}
		
		sql = 
			database.getClauseStringCOUNT().
				concat(new StringBuffer().append("(").append(column).append(") ").toString()).
				concat(sql);
		sql = database.getClauseStringSelect().concat(" ").concat(sql);

		Connection con = this.broker.getConnection();
		SQLStatement stmt = new SQLStatement(this.appID);
		stmt.init(con, sql);
		stmt.setValueList(valueList, dataTypes);
		ResultAdapter adapter = stmt.query();
		try {
			int count = 0;
			// An empty result gives 0; otherwise the first column of the first row is the count.
			// The adapter is closed even if reading fails.
			if (adapter.next()) {
				count = adapter.getInt(1);
			}
			return count;
		} finally {
			adapter.close();
		}
	}

	
	/**
	 * Counts the rows of the full select by wrapping it as a subquery, "SELECT COUNT(*) AMOUNT
	 * FROM ( <select> ) T1" with plain clause words. The select list built from aFieldNodeList and
	 * aResultImpl therefore shapes what is counted, unlike count, which drops it.
	 */
	public int countWithDistinct(ResultNodeImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList,
			List aCriteriaList) throws SQLException, DataBaseException
	{
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();
		SelectSQLBuilder selectBuilder = new SelectSQLBuilder(anEntityMap, aResultImpl, aFieldNodeList, aCriteriaList);

		String sql = selectBuilder.buildSQL(valueList, dataTypes, this.broker.fetchDatabaseType());
		if (sql == null) {
			return 0;
		}
		sql = condSQL(sql, this.cond, anEntityMap);
		
		RelationalDB database = this.broker.fetchDatabaseType();
		sql = 
			database.getClauseStringSelect().
				concat(" ").concat(database.getClauseStringCOUNT()).
				concat("(*) AMOUNT ").concat(database.getClauseStringFrom()).
				concat(" (").
				concat(sql).
				concat(" ) T1");
		
		Connection con = this.broker.getConnection();
		SQLStatement stmt = new SQLStatement(this.appID);
		stmt.init(con, sql);
		stmt.setValueList(valueList, dataTypes);
		ResultAdapter adapter = stmt.query();
		try {
			int count = 0;
			if (adapter.next()) {
				count = adapter.getInt(1);
			}
			return count;
		} finally {
			adapter.close();
		}
	}

	/**
	 * Runs caller-supplied SQL on the caller's connection with no bound values and no paging; only
	 * the configured fetch size is applied.
	 */
	@Override
	public ResultAdapter find(String aSelectSQL, Connection aConn)
			throws SQLException
	{
		SQLStatement stmt = new SQLStatement(this.appID);
		stmt.init(aConn, aSelectSQL);
		ResultAdapter adapter = stmt.query();
		int fetchSize = XMLConfigLoader.getResultFetchSize(this.appID);
		if (fetchSize > 0) {
			adapter.setFetchSize(fetchSize);
		}
		return adapter;
	}
	
	/**
	 * Pages caller-supplied SQL the same way the entity-based find does. The lists start empty
	 * because no values are bound for the raw SQL itself, so they hold only what getLimitString
	 * adds.
	 */
	@Override
	public ResultAdapter find(ResultNodeImpl aResultImpl, String aSelectSQL, Connection aConn)
			throws SQLException, DataBaseException
	{
		RelationalDB dbType = this.broker.fetchDatabaseType();
		SQLStatement stmt = new SQLStatement(this.appID);
		boolean isPagingEnabled = !XMLConfigLoader.disablePagingSelect(this.appID);

		if ((isPagingEnabled) && dbType.supportsLimit()) {
			List valueList = new ArrayList();
			List dataTypes = new ArrayList();
			aSelectSQL = dbType.getLimitString(aSelectSQL, aResultImpl, true, valueList, dataTypes);
			stmt.init(aConn, aSelectSQL);
			stmt.setValueList(valueList, dataTypes);
		}
		else {
			stmt.init(aConn, aSelectSQL);
		}
		
		ResultAdapter adapter = stmt.query();
		int fetchSize = XMLConfigLoader.getResultFetchSize(this.appID);
		if (fetchSize > 0) {
			adapter.setFetchSize(fetchSize);
		}
		return adapter;
	}
	
	/**
	 * A null field list returns 0 with no connection taken. After the statement is created it is
	 * closed on every path, and a close failure is logged and reported as DataBaseException.
	 */
	@Override
	public int insert(EntityMap anEntityMap, List aFieldNodeList) throws FormatException, DataBaseException, MapException
	{
		if (aFieldNodeList == null)
		{
			return 0;
		}
		Connection con = null;
		SQLStatement stmt = new SQLStatement(this.appID);
		String sql = null;
		InsertSQLBuilder insertBuilder = null;
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();

		try
		{
			insertBuilder = new InsertSQLBuilder(anEntityMap, aFieldNodeList);
			sql = insertBuilder.buildSQL(valueList, dataTypes);
			if (sql == null) {
				return 0;
			}

			con = this.broker.getConnection();

			stmt.init(con, sql);
			stmt.setValueList(valueList, dataTypes);
			return stmt.update();
		}
		catch (SQLException se) {
			LogImpl.logException(this.appID, this, se);

			throw DBError.throwSQLException(se, anEntityMap);
		}
		finally
		{
			try
			{
				stmt.close();
	        } catch (SQLException se){
				LogImpl.logException(this.appID, this, se);
	            throw new DataBaseException(se.getMessage());
	        }
		}
	} 

	/**
	 * Same flow as insert, except the SQL also passes through condSQL, so an override there can
	 * rewrite the generated UPDATE.
	 */
	@Override
	public int update(EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList) throws FormatException, DataBaseException, MapException
	{
		if (aFieldNodeList == null)
		{
			return 0;
		}

		SQLStatement stmt = new SQLStatement(this.appID);
		String sql = null;
		UpdateSQLBuilder updateBuilder = null;
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();

		try
		{
			updateBuilder = new UpdateSQLBuilder(anEntityMap, aFieldNodeList, aCriteriaList);
			sql = updateBuilder.buildSQL(valueList, dataTypes);
			if (sql == null) {
				return 0;
			}
			sql = condSQL(sql, this.cond, anEntityMap);
			Connection con = this.broker.getConnection();

			stmt.init(con, sql);
			stmt.setValueList(valueList, dataTypes);
			
			return stmt.update();
		}
		catch (SQLException se) {
			LogImpl.logException(this.appID, this, se);

			throw DBError.throwSQLException(se, anEntityMap);
		}
		finally
		{
			try
			{
				stmt.close();
	        } catch (SQLException se){
				LogImpl.logException(this.appID, this, se);
	            throw new DataBaseException(se.getMessage());
	        }
		}
	}

	/**
	 * Executes caller-supplied SQL through stmt.update() with no bound values; errors are reported
	 * with the SQL text instead of an entity map.
	 */
	@Override
	public int update(String aUpdateSQL) throws DataBaseException
	{
		SQLStatement stmt = new SQLStatement(this.appID);
		try
		{
		     stmt.init(
		                this.broker.getConnection(), aUpdateSQL);
	
		     return stmt.update();
		}
	    catch (SQLException se)
	    {
			LogImpl.logException(this.appID, this, se);

			throw DBError.throwSQLException(se, aUpdateSQL);
	    }
		finally{
			try{
				if(stmt!=null) stmt.close();
			}
			catch (SQLException se)
			{
				LogImpl.logException(this.appID, this, se);
				throw new DataBaseException(se.getMessage());
			}	
		}
	}

	/**
	 * Null criteria returns 0 without touching the database. An empty list is a different case:
	 * the builder gets null criteria and null lists, so no values are bound.
	 */
	@Override
	public int delete(EntityMap anEntityMap, List aCriteriaList) throws FormatException, DataBaseException, MapException
	{
		if (aCriteriaList == null) {
			return 0;
		}

		String sql = null;
		DeleteSQLBuilder delBuilder = null;
		SQLStatement stmt = new SQLStatement(this.appID);
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();

		try
		{
			if (aCriteriaList.isEmpty()) {
				delBuilder = new DeleteSQLBuilder(anEntityMap, null);
				sql = delBuilder.buildSQL(null, null);
			}
			else {
				delBuilder = new DeleteSQLBuilder(anEntityMap, aCriteriaList);
				sql = delBuilder.buildSQL(valueList, dataTypes);
			}

			if (sql == null) {
				return 0;
			}

			sql = condSQL(sql, this.cond, anEntityMap);
			Connection con = this.broker.getConnection();

			stmt.init(con, sql);
			stmt.setValueList(valueList, dataTypes);

			return stmt.update();
		}
		catch (SQLException se) {
			LogImpl.logException(this.appID, this, se);

			throw DBError.throwSQLException(se, anEntityMap);
		}
		finally
		{
			try
			{
				stmt.close();
	        } catch (SQLException se){
				LogImpl.logException(this.appID, this, se);
	            throw new DataBaseException(se.getMessage());
	        }
		}
	}

	// Hook for subclasses to apply a condition to the generated SQL.
	protected String condSQL(String sql, String cond, EntityMap entity)
	{
		// The base version leaves the SQL unchanged. expand, the entity-based find, count,
		// countWithDistinct, the entity-based update and delete pass their built SQL through here;
		// insert, lock and the raw-SQL methods do not.
		return sql;
	}
}
