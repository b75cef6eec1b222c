/*
 * Carries a node ID, return value, exception text and automaton name in inherited fields through
 * plain getters and setters; only getCallStack reads live data, fetching it from CallStack on each
 * call.
 */
package com.peldelia.tp.core.bizservice.debug;

import com.peldelia.studio.debug.IGetReturnInfo;
import com.peldelia.tp.core.prservice.automation.CallStack;

/**
 * @see com.peldelia.studio.debug.IGetReturnInfo
 */
public class IGetReturnInfoImpl extends IGetReturnInfo {

	public String getNodeId() {
		return this.nodeId;
	}

	public String getCallStack() {
		return CallStack.getCallStack();
	}

	public String getReturnValue() {
		return this.returnValue;
	}

	public String getException() {
		return this.exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public String getAutoName() {
		return autoName;
	}

	public void setAutoName(String autoName) {
		this.autoName = autoName;
	}

}
