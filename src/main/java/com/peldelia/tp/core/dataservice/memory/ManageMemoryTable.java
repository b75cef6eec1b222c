/*
 * Builds in-memory tables from database rows and refreshes single records by primary key.
 * createTable returns a table EOSDatabase already holds; otherwise it checks the EntityMap,
 * selects every row through a DBBroker connection, turns each row into an EOSRecord with
 * fecthRecord and adds it to a new EOSTable. loadRecord and loadRecords need the table to exist
 * already. They query the caller's connection with a where clause built by keyToSQL, then replace
 * or add the fetched record. fecthRecord reads only the current row, so moving and closing the
 * cursor stay with the caller.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.locate.SingleConnect;
import com.peldelia.tp.core.dataservice.map.DefineTypeFactory;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.sql.SelectSQLBuilder;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ManageMemoryTable {

	public static EOSTable createTable(String anEnvName, EntityMap entityMap) throws MemoryTableException, DataBaseException, MapException, SQLException {
		String appID = entityMap.getAppID();

		Debug.dump(appID, "Prepare to Create Memory Table ");
		// 取得指定的表(若有)--------------------------------------
		EOSTable table = null;
		// A table already in memory is returned as it is, without rereading the database or
		// checking the EntityMap again.
		table = EOSDatabase.theOne(appID).fetchTable(appID, anEnvName, entityMap);
		if (table != null) {
			return table;
		}

		Debug.dump(appID, "Create Memory Table : " + anEnvName + "." + entityMap.getTableName());

		if (entityMap == null) {
			DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND, entityMap.entityName);
		}

		// canCreateTable may also switch entityMap.inMemory to database-only, so a refused entity
		// stays marked that way for later callers.
		if (canCreateTable(entityMap) == false) {
			return null;
		}

		// 取得EntityMap中的FieldMaps的列表
		ArrayList fieldMaps = new ArrayList(entityMap.fetchFieldList().size());
		// The fields are copied into an ArrayList because fecthRecord walks them by index.
		fieldMaps.addAll(entityMap.fetchFieldList());

		// 从数据库中Load数据
		table = new EOSTable(appID);
		table.setName(entityMap.getTableName());
		table.setEntityMap(entityMap); // Bind EntityMap to Table
		DBBroker broker = new DBBroker();
		ResultAdapter adapter = null;
		Connection dictConn = null;
		try {
			broker.openBroker(anEnvName, appID);
			Connection con = broker.getConnection();

			// 根据appID获得数据字典的Connection
			dictConn = SingleConnect.createConnection(appID, XMLConfigLoader.getDriver(appID), XMLConfigLoader.getURL(appID), XMLConfigLoader
					.getUser(appID), XMLConfigLoader.getPassword(appID));

			// The table configuration is read through the dictionary connection built from the
			// appID's XML settings. This is separate from the broker connection that supplies the
			// rows.
			table.setConfig(EOSTableConfig.getConfigByDB(appID, entityMap.getEntityID(), dictConn));

			List valueList = new ArrayList(entityMap.fetchFieldList().size());
			List dataTypes = new ArrayList(entityMap.fetchFieldList().size());

			SelectSQLBuilder selectBuilder = new SelectSQLBuilder(entityMap, null, null, null);
			String sql = null;
			try {
				// buildSQL fills valueList and dataTypes with the bind values and their type
				// codes, which setValueList then pairs with the placeholders. A FormatException is
				// rethrown as MemoryRuntimeException, which this method does not list in its
				// throws clause.
				sql = selectBuilder.buildSQL(valueList, dataTypes);

			} catch (FormatException e) {
				String s = "selectBuilder.buildSQL 发生 FormatException";
				Debug.dump(appID, s);
				throw new MemoryRuntimeException(s);
			}

			SQLStatement stmt = new SQLStatement(appID);
			stmt.init(con, sql);
			stmt.setValueList(valueList, dataTypes);
			adapter = stmt.query();

			while (adapter.next()) {
				EOSRecord record = fecthRecord(appID, adapter, fieldMaps);

				// A row whose fields cannot all be built is logged and left out, so the table can
				// hold fewer records than the query returned.
				if (record == null) {
					Debug.dump(appID, "无法完全获得Table " + entityMap.getTableName() + "中的记录");
					continue;
				}

				table.addRecord(record);
			}
		} catch (SQLException e) {
			// These catches only rethrow; the finally block still closes the adapter, the
			// dictionary connection and the broker, in that order.
			throw e;
		} catch (DataBaseException e) {
			throw e;
		} finally {
			try {
				if (adapter != null) {
					adapter.close();
				}
				if (dictConn != null) {
					dictConn.close();
				}

				broker.close();

			} catch (Exception e) {
				// Close failures are only logged, so the built table is still returned.
				Debug.dump(appID, "createTable() : " + e);
			}
		}

		return table;
	}

	/**
	 * 若为Extend以及ONTraT，则不能创建Memory Table
	 * @param entityMap
	 */
	private static boolean canCreateTable(EntityMap entityMap) {
		// Entity types 0 and 2 are refused, and so are entities without key fields. Both refusals
		// also set inMemory to IN_DATABASE_ONLY on the shared EntityMap as a side effect.
		if ((entityMap.entityType == 0) || (entityMap.entityType == 2)) {
			/**
			 * 1:Concrete 映射到单一的 DBTable 上 0:Extend 类型继承 2:ONTraT 结构继承
			 */
			entityMap.inMemory = EntityMap.IN_DATABASE_ONLY; // 修改EntityMap为有磁盘型的
			return false;
		}
		// 检查是否有Key
		if ((entityMap.fetchKeyFieldList() == null) || (entityMap.fetchKeyFieldList().isEmpty())) {
			Debug.dump(entityMap.getAppID(), "EntityMap " + entityMap.entityName + " 没有主键, 不能建立MemoryTable!");
			entityMap.inMemory = EntityMap.IN_DATABASE_ONLY; // 修改EntityMap为有磁盘型的
			return false;
		}
		return true;
	}

	/**
	 * 根据ResultAdapter取得一条记录,由外部来负责Result的关闭。
	 * 
	 * @param appID
	 * @param result
	 * @param fieldMaps
	 * @throws SQLException
	 */
	static EOSRecord fecthRecord(String appID, ResultAdapter result, List fieldMaps) throws SQLException {
		EOSRecord record = new EOSRecord(appID);
		try {
			// 根据字段列表，从Database中依次load数据，并加入到Row中
			for (int i = 0; i < fieldMaps.size(); i++) {
				FieldMap fieldMap = (FieldMap) fieldMaps.get(i);
				// The type code comes from the field's Java type and column type, and it chooses
				// how getObjectFormResult reads the column.
				int type = DefineTypeFactory.getColCodeFromJava(fieldMap.getJavaTypeCode(), fieldMap.getColTypeCode());
				Object value = ResultNodeImpl.getObjectFormResult(appID, result, fieldMap.getColumnName(), type);

				// 若为Null,则其值也为null
				if (result.wasNull()) {
					value = null;
				}

				// 建立EOSField
				EOSField field = null;
				try {
					field = EOSField.getEOSFieldInstance(appID, fieldMap, value);
				} catch (java.lang.ClassCastException e) {
					Debug.dump(appID, fieldMap.fieldName + " | " + value.getClass().getName() + "|" + fieldMap.getJavaType() + "|"
							+ fieldMap.getColType());
					throw e;
				}

				// One field that cannot be built drops the whole record: null is returned and the
				// partly filled record is discarded.
				if (field == null) {
					Debug.dump(appID, "无法获得EOSField : " + fieldMap.fieldName);
					return null;
				}

				record.addField(field);

			} // end for - get data by ResultAdapter
		} catch (SQLException e) {
			throw e;
		}
		return record;
	}

	/**
	 * 根据ResultAdapter取得一条记录,由外部来负责Result的关闭。
	 * 
	 * @param appID
	 * @param result
	 * @param anEntityMap
	 * @throws SQLException
	 */
	static EOSRecord fecthRecord(String appID, ResultAdapter result, EntityMap anEntityMap) throws SQLException {

		if (anEntityMap == null) {
			Debug.dump(appID, "fecthRecord EntityMap is null");
			return null;
		}

		Collection c = anEntityMap.fetchFieldList();
		// The field collection is copied into a list because the other overload reads it by index.
		ArrayList list = new ArrayList(c.size());
		Iterator iterator = c.iterator();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}

		return fecthRecord(appID, result, list);
	}

	/**
	 * 按指定的PrimaryKeyLoad一条记录。若Memory中有此条记录，则更新。
	 * 
	 * @param aKey
	 */
	public static EOSRecord loadRecord(String appID, String anEnvName, EntityMap anEntityMap, EOSPrimaryKey aKey, Connection aConn)
			throws MemorySQLException, MemoryTableException, SQLException, MapException, DataBaseException {

		if (anEntityMap == null) {
			Debug.dump(appID, "loadRecord EntityMap is null");
			return null;
		}

		if (aKey == null) {
			Debug.dump(appID, "loadRecord EOSPrimaryKey is null,无法Load Row");
			return null;
		}

		EOSTable table = null;
		// Unlike createTable, this path never builds a missing table and throws MemorySQLException
		// instead.
		table = EOSDatabase.theOne(appID).fetchTable(anEntityMap.getAppID(), anEnvName, anEntityMap);
		if (table == null) {
			String s = "无法从Momory中获得Table : " + anEnvName + " || " + anEntityMap.getTableName();
			Debug.dump(appID, s);
			throw new MemorySQLException(s);
		}

		// Build Record by DB
		EOSRecord newRecord = buildRecordByDB(appID, anEntityMap, aKey, aConn);

		// 覆盖本地Memory的数据
		if (table.isHaveKey(aKey)) {
			// An existing record under the same key is replaced, otherwise the fetched record is
			// added. aConn is used but not closed here, so the caller keeps ownership of it.
			table.replaceRecord(aKey, newRecord);
		} else {
			table.addRecord(newRecord);
		}

		return newRecord;
	}

	/**
	 * 按指定的PrimaryKey列表Load多条记录。若Memory中有这些记录，则更新。
	 * 
	 * @param aKeyList
	 */
	public static List loadRecords(String appID, String anEnvName, EntityMap anEntityMap, List aKeyList, Connection aConn)
			throws MemorySQLException, MemoryTableException, SQLException, MapException, DataBaseException {

		if (anEntityMap == null) {
			Debug.dump(appID, "loadRecords EntityMap is null");
			return null;
		}

		if ((aKeyList == null) || (aKeyList.isEmpty())) {
			Debug.dump(appID, "loadRecords EOSPrimaryKey is null,无法Load Row");
			return null;
		}

		List recordList = new ArrayList(aKeyList.size());
		Iterator iterator = aKeyList.iterator();
		while (iterator.hasNext()) {
			EOSPrimaryKey key = (EOSPrimaryKey) iterator.next();
			// Each key is loaded and written into the memory table on its own. An exception on a
			// later key propagates, while records already loaded stay updated in memory.
			EOSRecord record = loadRecord(appID, anEnvName, anEntityMap, key, aConn);
			// 某一条没有取到，可能没有这条记录
			// 不使所有记录失败
			if (record != null) {
				recordList.add(record);
			}
		}

		// The list may be shorter than aKeyList, and its order follows the keys that returned a
		// record.
		return recordList;
	}

	/**
	 * 从DB中获取数据。若按主键取回的记录多于一条，则返回null。
	 * 
	 * @param appID
	 * @param anEntityMap
	 * @param aKey
	 * @param aConn
	 * @throws SQLException
	 */
	private static EOSRecord buildRecordByDB(String appID, EntityMap anEntityMap, EOSPrimaryKey aKey, Connection aConn) throws MapException,
			SQLException {
		if (anEntityMap == null) {
			Debug.dump(appID, "buildRecordByDB EntityMap is null");
			return null;
		}

		if (aKey == null) {
			Debug.dump(appID, "buildRecordByDB EOSPrimaryKey is null,无法Load Row");
			return null;
		}

		List valueList = new ArrayList(anEntityMap.fetchFieldList().size());
		List dataTypes = new ArrayList(anEntityMap.fetchFieldList().size());
		String sql = keyToSQL(appID, anEntityMap, aKey, valueList, dataTypes);

		ResultAdapter adapter = null;
		SQLStatement stmt = new SQLStatement(anEntityMap.getAppID());
		try {
			stmt.init(aConn, sql);
			stmt.setValueList(valueList, dataTypes);
			adapter = stmt.query();
			EOSRecord record = null;

			// With no matching row the record stays null, and null is returned.
			if (adapter.next()) {
				record = fecthRecord(appID, adapter, anEntityMap);
			}

			// A second row means the key did not pick out a single row, so null is returned even
			// though the first row was read.
			if (adapter.next()) {
				Debug.dump(appID, "Load count of row > 1");
				return null;
			}
			return record;
		} finally {
			try {
				// Only the adapter is closed here; the connection belongs to the caller.
				if (adapter != null) {
					adapter.close();
				}
			} catch (Exception e) {
				Debug.dump(appID, "" + e);
			}
		}
	}

	/**
	 * 把一个主键值包装成SQL Statement
	 * 
	 * @param anEntityMap
	 * @param aKey
	 */
	private static String keyToSQL(String appID, EntityMap anEntityMap, EOSPrimaryKey aKey, List aValueList, List aDataTypes) throws MapException {
		StringBuffer str = new StringBuffer("select * from ");
		str.append(anEntityMap.getTableName());
		str.append(' ');

		FieldMap fieldMap;

		// keyNames and keyValues are read in parallel, so keyValues needs at least as many entries
		// as keyNames.
		String[] keyNames = aKey.keyNames;
		// 每个主键字段生成一个条件
		for (int i = 0; i < keyNames.length; i++) {

			// keyNames are column names (EOSTable.getKeyNames), so the key field is found by column.
			fieldMap = null;
			// The loop does not stop at a match, so if several key fields share the column name,
			// the last one is used.
			for (Iterator it = anEntityMap.fetchKeyFieldList().iterator(); it.hasNext();) {
				FieldMap f = (FieldMap) it.next();
				if (keyNames[i].equals(f.getColumnName()))
					fieldMap = f;
			}

			if (fieldMap == null) {
				Debug.dump(appID, "无法找到 : " + anEntityMap.entityName + "." + keyNames[i] + "in keyToSQL() method");
				DBError.throwMapException(IDBMacro.LOG_DBMANAGER_MEMORY_NOT_COLUMN_NAME, keyNames[i]);
			}

			// Example: table T with keys A and B gives "select * from T  where  A = ?  and B = ?",
			// with the two key values bound in that order.
			if (i == 0) {
				str.append(" where ");
			}
			if (i >= 1) {
				str.append(" and ");
			} else {
				str.append(" ");
			}
			str.append(keyNames[i]);
			str.append(" = ? ");

			aValueList.add(aKey.keyValues[i]);
			// The type code is built the same way as in fecthRecord, so each bound value gets the
			// type used when that column is read.
			aDataTypes.add(new Integer(DefineTypeFactory.getColCodeFromJava(fieldMap.getJavaTypeCode(), fieldMap.getColTypeCode())));
		}

		return str.toString();

	}
}
