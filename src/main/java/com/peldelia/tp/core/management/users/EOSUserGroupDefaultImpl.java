/*
 * Keeps a named group's users in a Hashtable keyed by user id followed directly by session id, so
 * one id can be held once per session. Adding a user also sets that user's owner to this group.
 */
package com.peldelia.tp.core.management.users;

import java.util.Hashtable;

public class EOSUserGroupDefaultImpl implements EOSUserGroup {

	protected String name = null;

	protected Hashtable users = new Hashtable();

	public EOSUserGroupDefaultImpl() {
	}

	public void setName(String n) {
		this.name = n;
	}

	public String getName() {
		return this.name;
	}

	public void addUser(EOSUser u) {
		// Key example: id "guest" with session "S1" gives "guestS1"; a null part is appended as
		// the text "null".
		users.put(new StringBuffer().append(u.getId()).append(u.getSessionId()).toString(), u);
		u.setOwner(this);
	}

	public EOSUser getUser(String id, String sessionId) {
		return  (EOSUser)users.get(new StringBuffer().append(id).append(sessionId).toString());
	}

	public EOSUser[] getUsers() {
		EOSUser[] us = new EOSUser[users.size()];
		Object[] os = users.values().toArray();
		for (int i = 0; i < os.length; i++) {
			us[i] = (EOSUser) os[i];
		}
		return us;
	}

	public void remove(EOSUser u) {
		users.remove(new StringBuffer().append(u.getId()).append(u.getSessionId()).toString());
	}

	public void clear() {
		users.clear();
	}
}
