package com.peldelia.tp.core.prservice.controller;

import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.TacticConfigManager;
import com.peldelia.tp.core.config.tactic.IPBean;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A browser's request for sample.pr_automata.<action>.do in the web application: the presentation
 * servlet runs it through the controller and shows the page it names.
 */
public class ControllerServletTest {

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
	}

	@Test
	public void requestShowsThePageOfItsAmount() throws Exception {
		String page = new WebAppFixture().get("sample.pr_automata.net.do?total=50");
		assertTrue(page, page.contains("net: 45.0") && !page.contains("large"));
		page = new WebAppFixture().post("sample.pr_automata.net.do", "total=200");
		assertTrue(page, page.contains("large order") && page.contains("net: 180.0"));
	}

	@Test
	public void unknownActionShowsTheNoAutomationPage() throws Exception {
		String page = new WebAppFixture().get("sample.pr_automata.nothing.do");
		assertTrue(page, page.contains("找不到所请求的自动化: sample.nothing"));
	}

	@Test
	public void clientThatTheTacticRefusesGetsTheRefusal() throws Exception {
		String app = EOSAppConfiguration.getDefaultAppID();
		IPBean ip = new IPBean();
		ip.setName("refused");
		ip.setType("exclude");
		ip.setStart("127.0.0.1");
		ip.setEnd("127.0.0.1");
		TacticConfigManager.addOrModifyTacticIp(app, "sample", "true", ip);
		TacticConfigManager.enableTactic(app, "sample", true);
		try {
			String page = new WebAppFixture().get("sample.pr_automata.net.do?total=50");
			assertTrue(page, page.contains("00100_view") && page.contains("127.0.0.1"));
		} finally {
			TacticConfigManager.deleteTacticIP(app, "sample", "refused");
			TacticConfigManager.enableTactic(app, "sample", false);
		}
	}
}
