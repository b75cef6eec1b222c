package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.notify.EOSServer;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * <p>
 * 每一个应用系统中都会有且只有一个 EOSDatabase 实例。EOSDatabase 用于表示应用系统的内存数据库。
 * </p>
 * 
 */
public class EOSDatabase extends EOSDataObject {

    /**
     * 私有构造函数
     */
    private EOSDatabase(final String appID) {
        super(appID);
    }

    /** 当前应用系统的模式Map */
    private HashMap schemaHash = new HashMap(10);

    /** 不同环境名称相应的数据源Map */
    private HashMap dsHash = new HashMap(10);

    /** 当前应用系统中模式的个数 */
    private int schemaCount = 0;

    /**
     * 每个应用系统对应的EOSDatabase
     */
    public static HashMap appDatabasesMap = new HashMap();

    private static final String SEPARATOR = "@";

    /**
     * Returns the single EOSDatabase for appID and creates it on first request. The second lookup
     * inside the lock stops a thread that waited on the lock from replacing an instance another
     * thread has just stored.
     */
    public static EOSDatabase theOne(final String appID) {
        EOSDatabase result;
        synchronized (appDatabasesMap) {
            result = (EOSDatabase) appDatabasesMap.get(appID);
        }
        if (result == null) {
            synchronized (appDatabasesMap) {
                result = (EOSDatabase) appDatabasesMap.get(appID);
                if (result == null) {
                    result = new EOSDatabase(appID);
                    appDatabasesMap.put(appID, result);
                }
            }
        }
        return result;
    }

    /**
     * 根据数据源环境名称 anEnvName 取得 EOSSchema 对象。
     * 
     * @param anEnvName String
     * @return EOSSchema
     */
    synchronized EOSSchema getSchema(final String anEnvName) {
        // Returns null when no schema has been registered for this environment name. Callers treat
        // null as "not loaded yet".
        return (EOSSchema) dsHash.get(anEnvName);
    }

    /**
     * 删除 envName 环境下的 tableName 表。
     * 
     * @param envName String
     * @param tableName String
     * @throws SQLException
     * @throws MapException
     * @throws DataBaseException
     * @throws MemoryTableException
     */
    public synchronized void removeTable(final String envName, final String tableName)
            throws SQLException, MapException, DataBaseException, MemoryTableException {

        EOSSchema schema = getSchema(envName);
        if (schema != null) {
            schema.removeTable(tableName);
        }
    }

    /**
     * 根据 anEnvName 环境名称取得 entityMap 指定的 EOSTable 实例，如果没有找到，则返回 null 。
     * 
     * @param anEnvName String 数据源环境名称
     * @param entityMap EntityMap 表映射
     * @return EOSTable
     * @throws SQLException
     * @throws MapException
     * @throws DataBaseException
     * @throws MemoryTableException
     */
    public EOSTable fetchTable(String appID, final String anEnvName, final EntityMap entityMap)
            throws SQLException, MapException, DataBaseException, MemoryTableException {
        EOSSchema schema = getSchema(anEnvName);
        Debug.dump(appID, "fetchTable() dsName = " + anEnvName + " EOSSchema = " + schema);
        if (schema == null) {
            return null;
        }
        return schema.getTable(entityMap);
    }

    /**
     * <pre>根据dsName取得dsName对应的EOSSchema，如果没有取到，新建一个EOSSchema
     * 根据entityMap取得对应的EOSTable，如果没有取到，新建一个EOSTable。
     * </pre>
     * 
     * @param dsName String 数据源环境名称
     * @param url String 数据源的 URL
     * @param user String 数据源用户
     * @param entityMap EntityMap 表映射
     * @return EOSTable 数据库的内存表
     * @throws SQLException
     * @throws MapException
     * @throws DataBaseException
     * @throws MemoryTableException
     */
    public EOSTable fetchTable(final String dsName, final String url, final String user,
            final EntityMap entityMap)
            throws SQLException, MapException, DataBaseException, MemoryTableException {
        // EOSServer.init runs only while schemaCount is still 0, that is, before the first schema
        // of this application is added.
        if (schemaCount == 0) {
            EOSServer.init(appID);
        }
        EOSSchema schema = getSchema(dsName);
        Debug.dump(appID, "fetchTable(anEnvName, url, user, aTableName) dsName = " + dsName
                + " EOSSchema = " + schema);
        // A missing schema is created first, because the table lookup and addTable both go through
        // it.
        if (schema == null) {
            schema = addSchema(dsName, url, user);
        }

        EOSTable table = schema.getTable(entityMap);
        if (table == null) {
            table = schema.addTable(dsName, entityMap);
        }
        return table;
    }

    /**
     * 向该应用系统添加 EOSSchema，并将 dsName 对 EOSSchema 存入 dsHash 中。
     * 
     * @param dsName String 数据源名称
     * @param url String 数据源的 URL
     * @param user String 数据源用户
     * @return EOSSchema
     */
    synchronized EOSSchema addSchema(final String dsName, String url, String user) {
        EOSSchema schema = getSchema(dsName);

        // Upper-casing makes the schema key case-insensitive. For example, url "jdbc:x" with user
        // "sa" and url "JDBC:X" with user "SA" share the key "JDBC:X@SA". A null url or user
        // throws NullPointerException here.
        url = url.toUpperCase();
        user = user.toUpperCase();

        String schemaID = url + SEPARATOR + user;
        // An environment name already in dsHash keeps its schema, and url and user are ignored.
        // Different environment names with the same url and user share one EOSSchema instance.
        if (schema == null) {
            schema = (EOSSchema) schemaHash.get(schemaID);
            if (schema == null) {
                schema = new EOSSchema(appID, url, user);
                schemaHash.put(schemaID, schema);
                schemaCount++;
            }
            dsHash.put(dsName, schema);
            schemaCount++;
        }
        Debug.dump(appID, "addSchema() dsName = " + dsName + " EOSSchema = " + schema);
        return schema;
    }

}
