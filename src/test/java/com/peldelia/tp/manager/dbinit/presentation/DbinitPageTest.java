package com.peldelia.tp.manager.dbinit.presentation;

import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's database initialisation pages: the app's scripts run on the database that the form names. */
public class DbinitPageTest {

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		console = ConsoleFixture.login();
	}

	private static String form(String name, String url) {
		return "&__FORM_" + name + ".dbType=hsql&__FORM_" + name + ".username=SA&__FORM_" + name + ".passwd=&__FORM_" + name
				+ ".jdbcurl=" + url + "&__FORM_" + name + ".jdbdriver=org.hsqldb.jdbc.JDBCDriver";
	}

	private static void assertTablesMade(String url) throws Exception {
		try (Connection c = DriverManager.getConnection(url, "SA", "")) {
			c.createStatement().executeQuery("select package from EOSEJBRegister").close();
		}
	}

	@Test
	public void initialisationRunsTheScriptsOnAnEmptyDatabase() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=dbinitPage");
		assertTrue(page, page.contains("__FORM_dbInitForm.jdbcurl"));
		page = console.post("EventDispatcher", "__PAGE=dbinitPage&__CURRENT_ACTION=init" + form("dbInitForm", "jdbc:hsqldb:mem:consoleInit"));
		assertTrue(page, page.contains("数据库初始化成功完成"));
		assertTablesMade("jdbc:hsqldb:mem:consoleInit");
	}

	@Test
	public void initialisedDatabaseAsksForConfirmation() throws Exception {
		String url = "jdbc:hsqldb:mem:consoleAgain";
		console.post("EventDispatcher", "__PAGE=dbinitPage&__CURRENT_ACTION=init" + form("dbInitForm", url));
		String page = console.post("EventDispatcher", "__PAGE=dbinitPage&__CURRENT_ACTION=init" + form("dbInitForm", url));
		assertTrue(page, page.contains("__FORM_dbinitConfirmForm.jdbcurl\" value=\"" + url));
		page = console.post("EventDispatcher", "__PAGE=dbinitConfirmPage&__CURRENT_ACTION=no" + form("dbinitConfirmForm", url));
		assertTrue(page, page.contains("__FORM_dbInitForm.jdbcurl"));
		page = console.post("EventDispatcher", "__PAGE=dbinitConfirmPage&__CURRENT_ACTION=yes" + form("dbinitConfirmForm", url));
		assertTrue(page, page.contains("value=\"dbinitResultPage\"") && page.contains("数据库初始化完成"));
		assertTablesMade(url);
	}

	@Test
	public void failedConnectionIsShownAndCanBeRetried() throws Exception {
		String bad = "jdbc:hsqdb:mem:consoleWrong";
		String page = console.post("EventDispatcher", "__PAGE=dbinitPage&__CURRENT_ACTION=testconn" + form("dbInitForm", bad));
		assertTrue(page, page.contains("测试数据库连接失败：java.sql.SQLException: No suitable driver"));
		page = console.post("EventDispatcher", "__PAGE=dbinitPage&__CURRENT_ACTION=testconn"
				+ form("dbInitForm", "jdbc:hsqldb:mem:consoleRetry"));
		assertTrue(page, page.contains("测试数据库连接成功"));
		page = console.post("EventDispatcher", "__PAGE=dbinitPage&__CURRENT_ACTION=init" + form("dbInitForm", bad));
		assertTrue(page, page.contains("__FORM_dbinitFailureForm.jdbcurl\" value=\"" + bad) && page.contains("No suitable driver"));
		page = console.post("EventDispatcher", "__PAGE=dbinitConnectFailurePage&__CURRENT_ACTION=tryagain"
				+ form("dbinitFailureForm", "jdbc:hsqldb:mem:consoleRetry"));
		assertTrue(page, page.contains("数据库初始化成功完成"));
		assertTablesMade("jdbc:hsqldb:mem:consoleRetry");
	}
}
