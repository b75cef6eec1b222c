package com.peldelia.tp.core.prservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.TacticConfigManager;
import com.peldelia.tp.core.prservice.automation.HCIAutomation;
import com.peldelia.tp.core.prservice.automation.HCIAutomations;
import com.peldelia.tp.core.prservice.config.PrConfigCacher;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.controller.Controller;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.prservice.handle.InitPermissionHandle;
import com.peldelia.tp.core.prservice.handle.RequestHandleSupport;
import com.peldelia.tp.core.util.automation.StateType;
import com.peldelia.tp.manager.ManagerAgent;
import com.peldelia.tp.manager.automation.business.PrManagerBO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.statist.business.StatistBO;
import com.peldelia.tp.manager.statist.dataobject.TimeStatistDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The presentation service of the sample app: config/prconfig.xml (three handles before every
 * action) and the automaton prlogic/sample/net.xml, which asks the business process
 * sample.discount for the net amount of a total and picks its page by that amount.
 */
public class PrServiceTest {

	private static String app;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		app = EOSAppConfiguration.getDefaultAppID();
	}

	/** The contexts as the presentation servlet builds them for sample.pr_automata.<action>.do. */
	private static RequestContext request(String action, String total) {
		RequestContext req = new RequestContext();
		req.setAppID(app);
		req.setPackageName("sample");
		req.setActionName(action);
		req.setLogctxt(new LogContext());
		req.setEntityValue("total", total);
		return req;
	}

	private static SessionContext session() {
		SessionContext session = new SessionContext();
		session.setUserRemoteAddr("127.0.0.1");
		session.setUserID("u1");
		return session;
	}

	@Test
	public void startUpLoadsTheAppsHandlesAndAutomata() throws Exception {
		List classes = new ArrayList();
		for (Iterator i = PrConfigCacher.getInstance(app).getPreHandles("sample", "net").iterator(); i.hasNext();) {
			classes.add(i.next().getClass().getSimpleName());
		}
		assertEquals("[CheckIpTimeHandle, AccessControlHandle, UserAccessHandle]", classes.toString());
		// as the console asks it, through the manager bridge
		List packages = (List) ManagerAgent.invoke(PrManagerBO.CLASS_NAME, "listPackages",
				new Object[] { app }, new String[] { String.class.getName() });
		HashMap pkg = null;
		for (Iterator i = packages.iterator(); i.hasNext();) {
			HashMap p = (HashMap) i.next();
			if ("sample".equals(p.get("pkgName"))) {
				pkg = p;
			}
		}
		assertEquals(Integer.valueOf(1), pkg.get("succeeded"));
	}

	@Test
	public void requestRunsThroughHandlesAndAutomatonToItsPage() throws Exception {
		RequestContext req = request("net", "200");
		SessionContext session = session();
		new Controller(false).doAction(app, req, session);
		assertFalse(req.isError());
		assertEquals("180.0", req.getEntityValue("net"));
		assertEquals("/sample/large.jsp", req.getNextPage());
		assertEquals("u1", session.getUserID());

		req = request("net", "50");
		new Controller(false).doAction(app, req, session);
		assertEquals("/sample/net.jsp", req.getNextPage());
	}

	@Test
	public void caseAgainstAMissingRequestValueIsNoMatch() throws Exception {
		StateType.NextType.CaseType large = (StateType.NextType.CaseType) HCIAutomations.getInstants(app)
				.getAutomation("sample", "net").getState(1).getNext().getCase().get(0);
		large.setValueType("variable");
		large.setValue("limit");
		try {
			RequestContext req = request("net", "200");
			new Controller(false).doAction(app, req, session());
			assertFalse(req.isError());
			assertEquals("/sample/net.jsp", req.getNextPage());

			req = request("net", "200");
			req.setEntityValue("limit", "100");
			new Controller(false).doAction(app, req, session());
			assertEquals("/sample/large.jsp", req.getNextPage());
		} finally {
			large.setValueType(null);
			large.setValue("100");
		}
	}

	/** A request run through the controller is counted under PR, where the console's statistics read it. */
	@Test
	public void requestIsCountedInThePresentationStatistics() throws Exception {
		RequestContext req = request("net", "50");
		req.setRequestID("prStatistics1");
		new Controller(false).doAction(app, req, session());
		StatistBO console = new StatistBO(new SysUserDO());
		TimeStatistDO counted = null;
		// the dispatcher hands the queued request to the bean at its next period (refushTime)
		for (int i = 0; i < 100 && counted == null; i++) {
			Thread.sleep(100);
			List all = console.getAllTimeStatist(StatistBO.PR, app);
			for (int j = 0; all != null && j < all.size(); j++) {
				if ("prStatistics1".equals(((TimeStatistDO) all.get(j)).getRequestId())) {
					counted = (TimeStatistDO) all.get(j);
				}
			}
		}
		assertEquals("sample.net", counted.getOperation());
	}

	@Test
	public void unknownActionIsReportedInTheRequest() throws Exception {
		RequestContext req = request("nothing", "1");
		new Controller(false).doAction(app, req, session());
		assertTrue(req.isError());
		assertEquals(RequestContext.ERROR_PRAUTOMATION_NOT_FOUND, req.getRetCode());
	}

	@Test
	public void dominatedActionNeedsThePermission() throws Exception {
		HCIAutomation net = HCIAutomations.getInstants(app).getAutomation("sample", "net");
		net.setDominated(true);
		try {
			RequestContext req = request("net", "50");
			SessionContext session = session();
			new Controller(false).doAction(app, req, session);
			assertEquals(RequestContext.ERROR_NO_PERMISSION, req.getRetCode());
			assertNull(req.getNextPage());

			// the functions a login hands back in the request become the session's permissions
			req = request("login", "0");
			req.setEntity(XmlUtil.parseString("<permlist><EOSVOperatorFunction><functionID>sample.net"
					+ "</functionID></EOSVOperatorFunction></permlist>").getDocumentElement());
			new InitPermissionHandle().doProcess(app, session, req);
			req = request("net", "50");
			new Controller(false).doAction(app, req, session);
			assertEquals("/sample/net.jsp", req.getNextPage());
		} finally {
			net.setDominated(false);
		}
	}

	@Test
	public void clientOutsideTheTacticsIpsIsRefused() throws Exception {
		TacticConfigManager.enableTactic(app, "sample", true);
		try {
			SessionContext session = session();
			session.setUserRemoteAddr("10.0.0.1");
			new Controller(false).doAction(app, request("net", "50"), session);
			fail();
		} catch (PrException e) {
			assertEquals("00100_view", e.getErrorCode());
		} finally {
			TacticConfigManager.enableTactic(app, "sample", false);
		}
	}

	/** A handle that sends every request to the page "/moved.jsp". */
	public static class RedirectHandle extends RequestHandleSupport {
		public void doProcess(String appID, SessionContext sessionContext, RequestContext reqContext) {
			retCode = 9;
			retInfo = "/moved.jsp";
		}
	}

	@Test
	public void preHandleReturningNineEndsTheRequestAtItsPage() throws Exception {
		Collection handles = PrConfigCacher.getInstance(app).getPreAppHandles();
		RedirectHandle redirect = new RedirectHandle();
		handles.add(redirect);
		try {
			RequestContext req = request("net", "200");
			new Controller(false).doAction(app, req, session());
			assertEquals("/moved.jsp", req.getNextPage());
			assertFalse(req.isError());
			assertNull(req.getEntityValue("net"));
			assertEquals(1, redirect.getRetCode()); // the request worked on a clone
		} finally {
			handles.remove(redirect);
		}
	}
}
