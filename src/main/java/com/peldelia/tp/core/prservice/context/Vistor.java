/*
 * Operations a context hands to an attached visitor instead of using its own document; the callers
 * shown pass "request" or "session" to getArrayDOM.
 */
package com.peldelia.tp.core.prservice.context;

import org.w3c.dom.Node;

public interface Vistor {
	public String[] getArrayProperty(String xPath, String strDefault);


	public Context[] getArrayDOM(String xPath , String type);


	public String getProperty(String xpath);

	public Node getRootNode();

	public String getAbstractPath(String xPath);

	public abstract void setValue(String xpath, String value, boolean isProcessXPath);

	public abstract boolean removeNode(String xpath);

}
