/*
 * Holds a process-wide registry of user groups keyed by application id, and adds users to it or
 * searches it. Adding creates an application's group on first use. Searching hands the filters to
 * an EOSUserSearcherDefaultImpl, which reads the static groups table directly.
 */
package com.peldelia.tp.core.management.users;

import java.util.Hashtable;

public class EOSUserManager {

	/**
	 * Shared registry, also read directly by EOSUserSearcherDefaultImpl.search.
	 */
	static Hashtable groups = new Hashtable();

	public static synchronized void addUser(String appId, EOSUser u) {
		// Users with a null or empty id are dropped silently, so they never reach a group.
		if (u.getId() == null || "".equals(u.getId())) {
			return;
		}
		EOSUserGroup group = (EOSUserGroup) groups.get(appId);
		if (group == null) {
			group = EOSUserGroupFactory.create();
			group.setName(appId);
			groups.put(appId, group);
		}
		group.addUser(u);
	}
	
	/**
	 * Builds a user from the separate fields and delegates to the synchronized addUser; the same
	 * id check runs here before any object is made.
	 */
	public static void addUser(String appId,String userId,String sessionId,String ip,long loginTime){
		if(userId == null || "".equals(userId)){
			return;
		}
		EOSUser u = EOSUserFactory.create();
		u.setId(userId);
		u.setSessionId(sessionId);
		u.setIp(ip);
		u.setLogintime(loginTime);
		addUser(appId,u);
	}	

	protected static EOSUserGroup[] getUserGroups() {
		Object[] os = groups.values().toArray();
		EOSUserGroup[] gs = new EOSUserGroup[os.length];
		for (int i = 0; i < os.length; i++) {
			gs[i] = (EOSUserGroup) os[i];
		}
		return gs;
	}
	
	/**
	 * A null appId searches every group, and null or empty id, session or ip strings apply no
	 * filter. Zero for any time bound leaves that bound off. The arguments are printed to standard
	 * output first.
	 */
	public static EOSUser[] findUsers(
					String appId,
					String userId,
					String sessionId,
					String ip,
					long loginTimeBegin,
					long loginTimeEnd,
					long durationMin,
					long durationMax){
		System.out.println(new StringBuffer().append("findUsers,").append("appId:").append(appId).append(";")
																		.append("userId:").append(userId).append(";")
																		.append("sessionId:").append(sessionId).append(";")
																		.append("ip:").append(ip).append(";")
																		.append("loginTimeBegin:").append(loginTimeBegin).append(";")
																		.append("loginTimeEnd:").append(loginTimeEnd).append(";")
																		.append("durationMin:").append(durationMin).append(";")
																		.append("durationMax:").append(durationMax).toString());
		EOSUserSearcher searcher = new EOSUserSearcherDefaultImpl();
		searcher.addAppIdCondition(appId);
		searcher.addIdCondition(userId);
		searcher.addSessionIdCondition(sessionId);
		searcher.addIpCondition(ip);
		searcher.addLogintimeCondition(loginTimeBegin,loginTimeEnd);
		searcher.addDurationCondition(durationMin,durationMax);
		return searcher.search();
	}

	public static void main(String[] args) {
		EOSUserManager.addUser("app1","petstore", "245900B01CB5F5A38BA8334869799", "127.0.0.1", 1096362407765L);
		EOSUserManager.addUser("app1","guest", "245900B01CB5F5A38BA8334869799", "127.0.0.1", 1096362407765L);
		EOSUser[] user = findUsers(
										null,
										null,
										"245900B01CB5F5A38BA8334869799",
										null,
										0,
										0,
										0,
										0);
		for (int i = 0; i < user.length; i++) {
			System.out.println(user[i].getId());
		}
	}
}
