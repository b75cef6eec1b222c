/*
 * Holds per-entity tuning values for a memory table: retry count, wait time and time before a
 * forced update. getConfigByDB reads them by entity ID from the EOSMemoryTable table. When no row
 * exists, it falls back to the static defaults. EOSTable starts with an all-zero instance until
 * setConfig replaces it, and EOSTable's getters forward to this object.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * EOSTable的配置属性，包括等待时间，尝试次数，更新交换时间.
 */
public class EOSTableConfig {
    /**
     * Column space1 is aliased to beforeUpdateTime, which is the label getConfigByDB reads through
     * getInt.
     */
    static String       select = "select entityID, timeOut, retry, space1 beforeUpdateTime" +
                    " from EOSMemoryTable" + " where entityID = ?";

    /**
     * 实体编号
     */
    private int                 entityID = 0;

    /**
     * 当出现异常时的尝试次数
     */
    private int                 retryCount = 0;

    /**
     * 默认尝试次数
     */
    private static int          DEFAULT_RETRY_COUNT = 0;

    /**
     * 当更新时配置等待时间
     */
    private long                waitTime = 0;

    /**
     * 默认等待时间
     */
    private static int          DEFAULT_WAITTIME = 20;

    /**
     * 强制将内存表更新交换前的时间
     */
    private long                beforeUpdateTime = 0;

    /**
     * 强制将内存表更新交换的默认时间
     */
    private static int          DEFAULT_BEFORE_UPDATE_TIME = 10;

    void setEntityID(int ID) {
        entityID = ID;
    }

    int getEntityID() {
        return entityID;
    }

    void setRetryCount(int count) {
        retryCount = count;
    }

    int getRetryCount() {
        return retryCount;
    }

    long getWaitTime() {
        return waitTime;
    }

    void setWaitTime(long time) {
        waitTime = time;
    }

    long getBeforeUpdateTime() {
        return beforeUpdateTime;
    }

    void setBeforeUpdateTime(long time) {
        beforeUpdateTime = time;
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(entityID);
        str.append(" | ");
        str.append("waitTime = ");
        str.append(waitTime);
        str.append(" | ");
        str.append("retryCount = ");
        str.append(retryCount);
        str.append(" | ");
        str.append("beforeUpdateTime = ");
        str.append(beforeUpdateTime);
        return str.toString();
    }

    /**
     * 当前缓存对象的配置信息存储方式为存在配置表中 通过anEntityID取得进行的配置属性信息
     * 
     * @param anEntityID
     * @param aConn
     * @return EOSTableConfig
     */
    static EOSTableConfig getConfigByDB(String appID, int anEntityID,
                    Connection aConn) throws SQLException {
        EOSTableConfig config = new EOSTableConfig();

        PreparedStatement preStmt = null;
        ResultSet result = null;
        try {
            preStmt = aConn.prepareStatement(select);

            preStmt.setInt(1, anEntityID);
            result = preStmt.executeQuery();

            // When several rows share the entity ID, only the first row is used. The int columns
            // are widened into the long fields.
            if (result.next()) {
                config.entityID = result.getInt("entityID");
                config.waitTime = result.getInt("timeOut");
                config.retryCount = result.getInt("retry");
                config.beforeUpdateTime = result.getInt("beforeUpdateTime");
            }
            else {
                // 如果没找到相应的配置记录，按默认值进行配置
                config.entityID = anEntityID;
                // Example: no row for entity 7 gives entityID 7, waitTime 20, retryCount 0 and
                // beforeUpdateTime 10.
                config.waitTime = DEFAULT_WAITTIME;
                config.retryCount = DEFAULT_RETRY_COUNT;
                config.beforeUpdateTime = DEFAULT_BEFORE_UPDATE_TIME;
            }
            Debug.dump(appID, "EOSTableConfig.getConfigByDB() : "
                            + config);
        } finally {
            // Close failures are only logged, so a SQLException from the query itself still
            // reaches the caller. aConn is not closed here and stays with the caller.
            try {
                if (result != null)
                    result.close();
                if (preStmt != null)
                    preStmt.close();
            } catch (Exception e) {
                Debug.dump(appID, "EOSTableConfig.getConfigByDB() : "
                                + e);
            }
        }
        return config;
    }
}
