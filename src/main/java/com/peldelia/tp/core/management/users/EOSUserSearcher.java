package com.peldelia.tp.core.management.users;

/**
 * Set conditions with the add methods, then call search(). A user must match every condition that
 * is set.
 */
public interface EOSUserSearcher{
	
	/**
	 * 添加AppId搜索条件
	 * @param appId
	 */		
	public abstract void addAppIdCondition(String appId);
	
	/**
	 * 添加用户Id搜索条件
	 * @param id
	 */	
	public abstract void addIdCondition(String id);
	
	/**
	 * 添加用户SessionId搜索条件
	 * @param sessionId
	 */	
	public abstract void addSessionIdCondition(String sessionId);
	
	/**
	 * 添加用户Ip搜索条件
	 * @param ip
	 */	
	public abstract void addIpCondition(String ip);
	
	/**
	 * 添加登录时间范围搜索条件
	 * @param begin
	 * @param end
	 */	
	public abstract void addLogintimeCondition(long begin,long end);
	
	/**
	 * 添加存在时间范围搜索条件
	 * @param begin
	 * @param end
	 */	
	public abstract void addDurationCondition(long begin,long end);	
	
	/**
	 * 开始搜索
	 * @return EOSUser[]
	 */	
	public abstract EOSUser[] search();
}
