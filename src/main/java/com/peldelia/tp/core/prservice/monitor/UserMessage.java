package com.peldelia.tp.core.prservice.monitor;

import com.peldelia.tp.core.management.StatisticsEvent;

/**
 * A session login or logout event. register() adds it to, or removes it from, the current-user
 * list of the given MBean, or of the default application when none is given.
 */
public class UserMessage implements StatisticsEvent {

	private long loginTime;
	private String userID;
	private String remoteIP;
	private String sessionID;
	/**
	 * Defaults to false, so register() unregisters unless setRegister(true) was called first.
	 */
	private boolean isRegister;

	public void setRegister(boolean isRegister) {
		this.isRegister = isRegister;
	}

	/**
	 * Stored by the constructors. register() uses this field, or the default application's MBean
	 * when it is null.
	 */
	private CurrentUserMBean currentUserMBean = null;

	/**
	 * @param currentUserMBean
	 *            用户MBean
	 * @param sessionID
	 *            当前用户的sessionID
	 */
	public UserMessage(CurrentUserMBean currentUserMBean, String sessionID) {
		this.currentUserMBean = currentUserMBean;
		this.sessionID = sessionID;
	}

	/**
	 * Constructor for UserMessage.
	 *  
	 */
	public UserMessage(CurrentUserMBean currentUserMBean, String userID,
			String remoteIP, String sessionID, long loginTime) {
		super();
		this.userID = userID;
		this.remoteIP = remoteIP;
		this.sessionID = sessionID;
		this.loginTime = loginTime;
		this.currentUserMBean = currentUserMBean;

	}

	/**
	 * @return Returns the loginTime.
	 */
	public long getLoginTime() {
		return loginTime;
	}

	/**
	 * @param loginTime
	 *            The loginTime to set.
	 */
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * @return Returns the userID.
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID
	 *            The userID to set.
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * @return Returns the remoteIP.
	 */
	public String getRemoteIP() {
		return remoteIP;
	}

	/**
	 * @param remoteIP
	 *            The remoteIP to set.
	 */
	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}

	/**
	 * @return Returns the sessionID.
	 */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * @param sessionID
	 *            The sessionID to set.
	 */
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * 事件处理
	 *  
	 */
	public void register() {

		// The flag alone chooses between adding and removing. The session ID must already be set,
		// because it is the key for both.
		if (this.isRegister) {

			this.registerUser();
		} else {
			this.unregisterUser();
		}

	}

	private void registerUser() {
		(currentUserMBean != null ? currentUserMBean : CurrentUserMBean.getUserMBean()).registerUser(this);
	}

	private void unregisterUser() {
		// Removal goes by session ID only, so any message with the same session ID removes the
		// entry.
		(currentUserMBean != null ? currentUserMBean : CurrentUserMBean.getUserMBean()).unregisterUser(this);
	}

}
