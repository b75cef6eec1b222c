package com.peldelia.tp.core.management.users;

import java.io.Serializable;

/**
 * A named set of users. EOSUserManager keeps one per application id. getUser looks users up by the
 * same id and session id pair used on add.
 */
public abstract interface EOSUserGroup extends Serializable {

	/**
	 * 设置该用户组的名称
	 * @param n name
	 */
	public abstract void setName(String n);
	
	/**
	 * 取得该用户组的名称
	 * @return name 
	 */
	public abstract String getName();
	
	/**
	 * 向该组添加User
	 * @param user
	 */
	public abstract void addUser(EOSUser user);
	
	/**
	 * 返回该用户组下的所有user
	 * 
	 * @return  返回用户数组。无用户时返回数组大小为0
	 */
	public abstract EOSUser[] getUsers();
	
	/**
	 * 返回该用户
	 * 
	 * @return 用户
	 */
	public abstract EOSUser getUser(String userId,String sessionId);
	
	/**
	 * 删除User
	 * @param user
	 */
	public abstract void remove(EOSUser user);
	
	/**
	 * 清除所有User
	 */
	public abstract void clear();
}
