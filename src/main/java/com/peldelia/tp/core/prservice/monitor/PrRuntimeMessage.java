package com.peldelia.tp.core.prservice.monitor;

import java.io.Serializable;

import org.w3c.dom.Document;

/**
 * Describes one PR run. MonitorManager keys it by the name of the thread that created it.
 */
public class PrRuntimeMessage implements Serializable {

	private String automataName;

	private long automataBeginTime;

	private Document requestContext;

	private String threadID;

	private boolean isEnd = false;

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean end) {
		this.isEnd = end;
	}

	/**
	 * Constructor for PrRuntimeMessage.
	 *  
	 */
	public PrRuntimeMessage() {
		super();
		// The thread name and start time are captured here, so the message must be created on the
		// thread that runs the PR.
		this.threadID = Thread.currentThread().getName();
		this.automataBeginTime = System.currentTimeMillis();
	}

	/**
	 * Constructor for PrRuntimeMessage.
	 * 
	 */
	public PrRuntimeMessage(String automataName) {
		super();
		this.automataName = automataName;
		this.threadID = Thread.currentThread().getName();
		this.automataBeginTime = System.currentTimeMillis();
	}

	/**
	 * @return Returns the automataName.
	 */
	public String getAutomataName() {
		return automataName;
	}

	/**
	 * @param automataName
	 *            The automataName to set.
	 */
	public void setAutomataName(String automataName) {
		this.automataName = automataName;
	}

	/**
	 * @return Returns the automataBeginTime.
	 */
	public long getAutomataBeginTime() {
		return automataBeginTime;
	}

	/**
	 * @param automataBeginTime
	 *            The automataBeginTime to set.
	 */
	public void setAutomataBeginTime(long automataBeginTime) {
		this.automataBeginTime = automataBeginTime;
	}

	/**
	 * @return Returns the requestContext.
	 */
	public Document getRequestContext() {
		return requestContext;
	}

	/**
	 * @param requestContext
	 *            The requestContext to set.
	 */
	public void setRequestContext(Document requestContext) {
		this.requestContext = requestContext;
	}

	/**
	 * @return Returns the threadID.
	 */
	public String getThreadID() {
		return threadID;
	}

	/**
	 * Resets every field except isEnd. Afterwards getThreadID returns null, so storing this
	 * message again in MonitorManager would put it under a null key.
	 */
	public void clear() {
		this.automataName = null;
		this.automataBeginTime = 0L;
		this.requestContext = null;
		this.threadID = null;
	}
}
