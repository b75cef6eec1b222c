package com.peldelia.tp.core.bizservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.api.BizServiceCaller;
import com.peldelia.tp.core.api.BizServiceCallerFactory;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.bizservice.ws.ProcessCallerWS;
import com.peldelia.tp.manager.ManagerAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The business service of the sample package (EOS_HOME/bizlogic/sample): the order process totals
 * its items in a loop, and a switch on the total calls the discount subprocess or keeps the total.
 */
public class BizServiceTest {

	private static final String S = String.class.getName();

	private static File home;

	private static String app;

	@BeforeClass
	public static void startUp() throws Exception {
		// the system tables, EOSEJBRegister among them, as the manager's database initialisation makes them
		home = StartUpFixture.startUpWithDatabase("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		app = ConfigReader.getDefaultAppID();
	}

	private static String order(String items) {
		return "<root><data><order>" + items + "</order><total>0</total></data></root>";
	}

	private static String item(int qty, int price) {
		return "<item><qty>" + qty + "</qty><price>" + price + "</price></item>";
	}

	static Document doc(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	static String value(Document doc, String path) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate(path, doc);
	}

	private static Document run(String unit, String process, String xml) throws Exception {
		return new ProcessCaller("sample", unit).implement(process, doc(xml));
	}

	private static Object invoke(String className, String method, Object[] args) throws Exception {
		String[] types = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = args[i].getClass().getName();
		}
		return ManagerAgent.invoke(className, method, args, types);
	}

	private static String discount() throws Exception {
		return new String(Files.readAllBytes(new File(home, "bizlogic/sample/discount.xml").toPath()), "UTF-8");
	}

	/** Writes a variant of the discount process as id.xml, registers it in the sample package and reloads that. */
	private static File register(String id, String discount) throws Exception {
		File pkg = new File(home, "bizlogic/sample");
		File copy = new File(pkg, id + ".xml");
		Files.write(copy.toPath(), discount.replace("id=\"discount\"", "id=\"" + id + "\"").getBytes("UTF-8"));
		File register = new File(pkg, "automatic.xml");
		String entries = new String(Files.readAllBytes(register.toPath()), "UTF-8");
		Files.write(register.toPath(), entries.replace("</eosAutomations>",
				"<automationMap id=\"" + id + "\" path=\"" + id + ".xml\"/></eosAutomations>").getBytes("UTF-8"));
		invoke("com.peldelia.tp.core.bizservice.automation.AutomaticMonitor", "reloadOnePackage", new Object[] { app, "sample" });
		return copy;
	}

	@Test
	public void processRunsItsStatesIntoTheOutput() throws Exception {
		Document out = run("0", "order", order(item(2, 30) + item(1, 50)));
		assertEquals("110", value(out, "/root/data/total"));
		assertEquals("99.0", value(out, "/root/data/net")); // over 100: the discount subprocess
		assertEquals("", value(out, "/root/data/order"));
		// the subprocess's net replaces both nets already there
		out = run("0", "order", order(item(2, 30) + item(1, 50)).replace("</data>", "<net>1</net><net>2</net></data>"));
		assertEquals("99.0", value(out, "/root/data/net"));
	}

	@Test
	public void switchTakesTheDefaultBranchOtherwise() throws Exception {
		BizServiceCaller caller = BizServiceCallerFactory.newInstance("sample", "0");
		Document out = caller.implement("order", doc(order(item(1, 100))));
		assertEquals("100", value(out, "/root/data/net"));
		out = run("0", "order", order(""));
		assertEquals("0", value(out, "/root/data/net")); // no item: the loop body is skipped
	}

	@Test
	public void throwingBizletEndsTheCall() throws Exception {
		try {
			run("0", "order", order(item(-1, 30)));
			fail();
		} catch (ProcessException e) {
			assertTrue(e.getErrorMessage(), e.getErrorMessage().contains("negative quantity -1"));
		}
	}

