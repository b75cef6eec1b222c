/*
 * Builds and refreshes the application's in-memory data dictionary from relational dictionary
 * tables. loadMap reads the define types, environments, table-based entities, LDAP entities and
 * their field maps into a new map. It then publishes that map to entityMapHash and lets a
 * join-entity loader finish the join entities. loadEntityMap refreshes a single entry, or falls
 * back to a full reload. removeEntityPhysically deletes one entity's rows, with child tables
 * before the entity row. Each public operation opens its own connection through getConnection and
 * closes it before returning.
 */
package com.peldelia.tp.core.dataservice.map.database;

import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.locate.SingleConnect;
import com.peldelia.tp.core.dataservice.map.AppDictMap;
import com.peldelia.tp.core.dataservice.map.CipherFieldMap;
import com.peldelia.tp.core.dataservice.map.ColumnMap;
import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.map.DigestFieldMap;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.EnvMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.LDAPAttrMap;
import com.peldelia.tp.core.dataservice.map.LDAPEntityMap;
import com.peldelia.tp.core.dataservice.map.LDAPEntryMap;
import com.peldelia.tp.core.dataservice.map.LDAPFieldMap;
import com.peldelia.tp.core.dataservice.map.TableMap;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 1. 从数据库中装入数据字典<br>
 * 2. 从数据库删除指定实体映射<br>
 */
public class DBDictMap extends AppDictMap {

	protected JoinEntityMappingLoader joinEntitiesLoader = new JoinEntityMappingLoader();

	/**
	 * Static, so every instance reads environments from the same table; only loadEnvMap uses it.
	 */
	private static String envMapTabName = "EOSEnvironmentMap";
	/**
	 * DBDictMap constructor comment.
	 * 
	 * @param appID  java.lang.String
	 */
	public DBDictMap(String appID) {
		// appID keys every connection, configuration lookup and log call made by this object.
		super(appID);
	}
	/**
	 * Loads the mapping of one entity; "*" or a missing cache reloads the whole dictionary.
	 * 
	 * @param anEntityName
	 * @throws MapException
	 * @returns EntityMap
	 */
	public EntityMap loadEntityMap(String anEntityName) throws MapException {
		Connection conn = null;
		try {

			// Clearing hasLoad makes loadMap do a full reload instead of returning early. Because
			// anEntityName is dereferenced here, it must not be null. After the reload the literal
			// name is looked up, so "*" returns only an entry stored under that key.
			if (entityMapHash == null || anEntityName.equalsIgnoreCase("*")) {
				hasLoad = false;
				loadMap();
				return (EntityMap) entityMapHash.get(anEntityName);
			} else{
				// A single-entity refresh uses its own connection, which the finally block closes
				// whether the load succeeds or throws.
				conn = getConnection();
				return loadEntityMap(conn, anEntityName);
			}
		} catch (SQLException e) {
			LogImpl.logException(appID, this, e);
			// Only the message is carried into MapException; the full SQLException is kept in the
			// log written just before.
			throw new MapException(e.getMessage());
		} finally {
			try {
				if (conn != null) {
					// A close failure is only logged, so it cannot replace the returned map or the
					// exception already in flight.
					conn.close();
				}
			} catch (SQLException e) {
				LogImpl.logException(appID, this, e);
			}
		}		
	}

