/*
 * Carries the outcome of a finished event to end listeners, storing everything in the inherited
 * parameter map under fixed keys: the finished event's EventInfo, a source parameter table and a
 * result table. The result is read as nested tables, from listener name to that listener's
 * parameter table to a value.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.core.api.event.EventInfo;

import java.util.Hashtable;

/**
 * 结束事件
 */
public class EndNotifyEvent extends EOSEvent {

	public EventInfo getEventInfo() {
		return (EventInfo) this.getParam("$EOSEvent_Info");
	}

	public void setEventInfo(EventInfo eventInfo) {
		this.setParam("$EOSEvent_Info", eventInfo);
	}

	public Hashtable getSource() {
		return (Hashtable) this.getParam("$EOSEvent_Source");
	}
	public Object getSourceParam(String paramName) {
		Hashtable params = getSource();
		if (params == null) {
			return null;
		}
		return params.get(paramName);
	}

	public void setSource(Hashtable source) {
		this.setParam("$EOSEvent_Source", source);
	}

	public Hashtable getResult() {
		return (Hashtable) getParam("$EOSEvent_Result");
	}

	public void setResult(Hashtable result) {
		this.setParam("$EOSEvent_Result", result);
	}
	public Hashtable getListenerResult(String listenerName){
		return ((Hashtable) getResult().get(listenerName));
	}
	/**
	 * Returns null when the listener has no entry or the parameter is absent.
	 */
	public Object getListenerResult(String listenerName , String paramName){
		Hashtable params = getListenerResult(listenerName);
		if (params == null) {
			return null;
		}
		return params.get(paramName);
	}
}