	@Test
	public void argumentParameterPassesTheValueAtItsPath() throws Exception {
		register("argument", discount().replace("\t\t\t<parameter id=\"1\" name=\"total\" type=\"variable\"",
				"\t\t\t<parameter id=\"1\" name=\"total\" type=\"argument\""));
		assertEquals("9.0", value(run("0", "argument", "<root><data><total>10</total></data></root>"), "/root/data/net"));
	}

	@Test
	public void allEntityOutAfterAPathReturnsTheWholeContext() throws Exception {
		register("whole", discount().replace("passing=\"out\" value=\"/root/data/net\"/>\n\t<process>", "passing=\"out\" value=\"/root/data/net\"/>\n"
				+ "\t<parameter id=\"3\" name=\"\" type=\"EOSEntity\" paraType=\"{Node}\" passing=\"out\" value=\"ALLENTITY\"/>\n\t<process>"));
		Document out = run("0", "whole", "<root><data><total>10</total></data></root>");
		assertEquals("9.0", value(out, "/root/data/net"));
		assertEquals("10", value(out, "/root/data/total"));
	}

	@Test
	public void asynchronousCallRunsFromTheTopic() throws Exception {
		ProcessCaller caller = new ProcessCaller("sample", "0", "async", false);
		assertEquals("1", value(caller.implement("order", doc(order(item(7, 13)))), "/root/return/code"));
		for (int i = 0; i < 100 && !new BigDecimal(91).equals(SampleBizlet.lastNet); i++) {
			Thread.sleep(50);
		}
		assertEquals(new BigDecimal(91), SampleBizlet.lastNet);
	}

	@Test
	public void remoteUnitRunsOnTheProcessEngine() throws Exception {
		String register = "com.peldelia.tp.core.bizservice.util.EOSEJBRegisterOperator";
		invoke(register, "registerPackege", new Object[] { app, "sample", "1", "t3", "7001", "127.0.0.2", "ds", "remote" });
		ArrayList rows = (ArrayList) invoke(register, "queryAll", new Object[] { app });
		assertEquals("127.0.0.2", ((HashMap) rows.get(rows.size() - 1)).get("ipAddress"));
		assertEquals("99.0", value(run("1", "order", order(item(1, 110))), "/root/data/net"));
	}

	@Test
	public void runBizChecksThePassword() throws Exception {
		ProcessCallerWS ws = new ProcessCallerWS();
		assertEquals("Password error!", ws.runBiz("sample", "0", "order", "wrong", order(item(1, 1))));
		assertEquals("1", value(doc(ws.runBiz("sample", "0", "order", "sample", order(item(1, 1)))), "/root/data/net"));
	}

	@Test
	public void adminListsReloadsAndRemovesAnAutomaton() throws Exception {
		String monitor = "com.peldelia.tp.core.bizservice.automation.AutomaticMonitor";
		String discount = discount();
		File copy = register("copy", discount);
		assertTrue(invoke(monitor, "queryOnePackage", new Object[] { app, "sample" }).toString().contains("bizName=copy"));
		String input = "<root><data><total>10</total></data></root>";
		assertEquals("9.0", value(run("0", "copy", input), "/root/data/net"));

		Files.write(copy.toPath(), discount.replace("0.9", "0.5").getBytes("UTF-8"));
		assertEquals("Success reload automatic: sample.copy", invoke(monitor, "reloadOneAutomatic", new Object[] { app, "sample", "copy" }));
		assertEquals("5.0", value(run("0", "copy", input), "/root/data/net"));

		invoke(monitor, "removePkgAuto", new Object[] { "sample", new String[] { "copy" } });
		assertFalse(invoke(monitor, "queryOnePackage", new Object[] { app, "sample" }).toString().contains("bizName=copy"));
		assertFalse(copy.exists());
		try {
			run("0", "copy", input);
			fail();
		} catch (ProcessException e) {
			assertEquals("00005_biz", e.getErrorCode());
		}
	}
}
