/*
 * Gives a request's DOM Document and action name; REQUEST_REQUEST_CONTEXT holds the string
 * "reqContext".
 */
package com.peldelia.tp.core.api;

import org.w3c.dom.Document;

public interface RequestContext {
	public Document getDocument();
	public String getActionName();
	public final static String REQUEST_REQUEST_CONTEXT = "reqContext";
}
