/*
 * Monitoring data for one running automaton: its name and start time, its current state and that
 * state's start time, its data document and a comma-separated step trace.
 */
package com.peldelia.tp.core.bizservice.monitor;

import java.io.Serializable;

import org.w3c.dom.Document;

public class RunTimeMessage implements Serializable {
	public String threadId;
	public String automataName;
	public long automataBeginTime;

	public String currentStateName;
	public long stateBeginTime;
	/**
	 * 当前业务自动机的数据
	 */
	public Document bizDataContext;

	public String runTrace;// a,b,c,d,f,e,
}
