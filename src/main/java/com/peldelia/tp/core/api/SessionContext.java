/*
 * Gives the user ID, remote address, session entity node and DOM Document; SESSION_SESSION_CONTEXT
 * holds "sessionContext".
 */
package com.peldelia.tp.core.api;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface SessionContext {
    public String getUserID();
    public String getUserRemoteAddr();
    public Node getSessionEntity();
    public Document getDocument();
    public final static String SESSION_SESSION_CONTEXT = "sessionContext";
}
