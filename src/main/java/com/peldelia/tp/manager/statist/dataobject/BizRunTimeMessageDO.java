/*
 * Holds one business automaton's runtime snapshot as named text attributes kept through DataObject
 * put and get, keyed by thread_id. StatistBO.getAllBizRunTimeMessage fills it with times already
 * formatted and the context already converted to text.
 */
package com.peldelia.tp.manager.statist.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class BizRunTimeMessageDO extends DataObject {

	/**
	 * These constants are the attribute keys used by put and get; the constructor registers all
	 * seven of them.
	 */
	public static final String thread_id                                   = "thread_id"; //线程编号
	public static final String automata_name                               = "automata_name"; //状态机名
	public static final String automata_begin_time                          = "automata_begin_time"; //开始时间
	public static final String current_state_name                          = "current_state_name"; //当前状态名称
	public static final String state_begin_time                             = "state_begin_time"; //开始时间
	public static final String biz_data_context                            = "biz_data_context"; //业务环境数据
	public static final String run_trace                                   = "run_trace"; //运行踪迹

	public BizRunTimeMessageDO() {
		setAttrNames(new String[] { thread_id, automata_name,
				automata_begin_time, current_state_name, state_begin_time,
				biz_data_context, run_trace });
	}

	/**
	 * Forwards any name and value to put without checking the name against the registered
	 * attributes. Every getter casts to String, so storing a non-String under a known name makes
	 * that getter throw ClassCastException.
	 */
	public void set(String attrName, Object attrValue) {
		put(attrName, attrValue);
	}

	/**
	 * thread_id is the only key attribute; getPKValues returns its current value, which is null if
	 * it was never set.
	 */
	@Override
	public String[] getPKs() {
		return new String[]{thread_id};
	}

	@Override
	public String[] getPKValues() {
		return new String[]{this.getThreadId()};
	}
		
	public String getThreadId(){
		return (String)get(thread_id);	
	}
	
	public void setThreadId(String _thread_id){
		put(thread_id,_thread_id);	
	}
		
	public String getAutomataName(){
		return (String)get(automata_name);	
	}
	
	public void setAutomataName(String _automata_name){
		put(automata_name,_automata_name);	
	}
		
	public String getAutomataBeginTime(){
		return (String)get(automata_begin_time);	
	}
	
	public void setAutomataBeginTime(String _automata_begin_time){
		put(automata_begin_time,_automata_begin_time);	
	}
		
	public String getCurrentStateName(){
		return (String)get(current_state_name);	
	}
	
	public void setCurrentStateName(String _current_state_name){
		put(current_state_name,_current_state_name);	
	}
		
	public String getStateBeginTime(){
		return (String)get(state_begin_time);	
	}
	
	public void setStateBeginTime(String _state_begin_time){
		put(state_begin_time,_state_begin_time);	
	}
		
	public String getBizDataContext(){
		return (String)get(biz_data_context);	
	}
	
	public void setBizDataContext(String _biz_data_context){
		put(biz_data_context,_biz_data_context);	
	}
		
	public String getRunTrace(){
		return (String)get(run_trace);	
	}
	
	public void setRunTrace(String _run_trace){
		put(run_trace,_run_trace);	
	}
		
}
