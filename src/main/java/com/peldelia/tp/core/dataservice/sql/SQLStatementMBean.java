/*
 * Keeps one status record per thread name in the static infoes map: fecthSQLStatementMBean returns
 * the current thread's record, creating and storing it if absent, and SQLStatement fills in its
 * SQL, parameters, start time and begin message. clear marks the end, getMBeans hands out a
 * shallow snapshot of the map, and removeDataServiceInfo drops the current thread's entry. Threads
 * that share a name share a record.
 */
package com.peldelia.tp.core.dataservice.sql;

import java.io.Serializable;
import java.util.HashMap;

public class SQLStatementMBean implements Serializable {
	private String threadID = "";
	private String SQL = "";
	private Object[] params = null;
	private String message = "";
	private long startTime = 0;
	
	protected static String defaultEndMessage = "Run SQLStatement finished!";
	protected static String defaultBeginMessage = "begin Run SQLStatement !";
	
	private final static boolean trace = false;
	
	public void setThreadID(String threadID){
		this.threadID = threadID;
	}
	
	public String getThreadID(){
		return threadID;
	}
	
	public void setSQL (String sql){
		this.SQL = sql;
	}
	
	public void setMessage (String message) {
		this.message = message;
	}
	
	public void setParams(Object[] params){
		this.params = params;
	}
	
	public void setStartTime(long startTime){
		this.startTime = startTime;
	}
	
	public String getSQL(){
		return SQL;
	}
	
	public String getMessage(){
		return message;
	}
	
	public Object[] getParams(){
		return params;
	}
	
	public long getStartTime(){
		return startTime;
	}
	
	/**
	 * After clear, startTime holds the moment the statement finished, and the message is the end
	 * message.
	 */
	public void clear(){
		this.SQL = "";
		if(params != null){
			params = null;
		}
		this.message = defaultEndMessage;
		this.startTime = System.currentTimeMillis();
	}
	
	public void trace(){
	}
	
	
	/**
	 * Keys are thread names. get, put, remove and clone all lock on this map.
	 */
	public static HashMap infoes = new HashMap();
	public static HashMap getMBeans(){
		try{
			synchronized(infoes){
				// The clone is shallow: the snapshot is a new map, but it holds the same live
				// record objects.
				return (HashMap) infoes.clone();
			}
		} catch( Exception e){
			return null;
		}
	}
	
	public static SQLStatementMBean fecthSQLStatementMBean() { 
		SQLStatementMBean info = null;
		synchronized(infoes) {
			info = (SQLStatementMBean)infoes.get(Thread.currentThread().getName());
		}
		if(info == null) {
			info = new SQLStatementMBean();
			info.setThreadID(Thread.currentThread().getName());
			synchronized(infoes) {
				infoes.put(Thread.currentThread().getName(), info);
			}
		}
		return info;
	}
	
	public static void removeDataServiceInfo() {
		synchronized(infoes) {
			infoes.remove(Thread.currentThread().getName());
		}
	}
	
	public static int size(){
		return infoes.size();
	}
}
