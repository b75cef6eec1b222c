/*
 * Row for one running SQL statement: its thread, its start time as text and its SQL, keyed by
 * thread_id. StatistBO.getAllDBRunTimeMessage fills it.
 */
package com.peldelia.tp.manager.statist.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class DbRunTimeMessageDO extends DataObject {
	
	public static final String thread_id                                   = "thread_id"; //线程编号
	public static final String start_time                                   = "start_time"; //时间
	public static final String sql                                          = "sql"; //sql语句

	public DbRunTimeMessageDO() {
		setAttrNames(new String[] { thread_id, start_time, sql });
	}

	/**
	 * Stores any name and value without checking the name; the getters cast to String, so a
	 * non-String value under a known key makes them throw.
	 */
	public void set(String attrName, Object attrValue) {
		put(attrName, attrValue);
	}

	@Override
	public String[] getPKs() {
		return new String[]{thread_id};
	}

	@Override
	public String[] getPKValues() {
		return new String[]{this.getThreadId()};
	}

	public String getThreadId()
		{
			return (String)get(thread_id);	
		}
		
	public void setThreadId(String _thread_id)
		{
			put(thread_id,_thread_id);	
		}
		
	public String getStartTime()
		{
			return (String)get(start_time);	
		}
		
	public void setStartTime(String _start_time)
		{
			put(start_time,_start_time);	
		}
		
	public String getSql()
		{
			return (String)get(sql);	
		}
		
	public void setSql(String _sql)
		{
			put(sql,_sql);	
		}

}
