/*
 * Reads management settings from ConfigCacher under module management and group common, falling
 * back to built-in defaults. fetchThreadRefushTime supplies the sleep between Dispatcher cycles.
 */
package com.peldelia.tp.core.management;

import com.peldelia.tp.core.config.ConfigCacher;

public class ConfigLoader {
    // Fetch the configurations
    private static final String MANAGEMENT_MODULE_NAME = "management";
    private static final String MANAGEMENT_COMMON_GROUP_NAME = "common";

    public ConfigLoader() {
    }

    private static int DEFAULT_FIFO_MAX_SIZE = 3000;

    /**
     * 读取FIFO最大值设置
     *
     * @return
     */
    public static int fetchFIFOMaxSize() {
        // A missing value, a negative number, text that does not parse or any Throwable from the
        // lookup all give 3000. Zero is kept, and surrounding spaces are trimmed, so " 42 " gives
        // 42.
        int count = 0;
        try {
            String tmp = ConfigCacher.getConfigValue(MANAGEMENT_MODULE_NAME,
                    MANAGEMENT_COMMON_GROUP_NAME, "FIFOMaxSize");
            // /try to fetch from Cacher.
            if (tmp == null) {
                count = DEFAULT_FIFO_MAX_SIZE;
            } else {
                count = Integer.parseInt(tmp.trim());
            }
            if (count < 0) {
                count = DEFAULT_FIFO_MAX_SIZE;
            }
        } catch (Throwable e) {
            count = DEFAULT_FIFO_MAX_SIZE;
        }
        return count;
    }


    /**
     * Milliseconds, since Dispatcher passes this value to Thread.sleep; 5000 is five seconds.
     */
    private static long DEFAULT_REFUSH_TIME = 5 * 1000;

    /**
     * 统计信息循环上报超时时间
     *
     * @return
     */
    public static long fetchThreadRefushTime() {
        // Same fallback rules as fetchFIFOMaxSize: missing, negative or unparsable values give the
        // 5000 default.
        long count = 0;
        try {
            String tmp = ConfigCacher.getConfigValue(MANAGEMENT_MODULE_NAME,
                    MANAGEMENT_COMMON_GROUP_NAME, "refushTime");
            // try to fetch from Cacher.
            if (tmp == null) {
                count = DEFAULT_REFUSH_TIME;
            } else {
                count = Long.parseLong(tmp.trim());
            }
            if (count < 0) {
                count = DEFAULT_REFUSH_TIME;
            }
        } catch (Throwable e) {
            count = DEFAULT_REFUSH_TIME;
        }
        return count;
    }


}
