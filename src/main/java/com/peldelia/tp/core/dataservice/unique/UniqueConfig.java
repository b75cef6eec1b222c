/*
 * Reads the key generator's settings from EOSConfigManager for a given appID. The cache length
 * comes from the unique module's common group. The connection settings and the single-connection
 * flag come from the global module's DBConnect group. Each getter is one lookup, and only
 * getCacheLength and isSingle turn an absent value into a default.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.core.Constants;
import com.peldelia.tp.core.config.EOSConfigManager;

/**
 *
 * 产生主键参数配置类
 */
public class UniqueConfig {
    private final static String UNIQUE_MODULE_NAME = "unique";
    private final static String UNIQUE_COMMON_GROUP_NAME = "common";

    private final static String GLOBAL_MODULE_NAME = "global";
    private static final String GLOBAL_DBCONNECT_GROUP_NAME = "DBConnect";

    /**
     * Used when no cacheLength is configured; it is the number of values fetched in each database
     * call.
     */
    private final static int DEFAULT_CACHE_LENGTH = 10;


    /**
     * Logging follows the global debug mode.
     */
    public static boolean isDoLog() {
        return Constants.getDebugMode();
    }

    /**
     * Returns the configured cacheLength, or 10 when none is set; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getCacheLength(String appID){

        String tmp = EOSConfigManager.getConfigValue(appID,
                                            UNIQUE_MODULE_NAME,
                                            UNIQUE_COMMON_GROUP_NAME,
                                            "cacheLength");
        if (tmp == null) {
            return DEFAULT_CACHE_LENGTH;
        } else {
            return Integer.parseInt(tmp);
        }

    }


    /**
     * 获取上下文工厂
     *
     * @param appID
     *            数据源标识
     */
    public static String getWLContextFactory(String appID) {
        return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"context-initial-factory");
    }

    /**
     * 获取JNDI名称
     *
     * @param appID
     *            数据源标识
     */
    public static String getWeblogicURL(String appID) {
        return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"dbprovider");
    }

    public static String getURL(String appID) {

            return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"jdbcurl");

    }

    public static String getDriver(String appID) {

            return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"jdbcdriver");

    }

    public static String getUser(String appID) {

            return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"username");

    }

    public static String getPassword(String appID) {

            return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"password");

    }

    /**
     * 取出是否为单一连接串
     */
    public static boolean isSingle(String appID){
        // An absent value means false; Boolean.valueOf accepts "true" in any letter case and
        // treats every other text as false.
        String tmp = EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,GLOBAL_DBCONNECT_GROUP_NAME,"single");
        if (tmp == null){
            return false;
        }
        else {
            return Boolean.valueOf(tmp).booleanValue();
        }

    }

}
