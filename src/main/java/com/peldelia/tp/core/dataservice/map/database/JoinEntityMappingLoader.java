/*
 * Builds join entity mappings from database tables. loadAllEntityMap turns joined entity and table
 * rows into JoinEntityMap objects registered in an AppDictMap, and loadFieldMap then adds fields
 * and their columns to one entity. loadFieldMap resolves each field's data type through
 * DBDefineTypeFactory, so that factory must already hold the types for the same appID. Both
 * methods pass SQLException to the caller and close their statement and result set in finally.
 * main runs the two steps on the default application's connection and prints the result.
 */
package com.peldelia.tp.core.dataservice.map.database;

import com.peldelia.tp.core.dataservice.locate.SingleConnect;
import com.peldelia.tp.core.dataservice.map.AppDictMap;
import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.map.DigestFieldMap;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.EnvMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityColumnMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityFieldMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds no fields, so one instance can serve any number of applications.
 */
public class JoinEntityMappingLoader {
    /**
     * 装载所有的连接实体，填入实体表中
     */
    public void loadAllEntityMap(AppDictMap dictMap,
            Connection aConn) throws SQLException {
        // The query gives one row per table of each entity whose entityType is 6, so an entity
        // spread over three tables yields three rows with the same entityName.
        String sql =
            "SELECT"
                + "\tentityMap.entityID entityID, entityName, entityType, environmentName, entityMap.space2 entity_join_criteria, entityMap.updateDate entity_updateDate,"
                + " tableName, tableMap.space1 table_save_order" + " FROM   EOSEntityMap entityMap, EOSTableMap tableMap"
                + " WHERE" + "\tentityMap.entityID = tableMap.entityID AND" + "\tentityMap.entityType = 6";
        LogImpl.logDebug(dictMap.appID, this, sql);

        Statement stmt = null;
        ResultSet result = null;
        try {
            stmt = aConn.createStatement();
            result = stmt.executeQuery(sql);
            while (result.next()) {
                int entityID = result.getInt("entityID");
                String entityName = result.getString("entityName");
                if (entityName != null)
                    entityName = entityName.trim();
                // An entity already under this name is reused, so only its first row creates it.
                // An existing entry of another map class under the same name would make this cast
                // fail.
                JoinEntityMap entityMap = (JoinEntityMap) dictMap.entityMapHash.get(entityName);
                if (entityMap == null) {
                    entityMap = new JoinEntityMap();
                    entityMap.setEntityID(entityID);
                    entityMap.appID = dictMap.appID;
                    entityMap.entityName = entityName;
                    entityMap.displayName = entityName;
                    entityMap.updateTime = BaseUtil.convertTimestampToDate(result
                            .getTimestamp("entity_updateDate"));
                    entityMap.setJoinCriteria(result.getString("entity_join_criteria"));
                    entityMap.entityType = result.getInt("entityType");
                    String envName = result.getString("environmentName");
                    // envMap stays null when environmentName has no entry in envMapHash.
                    EnvMap envMap = (EnvMap) dictMap.envMapHash.get(envName);
                    // The new map is registered before its tables are added, so later rows of the
                    // same entity find it through entityMapHash.
                    dictMap.entityMapHash.put(entityName, entityMap);
                    entityMap.envMap = envMap;
                    String log =
                        new StringBuffer().append("The EntityMap ").append(
                            entityMap.entityName).append(" has load ").toString();
                    LogImpl.logDebug(dictMap.appID, null, log);
                }
                String tname = result.getString("tableName");
                if (tname != null)
                    tname = tname.trim();
                String table_save_order = result.getString("table_save_order");
                // A null or non-numeric table_save_order makes parseInt throw
                // NumberFormatException, and the table is then added with order 0.
                try {
                    entityMap.addTableMap(tname, Integer.parseInt(table_save_order));
                } catch (NumberFormatException e) {
                    entityMap.addTableMap(tname, 0);
                }
            }
        } finally {
            // These closes run even when the loop throws, and the result set is closed before its
            // statement.
            if (result != null)
                result.close();
            if (stmt != null)
                stmt.close();
        }
    }

