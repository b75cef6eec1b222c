/*
 * Keeps one request's data in an XML document rooted at "root", with entity values stored under
 * its "data" element. Entity-level methods go through getEntityPath, which puts "data" before the
 * caller's path, and then call Context's node and value methods. Array readers and getDOM find
 * nodes with the processed XPath and wrap each element child they match in a new RequestContext;
 * the Node constructor gives that context its own deep copy of the child. When curVisitor is set,
 * getArrayProperty, getArrayDOM, getProperty and getAbstractPath ask the visitor instead of
 * reading the document. Error state, return code and info, log context, request ID, app ID and the
 * servlet request are plain fields kept outside the document.
 */
package com.peldelia.tp.core.prservice.context;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.xml.XPathAPI;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.util.Exception2String;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The api interface has the same simple name as this class, so the implements clause must use its
 * fully qualified name.
 */
public class RequestContext extends Context implements
		com.peldelia.tp.core.api.RequestContext {
	/**
	 * strPreXPath and nlPreList record the last getDOM lookup; every call searches again, so
	 * changes to the entities are seen.
	 */
	private String strPreXPath = null;

	private NodeList nlPreList = null;

	/**
	 * Outer match index of the last getDOM hit; it is updated on every hit.
	 */
	private int nPreOutLoopIndex = 0;

	/**
	 * Start position of getDOM's inner child scan; nothing in this class assigns it, so it stays
	 * 0.
	 */
	private int nPreInnerLoopIndex = 0;

	private ArrayList lister = new ArrayList();

	/**
	 * Single context reused by newInstance: it is created on the first call and then cleared and
	 * refilled, so each later call changes what earlier callers got back.
	 */
	private RequestContext ctxPreContext = null;

	private String appID;

	private HttpServletRequest request;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	private String exceptionMsg;

	private String exceptionStack;

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	private Exception exception;

	private String errorCode;

	public String getExceptionMsg() {
		return exceptionMsg;
	}

	public String getExceptionStack() {
		return exceptionStack;
	}

	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}

	/**
	 * Keeps the stack trace as text, converted when set, rather than keeping the Throwable.
	 */
	public void setExceptionStack(Throwable throwable) {
		exceptionStack = Exception2String.getStackTrace(throwable);
	}

	public RequestContext() {
		super("root");
	}

	/**
	 * Replaces the document that Context set up with the caller's document, which is shared by
	 * reference, not copied.
	 */
	public RequestContext(Document doc) {
		super("root");
		this.doc = doc;
	}

	public RequestContext(String dataFile) {
		super("root", dataFile);
	}

	/**
	 * Reads the text of data/requestAction; the other named getters and setters below work the
	 * same way with their own element names.
	 */
	public String getActionName() {
		return getEntityValue("requestAction");
	}

	public void setActionName(String actionName) {
		setEntityValue("requestAction", actionName);
	}

	public String getPackageName() {
		return getEntityValue("requestPackage");
	}

	public void setPackageName(String packageName) {
		setEntityValue("requestPackage", packageName);
	}

	/**
	 * Each value is written with false as the third argument, while setEntityValue passes true.
	 */
	private void setValues(String xpath, String[] values) {
		for (int i = 0; i < values.length; i++) {
			setValue(xpath, values[i], false);
		}
	}

	/**
	 * The path is passed on as given, without the data prefix that setEntityValue adds.
	 */
	public void setEntityValues(String xpath, String[] values) {
		setValues(xpath, values);
	}

	/**
	 * Returns whatever Context finds at "data", the element that holds all entities.
	 */
	public NodeList getAllEntities() {
		return super.getNodeList("data");
	}

	public void setEntity(Node entity) {
		super.setNode("data", entity);
	}

	/**
	 * Adds a leading slash so that both "user" and "/user" become "data/user".
	 */
	public void setEntity(String xpath, Node entity) {
		if (!xpath.startsWith("/"))
			xpath = "/" + xpath;

		super.setNode("data" + xpath, entity);
	}

	private LogContext logctxt;

	private String requestID;

	public LogContext getLogctxt() {
		return logctxt;
	}

	public void setLogctxt(LogContext logctxt) {
		this.logctxt = logctxt;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	/**
	 * Builds a context that holds a deep copy of node under root/data, so changes to it do not
	 * reach the source document.
	 */
	public RequestContext(Node node) throws Exception {
		super("root");
		// Relies on the root element that the Context constructor created in doc; a new data
		// element is added under it.
		XmlUtil.findNode(doc, "root").appendChild(doc.createElement("data"));
		// importNode with deep=true copies node and its whole subtree into this document.
		Node childNode = doc.importNode(node, true);
		XmlUtil.findNode(doc, "root/data").appendChild(childNode);
	}

	public String[] getArrayProperty(String xPath, String strDefault)
			throws Exception {
		if (curVisitor != null)
			return curVisitor.getArrayProperty(xPath, strDefault);
		xPath = getEntityPath(xPath);
		org.w3c.dom.Node currNode = null;
		org.w3c.dom.NodeList nl = null;
		nl = XmlUtil.findNodes(doc, processXPath(xPath));
		// No match returns null. Matches that all get skipped return an empty array instead.
		if (nl.getLength() == 0) {
			return null;
		}
		java.util.ArrayList al = new java.util.ArrayList();
		for (int i = 0; i < nl.getLength(); i++) {
			currNode = nl.item(i);
			if (currNode.getNodeType() == Node.ATTRIBUTE_NODE) {
				al.add(((org.w3c.dom.Attr) currNode).getValue());
			} else {
				String str = this.getTextNodeValue(currNode);
				if (str != null) {
					al.add(str);
				} else if (strDefault != null) {
					al.add(strDefault);
				}
			}
		}
		String[] strs = new String[al.size()];
		al.toArray(strs);
		return strs;
	}

	public String[] getArrayProperty(String xPath) throws Exception {
		return getArrayProperty(xPath, null);
	}

	public void setNextPage(String page) {
		setEntityValue("nextPage", page);
	}

	public String getNextPage() {
		return getEntityValue("nextPage");
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean error) {
		isError = error;
	}

	private boolean isError = false;

	private int retCode;

	private String retInfo;

	public static final int ERROR_PRAUTOMATION_NOT_FOUND = 7001;

	public static final int ERROR_NO_PERMISSION = -7002;

	public static final int ERROR_NOT_LOGIN_YET = 7003;

	/**
	 * Relative path, so getSessionEntity resolves it to data/SessionEntity.
	 */
	public static final String XPATH_SESSION_ENTITY = "SessionEntity";

	public String getRetInfo() {
		return retInfo;
	}

	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	/**
	 * Looks up the node at data/xpath.
	 */
	public Node getEntity(String xpath) {
		return super.getNode(getEntityPath(xpath));
	}

	/**
	 * A null path returns null before any lookup; a visitor, if set, takes precedence even then.
	 */
	public String getProperty(String xpath) {
		if (curVisitor != null)
			return curVisitor.getProperty(xpath);
		if (xpath == null)
			return null;
		return getEntityValue(xpath);
	}

	/**
	 * Returns the element child at position offset (0-based), counted across the matched elements,
	 * wrapped in a new context holding a copy. Example on a first call: matches A(x, y) and B(z)
	 * with offset 2 gives z. Every call counts from the first match. A negative offset or no
	 * match returns null.
	 */
	public Context getDOM(String xPath, int offset) throws Exception {
		if (offset < 0) {
			return null;
		}
		xPath = getEntityPath(xPath);
		org.w3c.dom.Node currNode = null;
		org.w3c.dom.NodeList nl = null;
		nl = XmlUtil.findNodes(doc, processXPath(xPath));
		// The lookup is recorded before the empty check, so a search with no match still replaces
		// the previous record.
		nlPreList = nl;
		strPreXPath = xPath;
		if (nl.getLength() == 0) {
			return null;
		}
		// Running count of element children across all matched elements; text and comment children
		// are skipped and do not add to it.
		int count = 0;
		for (int i = 0; i < nl.getLength(); i++) {
			currNode = nl.item(i);
			if (currNode.getNodeType() == Node.ELEMENT_NODE) {
				org.w3c.dom.NodeList nodeList = currNode.getChildNodes();
				for (int j = nPreInnerLoopIndex; j < nodeList.getLength(); j++) {
					if (nodeList.item(j).getNodeType() == Node.ELEMENT_NODE) {
						count++;
						// True once count reaches offset + 1, so offset 0 returns the first
						// element child found.
						if (offset + 1 <= count) {
							nPreOutLoopIndex = i;
							// Each hit builds a new context through the Node constructor;
							// newInstance is not used here.
							return new RequestContext(nodeList.item(j));
						}
					}
				}
			}
		}
		// Reached when offset is at least the total number of element children.
		return null;
	}

	/**
	 * Reuses ctxPreContext rather than building a new context each time: it clears it, appends a
	 * data element under the document element and imports a deep copy of node there.
	 */
	private RequestContext newInstance(Node node) throws Exception {

		if (ctxPreContext == null) {

			ctxPreContext = new RequestContext(node);
		} else {

			ctxPreContext.clearContext();
			Document tDom = ctxPreContext.getDocument();
			Node tNode = tDom.getDocumentElement().appendChild(
					tDom.createElement("data"));
			tNode.appendChild(tDom.importNode(node, true));
			// Prints the whole refilled document to standard output on every reuse.
			System.out
					.println("newInstance method,return val:"
							+ XmlUtil.node2String(tDom));
		}

		return ctxPreContext;
	}

	/**
	 * Each element child of each matched element becomes its own RequestContext with a copied
	 * subtree; matches that are not elements are ignored. No match returns null, while matches
	 * with no element children return an empty array.
	 */
	public Context[] getArrayDOM(String xPath) throws Exception {
		if (curVisitor != null) {
			// Passes "request" as the type argument; SessionContext passes "session".
			return curVisitor.getArrayDOM(xPath, "request");
		}
		xPath = getEntityPath(xPath);
		org.w3c.dom.Node currNode = null;
		org.w3c.dom.NodeList nl = null;
		nl = XmlUtil.findNodes(doc, processXPath(xPath));
		if (nl.getLength() == 0) {
			return null;
		}

		java.util.ArrayList al = new java.util.ArrayList();
		for (int i = 0; i < nl.getLength(); i++) {
			currNode = nl.item(i);
			if (currNode.getNodeType() == Node.ELEMENT_NODE) {
				org.w3c.dom.NodeList nodeList = currNode.getChildNodes();
				for (int j = 0; j < nodeList.getLength(); j++) {
					if (nodeList.item(j).getNodeType() == Node.ELEMENT_NODE) {
						RequestContext ad = new RequestContext(nodeList
								.item(j));
						al.add(ad);
					}
				}
			}

		}
		RequestContext[] ads = new RequestContext[al.size()];
		al.toArray(ads);
		return ads;

	}

	/**
	 * Uses the path as given, without the data prefix, and selects nodes through XPathAPI instead
	 * of XmlUtil.
	 */
	private Collection getArray(String xPath) throws Exception {
		Object childObj = null;
		Node currNode = null;
		NodeList nl = null;
		nl = XPathAPI.selectNodeList(doc, processXPath(xPath));
		if (nl.getLength() == 0) {
			return null;
		}
		java.util.ArrayList al = new java.util.ArrayList();
		for (int i = 0; i < nl.getLength(); i++) {
			currNode = nl.item(i);
			if (currNode.getNodeType() == Node.ATTRIBUTE_NODE) {
				al.add(((org.w3c.dom.Attr) currNode).getValue());
			} else if (currNode.getNodeType() == Node.ELEMENT_NODE) {
				// An empty matched element ends the whole call with null and drops the values
				// gathered for earlier matches.
				if (currNode.getFirstChild() == null) {
					return null;
				}
				// The choice depends only on the first child. <list><item>a</item></list> wraps
				// every child node of list, text nodes included, while <name>bob</name> adds
				// "bob".
				if (currNode.getFirstChild().hasChildNodes()) {
					NodeList nodeList = currNode.getChildNodes();
					for (int j = 0; j < nodeList.getLength(); j++) {
						RequestContext ad = new RequestContext(nodeList
								.item(j));

						al.add(ad);
					}
				} else {

					al.add(currNode.getFirstChild().getNodeValue());
				}
			}
		}
		return al;
	}

	/**
	 * True only for an element whose children are all text nodes; an element with no children also
	 * gives true.
	 */
	private boolean checkNodeIsText(org.w3c.dom.Node node) {
		if (node == null) {
			return false;
		}
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return false;
		}
		org.w3c.dom.NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i) == null) {
				continue;
			}
			if (nl.item(i).getNodeType() != Node.TEXT_NODE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Joins the element's direct text children in order, so <a>x<b>y</b>z</a> gives "xz"; CDATA
	 * sections and nested text are left out. Returns null, not "", when there is no text child.
	 */
	private String getTextNodeValue(org.w3c.dom.Node node) {
		if (node == null) {
			return null;
		}
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return null;
		}
		String strResult = null;
		org.w3c.dom.NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i) == null) {
				continue;
			}
			if (nl.item(i).getNodeType() == Node.TEXT_NODE) {
				if (strResult == null) {
					strResult = nl.item(i).getNodeValue();
				} else {
					strResult += nl.item(i).getNodeValue();
				}
			}
		}
		return strResult;
	}

	public void removeEntity(String xpath) {
		super.removeNode(getEntityPath(xpath));
	}

	/**
	 * Reads the value at data/xpath; a null xpath stays null through getEntityPath.
	 */
	public String getEntityValue(String xpath) {
		return super.getValue(getEntityPath(xpath));
	}

	public void setEntityValue(String xpath, String value) {
		super.setValue(getEntityPath(xpath), value, true);
	}

	/**
	 * Unlike setEntityValue, each call adds a new node, so repeated calls keep every value.
	 */
	public void setEntityValue2(String xpath, String value) {
		super.setValue2(getEntityPath(xpath), value, true);
	}

	public Node getSessionEntity() {
		return this.getEntity(XPATH_SESSION_ENTITY);
	}

	/**
	 * Puts root/return in as the data entity first, then fills data from root/data when it is
	 * present. Exceptions are printed and swallowed, so a failure after the first step leaves the
	 * return node already set.
	 */
	public void setResult(Document result) {
		try {
			Node dataNode = XPathAPI.selectSingleNode(result, "root/data");
			Node retNode = XPathAPI.selectSingleNode(result, "root/return");
			setEntity(retNode);
			if (dataNode != null) {
				setNodeListFromParent(dataNode);
			}
		} catch (Exception te) {
			te.printStackTrace();
		}

	}

	private void setNodeListFromParent(Node node) {
		super.setNodeListFromParent("data", node);
	}

	/**
	 * "a/b" becomes "data/a/b" and "/a" becomes "data/a"; "//x" becomes "data//x", which in XPath
	 * selects every x below data.
	 */
	private String getEntityPath(String xpath) {
		if (xpath == null)
			return null;
		if (!xpath.startsWith("/"))
			xpath = "data/" + xpath;
		else
			xpath = "data" + xpath;
		return xpath;
	}

	/**
	 * Request metadata is stored as entity text, so every value, the port included, is a String.
	 */
	public String getServerName() {
		return getEntityValue("serverName");
	}

	public String getServerPort() {
		return getEntityValue("serverPort");
	}

	public String getRequestURI() {
		return getEntityValue("requestURI");
	}

	public String getQueryString() {
		return getEntityValue("queryString");
	}

	public void setServerName(String serverName) {
		setEntityValue("serverName", serverName);
	}

	public void setServerPort(String serverPort) {
		setEntityValue("serverPort", serverPort);
	}

	public void setRequestURI(String requestURI) {
		setEntityValue("requestURI", requestURI);
	}

	public void setQueryString(String queryString) {
		setEntityValue("queryString", queryString);
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	/**
	 * The servlet request is held only in this field and is not copied into the document.
	 */
	public HttpServletRequest getHttpRequest() {
		return this.request;
	}

	public void setHttpRequest(HttpServletRequest request) {
		this.request = request;

	}


	/**
	 * Hands the visitor to Context; the methods here that find curVisitor set then use it instead
	 * of the document.
	 */
	public RequestContext(Vistor vistor) {
		super(vistor);
	}

	/**
	 * Without a visitor, returns the processed form of data/xPath, for example
	 * processXPath("data/x") for "x".
	 */
	public String getAbstractPath(String xPath) {
		if (curVisitor != null)
			return curVisitor.getAbstractPath(xPath);
		return super.processXPath(getEntityPath(xPath));

	}
}
