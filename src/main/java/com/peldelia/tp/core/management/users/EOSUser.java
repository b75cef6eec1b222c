package com.peldelia.tp.core.management.users;

import java.io.Serializable;

/**
 * Serializable. equals(EOSUser) overloads Object.equals rather than overriding it, so hash-based
 * collections and Object-typed callers do not use it.
 */
public abstract interface EOSUser extends Serializable {

	/**
	 * 设置用户Id
	 * @param id
	 */
	public abstract void setId(String id);
	
	/**
	 * 取得用户Id
	 * @return EOSUserId
	 */
	public abstract String getId();
	
	/**
	 * 设置登录时间
	 * @param time
	 */
	public abstract void setLogintime(long time);
	
	/**
	 * 取得登录时间
	 * @return 登录时间
	 */
	public abstract long getLogintime();	
	
	/**
	 * 取得登录存在时间
	 * @return 存在时间
	 */
	public abstract long getDuration();
	
	/**
	 * 设置用户远端Ip
	 * @param ip
	 */
	public abstract void setIp(String ip);
	
	/**
	 * 取得用户远端Ip
	 * @return Ip
	 */
	public abstract String getIp();
	
	/**
	 * 取得SessionId
	 * @return SessionId
	 */
	public abstract String getSessionId();
	
	/**
	 * 设置SessionId
	 * @param sId
	 */
	public abstract void setSessionId(String sId);
	
	/**
	 * 设置该用户所属的用户组
	 * @param group
	 */
	public abstract void setOwner(EOSUserGroup group);
	
	/**
	 * 取得该用户所属的用户组
	 * @return group
	 */
	public abstract EOSUserGroup getOwner();
	
	/**
	 * 与另一用户是否相等
	 * @param u User
	 * @return true/false true为相等
	 */
	public abstract boolean equals(EOSUser u);
}
