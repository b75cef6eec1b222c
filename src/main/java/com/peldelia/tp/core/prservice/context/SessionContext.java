/*
 * Keeps per-session values in an XML document rooted at "EOSSession" and uses paths exactly as
 * given, unlike the request context, which puts "data" before them. User ID, upload root and
 * remote address sit at fixed paths under SessionEntity. As an HttpSessionBindingListener, it
 * queues an unregister UserMessage on the StatQueue when it is unbound from an HTTP session. Menu,
 * permissions and the HTTP session id are fields outside the document. When a visitor is set, it
 * takes over the array, property and abstract-path reads.
 */
package com.peldelia.tp.core.prservice.context;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.management.StatQueue;
import com.peldelia.tp.core.prservice.monitor.CurrentUserMBean;
import com.peldelia.tp.core.prservice.monitor.UserMessage;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Session-wide context rooted at "EOSSession". Methods that touch the document are synchronized on
 * this instance. getProperty, getEntityValue, getMenu and
 * getAbstractPath are not synchronized.
 */
public class SessionContext extends Context implements
		HttpSessionBindingListener, com.peldelia.tp.core.api.SessionContext {

	/**
	 * Paths are relative to the document root and all lie under SessionEntity.
	 */
	public static final String XPATH_USERID = "SessionEntity/userID";

	public static final String XPATH_REMOTE_ADDR = "SessionEntity/remoteAddr";

	public static final String XPATH_SESSION_ENTITY = "SessionEntity";

	public final static String XPATH_UPLOAD_ROOT = "SessionEntity/uploadRoot";

	/**
	 * Removes the SessionEntity node, under which the user ID, remote address and upload root
	 * paths all lie.
	 */
	public synchronized void removeSessionEntity() {
		removeNode(XPATH_SESSION_ENTITY);
	}

	public synchronized Node getSessionEntity() {
		return this.getEntity(XPATH_SESSION_ENTITY);
	}

	public SessionContext() {
		super("EOSSession");
	}

	public SessionContext(Document doc) {
		super("EOSSession");
		this.doc = doc;
	}

	/**
	 * The path is used as given; no prefix is added.
	 */
	public synchronized void removeEntity(String xpath) {
		super.removeNode(xpath);
	}

	public SessionContext(String dataFile) {
		super("EOSSession", dataFile);
	}

	public synchronized void setUserID(String userId) {
		setValue(XPATH_USERID, userId);
	}

	public synchronized String getUserID() {
		return getValue(XPATH_USERID);
	}

	public synchronized void setUploadRoot(String root) {
		setValue(XPATH_UPLOAD_ROOT, root);
	}

	public synchronized String getUploadRoot() {
		return getValue(XPATH_UPLOAD_ROOT);
	}

	public synchronized void setUserRemoteAddr(String remoteAddr) {
		setValue(XPATH_REMOTE_ADDR, remoteAddr);
	}

	public synchronized String getUserRemoteAddr() {
		return getValue(XPATH_REMOTE_ADDR);
	}

	private String httpSessionId;

	public synchronized String getHttpSessionId() {
		return httpSessionId;
	}

	public synchronized void setHttpSessionId(String httpSessionId) {
		this.httpSessionId = httpSessionId;
	}

	/**
	 * Binding to a session does nothing here; only unbinding sends a message.
	 */
	public void valueBound(HttpSessionBindingEvent event) {

	}

	/**
	 * Builds a UserMessage from the user MBean and the id of the session being left, marks it as
	 * an unregister and queues it. It uses the event's session id, not the httpSessionId field.
	 */
	public void valueUnbound(HttpSessionBindingEvent event) {
		UserMessage userMsg = new UserMessage(CurrentUserMBean.getUserMBean(),
				event.getSession().getId());
		userMsg.setRegister(false);
		StatQueue.theOne().put(userMsg);
	}

	/**
	 * Always passes true as the third argument to Context.setValue.
	 */
	public synchronized void setValue(String xpath, String value) {
		super.setValue(xpath, value, true);
	}

	/**
	 * Puts the entity at xpath exactly as given.
	 */
	public synchronized void setEntity(String xpath, Node entity) {
		if (isExist(xpath, entity)) {

		}
		super.setNode(xpath, entity);
	}

	public synchronized void setEntity(Node entity) {
		if (isExist(entity)) {

		}
		super.setNode(entity);
	}

	public synchronized Node getEntity(String xpath) {
		return super.getNode(xpath);
	}

	/**
	 * Package-private, so classes in this package can assign it directly without going through
	 * setMenu.
	 */
	MenuContext menu;

	public MenuContext getMenu() {
		return menu;
	}

	public synchronized void setMenu(MenuContext menu) {
		this.menu = menu;
	}

	/**
	 * The getter returns this same list reference, so callers share the list and not a copy.
	 */
	private List permissions;

	public synchronized List getPermissions() {
		return permissions;
	}

	public synchronized void setPermissions(List permissions) {
		this.permissions = permissions;
	}

	private boolean isExist(Node entity) {
		return isExist("/EOSSession", entity);
	}

	private boolean isExist(String inPath, Node entity) {


		return false;
	}


	public SessionContext(Vistor vistor) {
		super(vistor);
	}

	/**
	 * Works like the request version but uses xPath as given. No match returns null; matches that
	 * give no values return an empty array.
	 */
	public synchronized String[] getArrayProperty(String xPath, String strDefault)
			throws Exception {
		if (curVisitor != null)
			return curVisitor.getArrayProperty(xPath, strDefault);
		org.w3c.dom.Node currNode = null;
		org.w3c.dom.NodeList nl = null;
		nl = XmlUtil.findNodes(doc, processXPath(xPath));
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

	/**
	 * Imports a deep copy of node straight under EOSSession, with no data wrapper.
	 */
	public SessionContext(Node node) throws Exception {
		super("EOSSession");
		Node childNode = doc.importNode(node, true);
		XmlUtil.findNode(doc, "EOSSession").appendChild(childNode);
	}

	/**
	 * Each element child of each matched element becomes a SessionContext holding its own copy.
	 */
	public synchronized Context[] getArrayDOM(String xPath) throws Exception {
		if (curVisitor != null) {
			return curVisitor.getArrayDOM(xPath, "session");
		}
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
						SessionContext ad = new SessionContext(nodeList.item(j));
						al.add(ad);
					}
				}
			}
		}
		SessionContext[] ads = new SessionContext[al.size()];
		al.toArray(ads);
		return ads;
	}

	/**
	 * A null path returns null; otherwise it reads the value at the path as given, through
	 * getEntityValue.
	 */
	public String getProperty(String xpath) {
		if (curVisitor != null)
			return curVisitor.getProperty(xpath);
		if (xpath == null)
			return null;
		return getEntityValue(xpath);
	}

	public String getEntityValue(String xpath) {
		return super.getValue(xpath);

	}

	public String[] getArrayProperty(String xPath) throws Exception {
		return getArrayProperty(xPath, null);
	}

	/**
	 * Without a visitor, returns processXPath of the path with no prefix added.
	 */
	public String getAbstractPath(String xPath) {
		if (curVisitor != null)
			return curVisitor.getAbstractPath(xPath);
		return super.processXPath(xPath);
	}
}
