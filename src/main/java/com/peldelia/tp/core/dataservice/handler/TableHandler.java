/*
 * Defines the contract every database handler fills for an entity map: locking, reading, writing
 * and counting, plus variants that run caller-supplied SQL. Each handler is bound at construction
 * to one broker and reads the application ID from it once. Subclasses use both for connections,
 * configuration lookups and logging.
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

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public abstract class TableHandler
{
	protected DBBroker broker;
	protected String appID;
	/**
	 * Starts null and is left null by this class; DBTableHandler's queries and writes hand it to
	 * condSQL.
	 */
	protected String cond = null;

	public TableHandler(DBBroker aDBBroker) throws MapException
	{
		this.broker = aDBBroker;
		// appID is read once here, so a handler keeps the ID the broker reported at construction.
		this.appID = aDBBroker.getAppID();
	}

	public abstract void lock(ExpandResultImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, MapException, DataBaseException;

	public abstract ResultAdapter expand(ExpandResultImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, SQLException, DataBaseException;

	public abstract ResultAdapter find(ResultNodeImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws SQLException, FormatException, DataBaseException;

	public abstract ResultAdapter find(String aSelectSQL, Connection aConn)
			throws SQLException;
	
	/**
	 * The default ignores the result node, so no paging is applied; DBTableHandler overrides it to
	 * page the SQL.
	 */
	public ResultAdapter find(ResultNodeImpl aResultImpl, String aSelectSQL, Connection aConn)
			throws SQLException, DataBaseException {
		return find(aSelectSQL, aConn);
	}

	public abstract int insert(EntityMap anEntityMap, List aFieldNodeList)
			throws FormatException, DataBaseException, MapException;

	public abstract int update(EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, DataBaseException, MapException;

	public abstract int update(String aUpdateSQL)
			throws DataBaseException;

	public abstract int delete(EntityMap anEntityMap, List aCriteriaList)
			throws FormatException, DataBaseException, MapException;
	
	public abstract int count(EntityMap anEntityMap, List aCriteriaList)
			throws SQLException, DataBaseException;
}
