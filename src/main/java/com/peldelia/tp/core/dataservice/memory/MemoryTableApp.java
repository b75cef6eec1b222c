/*
 * Serves table operations for entities mirrored in an in-memory table, keeping that copy in step
 * with the database and announcing changes to a cluster. Reads go through isOpeByDB, and when the
 * entity, ordering, grouping, field functions or criteria operators are outside what the memory
 * table handles, the call is passed to a handler from TableHandlerFactory; otherwise rows come
 * from the EOSTable found by getEOSTable. Insert and delete always write to the database first
 * through a DBTableHandler, and update does so when it stays on the memory path. The memory table
 * is then reloaded or trimmed by key, and the changed rows or keys go to every registered
 * UpdateNotifyListener when the application runs in a configured cluster.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DBManagerRuntimeException;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.handler.DBTableHandler;
import com.peldelia.tp.core.dataservice.handler.TableHandler;
import com.peldelia.tp.core.dataservice.handler.TableHandlerFactory;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.result.ExpandResultImpl;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 这个类主要监控对数据库修改的内存通知
 */

public class MemoryTableApp extends TableHandler {

	// 通知的接口列表
	Vector listeners = new Vector();

	/**
	 * Constructor for MemoryTableApp.
	 *
	 * @param aDBBroker
	 * @throws MapException
	 */
	public MemoryTableApp(DBBroker aDBBroker) throws MapException {
		super(aDBBroker);
		// The constructor always registers a multicast listener for this appID, so every instance
		// starts with one listener and addUpdateNotifyListener appends more after it.
		addUpdateNotifyListener(new UpdateNotifyMulticast(appID));
	}

	/**
	 * 增加通知
	 *
	 * @param listener
	 */
	public void addUpdateNotifyListener(UpdateNotifyListener listener) {
		// Duplicates are not filtered, so a listener added twice is called twice for each change.
		listeners.add(listener);
	}

