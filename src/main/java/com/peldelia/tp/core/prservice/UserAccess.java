/*
 * Holds one parsed access-log entry (user id, request, ip and time in milliseconds) and formats
 * its time for display.
 */
package com.peldelia.tp.core.prservice;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserAccess implements Serializable {
	private String userID;
	private String request;
	private String ip;
	private long time;
	
	/**
	 * One formatter is shared by every instance. SimpleDateFormat is not thread-safe, so getTimeString
	 * locks it.
	 */
	public static transient SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	public UserAccess(String userID, String req, String ip, long time) {
		this.userID = userID;
		this.request = req;
		this.ip = ip;
		this.time = time;
	}

	public String getUserID() {
		return userID;
	}

	public String getRequest() {
		return request;
	}

	public String getIp() {
		return ip;
	}

	/**
	 * A zero time, as produced when a log line's time field fails to parse, shows as "n/a" instead
	 * of the epoch.
	 */
	public String getTimeString() {
		if(time != 0){
			Date dt = new Date(time);
			synchronized (sdf) {
				return sdf.format(dt);
			}
		}else return "n/a";
	}
}
