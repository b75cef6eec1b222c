/*
 * Serves values one by one from a cached range, from currVal up to but not including maxVal, and
 * refills the range from the database when it runs out.
 */
package com.peldelia.tp.core.dataservice.unique;

import java.sql.SQLException;

public class SingleSequence {
    protected long currVal = 0;
    protected long maxVal = 0;
    protected int cacheNum = 0;
    protected String name = null;
    protected EOSUniqueTableApp app = null;

    public SingleSequence(String name, int cacheNum){
        this.name = name;
        this.cacheNum = cacheNum;
    }

    /**
     * Synchronized so concurrent callers never get the same value. Because currVal and maxVal both
     * start at 0, the first call always fetches a range.
     */
    protected synchronized long getNextVal(String appID)
            throws SQLException, UniqueException{
        if (currVal < maxVal){
            return currVal++;
        }else{
            // 缓存耗尽，从数据库取新的区间
            CacheValue cache = getNewValFromDB(appID);
            if (cache == null){
                throw new SQLException("Cannot obtain a new value range for sequence " + name);
            }
            currVal = cache.minVal;
            maxVal = cache.maxVal;
            return currVal++;
        }
    }

    protected CacheValue getNewValFromDB(String appID)
    throws SQLException, UniqueException{
        if (app == null){
            // The database app is looked up once for each sequence and reused for later refills.
            app = DatabaseFactory.getDatabaseApp(appID, name);
        }
        return app.getCacheValue(cacheNum);
    }
}
