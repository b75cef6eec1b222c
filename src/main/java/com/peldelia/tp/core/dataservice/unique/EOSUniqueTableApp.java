/*
 * Contract for fetching a fresh value range from the database; cacheNum sets its requested length.
 */
package com.peldelia.tp.core.dataservice.unique;

import java.sql.SQLException;

public interface EOSUniqueTableApp {
	
	/**
	 * 从数据库取新的id缓存区间
	 * @param cacheNum 缓存区间的长度
	 */
	public CacheValue getCacheValue(int cacheNum)
		throws SQLException, UniqueException;

}