	/**
	 * 内存数据库变化的广播
	 *
	 * @param opeType
	 * @param anEntityMap
	 * @param values
	 * @throws MemoryTableException
	 */
	private void notifyAll(int opeType, EntityMap anEntityMap, List values)
			throws MemoryTableException {
		// Listeners are called in registration order with DB_COMMIT as the commit flag and the
		// broker's open ID as environment name; a MemoryTableException from one ends the loop, so
		// later listeners are skipped for that change.
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			((UpdateNotifyListener) e.nextElement()).notify(opeType,
					UpdateNotifyMulticast.DB_COMMIT, broker.getOpenID(),
					anEntityMap, values);
		}
	}

	/* (非 Javadoc)
	 * @see TableHandler#update(java.lang.String)
	 */
	public int update(String aUpdateSQL)
			throws com.peldelia.tp.core.dataservice.DataBaseException {
		// Raw SQL strings cannot run against the memory table, so this and the SQL find, lock and
		// count entry points fail with the unchecked DBManagerRuntimeException rather than a
		// declared exception.
		throw new DBManagerRuntimeException(
				"MemoryTable not implements update(String aUpdateSQL)");
	}

	/* (非 Javadoc)
	 * @see TableHandler#find(java.lang.String, java.sql.Connection)
	 */
	public com.peldelia.tp.core.dataservice.result.ResultAdapter find(
			String aSelectSQL, java.sql.Connection aConn)
			throws SQLException {
		throw new DBManagerRuntimeException(
				"MemoryTable not implements find(String aSelectSQL, Connection aConn)");
	}

	/* (非 Javadoc)
	 * @see TableHandler#lock(ExpandResultImpl, EntityMap, java.util.List, java.util.List)
	 */
	public void lock(
			com.peldelia.tp.core.dataservice.result.ExpandResultImpl aResultImpl,
			EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, MapException, DataBaseException {
		throw new DBManagerRuntimeException("MemoryTable not implements lock()");
	}

	/* (非 Javadoc)
	 * @see TableHandler#count(EntityMap, java.util.List)
	 */
	public int count(EntityMap anEntityMap, List aCriteriaList)
			throws SQLException, DataBaseException {
		throw new DBManagerRuntimeException(
				"MemoryTable not implements count()");
	}

	/**
	 * 取得内存数据库中的Table，找不到时按连接的URL和用户再取一次
	 *
	 * @param anEnvName
	 * @param entityMap
	 * @return
	 * @throws MemorySQLException
	 * @throws SQLException
	 * @throws MapException
	 * @throws DataBaseException
	 */
	private EOSTable getEOSTable(String anEnvName, EntityMap entityMap)
			throws MemorySQLException, SQLException, MapException,
			DataBaseException {
		// The first lookup uses the application ID and environment name; if that finds nothing, a
		// second lookup identifies the table by the JDBC URL and user name read from the broker
		// connection's metadata.
		EOSTable table = EOSDatabase.theOne(appID).fetchTable(appID,
				anEnvName, entityMap);
		if (table == null) {
			String user = broker.getConnection().getMetaData().getUserName();
			String url = broker.getConnection().getMetaData().getURL();
			table = EOSDatabase.theOne(appID).fetchTable(anEnvName, url, user,
					entityMap);
		}
		// When both lookups miss, the method logs and throws MemorySQLException, so it never hands
		// null back to its callers.
		if (table == null) {
			String s = "无法获得Table : " + anEnvName + "."
					+ entityMap.getTableName();
			Debug.dump(appID, s);
			throw new MemorySQLException(s);
		}
		return table;
	}

	/* (非 Javadoc)
	 * @see TableHandler#find(ResultNodeImpl, EntityMap, java.util.List, java.util.List)
	 */
	public ResultAdapter find(
			com.peldelia.tp.core.dataservice.result.ResultNodeImpl aResultImpl,
			EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, DataBaseException, MapException,
			SQLException {
		// 如果不适合内存数据库，则到数据库拿数据
		if (isOpeByDB(aResultImpl, anEntityMap, aFieldNodeList, aCriteriaList)) {
			// Example: a query whose result node sets an order-by column makes isOpeByDB true, so
			// the whole request, result node included, is delegated and the memory table is not
			// consulted.
			TableHandler handler = TableHandlerFactory.newInstance(broker, null);
			return handler.find(aResultImpl, anEntityMap, aFieldNodeList,
					aCriteriaList);
		}
		// 下面就是到内存数据库拿数据
		EOSTable table = getEOSTable(broker.getOpenID(), anEntityMap);
		if (table == null) {
			return null;
		}
		// Field selection and criteria are evaluated by the memory table itself; the resulting
		// EOSResultSet is wrapped in a ResultAdapter whose first argument is null.
		EOSResultSet result = table.fetchResultSet(appID, aFieldNodeList,
				aCriteriaList);
		return new ResultAdapter(null, result);
	}

	/* (非 Javadoc)
	 * @see TableHandler#expand(ExpandResultImpl, EntityMap, java.util.List, java.util.List)
	 */
	public ResultAdapter expand(
			com.peldelia.tp.core.dataservice.result.ExpandResultImpl aResultImpl,
			EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList)
			throws FormatException, DataBaseException, SQLException {
		// 如果不适合内存数据库，则到数据库拿数据
		if (isOpeByDB(aResultImpl, anEntityMap, aFieldNodeList, aCriteriaList)) {
			// The expand node's order-by and group-by settings decide routing exactly as in find.
			TableHandler handler = TableHandlerFactory.newInstance(broker, null);
			return handler.expand(aResultImpl, anEntityMap, aFieldNodeList,
					aCriteriaList);
		}
		// 下面就是到内存数据库拿数据
		EOSTable table = getEOSTable(broker.getOpenID(), anEntityMap);
		if (table == null) {
			return null;
		}
		EOSResultSet result = table.fetchResultSet(appID, aFieldNodeList,
				aCriteriaList);
		return new ResultAdapter(null, result);
	}

	/* (非 Javadoc)
	 * @see TableHandler#insert(EntityMap, java.util.List)
	 */
	public int insert(EntityMap anEntityMap, List aFieldNodeList)
			throws FormatException, DataBaseException, MapException {
		// Insert skips isOpeByDB, so the row is always written to the database first and count is
		// the database's result.
		DBTableHandler handler = new DBTableHandler(broker);
		int count = handler.insert(anEntityMap, aFieldNodeList);
		EOSTable table = null;
		EOSPrimaryKey key;
		try {
			table = getEOSTable(broker.getOpenID(), anEntityMap);
			// The primary key is built from the inserted field values, and the record for that key
			// is then reloaded into the memory table using the broker's connection.
			key = table.convKeyFromFieldNode(aFieldNodeList);
			ManageMemoryTable.loadRecord(appID, broker.getOpenID(), anEntityMap,
					key, broker.getConnection());
			// Notification only follows a write that the database reports as affecting at least
			// one row.
			if (count > 0) {
				notifyInsertMessage(table, key);
			}
			return count;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw new DataBaseException(se.getMessage());
		}
	}

	/**
	 * 通知只读集群消息
	 *
	 * @param table
	 * @param key
	 * @throws MemoryTableException
	 */
	private void notifyInsertMessage(EOSTable table, EOSPrimaryKey key)
			throws MemoryTableException {
		// Nothing is broadcast outside a configured cluster; inside one, the freshly loaded
		// record's full column values are sent as the single entry of the list.
		if (!multicastAble()) {
			return;
		}
		ArrayList list = new ArrayList(1);
		if (key == null) {
			return;
		}
		EOSRecord record = table.getRecordByKey(key);
		if (record != null) {
			list.add(record.getAllColValues());
			notifyAll(UpdateNotifyMulticast.DB_INSERT, table.getEntityMap(),
					list);
		}
	}

	/* (非 Javadoc)
	 * @see TableHandler#update(EntityMap, java.util.List, java.util.List)
	 */
	public int update(EntityMap anEntityMap, List aFieldNodeList,
			List aCriteriaList) throws FormatException, DataBaseException,
			MapException {

		// Updates the memory table cannot express are handed off whole, and the memory copy is not
		// touched on that path.
		if (isOpeByDB(anEntityMap, aFieldNodeList, aCriteriaList)) {
			TableHandler handler = TableHandlerFactory.newInstance(broker, null);
			return handler.update(anEntityMap, aFieldNodeList, aCriteriaList);
		}
		DBTableHandler handler = new DBTableHandler(broker);
		int count = handler.update(anEntityMap, aFieldNodeList, aCriteriaList);
		EOSTable table = null;
		try {
			table = getEOSTable(broker.getOpenID(), anEntityMap);
			// Memory has not been changed yet at this point, so the criteria pick keys by the old
			// values; each matching record is then reloaded from the database so memory takes the
			// new values.
			List keys = table.getKeyByCriteriaNodeList(aCriteriaList);
			EOSPrimaryKey key;
			int memoryCount = 0;
			if (keys != null && !keys.isEmpty()) {
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					key = (EOSPrimaryKey) iterator.next();
					ManageMemoryTable.loadRecord(appID, broker.getOpenID(),
							anEntityMap, key, broker.getConnection());
					memoryCount++;
				}
				// Example: the database reports 3 rows updated but only 2 keys match in memory, so
				// the counts differ and DBError is asked to throw with the count-mismatch code
				// after the 2 records were already reloaded.
				if (count != memoryCount) {
					// 得到数据库记录在内存数据库中不存在
					DBError.throwDataBaseException(IDBMacro.LOG_DBMANAGER_MEMORY_UPDATE_COUNT_NOEQUAL, null);
				}
				if (count > 0) {
					notifyUpdateMessage(table, keys);
				}
				return count;
			}
			// When no memory key matches the criteria, the method returns 0 and sends nothing,
			// whatever count the database reported.
			memoryCount = 0;
			return 0;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw new DataBaseException(se.getMessage());
		}
	}

	/**
	 * 通知只读集群消息
	 *
	 * @param table
	 * @param keys
	 * @throws MemoryTableException
	 */
	private void notifyUpdateMessage(EOSTable table, List keys)
			throws MemoryTableException {
		if (!multicastAble()) {
			return;
		}
		// Each key is resolved to its record after the reload; keys with no record are left out,
		// so the list can be shorter than keys.
		ArrayList list = new ArrayList(keys.size());
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			EOSPrimaryKey key = (EOSPrimaryKey) iterator.next();
			if (key != null) {
				EOSRecord record = table.getRecordByKey(key);
				if (record != null) {
					list.add(record.getAllColValues());
				}
			}
		}
		notifyAll(UpdateNotifyMulticast.DB_UPDATE, table.getEntityMap(), list);
	}

	/* (非 Javadoc)
	 * @see TableHandler#delete(EntityMap, java.util.List)
	 */
	public int delete(EntityMap anEntityMap, List aCriteriaList)
			throws FormatException, DataBaseException, MapException {
		DBTableHandler handler = new DBTableHandler(broker);

		// Delete also skips isOpeByDB and runs against the database before memory is touched.
		int count = handler.delete(anEntityMap, aCriteriaList);
		EOSTable table = null;
		try {
			table = getEOSTable(broker.getOpenID(), anEntityMap);
			// Keys are looked up before removal, since the records must still be in memory for the
			// criteria to match them.
			List keys = table.getKeyByCriteriaNodeList(aCriteriaList);
			EOSPrimaryKey key;
			int memoryCount = 0;
			if (keys != null && !keys.isEmpty()) {
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					key = (EOSPrimaryKey) iterator.next();
					table.removeRecord(key);
					memoryCount++;
				}
				// The same count comparison as in update applies, and it runs after every matched
				// record has already been removed from memory.
				if (count != memoryCount) {
					// 得到数据库记录在内存数据库中不存在
					DBError.throwDataBaseException(IDBMacro.LOG_DBMANAGER_MEMORY_UPDATE_COUNT_NOEQUAL, null);
				}
				if (count > 0) {
					notifyDeleteMessage(table, keys);
				}
				return count;
			}
			memoryCount = 0;
			return 0;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw new DataBaseException(se.getMessage());
		}
	}

	/**
	 * 通知只读集群消息
	 *
	 * @param table
	 * @param keys
	 * @throws MemoryTableException
	 */
	private void notifyDeleteMessage(EOSTable table, List keys)
			throws MemoryTableException {
		if (!multicastAble()) {
			return;
		}
		// The records are already gone from memory here, so the primary keys themselves are sent,
		// unlike insert and update, which send column values.
		ArrayList list = new ArrayList(keys.size());
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			EOSPrimaryKey key = (EOSPrimaryKey) iterator.next();
			list.add(key);
		}
		notifyAll(UpdateNotifyMulticast.DB_DELETE, table.getEntityMap(), list);
	}

	/**
	 * 不是安排到内存数据库中执行 isOpeByDB is abbreviation of isOpeExecuteByDB
	 *
	 * @param anEntityMap
	 * @param aCriteriaList
	 * @return
	 */
	private boolean isOpeByDB(EntityMap anEntityMap, List aCriteriaList) {
		// The overloads fill in nulls so all routing goes through the four-argument form; a null
		// result node skips the order-by and group-by checks, and a null field or criteria list
		// skips that scan.
		return isOpeByDB(anEntityMap, null, aCriteriaList);
	}

	/**
	 * 不是安排到内存数据库中执行
	 *
	 * @param anEntityMap
	 * @param aFieldNodeList
	 * @param aCriteriaList
	 * @return
	 */
	private boolean isOpeByDB(EntityMap anEntityMap, List aFieldNodeList,
			List aCriteriaList) {
		return isOpeByDB(null, anEntityMap, aFieldNodeList, aCriteriaList);
	}

	/**
	 * 不是安排到内存数据库中执行
	 *
	 * @param aResultImpl
	 * @param anEntityMap
	 * @param aFieldNodeList
	 * @param aCriteriaList
	 * @return
	 */
	private boolean isOpeByDB(ResultNodeImpl aResultImpl, EntityMap anEntityMap,
			List aFieldNodeList, List aCriteriaList) {
		// A null entity map is a caller error and raises the unchecked DBManagerRuntimeException
		// instead of choosing a path.
		if (anEntityMap == null) {
			String s = "Error in isOpeByDB(): anEntityMap == null";
			Debug.dump(appID, s);
			throw new DBManagerRuntimeException(s);
		}
		// 1. 内存不支持这种Table
		if (anEntityMap.inMemory == 2) {
			return true;
		}
		// The checks run in order and the first hit returns true; the order-by column counts as
		// set when it is non-zero, and grouping when the string is non-empty.
		if (aResultImpl != null) {
			// 2. 内存不支持对Order By的设置
			if (aResultImpl.getOrderByColName() != 0) {
				return true;
			}
			// 3. 内存不支持对Group By的设置
			if (!aResultImpl.getGroupByString().equals("")) {
				return true;
			}
		}
		// 4. 字段列出中有内嵌的Function出现
		if (aFieldNodeList != null) {
			// A single field whose function type is any of the three listed codes sends the whole
			// request to the database.
			Iterator iterator = aFieldNodeList.iterator();
			while (iterator.hasNext()) {
				FieldNode node = (FieldNode) iterator.next();
				if (node.getFunType() == 6
						|| node.getFunType() == 8
						|| node.getFunType() == 7) {
					return true;
				}
			}
		}
		// 5. Where语句中有内存不支持的操作类型出现
		if (aCriteriaList != null) {
			// Likewise one criterion with any of the three listed operator codes is enough; an
			// empty list passes.
			Iterator iterator = aCriteriaList.iterator();
			while (iterator.hasNext()) {
				CriteriaNode node = (CriteriaNode) iterator.next();
				if (node.getOpeType() == 9
						|| node.getOpeType() == 10
						|| node.getOpeType() == 8) {
					return true;
				}
			}
		}
		// Reaching here means the request can be served from the memory table.
		return false;
	}

	/**
	 * Gates all three notify helpers; the multicast listener repeats the same cluster check
	 * itself.
	 */
	private boolean multicastAble() {
		return BaseUtil.isInClusterWithConfig(this.appID);
	}
}
