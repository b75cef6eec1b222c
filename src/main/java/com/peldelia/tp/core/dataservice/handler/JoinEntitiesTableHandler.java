/*
 * Serves only reads over joined entities. expand and the entity-based find build their select with
 * JoinEntitiesSelectSQLBuilder and pass it through condSQL with this.cond. They then bind the
 * value lists and return the open adapter for the caller to close. lock, raw-SQL find, insert,
 * both updates and delete throw UnsupportedOperationException instead of touching the database.
 */
package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.result.ExpandResultImpl;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.JoinEntitiesSelectSQLBuilder;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JoinEntitiesTableHandler extends CondDBTableHandler {
	public JoinEntitiesTableHandler(DBBroker aDBBroker) throws MapException {
		super(aDBBroker);
	}
	
	/**
	 * cond goes to the parent constructor; this class reads it only as this.cond when calling
	 * condSQL.
	 */
	public JoinEntitiesTableHandler(DBBroker aDBBroker, String cond)
			throws MapException {
		super(aDBBroker, cond);
	}
	
	public void lock(ExpandResultImpl aResultImpl, EntityMap anEntityMap,
			List aFieldNodeList, List aCriteriaList)
			throws FormatException, MapException, DataBaseException {
		// Locking is not offered for joined entities; the raw-SQL find and all write methods below
		// throw the same exception.
		throw new UnsupportedOperationException("The JoinEntitiesTableHandler not support this method");
	}
	
	public ResultAdapter expand(ExpandResultImpl aResultImpl,
			EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, SQLException, DataBaseException {
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();
		JoinEntitiesSelectSQLBuilder selectBuilder = new JoinEntitiesSelectSQLBuilder(
				anEntityMap, aResultImpl, aFieldNodeList, aCriteriaList);
		// Unlike DBTableHandler, the builder is not given the database type, so no
		// dialect-specific input reaches it.
		String sql = selectBuilder.buildSQL(valueList, dataTypes);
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

	public ResultAdapter find(ResultNodeImpl aResultImpl,
			EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws SQLException, FormatException, DataBaseException {
		List valueList = new ArrayList();
		List dataTypes = new ArrayList();
		JoinEntitiesSelectSQLBuilder selectBuilder = new JoinEntitiesSelectSQLBuilder(
				anEntityMap, aResultImpl, aFieldNodeList, aCriteriaList);
		// This find adds no paging clause and sets no fetch size, unlike DBTableHandler's
		// entity-based find.
		String sql = selectBuilder.buildSQL(valueList, dataTypes);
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

	public ResultAdapter find(String aSelectSQL, Connection aConn)
			throws SQLException {
		throw new UnsupportedOperationException("The JoinEntitiesTableHandler not support this method");
	}

	public int insert(EntityMap anEntityMap, List aFieldNodeList)
			throws FormatException, DataBaseException, MapException {
		throw new UnsupportedOperationException("The JoinEntitiesTableHandler not support this method");
	}

	public int update(EntityMap anEntityMap, List aFieldNodeList,
			List aCriteriaList) throws FormatException, DataBaseException,
			MapException {
		throw new UnsupportedOperationException("The JoinEntitiesTableHandler not support this method");
	}

	public int update(String aUpdateSQL) throws DataBaseException {
		throw new UnsupportedOperationException("The JoinEntitiesTableHandler not support this method");
	}

	public int delete(EntityMap anEntityMap, List aCriteriaList)
			throws FormatException, DataBaseException, MapException {
		throw new UnsupportedOperationException("The JoinEntitiesTableHandler not support this method");
	}

}
