package com.peldelia.tp.manager.exception;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's exception library: the descriptions of the error codes (descSearch.jsp, the app's
 * config/Exception.properties) and the recorded run-time exceptions (runExceptionSearch.jsp, the app's exceptions/),
 * which the presentation servlet records for each request that shows the error page.
 */
public class ExceptionPagesTest {

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		console = ConsoleFixture.login();
	}

	@Test
	public void descriptionOfACodeIsFoundByItsCodeAndLayer() throws Exception {
		assertTrue(PropertyOperation.addErrorDesc("00100", "view", "error", "该IP不在允许的访问地址范围内"));
		try {
			String page = console.get("descSearch.jsp?errorType=error&errorCode=00100&errorLayer=view");
			assertTrue(page, page.contains(">该IP不在允许的访问地址范围内<") && page.contains(">展现逻辑<"));
			page = console.get("descSearch.jsp?errorType=error&errorCode=&errorLayer=view");
			assertTrue(page, page.contains(">00100<"));
			page = console.get("descSearch.jsp?errorType=error&errorCode=00100&errorLayer=biz");
			assertTrue(page, page.contains(">没有找到相应的错误描述信息<"));
		} finally {
			PropertyOperation.deleteErrorDesc("00100", "view", "error");
		}
	}

	@Test
	public void failedRequestIsFoundByItsCodeLayerAndTime() throws Exception {
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do").contains("错误 00055_biz"));
		String page = console.get("runExceptionSearch.jsp?errorCode=00055&errorLayer=biz&startTime=&endTime=");
		assertTrue(page, page.contains(">XPath /root/data/total locates no node<")
				&& page.contains(">com.peldelia.tp.core.bizservice.ProcessException: XPath /root/data/total locates no node\n\tat ")
				&& page.matches("(?s).*>\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d<.*"));
		page = console.get("runExceptionSearch.jsp?errorCode=00055&errorLayer=view&startTime=&endTime=");
		assertFalse(page, page.contains("locates no node"));
		page = console.get("runExceptionSearch.jsp?errorCode=00055&errorLayer=biz&startTime="
				+ URLEncoder.encode("2999-01-01 00:00:00", "UTF-8") + "&endTime=");
		assertFalse(page, page.contains("locates no node"));
	}

	@Test
	public void failedRequestIsFoundFromAStartAfterItsFileBegan() throws Exception {
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do").contains("错误 00055_biz"));
		Thread.sleep(1000);
		String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do").contains("错误 00055_biz"));
		String page = console.get("runExceptionSearch.jsp?errorCode=00055&errorLayer=biz&startTime="
				+ URLEncoder.encode(start, "UTF-8") + "&endTime=");
		assertTrue(page, page.contains("locates no node"));
	}
}
