package com.peldelia.tp.manager.statist.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.bizservice.ProcessRunner;
import com.peldelia.tp.core.bizservice.SampleBizlet;
import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.api.PersistenceFactory;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.manager.ConsoleFixture;

import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's monitoring and statistics views (prRunTime, bizRunTime, dbRunTime, prStatist, bizStatist, dbStatist,
 * statConf) on the running program, read through the manager bridge.
 */
public class StatistPagesTest {

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpWithDatabase("com.peldelia.tp.core.management.users.UserManagerStartUp");
		console = ConsoleFixture.login();
	}

	/** Gets the page again until it holds the text (statistics reach their beans once a second). */
	private static String waitFor(String path, String text) throws Exception {
		String page = console.get(path);
		for (int i = 0; i < 100 && !page.contains(text); i++) {
			Thread.sleep(100);
			page = console.get(path);
		}
		return page;
	}

	@Test
	public void requestInProgressIsShownByTheRunTimeMonitors() throws Exception {
		SampleBizlet.hold = new CountDownLatch(1);
		Thread request = new Thread(() -> {
			try {
				new WebAppFixture().get("sample.pr_automata.net.do?total=50");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		request.start();
		try {
			String biz = waitFor("bizRunTime.jsp", "sample.discount");
			assertTrue(biz, biz.contains("sample.discount") && biz.contains("net"));
			String pr = console.get("prRunTime.jsp");
			assertTrue(pr, pr.contains("sample.net"));
		} finally {
			SampleBizlet.hold.countDown();
			SampleBizlet.hold = null;
			request.join(10000);
		}
		assertFalse(console.get("bizRunTime.jsp").contains("sample.discount"));
	}

	@Test
	public void openCursorIsShownByTheDatabaseMonitorUntilClosed() throws Exception {
		String app = XMLConfigLoader.getDefaultAppID();
		PersistenceBroker broker = PersistenceFactory.getBrokerInstance();
		broker.open(XMLConfigLoader.getDefaultDataSource(app));
		try {
			broker.openCursor(XmlUtil.parseString("<Customer field=\"0\"/>").getDocumentElement(), "monitored", 0, 10, null);
			String page = console.get("EventDispatcher?__PAGE=dbRunTimePage");
			assertTrue(page, page.contains("T_CUSTOMER"));
			broker.closeCursor("monitored");
			page = console.post("EventDispatcher", "__PAGE=dbRunTimePage&__CURRENT_ACTION=refresh");
			assertFalse(page, page.contains("T_CUSTOMER"));
		} finally {
			broker.close();
		}
	}

	@Test
	public void statisticsListTheRequestsProcessesAndStatementsThatRan() throws Exception {
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do?total=50").contains("net: 45.0"));
		String app = XMLConfigLoader.getDefaultAppID();
		PersistenceBroker broker = PersistenceFactory.getBrokerInstance();
		broker.open(XMLConfigLoader.getDefaultDataSource(app));
		try {
			broker.count(XmlUtil.parseString("<Customer criteria=\"=\"><id>-7</id></Customer>").getDocumentElement());
		} finally {
			broker.close();
		}
		String page = waitFor("EventDispatcher?__PAGE=prStatistPage", "sample.net");
		assertTrue(page, page.contains("sample.net"));
		page = waitFor("EventDispatcher?__PAGE=bizStatistPage", "sample.discount");
		assertTrue(page, page.contains("sample.discount"));
		page = waitFor("EventDispatcher?__PAGE=dbStatistPage", "T_CUSTOMER");
		assertTrue(page, page.contains("T_CUSTOMER"));
	}

	@Test
	public void topCountTakesANumberFrom10To500AndClearEmptiesTheLongestRequests() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=StatisConf");
		String old = page.replaceAll("(?s).*name=\"__FORM_StatConfForm.top_count\" value=\"(\\d+)\".*", "$1");
		try {
			page = console.post("EventDispatcher", "__PAGE=StatisConf&__CURRENT_ACTION=OK&__FORM_StatConfForm.top_count=30");
			assertTrue(page, page.contains("value=\"30\""));
			page = console.post("EventDispatcher", "__PAGE=StatisConf&__CURRENT_ACTION=OK&__FORM_StatConfForm.top_count=501");
			assertTrue(page, page.contains("TopCount必须在10-500之间"));
			page = console.post("EventDispatcher", "__PAGE=StatisConf&__CURRENT_ACTION=OK&__FORM_StatConfForm.top_count=ten");
			assertTrue(page, page.contains("必须输入一个整数"));
			assertTrue(console.get("EventDispatcher?__PAGE=StatisConf").contains("value=\"30\""));
		} finally {
			console.post("EventDispatcher", "__PAGE=StatisConf&__CURRENT_ACTION=OK&__FORM_StatConfForm.top_count=" + old);
		}
		page = console.post("EventDispatcher", "__PAGE=StatisConf&__CURRENT_ACTION=Clear");
		assertTrue(page, page.contains("统计已经被清除"));
		assertEquals(0, ProcessRunner.bizManageState.getTopNQuantity(XMLConfigLoader.getDefaultAppID()).length);
	}
}
