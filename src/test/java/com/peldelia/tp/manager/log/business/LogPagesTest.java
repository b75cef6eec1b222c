package com.peldelia.tp.manager.log.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's log views, each on the file the program writes: the system log (logSearch.jsp), the user access log
 * (userAccess.jsp) and the console's operation log (operationSearch.jsp); and the log settings (log4jPage).
 */
public class LogPagesTest {

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		console = ConsoleFixture.login();
	}

	/** The cells of the page whose text starts with the prefix. */
	private static String cells(String page, String prefix) {
		StringBuilder cells = new StringBuilder();
		Matcher m = Pattern.compile(">(" + Pattern.quote(prefix) + "[^<]*)</TD>").matcher(page);
		while (m.find()) {
			cells.append(m.group(1)).append(';');
		}
		return cells.toString();
	}

	@Test
	public void systemLogQueryPagesThroughTheRecordsTheProgramWrote() throws Exception {
		String run = "logpages" + System.nanoTime();
		for (int i = 0; i < 25; i++) {
			LogContext ctx = new LogContext();
			ctx.setRequestID(run);
			ctx.setModual("PR");
			TPLogger.log("defaultAppID.com.peldelia.tp.manager.log", i == 3 ? TPLogger.LEVEL_ERROR : TPLogger.LEVEL_INFO, null,
					"record " + i, ctx, null);
		}
		String query = "&QueryLevel=&QueryModule=PR&QueryRequestID=" + run;
		String page = console.get("logSearch.jsp?PageNo=1&Refresh=True" + query);
		assertTrue(page, page.contains("第 1 / 2 页") && page.contains(">record 24<") && page.contains(">record 5<"));
		assertFalse(page, page.contains(">record 4<"));
		page = console.get("logSearch.jsp?PageNo=2&Refresh=False" + query);
		assertEquals(page, "record 4;record 3;record 2;record 1;record 0;", cells(page, "record "));
		page = console.get("logSearch.jsp?PageNo=1&Refresh=False&QueryLevel=ERROR&QueryModule=&QueryRequestID=" + run);
		assertEquals(page, "record 3;", cells(page, "record "));
	}

	@Test
	public void userAccessLogListsTheRequestsOfTheApp() throws Exception {
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do?total=50").contains("net: 45.0"));
		String page = console.get("userAccess.jsp?PageNo=1&Refresh=True&QueryKey=all&QueryValue=");
		assertTrue(page, page.contains(">sample.net<") && page.contains(">127.0.0.1<"));
		page = console.get("userAccess.jsp?PageNo=1&Refresh=False&QueryKey=request&QueryValue=sample.net");
		assertTrue(page, page.contains(">sample.net<"));
		String nobody = "userAccess.jsp?PageNo=1&Refresh=False&QueryKey=userID&QueryValue=nobody";
		assertEquals("", cells(console.get(nobody), "sample."));
		console.get("userAccess.jsp?PageNo=1&Refresh=False&QueryKey=all&QueryValue=");
		assertEquals("", cells(console.get(nobody), "sample."));
	}

	@Test
	public void operationLogListsTheCallsOfTheConsole() throws Exception {
		String topCount = "com.peldelia.tp.core.management.StatisticsMBeanImpl.PR.getTopCount";
		console.get("EventDispatcher?__PAGE=StatisConf");
		console.get("EventDispatcher?__PAGE=auditPage");
		String query = "operationSearch.jsp?PageNo=1&Refresh=True&QueryUserName=admin&QueryUserIP=127.0.0.1&QueryHandler=";
		String page = console.get(query + topCount);
		assertTrue(page, cells(page, "com.peldelia.").startsWith(topCount + ";"));
		assertEquals(page, "", cells(page, "com.peldelia.").replace(topCount + ";", ""));
		console.get("operationSearch.jsp?PageNo=1&Refresh=False&QueryUserName=&QueryUserIP=&QueryHandler=");
		page = console.get(query.replace("Refresh=True", "Refresh=False") + topCount);
		assertEquals(page, "", cells(page, "com.peldelia.").replace(topCount + ";", ""));
	}

	@Test
	public void operationLogShowsTheServerNameAsWritten() throws Exception {
		WebAppFixture browser = ConsoleFixture.login();
		// adding a server selects it
		ConsoleFixture.act(browser, "serverAddPage", "add", "__FORM_serverAddForm.SERVER_NAME=%E6%9C%AC%E6%9C%BA&__FORM_serverAddForm.URL=127.0.0.1");
		try {
			browser.get("EventDispatcher?__PAGE=StatisConf");
			String page = browser.get("operationSearch.jsp?PageNo=1&Refresh=True&QueryUserName=admin&QueryUserIP=&QueryHandler=");
			assertTrue(page, page.contains(">本机<"));
		} finally {
			ConsoleFixture.act(browser, "serverSearchPage", "delete", "__LIST_serverList.SERVER_NAME=%E6%9C%AC%E6%9C%BA");
		}
	}

	@Test
	public void logSizeWrittenInMegabytesIsShownInKilobytes() throws Exception {
		File config = new File(StartUpFixture.home(), "config/log4j-config.properties");
		byte[] saved = Files.readAllBytes(config.toPath());
		try {
			Files.write(config.toPath(), new String(saved, "ISO-8859-1").replaceFirst("MaxFileSize=\\w+", "MaxFileSize=10MB").getBytes("ISO-8859-1"));
			String page = ConsoleFixture.act(console, "log4jPage", "reload", "");
			assertTrue(page, page.contains("name=\"__FORM_log4jForm.log_size\" value=\"10240\""));
		} finally {
			Files.write(config.toPath(), saved);
			ConsoleFixture.act(console, "log4jPage", "reload", "");
		}
	}

	@Test
	public void savedLogSettingsKeepTheProgramLog() throws Exception {
		console.get("EventDispatcher?__PAGE=log4jPage");
		String levels = "";
		for (String level : new String[] { "default_log", "webdirver", "prservice", "bizservice", "dataservice" }) {
			levels += "&__FORM_log4jForm." + level + "_level=INFO";
		}
		String page = ConsoleFixture.act(console, "log4jPage", "modify", "__FORM_log4jForm.log_file_name=%24%7BEOS_HOME%7D/logs/eoslog.log"
				+ levels + "&__FORM_log4jForm.log_size=20480&__FORM_log4jForm.max_bak_index=5");
		assertTrue(page, page.contains("更新日志配置信息成功"));
		File home = StartUpFixture.home();
		String config = new String(Files.readAllBytes(new File(home, "config/log4j-config.properties").toPath()), "ISO-8859-1");
		assertTrue(config, config.contains("log4j.logger.defaultAppID.com.peldelia=INFO, R\n")
				&& config.contains("log4j.appender.R.MaxFileSize=20480KB"));
		File log = new File(home, "logs/eoslog.log");
		long before = log.length();
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do?total=70").contains("net: 63.0"));
		assertTrue(log.length() > before);
	}
}
