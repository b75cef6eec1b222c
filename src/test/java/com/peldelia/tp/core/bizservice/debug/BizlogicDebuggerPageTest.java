package com.peldelia.tp.core.bizservice.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;

import java.io.File;
import java.io.StringReader;

import javax.xml.xpath.XPathFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * A studio steps the sample order process through debug/bizlogicDebugger.jsp, posting the debug XML
 * (EOSTPDebugData) and reading the one it gets back. The run leaves its data files in the working folder.
 */
public class BizlogicDebuggerPageTest {

	private static final String ORDER = "<autoName>sample.order</autoName><unitID>0</unitID><runSingleStep>true</runSingleStep>";

	private static final String IN = "<runData><bizContext><root><data><order><item><qty>2</qty><price>30</price></item>"
			+ "<item><qty>1</qty><price>80</price></item></order><total>0</total></data></root></bizContext></runData>";

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
	}

	private static String debug(WebAppFixture studio, String controlData, String runData) throws Exception {
		return studio.post("debug/bizlogicDebugger.jsp", "<EOSTPDebugData><controlData>" + controlData + "</controlData>"
				+ runData + "</EOSTPDebugData>");
	}

	private static String value(String data, String path) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate("/EOSTPDebugData/" + path, new InputSource(new StringReader(data)));
	}

	private static void clean(String requestID) {
		new File("studio_debug_data.xml").delete();
		new File(requestID + "_dataContext.xml").delete();
	}

	@Test
	public void stepsTheSampleProcessToItsBreakpointAndItsResult() throws Exception {
		WebAppFixture studio = new WebAppFixture();
		String data = debug(studio, ORDER, IN);
		String id = value(data, "controlData/requestID");
		try {
			assertEquals(data, "1", value(data, "returnData/nextStateId")); // single step: before the first state
			data = debug(studio, "<requestID>" + id + "</requestID><runSingleStep>false</runSingleStep><endStates><id>5</id></endStates>", "");
			assertEquals(data, "5", value(data, "returnData/nextStateId")); // the breakpoint: the discount subprocess
			assertEquals(data, "4", value(data, "returnData/currentStateId"));
			assertEquals(data, "140", value(data, "runData/bizContext/root/data/total"));
			data = debug(studio, "<requestID>" + id + "</requestID><runSingleStep>false</runSingleStep>", "");
			assertEquals(data, "-1", value(data, "returnData/nextStateId"));
			assertEquals(data, "126.0", value(data, "returnData/result/root/data/net"));
			assertEquals(null, DebugThreadManager.getDebugThread(id));
		} finally {
			clean(id);
		}
	}

	@Test
	public void unknownProcessAndStoppedRunAnswerAnError() throws Exception {
		WebAppFixture studio = new WebAppFixture();
		String data = debug(studio, ORDER.replace("order", "nothing"), IN);
		assertEquals(data, "-2", value(data, "returnData/nextStateId"));
		assertTrue(data, value(data, "returnData/exception/stackTrace").contains("sample.nothing"));

		data = debug(studio, ORDER, IN);
		String id = value(data, "controlData/requestID");
		try {
			String stop = "<requestID>" + id + "</requestID><ifFinishDebug>true</ifFinishDebug>";
			assertTrue(data = debug(studio, stop, ""), data.contains(stop)); // the studio's stop comes back as it went
			data = debug(studio, "<requestID>" + id + "</requestID><runSingleStep>true</runSingleStep>", "");
			assertEquals(data, "-2", value(data, "returnData/nextStateId"));
		} finally {
			clean(id);
		}
	}
}