    public void loadFieldMap(String appID, Connection aConn, EntityMap anEntityMap) throws SQLException {
        // The entity ID is appended into the SQL text. Each row pairs a field with one of its
        // columns, so a field with two columns appears twice.
        String sql =
            new StringBuffer()
                .append(
                    "SELECT "
                        + "\t fieldMap.fieldID fieldID, fieldMap.fieldName fieldName, defineType, fieldMap.updateDate field_updateDate, columnMap.colName columnName, columnMap.space1 length_precision"
                        + " FROM    EOSFieldMap fieldMap, EOSColumnMap columnMap"
                        + " WHERE fieldMap.fieldID = columnMap.fieldID AND fieldMap.entityID = ").append(
                    anEntityMap.getEntityID()).toString();
        // The SQL string is built regardless; only the log call is skipped when debug is off.
        if (LogImpl.isDebugEnabled(getClass().getName()))
            LogImpl.logDebug(appID, this, sql);
        Statement stmt = null;
        ResultSet result = null;
        try {
            stmt = aConn.createStatement();
            result = stmt.executeQuery(sql);
            while (result.next()) {
                int defineTypeID = result.getInt("defineType");
                DefineType dataDefineType = DBDefineTypeFactory.fetchDefineTypeByTypeID(appID, defineTypeID);
                // A type ID missing from DBDefineTypeFactory for this appID aborts the whole load
                // with SQLException, and fields already added to the entity remain.
                if (dataDefineType == null) {
                    throw new SQLException(new StringBuffer().append("不能找到ID为").append(defineTypeID).append(
                        "的数据类型").toString());
                }
                String fieldName = result.getString("fieldName");
                if (fieldName != null)
                    fieldName = fieldName.trim();
                FieldMap fieldMap = null;
                // Fields are matched by trimmed name. The first row of a field creates it with
                // that row's fieldID, type and update date, and later rows only add columns.
                fieldMap = anEntityMap.fetchFieldMap(fieldName);
                if (fieldMap == null) {
                    int fieldID = result.getInt("fieldID");
                    // The configured digest type ID decides the field class: an equal ID gives a
                    // DigestFieldMap, and any other ID gives a JoinEntityFieldMap.
                    if (defineTypeID == XMLConfigLoader.getDigestTypeID(anEntityMap.getAppID())) {
                        fieldMap = new DigestFieldMap();
                        fieldMap.setFieldID(fieldID);
                    } else {
                        fieldMap = new JoinEntityFieldMap();
                        fieldMap.setFieldID(fieldID);
                    }
                    fieldMap.setDefineType(dataDefineType);
                    fieldMap.fieldName = fieldName;
                    fieldMap.displayName = fieldName;
                    fieldMap.updateTime = BaseUtil.convertTimestampToDate(result
                            .getTimestamp("field_updateDate"));
                    anEntityMap.addFieldMap(fieldMap);
                }

                String length_precision = result.getString("length_precision");

                String colName = result.getString("columnName");
                if (colName != null)
                    colName = colName.trim();
                // A digest field gets a fresh column map on every row, so when there are several
                // rows only the last row's column name is kept.
                if (fieldMap instanceof DigestFieldMap) {
                    fieldMap.setColumnMap(new JoinEntityColumnMap());
                    fieldMap.getColumnMap().setFieldID(fieldMap.getFieldID());
                    fieldMap.getColumnMap().setColumnName(colName);
                }
                // A join field accumulates one column per row, together with the raw
                // length_precision text.
                if (fieldMap instanceof JoinEntityFieldMap) {
                    ((JoinEntityFieldMap) fieldMap).addColumn(colName, length_precision);
                }
            }
        } finally {
            if (result != null)
                result.close();
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Command-line check. It connects with the default application's configured settings, loads
     * the maps, then prints the entity named JoinEntity before and after its fields are added.
     */
    public static void main(String[] args) throws Exception {
        Connection con =
            SingleConnect.createConnection(XMLConfigLoader.getDefaultAppID(),
                                           XMLConfigLoader.getDriver(XMLConfigLoader.getDefaultAppID()),
                                           XMLConfigLoader.getURL(XMLConfigLoader.getDefaultAppID()),
                                           XMLConfigLoader.getUser(XMLConfigLoader.getDefaultAppID()),
                                           XMLConfigLoader.getPassword(XMLConfigLoader.getDefaultAppID()));
        MapFactory.load(XMLConfigLoader.getDefaultAppID());
        JoinEntityMappingLoader loader = new JoinEntityMappingLoader();
        loader.loadAllEntityMap(MapFactory.theOne().getAppDictMap(XMLConfigLoader.getDefaultAppID()), con);
        EntityMap entity = MapFactory.fetchEntity(XMLConfigLoader.getDefaultAppID(), "JoinEntity");
        System.out.println(entity);
        loader.loadFieldMap(XMLConfigLoader.getDefaultAppID(), con, entity);
        // fetchEntity must have returned a JoinEntityMap, or this cast fails.
        System.out.println(((JoinEntityMap) entity).getTablesJoinCriteria());
        System.out.println(entity);
    }
}
