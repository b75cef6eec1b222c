/*
 * Holds the trace record of one automation step: the node id and automation name set by
 * PrAutomationRunner, the return code as text and a captured stack trace. getCallStack reads the
 * shared CallStack, not a copy held by the record.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.studio.debug.IGetReturnInfo;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class PrDebug extends IGetReturnInfo {
    private String retValue;

    private String exception;


    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;

    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getCallStack() {
        return CallStack.getCallStack();
    }

    public void setReturnValue(String value) {
        this.retValue = value;
    }

    public String getReturnValue() {
        return this.retValue;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoName() {
        return this.autoName;
    }

    /**
     * Keeps the full stack trace as text instead of the exception object.
     */
    public void setException(Exception e) {
        CharArrayWriter caw = new CharArrayWriter(512);
        PrintWriter pw = new PrintWriter(caw);
        e.printStackTrace(pw);
        this.exception = caw.toString();
        caw.close();
    }

    public String getException() {
        return this.exception;
    }

}
