package com.peldelia.tp.manager.console.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;
import com.peldelia.tp.core.config.Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's servers through its views: the running program is added as a server on 127.0.0.1 and the
 * sample home's remoteCallerPort, and reached through the manager bridge.
 */
public class ServerSearchPageTest {

	private WebAppFixture browser;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.config.mbean.ConfigServerStartUp");
	}

	@Before
	public void logIn() throws Exception {
		browser = ConsoleFixture.login();
	}

	private String act(String page, String action, String form) throws Exception {
		return ConsoleFixture.act(browser, page, action, form);
	}

	/** The row of the server list that holds the server, up to its end. */
	private static String row(String page, String server) {
		int start = page.indexOf("name=\"__LIST_serverList.SERVER_NAME\" value=\"" + server + "\"");
		return start < 0 ? "" : page.substring(start, page.indexOf("</TR>", start));
	}

	@Test
	public void localServerIsAddedListedAndShowsItsApps() throws Exception {
		String port = String.valueOf(Util.ManagerRemoteCallerPort);
		String list = act("serverAddPage", "add", "__FORM_serverAddForm.SERVER_NAME=local&__FORM_serverAddForm.URL=127.0.0.1"
				+ "&__FORM_serverAddForm.PORT=" + port + "&__FORM_serverAddForm.DISCRIPTION=");
		String local = row(list, "local");
		assertTrue(list, local.contains(">127.0.0.1<") && local.contains(">" + port + "<") && local.contains(">OK<"));
		String server = act("serverSearchPage", "tomodify", "__LIST_serverList.SERVER_NAME=local");
		assertTrue(server, server.contains(">defaultAppID<") && server.contains(">" + StartUpFixture.home().getPath() + "<"));
		// 删除应用 with no application row selected
		server = act("serverModifyPage", "deleteapp", "__FORM_serverModifyForm.SERVER_NAME=local");
		assertTrue(server, server.contains(">defaultAppID<"));

		String detail = act("serverSearchPage", "todetail", "__LIST_serverList.SERVER_NAME=local");
		assertTrue(detail, detail.contains(">127.0.0.1<") && detail.contains(">OK<"));
		assertFalse(row(act("serverSearchPage", "delete", "__LIST_serverList.SERVER_NAME=local"), "local").length() > 0);
	}
}
