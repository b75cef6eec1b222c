/*
 * Loads the session's function permissions from XML into the list that
 * SessionContext.getPermissions() later returns for access checks. The session document is
 * searched first, and the request document's permlist is the fallback. The raw permlist node is
 * then removed from the session, leaving the list as the only copy.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.NodeList;

public class InitPermissionHandle extends RequestHandleSupport {

	public void doProcess(String appID, SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		NodeList permlist = null;
		try {
			permlist = XmlUtil.findNodes(sessionContext.getDocument(),
					"/EOSSession/permlist/EOSVOperatorFunction/functionID");
			// The request document is only searched when the session document has no functionID
			// nodes.
			if (permlist == null || permlist.getLength() == 0) {
				permlist = XmlUtil.findNodes(reqContext.getDocument(),
						"/root/data/permlist/EOSVOperatorFunction/functionID");
			}
		} catch (XmlUtilException e) {
			throw new PrException(
					"Can't find node /EOSSession/permlist/EOSVOperatorFunction/functionID",
					e);
		}

		// Each functionID node's text becomes one entry, in document order; duplicates are kept.
		List permissions = new Vector();

		for (int i = 0; i < permlist.getLength(); i++) {
			permissions.add(XmlUtil.getNodeValue(permlist.item(i)));
		}

		// Done after the values are copied out, so the list is built from the nodes before they
		// are removed.
		sessionContext.removeNode("/permlist");
		sessionContext.setPermissions(permissions);

	}
}
