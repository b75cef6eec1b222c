/*
 * Holds one user-session row as a keyed map of string attributes, used both as the search form's
 * criteria and as each result row. The constructor registers the nine attribute names with
 * DataObject. Every typed getter and setter reads or writes the map under the matching constant,
 * so these constants are the keys that the form and list structures refer to.
 */
package com.peldelia.tp.manager.user.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class EOSUserDO extends DataObject {

	/**
	 * Each constant is both the map key and the attribute name used in page structures, so
	 * renaming one means changing those string lists too.
	 */
	public static final String user_id = "user_id";
	public static final String login_start_time = "login_start_time";
	public static final String login_end_time = "login_end_time";
	public static final String remote_ip = "remote_ip";
	public static final String session_id = "session_id";
	public static final String duration_start_time = "duration_start_time";
	public static final String duration_end_time = "duration_end_time";
	public static final String duration_time = "duration_time";
	public static final String login_time = "login_time";

	public EOSUserDO() {
		super();
		String[] names = { user_id, login_start_time, login_end_time,
				remote_ip, session_id, duration_start_time, duration_end_time,
				duration_time, login_time };
		// Registers the attribute names with the base class so generic components know which keys
		// exist.
		setAttrNames(names);
	}

	/**
	 * Generic setter that stores any value under the given key, including names not registered
	 * above.
	 */
	public void set(String accessorName, Object attributeValue) {
		put(accessorName, attributeValue);
	}

	/**
	 * user_id alone identifies a row.
	 */
	public String[] getPKs() {
		String[] names = { user_id };
		return names;
	}

	public String[] getPKValues() {
		// The cast assumes a String or null is stored under user_id; any other value type throws
		// ClassCastException.
		String[] ids = { (String) get(user_id) };
		return ids;
	}

	public String getUserId() {
		return (String) get(user_id);
	}

	public void setUserId(String id) {
		put(user_id, id);

	}

	public String getLoginStartTime() {
		return (String) get(login_start_time);
	}

	public String getLoginEndTime() {
		return (String) get(login_end_time);
	}

	public void setLoginStartTime(String time) {
		put(login_start_time, time);

	}

	public void setLoginEndTime(String time) {
		put(login_end_time, time);
	}

	public String getRemoteIp() {
		return (String) get(remote_ip);
	}

	public void setRemoteIp(String ip) {
		put(remote_ip, ip);
	}

	public String getSessionId() {
		return (String) get(session_id);
	}

	public void setSessionId(String id) {
		put(session_id, id);
	}
	public String getDurationStartTime(){
		return (String)get(duration_start_time);
	}
	public void setDurationStartTime(String duration_start_time){
		// The parameter shadows the constant, so the key must be qualified with the class name;
		// unqualified, the value would be stored under itself.
		put(EOSUserDO.duration_start_time,duration_start_time);
	}
	public String getDurationEndTime(){
		return (String)get(duration_end_time);
	}
	public void setDurationEndTime(String time){
		put(duration_end_time,time);
	}
	public String getLoginTime(){
		return (String)get(login_time);
	}
	public void setLoginTime(String time){
		put(login_time,time);
	}
	public String getDurationTime(){
		return (String)get(duration_time);
	}
	public void setDurationTime(String time){
		put(duration_time,time);
	}	
}
