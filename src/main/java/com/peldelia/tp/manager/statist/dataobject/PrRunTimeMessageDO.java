/*
 * Row for one unfinished PR automaton run: its thread, automaton name, begin time as text and
 * request context as serialized text. It is keyed by thread_id and filled by
 * StatistBO.getAllPrRunTimeMessage.
 */
package com.peldelia.tp.manager.statist.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class PrRunTimeMessageDO extends DataObject {
	
	public static final String thread_id                                   = "thread_id"; //线程编号
	public static final String automata_name                                = "automata_name"; //状态机名
	public static final String automata_begin_time                          = "automata_begin_time"; //开始时间
	public static final String request_context                              = "request_context"; //工作环境

	public PrRunTimeMessageDO() {
		setAttrNames(new String[] { thread_id, automata_name,
				automata_begin_time, request_context });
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

	/**
	 * Returns the current thread_id value, or null if it was never set.
	 */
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
		
	public String getAutomataName()
		{
			return (String)get(automata_name);	
		}
		
	public void setAutomataName(String _automata_name)
		{
			put(automata_name,_automata_name);	
		}
		
	public String getAutomataBeginTime()
		{
			return (String)get(automata_begin_time);	
		}
		
	public void setAutomataBeginTime(String _automata_begin_time)
		{
			put(automata_begin_time,_automata_begin_time);	
		}
		
	public String getRequestContext()
		{
			return (String)get(request_context);	
		}
		
	public void setRequestContext(String _request_context)
		{
			put(request_context,_request_context);	
		}
		
}
