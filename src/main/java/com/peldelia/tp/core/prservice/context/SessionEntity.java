/*
 * Copies seven fixed tags from a session-entity element into its own context document rooted at
 * "SessionEntity". It also keeps five of them in fields for the getters. init clears the context
 * first, so calling it again replaces the earlier content.
 */
package com.peldelia.tp.core.prservice.context;

import com.peldelia.tp.common.logger.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SessionEntity extends Context {
	private String organizationID;

	private String personID;

	private String userID;

	private String userType;

	private String userAddr;

	public String getOrganizationID() {
		return organizationID;
	}

	public String getPersonID() {
		return personID;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserAddr() {
		return userAddr;
	}

	public static final String USER_TYPE_OPERATOR = "O";

	public SessionEntity() {
		super("SessionEntity");
	}

	/**
	 * Fills the context at once through init.
	 */
	public SessionEntity(Element sessionEntityNode) {
		super("SessionEntity");
		init(sessionEntityNode);
	}

	/**
	 * Each tag takes the first matching descendant in document order. classOfService and
	 * isReplicated go only into the context, not into fields.
	 */
	public void init(Element sessionEntityNode) {
		String COS = "classOfService";
		String ORG_ID = "organizationID";
		String PERSION_ID = "personID";
		String USER_ID = "userID";
		String USER_TYPE = "userType";
		String IS_REP = "isReplicated";
		String USER_IP = "remoteAddr";

		// The context is cleared even when the element is null.
		clearContext();

		if (sessionEntityNode == null) {
			return;
		}

		organizationID = getValue(sessionEntityNode, ORG_ID);
		personID = getValue(sessionEntityNode, PERSION_ID);
		userID = getValue(sessionEntityNode, USER_ID);
		userType = getValue(sessionEntityNode, USER_TYPE);
		userAddr = getValue(sessionEntityNode, USER_IP);

		setSessionValue(COS, getValue(sessionEntityNode, COS));
		setSessionValue(ORG_ID, organizationID);
		setSessionValue(PERSION_ID, personID);
		setSessionValue(USER_ID, userID);
		setSessionValue(USER_TYPE, userType);
		setSessionValue(IS_REP, getValue(sessionEntityNode, IS_REP));
		setSessionValue(USER_IP, userAddr);

	}

	/**
	 * Returns the value of the first matching element's first child, for example "u1" from
	 * <userID>u1</userID>. It returns null when the tag is missing or has no children, and null
	 * also when that first child is an element.
	 */
	private String getValue(Element node, String tagName) {
		NodeList temp = node.getElementsByTagName(tagName);
		if (temp == null || temp.getLength() < 1)
			return null;
		Node valueNode = temp.item(0).getFirstChild();
		if (valueNode == null)
			return null;
		return valueNode.getNodeValue();
	}

	/**
	 * A null value is stored as an empty string instead.
	 */
	private void setSessionValue(String xPath, String value) {
		if (value == null)
			value = "";

		// A ContextException is logged and printed, not rethrown, so init goes on with the
		// remaining keys.
		try {
			super.setValue(xPath, value, true);
		} catch (ContextException ce) {

			Logger.error(this, "creatSession", "-setSessionValue", ce);
			ce.printStackTrace();
		}
	}

}
