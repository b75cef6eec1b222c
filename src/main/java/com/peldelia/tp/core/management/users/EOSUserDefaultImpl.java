package com.peldelia.tp.core.management.users;

/**
 * Plain holder for one logged-in user. A login time of 0 means the time was never set.
 */
public class EOSUserDefaultImpl implements EOSUser {

	private String userId = null;
	private long loginTime = 0;
	private String remoteIp = null;	
	private EOSUserGroup owner = null;
	private String sessionId  = null;

	/**
	 * 设置用户Id
	 * @param id
	 */
	public void setId(String id) {
		this.userId = id;
	}

	/**
	 * 取得用户Id
	 * @return EOSUserId
	 */
	public String getId() {
		return this.userId;
	}

	/**
	 * 设置登录时间
	 * @param time
	 */
	public void setLogintime(long time) {
		this.loginTime = time;
	}

	/**
	 * 取得登录时间
	 * @return 登录时间
	 */
	public long getLogintime() {
		return this.loginTime;
	}

	/**
	 * 取得登录存在时间
	 * @return 存在时间
	 */
	public long getDuration() {
		// Without this check an unset login time would give the whole time since the epoch.
		if (this.loginTime == 0) {
			return 0;
		}
		// Result is in milliseconds. For example, a login 60000 ms ago gives 60000.
		return System.currentTimeMillis() - this.loginTime;
	}

	/**
	 * 设置用户远端Ip
	 * @param ip
	 */
	public void setIp(String ip) {
		this.remoteIp = ip;
	}

	/**
	 * 取得用户远端Ip
	 * @return Ip
	 */
	public String getIp() {
		return this.remoteIp;
	}
	
	/**
	 * 取得SessionId
	 * @return SessionId
	 */
	public String getSessionId(){
		return sessionId;
	}
	
	/**
	 * 设置SessionId
	 * @param sId
	 */
	public void setSessionId(String sId){
		this.sessionId = sId;
	}
	
	/**
	 * 设置该用户所属的用户组
	 * @param group
	 */
	public void setOwner(EOSUserGroup group){
		this.owner = group;
	}
	
	/**
	 * 取得该用户所属的用户组
	 * @return group
	 */
	public EOSUserGroup getOwner(){
		return this.owner;
	}
	
	/**
	 * 与另一用户是否相等
	 * @param u User
	 * @return true/false true为相等
	 */
	public boolean equals(EOSUser u){
		// The argument acts as a pattern. A null field in u matches anything, and a non-null field
		// must equal this user's field. For example, u with only a session id set matches every
		// user in that session.
		if(u.getId() != null && (!u.getId().equals(userId))){
			return false;
		}
		if(u.getIp() != null && (!u.getIp().equals(remoteIp))){
			return false;			
		}		
		if(u.getSessionId() != null && (!u.getSessionId().equals(sessionId))){
			return false;
		}
		return true;
	}
}