	/**
	 * Deletes the mapping of the given entity from the dictionary tables.
	 * 
	 * @param entityName  java.lang.String
	 * @exception java.sql.SQLException  :
	 */
	public void removeEntityPhysically(String entityName) throws SQLException {
		Connection conn = getConnection();
		try {
			// If no EOSEntityMap row has this name, entityID stays 0 and the id-keyed deletes
			// below run with 0.
			int entityID = 0;
			PreparedStatement pstmt = null;
			try {
				pstmt = conn.prepareStatement("select entityID from EOSEntityMap where entityName=?");
				pstmt.setString(1, entityName);
				ResultSet rs = pstmt.executeQuery();
				// With duplicate names, only the first row returned supplies the id.
				if (rs.next()) {
					//get the entity id
					entityID = rs.getInt(1);
				}
				rs.close();
			} finally {
				pstmt.close();
			}

			// Id-keyed child rows go first, then the name-keyed LDAP entry and table rows, and
			// EOSEntityMap last. No commit or rollback is issued here, so whether earlier deletes
			// survive a later failure depends on the connection's auto-commit setting.
			try {
				pstmt = conn.prepareStatement("delete from EOSLDAPAttrMap where entityID=?");
				pstmt.setInt(1, entityID);
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

			try {
				pstmt = conn.prepareStatement("delete from EOSColumnMap where entityID=?");
				pstmt.setInt(1, entityID);
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

			try {
				pstmt = conn.prepareStatement("delete from EOSFileMap where entityID=?");
				pstmt.setInt(1, entityID);
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

			try {
				pstmt = conn.prepareStatement("delete from EOSLDAPEntryMap where entityName=?");
				pstmt.setString(1, entityName);
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

			try {
				pstmt = conn.prepareStatement("delete from EOSTableMap where entityName=?");
				pstmt.setString(1, entityName);
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

			try {
				pstmt = conn.prepareStatement("delete from EOSEntityMap where entityName=?");
				pstmt.setString(1, entityName);
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}
		} finally {
			// Runs even when a delete throws; the SQLException then reaches the caller.
			conn.close();
		}
	}

	/**
	 * Loads a single entity mapping and its fields from the database.
	 * 
	 * @param aConn
	 * @param anEntityName
	 * @returns EntityMap
	 * @throws SQLException
	 */
	private synchronized EntityMap loadEntityMap(Connection aConn, String anEntityName) throws SQLException {
		// Same join and column list as loadAllEntityMap, narrowed to one bound name. Both queries
		// feed identical EntityMap construction, so they must stay in step. The inner join means
		// an entity with no EOSTableMap row is not found here.
		String sql =
			new StringBuffer()
				.append(
					"select a.environmentName envName, a.entityID entityID, "
						+ "entityName, a.updateDate, b.updateDate, "
						+ "entityType, b.tableName, a.inMemory, b.createSQL, a.space3 isVirtualView")
				.append(" from EOSEntityMap a, EOSTableMap b")
				.append(" where a.entityID = b.entityID ")
				.append(" and a.entityName = ?")
				.toString();
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = aConn.prepareStatement(sql);
			stmt.setString(1, anEntityName);
			result = stmt.executeQuery();
			EntityMap entityMap = null;
			String envName = null;
			// With no table-based row, the name may belong to an LDAP entity. All LDAP entities
			// are read into a scratch map and the wanted one is picked out. entityMapHash is
			// non-null on this path because the public loadEntityMap only comes here when it is
			// set.
			if (result.next() == false) {
				//空纪录集
				HashMap ldapMap = new HashMap();
				// If EOSLDAPEntryMap is absent, this leaves ldapMap empty and the entity is
				// treated as unknown.
				loadAllLDAPEntityMap(aConn, ldapMap);
				EntityMap ldapEntity = (EntityMap) ldapMap.get(anEntityName);
				if (ldapEntity != null) {
					loadLDAPFieldMap(aConn, ldapEntity);
					// An LDAP entity has no table map, so it replaces the cached one instead of being
					// copied into it by addEntityMap.
					entityMapHash.put(ldapEntity.entityName, ldapEntity);
					return ldapEntity;
				}
				// A name found in neither set of tables is removed from the cache, so the cache
				// matches the database once the entity has been deleted.
				entityMapHash.remove(anEntityName);
				return null;
			} else {
				// The environment name is handed to addEntityMap as a string; loadAllEntityMap
				// instead resolves the EnvMap itself.
				envName = result.getString("envName");

				int entityID = result.getInt("entityID");
				entityMap = new EntityMap();
				entityMap.setEntityID(entityID);
				entityMap.appID = appID;
				entityMap.setTableMap(new TableMap());
				entityMap.getTableMap().setEntityID(entityID);
				String entityName = result.getString("entityName");
				if (entityName != null)
					entityName = entityName.trim();
				entityMap.entityName = entityName;
				entityMap.displayName = entityName;
				// Both a.updateDate and b.updateDate carry the label UPDATEDATE. JDBC returns the
				// first matching column, so this reads the entity row's date.
				entityMap.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("UPDATEDATE"));
				String tname = result.getString("tableName");
				entityMap.inMemory = result.getInt("inMemory");
				if (tname != null)
					tname = tname.trim();
				entityMap.getTableMap().setTableName(tname);
				entityMap.entityType = result.getInt("entityType");
				entityMap.getTableMap().setCreateSQL(result.getString("createSQL"));
				// a.space3 is aliased isVirtualView and read with getBoolean, so the driver's
				// boolean conversion of that column decides the flag.
				entityMap.isVirtualView = result.getBoolean("isVirtualView");
			}

			//load data of fieldMap
			if (entityMap != null) {
				loadFieldMap(aConn, entityMap);
				// Field maps are attached to the new object before addEntityMap merges it into the
				// cache. The caller receives addEntityMap's return value, which may be a different
				// object from entityMap.
				return addEntityMap(entityMap, envName);
			}
		} finally {
			// The result set is closed before its statement, and each close runs only if that
			// object was created.
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;
	}

	/**
	 * Loads the whole data dictionary from the database.
	 */
	public synchronized void loadMap() throws MapException {
		// After a successful full load this returns at once; callers force a reload by clearing
		// hasLoad first. Being synchronized, it cannot interleave with the private single-entity
		// loader on the same instance.
		if (hasLoad) {
			return;
		}
		// Entities are collected in a fresh map, so entityMapHash keeps the previous dictionary
		// until table and LDAP entities and their fields are all loaded.
		HashMap map = new HashMap(100);
		long begin = System.currentTimeMillis();
		// Raised for the whole load and cleared in finally, even when the load fails.
		isWriting = true;
		Connection con = null;
		HashMap hash = new HashMap(10);
		try {
			con = getConnection();
			// Define types are loaded first. loadFieldMap and loadLDAPFieldMap resolve every
			// defineType id through DBDefineTypeFactory and throw on an id it does not know.
			DBDefineTypeFactory.loadDefineType(appID, con);
			loadEnvMap(con, hash);
			// envMapHash is replaced before the entity loaders run, because they resolve each
			// entity's EnvMap from this.envMapHash.
			envMapHash = hash;
			//先加载所有的实体(不包括LDAP和联接实体)到map
			loadAllEntityMap(con, map);
			//在映射中增加LDAP数据集。
			loadAllLDAPEntityMap(con, map);

			//加载entityMap关联的fieldMap
			//注意这里要考虑entityMap可能为LDAP的情况(使用LDAPAttrMap)
			if (map != null && !map.isEmpty()) { //search the map
				Iterator iteraotr = map.values().iterator();
				while (iteraotr.hasNext()) {
					// LDAP entities take their fields from EOSLDAPAttrMap; every other entity in
					// the map takes them from EOSColumnMap.
					EntityMap entityMap = (EntityMap) iteraotr.next();
					// entity type 3: LDAP entity
					if (entityMap.entityType == EntityMap.LDAP_TYPE) {
						loadLDAPFieldMap(con, entityMap);
					} else {
						loadFieldMap(con, entityMap);
					}
				}
			} else {
				// An empty dictionary is only logged; the load still completes and publishes the
				// empty map.
				LogImpl.logError(appID, null, "The MapFactory entityMapHash is empty!");
			}

			//装入联接实体映射
			entityMapHash = map;

			// Failures in the join pass are logged only, so the dictionary is still marked loaded
			// without join entities.
			try {
				JoinEntityMappingLoader loader = new JoinEntityMappingLoader();
				loader.loadAllEntityMap(this,con);
				if (entityMapHash != null && !entityMapHash.isEmpty()) { //search the map
					Iterator iteraotr = map.values().iterator();
					while (iteraotr.hasNext()) {
						EntityMap entityMap = (EntityMap) iteraotr.next();
						// entity type 6: join entity
						if (entityMap.entityType == EntityMap.JOIN_ENTITY_TYPE) {
							// Join entities get their fields from the join loader, not from
							// loadFieldMap.
							loader.loadFieldMap(appID, con, entityMap);
						}
					}
				}
			} catch (Exception e) {
				LogImpl.logException(appID, this, e);
			}

			// Set only at the end, so an exception above leaves hasLoad false and the next call
			// retries the full load.
			hasLoad = true;
		} catch (Exception e) {
			LogImpl.logException(appID, this, e);
			throw new MapException(e.getMessage());
		} finally {
			isWriting = false;
			try {
				if (con != null) {
					con.close();
				}
				long end = System.currentTimeMillis();
				// Dividing by 1000.0 keeps fractions, so 2350 ms is logged as 2.35 s.
				LogImpl.logMessage(appID, this, "Load dict from Database finished , " + "time = " + ((end - begin) / 1000.0) + " s ");
			} catch (SQLException e) {
				LogImpl.logException(appID, this, e);
			}
		}
	}

	/**
	 * loadEnvMap method comment.
	 */
	private void loadEnvMap(Connection aConn, HashMap hash) throws SQLException {
		// Reads every environment row. Rows are keyed by trimmed environmentName, so a duplicate
		// name keeps the last row read.
		String sql = new StringBuffer().append("select environmentName , author , version, information, updateDate from ").append(envMapTabName).toString();

		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = aConn.createStatement();
			result = stmt.executeQuery(sql);
			while (result.next()) {
				EnvMap map = new EnvMap();
				String envName = result.getString("environmentName");
				if (envName != null) {
					envName = envName.trim();
				}
				String author = result.getString("author");
				if (author != null)
					author = author.trim();
				String version = result.getString("version");
				if (version != null)
					version = version.trim();
				String info = result.getString("information");
				if (info != null)
					info = info.trim();

				map.environmentName = envName;
				map.displayName = envName;
				map.author = author;
				map.version = version;
				map.info = info;
				map.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("updateDate"));
				hash.put(map.environmentName, map);
				if (LogImpl.isDebugEnabled(DBDictMap.class.getName())) {
					String log = new StringBuffer().append("The EnvironmentMap ").append(map.environmentName).append(" has load ").toString();
					LogImpl.logDebug(appID, null, log);
				}
			} //while
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * Loads all table-based entity mappings (neither LDAP nor join entities).
	 */
	private void loadAllEntityMap(Connection aConn, HashMap aMap) throws SQLException {
		// Types 3 and 6 are left out because they are loaded by the LDAP loader and the join
		// loader. The inner join skips entities that have no EOSTableMap row.
		String sql = 
			"select a.environmentName envName, a.entityID entityID, entityName, a.updateDate, "
				+ " b.updateDate, entityType, b.tableName, a.inMemory, b.createSQL, a.space3 isVirtualView "
				+ "  from EOSEntityMap a, EOSTableMap b "
				+ "  where a.entityID = b.entityID "
				+ "  and a.entityType <> 3 " 
				+ " and a.entityType <> 6";
				
		if (LogImpl.isDebugEnabled(DBDictMap.class.getName())) {
			LogImpl.logDebug(appID, this, sql);
		}

		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = aConn.createStatement();
			result = stmt.executeQuery(sql);
			while (result.next()) {
				int entityID = result.getInt("entityID");
				EntityMap entityMap = new EntityMap();
				entityMap.setEntityID(entityID);
				entityMap.appID = appID;
				entityMap.setTableMap(new TableMap());
				entityMap.getTableMap().setEntityID(entityID);
				String entityName = result.getString("entityName");
				if (entityName != null)
					entityName = entityName.trim();
				entityMap.entityName = entityName;
				entityMap.displayName = entityName;
				entityMap.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("UPDATEDATE"));
				String tname = result.getString("tableName");
				entityMap.inMemory = result.getInt("inMemory");
				if (tname != null)
					tname = tname.trim();
				entityMap.getTableMap().setTableName(tname);
				entityMap.entityType = result.getInt("entityType");
				entityMap.getTableMap().setCreateSQL(result.getString("createSQL"));
				entityMap.isVirtualView = result.getBoolean("isVirtualView");
				//获取对应的EOSEnvironmentMap
				String envName = result.getString("envName");
				// The name is looked up in envMapHash as read, so an unknown environment leaves
				// envMap null.
				EnvMap envMap = (EnvMap) this.envMapHash.get(envName);

				// Keyed by the trimmed name; a later row with the same name replaces the earlier
				// one.
				aMap.put(entityMap.entityName, entityMap);
				//EntityMap里只保存对应的EOSEnvironmentMap
				entityMap.envMap = envMap;
				if (LogImpl.isDebugEnabled(DBDictMap.class.getName())) {
					String log = new StringBuffer().append("The EntityMap ").append(entityMap.entityName).append(" has load ").toString();
					LogImpl.logDebug(appID, null, log);
				}
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * checkup EOS System Table if exist
	 * 
	 * @param tname
	 * @param con
	 * @return boolean
	 */
	private boolean checkEOSSystemTable(String tname, Connection con) {
		Statement stmt = null;
		try {
			stmt = con.createStatement();
			// The table name is concatenated rather than bound; here it is only called with fixed
			// dictionary table names.
			String sql = new StringBuffer().append("SELECT 1 FROM ").append(tname).toString();
			stmt.executeQuery(sql);
		} catch (SQLException e) {
			// Any SQLException from the probe counts as a missing table, not only an absent one.
			LogImpl.logWarning(appID, null, new StringBuffer().append("checkEOSSystemTable(): The table ").append(tname).append(" is not exist!").toString());
			return false;
		} finally {
			if (stmt != null) {
				try {
					// Closing the statement also closes the probe's result set. A close error is
					// ignored because the outcome of the probe is already known.
					stmt.close();
				} catch (Exception e) {
				} //end catch
			} //end if
		} //end finally
		return true;
	}

	/**
	 * Loads all LDAP entity mappings.
	 */
	private void loadAllLDAPEntityMap(Connection aConn, HashMap aMap) throws SQLException {
		// The LDAP tables are optional; if they are absent, no LDAP entities are added and no
		// error is raised.
		if (!checkEOSSystemTable("EOSLDAPEntryMap", aConn)) {
			return;
		}
		// Here b.updateDate is listed before a.updateDate. The UPDATEDATE label therefore resolves
		// to the LDAP entry's date, unlike in the table-entity query.
		String sql = 
			"select a.environmentName envName, a.entityID entityID, entityName, "
				+ " b.updateDate, entityType, b.objectClass, a.updateDate "
				+ "  from EOSEntityMap a, EOSLDAPEntryMap b "
				+ "  where a.entityID = b.entityID "
				+ "  and a.entityType = 3";

		if (LogImpl.isDebugEnabled(DBDictMap.class.getName())) {
			LogImpl.logDebug(appID, this, sql);
		}

		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = aConn.createStatement();
			result = stmt.executeQuery(sql);
			while (result.next()) {
				int entityID = result.getInt("entityID");
				LDAPEntityMap entityMap = new LDAPEntityMap();
				entityMap.setEntityID(entityID);
				LDAPEntryMap entry = new LDAPEntryMap(entityID);
				entityMap.appID = appID;
				String entityName = result.getString("entityName");
				if (entityName != null)
					entityName = entityName.trim();
				entityMap.entityName = entityName;
				entityMap.displayName = entityName;
				entityMap.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("UPDATEDATE"));
				String objectClasses = result.getString("objectClass");
				//set objectclasses
				entry.parseObjectClasses(objectClasses);

				// The where clause guarantees 3 here, which loadMap later uses to choose the LDAP
				// field loader.
				entityMap.entityType = result.getInt("entityType");
				entityMap.setMEntry(entry);

				//获取对应的EOSEnvironmentMap
				String envName = result.getString("envName");
				// An environment missing from envMapHash leaves envMap null, just as for table
				// entities.
				EnvMap envMap = (EnvMap) this.envMapHash.get(envName);

				aMap.put(entityMap.entityName, entityMap);
				//EntityMap里只保存对应的EOSEnvironmentMap
				entityMap.envMap = envMap;
				if (LogImpl.isDebugEnabled(DBDictMap.class.getName())) {
					String log = new StringBuffer().append("The LDAPEntityMap ").append(entityMap.entityName).append(" has load ").toString();
					LogImpl.logDebug(appID, null, log);
				}
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Loads the field and column mappings of a table-based entity.
	 */
	private void loadFieldMap(Connection aConn, EntityMap anEntityMap) throws SQLException {
		long begin = System.currentTimeMillis();
		// The integer entity id is concatenated into the SQL. The inner join with EOSColumnMap
		// skips fields that have no column row.
		String sql =
			"SELECT a.fieldID fieldID, a.fieldName fieldName ,isKey ,  isNullAble ,"
				+ "isPersistence, isSerialNo, defineType,  a.information field_info, a.updateDate field_updateDate,  "
				+ "b.colName columnName, b.information col_info, b.updateDate col_updateDate,  b.space1 length_precision  "
				+ "FROM EOSFieldMap a, EOSColumnMap b  "
				+ "WHERE a.fieldID = b.fieldID AND entityID = " 
				+ anEntityMap.getEntityID();
		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = aConn.createStatement();
			result = stmt.executeQuery(sql);

			while (result.next()) {
				int defineTypeID = result.getInt("defineType");
				DefineType dataDefineType = DBDefineTypeFactory.fetchDefineTypeByTypeID(appID, defineTypeID);
				if (dataDefineType == null) {
					// An unknown define type aborts the whole entity load; loadMap turns this into
					// a MapException.
					throw new SQLException(new StringBuffer().append("不能找到ID为").append(defineTypeID).append("的数据类型").toString());
				}
				FieldMap fieldMap = null;
				int fieldID = result.getInt("fieldID");
				// The digest id is checked before the cipher id, so if configuration gives both
				// the same id, the field becomes a DigestFieldMap.
				if (defineTypeID == XMLConfigLoader.getDigestTypeID(appID)) {
					fieldMap = new DigestFieldMap();
					fieldMap.setFieldID(fieldID);
				} else {
					if (defineTypeID == XMLConfigLoader.getCipherTypeID(appID)) {
						fieldMap = new CipherFieldMap();
						fieldMap.setFieldID(fieldID);
					} else {
						fieldMap = new FieldMap();
						fieldMap.setFieldID(fieldID);
					}
				}
				fieldMap.setDefineType(dataDefineType);
				fieldMap.setColumnMap(new ColumnMap());
				// 这里没有判断col是否存在就new ColumnMap了!
				fieldMap.getColumnMap().setFieldID(fieldID);

				String fieldName = result.getString("fieldName");
				if (fieldName != null) {
					fieldName = fieldName.trim();
				}
				fieldMap.fieldName = fieldName;
				fieldMap.displayName = fieldName;
				fieldMap.isKey = result.getBoolean("isKey");
				fieldMap.isNULLAble = result.getBoolean("isNullAble");
				//fill info of field
				fieldMap.isPersistence = result.getBoolean("isPersistence");
				fieldMap.isSerialNo = result.getBoolean("isSerialNo");
				fieldMap.information = result.getString("field_info");
				fieldMap.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("field_updateDate"));

				String colName = result.getString("columnName");
				if (colName != null)
					colName = colName.trim();
				fieldMap.getColumnMap().setColumnName(colName);
				//fill columnMap info
				fieldMap.getColumnMap().information = result.getString("col_info");
				fieldMap.getColumnMap().updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("col_updateDate"));

				String length_precision = result.getString("length_precision");
				// b.space1 carries length and precision as one string; FieldMap parses it into the
				// column map.
				fieldMap.parseLen_precision(length_precision, fieldMap.getColumnMap());

				// The back-reference is set before addFieldMap; the digest debug message below
				// reads the entity name through it.
				fieldMap.entityMap = anEntityMap;
				anEntityMap.addFieldMap(fieldMap);

				if (LogImpl.isDebugEnabled(DBDictMap.class.getName()) && fieldMap instanceof DigestFieldMap) {
					LogImpl.logDebug(appID, null, new StringBuffer().append("The Field ").append(fieldMap.entityMap.entityName).append(".").append(fieldMap.fieldName).append(" is DigestField!").toString());
				}
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			// Timing is logged in the finally block, so it is logged even when loading the fields
			// fails.
			long end = System.currentTimeMillis();
			LogImpl.logDebug(appID, this, new StringBuffer().append("Load ").append(anEntityMap.entityName).append("'s fieldMap , time = ").append((end - begin)).append(" ms ").toString());
		}
	}

	/**
	 * Loads the field and LDAP attribute mappings of an LDAP entity.
	 */
	private void loadLDAPFieldMap(Connection aConn, EntityMap anEntityMap) throws SQLException {
		// Without EOSLDAPAttrMap the entity is left with no fields, and no error is raised.
		if (!checkEOSSystemTable("EOSLDAPAttrMap", aConn)) {
			return;
		}
		String sql =
			"select a.fieldID fieldID, a.fieldName fieldName , defineType, a.information field_info, "
				+ "a.updateDate field_updateDate,  b.attrName attrName, b.information attr_info, "
				+ "b.updateDate attr_updateDate from EOSFieldMap a, EOSLDAPAttrMap b "
				+ " where a.fieldID = b.fieldID and entityID = "
				+ anEntityMap.getEntityID();

		if (LogImpl.isDebugEnabled(DBDictMap.class.getName())) {
			LogImpl.logDebug(appID, null, sql);
		}
		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = aConn.createStatement();
			result = stmt.executeQuery(sql);

			while (result.next()) {
				int defineTypeID = result.getInt("defineType");
				DefineType dataDefineType = DBDefineTypeFactory.fetchDefineTypeByTypeID(appID, defineTypeID);
				if (dataDefineType == null) {
					throw new SQLException(new StringBuffer().append("不能找到ID为").append(defineTypeID).append("的数据类型").toString());
				}
				int fieldID = result.getInt("fieldID");
				// An LDAP field has no column map; the LDAPAttrMap set below holds its attribute
				// name instead.
				LDAPFieldMap fieldMap = new LDAPFieldMap();
				fieldMap.setFieldID(fieldID);
				fieldMap.setDefineType(dataDefineType);
				String fieldName = result.getString("fieldName");
				if (fieldName != null) {
					fieldName = fieldName.trim();
				}
				fieldMap.fieldName = fieldName;
				fieldMap.displayName = fieldName;
				fieldMap.information = result.getString("field_info");
				fieldMap.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("field_updateDate"));

				LDAPAttrMap attr = new LDAPAttrMap(fieldID);
				String attrName = result.getString("attrName");
				if (attrName != null)
					attrName = attrName.trim();
				attr.setMAttrName(attrName);
				attr.information = result.getString("attr_info");
				attr.updateTime = BaseUtil.convertTimestampToDate(result.getTimestamp("attr_updateDate"));
				fieldMap.setMAttr(attr);

				anEntityMap.addFieldMap(fieldMap);

				if (LogImpl.isDebugEnabled(DBDictMap.class.getName()) && (fieldMap instanceof LDAPFieldMap)) {
					LogImpl.logDebug(appID, null, new StringBuffer().append("The Field ").append(fieldMap.entityMap.entityName).append(".").append(fieldMap.fieldName).append(" is LDAPField!").toString());
				}
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Opens a connection to the dictionary database.
	 * 
	 * @return Connection
	 * @exception java.sql.SQLException
	 */
	private Connection getConnection() throws SQLException {

		// Each call creates a new connection from the driver, URL and credentials configured for
		// appID, and the caller must close it.
		long begin = System.currentTimeMillis();

		try {
			return SingleConnect.createConnection(appID, XMLConfigLoader.getDriver(appID), XMLConfigLoader.getURL(appID), XMLConfigLoader.getUser(appID), XMLConfigLoader.getPassword(appID));
		} catch (SQLException e) {
			// Rethrown unchanged, so the finally block logs timing for failed attempts as well.
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			// Integer division drops fractions, so 2350 ms is logged as 2 s.
			LogImpl.logMessage(appID, this, "Create connection , time = " + ((end - begin) / 1000) + " s ");
		}
	}
}
