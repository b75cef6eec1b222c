package com.peldelia.tp.manager.eosconfig.presentation;

import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** App settings through the console's views, written by the running program into the app's config/eosconfig.xml. */
public class DBConnPageTest {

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

	private String saveConnection(String provider) throws Exception {
		String f = "&__FORM_dbConnForm.";
		return act("dBConnPage", "modifyDBConn", f + "dbType=hsql" + f + "context-initial-factory=host.HostContextFactory"
				+ f + "dbprovider=" + provider + f + "defaultDataSource=EOSSystemDataSource" + f + "TxJNDIName=" + f + "single=true"
				+ f + "username=SA" + f + "password=" + f + "jdbcurl=jdbc:hsqldb:mem:eos" + f + "jdbcdriver=org.hsqldb.jdbc.JDBCDriver");
	}

	@Test
	public void databaseConnectionIsWrittenToTheAppsEosconfig() throws Exception {
		String page = browser.get("EventDispatcher?__PAGE=dBConnPage&__CURRENT_ACTION=tocurrent");
		assertTrue(page, page.contains("name=\"__FORM_dbConnForm.jdbcurl\" value=\"jdbc:hsqldb:mem:eos\""));
		File config = new File(StartUpFixture.home(), "config/eosconfig.xml");
		try {
			page = saveConnection("local://127.0.0.1/trial");
			assertTrue(page, page.contains("更新数据库基本信息成功"));
			assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8")
					.contains("<configValue key=\"dbprovider\">local://127.0.0.1/trial</configValue>"));
		} finally {
			saveConnection("local://127.0.0.1");
		}
	}

	@Test
	public void dictionaryIsShownAndBackLeadsToTheServerWithItsApps() throws Exception {
		// adding a server selects it
		act("serverAddPage", "add", "__FORM_serverAddForm.SERVER_NAME=settings&__FORM_serverAddForm.URL=127.0.0.1");
		try {
			String dict = browser.get("EventDispatcher?__PAGE=dbDictPage&__CURRENT_ACTION=tocurrent");
			assertTrue(dict, dict.contains("name=\"__FORM_DBDictForm.FILE_PATH\" value=\"datadict\""));
			String server = act("dbDictPage", "back", "");
			assertTrue(server, server.contains("value=\"settings\"") && server.contains(">defaultAppID<"));
		} finally {
			act("serverSearchPage", "delete", "__LIST_serverList.SERVER_NAME=settings");
		}
	}
}
