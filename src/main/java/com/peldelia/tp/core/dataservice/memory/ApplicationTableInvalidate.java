package com.peldelia.tp.core.dataservice.memory;

import java.util.List;

/**
 * <p>
 * 刷新内存表接口
 * </p>
 */

public interface ApplicationTableInvalidate {

    /**
     * 删除所有的内存表数据
     */
    public void invalidateAll(String tableName, String envName);

    /**
     * 刷新某一行的数据
     */
    public void invalidate(String tableName, String envName, Object key);

    /**
     * 刷新某一些行的数据
     */
    public void invalidate(String tableName, String envName, List keys);
}
