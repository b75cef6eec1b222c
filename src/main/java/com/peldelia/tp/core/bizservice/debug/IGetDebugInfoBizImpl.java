/*
 * Exposes an automaton name and node ID held in inherited fields, plus the current call stack,
 * which is read from CallStack on each call rather than stored.
 */
package com.peldelia.tp.core.bizservice.debug;

import com.peldelia.studio.debug.IGetDebugInfo;
import com.peldelia.tp.core.prservice.automation.CallStack;

/**
 * @see com.peldelia.studio.debug.IGetDebugInfo
 */
public class IGetDebugInfoBizImpl extends IGetDebugInfo {

	public String getAutoName() {
		return autoName;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getCallStack() {
		return CallStack.getCallStack();
	}

	public void setAutoName(String autoName) {
		this.autoName = autoName;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

}
