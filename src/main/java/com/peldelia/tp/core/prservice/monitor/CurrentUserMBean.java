/*
 * Keeps one registry of logged-in sessions for each application ID, created on first request
 * through the synchronized static lookup. Sessions are stored by session ID, so registering a
 * second message with the same ID replaces the first. currentUsers returns a list copied under the
 * map's lock.
 */
package com.peldelia.tp.core.prservice.monitor;

import com.peldelia.tp.core.config.EOSAppConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrentUserMBean {

	private HashMap currentSessions = new HashMap();
	/**
	 * Maps application ID to instance; a null ID is a valid HashMap key and gets its own instance.
	 */
	private static HashMap map = new HashMap();

	/**
	 * Constructor for CurrentUserMBean.
	 */
	private CurrentUserMBean() {
	}

	/**
	 * 取当前用户管理者
	 * 
	 * @return CurrentUserMBean 当前用户管理者
	 */
	public static CurrentUserMBean getUserMBean() {
		return getUserMBean(EOSAppConfiguration.getDefaultAppID());
	}

	public static synchronized CurrentUserMBean getUserMBean(String appID) {

		CurrentUserMBean mb = (CurrentUserMBean) map.get(appID);
		if (mb == null) {
			mb = new CurrentUserMBean();
			map.put(appID, mb);
		}
		return mb;
	}

	public void registerUser(UserMessage userMassage) {
		synchronized (currentSessions) {
			currentSessions.put(userMassage.getSessionID(), userMassage);
		}

	}

	public void unregisterUser(String sessionID) {
		synchronized (currentSessions) {
			currentSessions.remove(sessionID);
		}
	}

	public void unregisterUser(UserMessage userMsg) {
		unregisterUser(userMsg.getSessionID());
	}

	/**
	 * 返回当前用户,方法串行
	 * 
	 */
	public List currentUsers() {
		synchronized (currentSessions) {
			return new ArrayList(currentSessions.values());
		}
	}

	public UserMessage getUserMessage(String sessionID) {
		Object userMsg = currentSessions.get(sessionID);
		return userMsg == null ? null : (UserMessage) userMsg;
	}

}
