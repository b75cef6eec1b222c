package com.peldelia.tp.manager.automation.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.bizservice.automation.AutomaticManager;
import com.peldelia.tp.core.prservice.automation.HCIAutomations;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's automaton pages: the packages of the app, their automata, and the reload that brings an
 * automaton newly registered in a package into the running program.
 */
public class AutoMatonSearchPagesTest {

	private static File home;

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		console = ConsoleFixture.login();
	}

	/** Registers a copy of the package's automaton from as the automaton to; returns the register as it was. */
	private static String register(String dir, String from, String to) throws Exception {
		File register = new File(home, dir + "/automatic.xml");
		String original = new String(Files.readAllBytes(register.toPath()), "UTF-8");
		String automaton = new String(Files.readAllBytes(new File(home, dir + "/" + from + ".xml").toPath()), "UTF-8");
		Files.write(new File(home, dir + "/" + to + ".xml").toPath(),
				automaton.replace("id=\"" + from + "\"", "id=\"" + to + "\"").getBytes("UTF-8"));
		Files.write(register.toPath(), original.replace("</eosAutomations>",
				"<automationMap id=\"" + to + "\" path=\"" + to + ".xml\"/></eosAutomations>").getBytes("UTF-8"));
		return original;
	}

	private static void unregister(String dir, String to, String original) throws Exception {
		Files.write(new File(home, dir + "/automatic.xml").toPath(), original.getBytes("UTF-8"));
		new File(home, dir + "/" + to + ".xml").delete();
	}

	@Test
	public void presentationPackageReloadLoadsItsNewAutomaton() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=prPackageMatonSearchPage");
		assertTrue(page, page.contains("value=\"sample\""));
		String original = register("prlogic/sample", "net", "gross");
		try {
			String detail = "__PAGE=prPackageMatonSearchPage&__CURRENT_ACTION=detail&__LIST_prPackageMatonList.package_name=sample";
			page = console.post("EventDispatcher", detail);
			assertTrue(page, page.contains("net.xml") && !page.contains("gross"));
			console.post("EventDispatcher", "__PAGE=prPackageMatonSearchPage&__CURRENT_ACTION=reload"
					+ "&__LIST_prPackageMatonList.package_name=sample");
			page = console.post("EventDispatcher", detail);
			assertTrue(page, page.contains("net.xml") && page.contains("gross.xml"));
		} finally {
			unregister("prlogic/sample", "gross", original);
			HCIAutomations.getInstants("defaultAppID").reloadOnePackage("sample");
		}
	}

	@Test
	public void businessAutomatonReloadLoadsTheNewlyRegisteredOne() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=bizPackageMatonSearchPage");
		assertTrue(page, page.contains("value=\"sample\""));
		String original = register("bizlogic/sample", "discount", "rebate");
		try {
			page = console.post("EventDispatcher", "__PAGE=bizPackageMatonSearchPage&__CURRENT_ACTION=detail"
					+ "&__LIST_bizPackageMatonList.package_name=sample");
			assertTrue(page, page.matches("(?s).*rebate</TD><TD[^>]*>failed.*"));
			page = console.post("EventDispatcher", "__PAGE=bizAutoMatonSearchPage&__CURRENT_ACTION=reload"
					+ "&__FORM_bizAutoMatonForm.package_name=sample&__LIST_bizAutoMatonList.automaton_name=rebate");
			assertTrue(page, page.matches("(?s).*rebate</TD><TD[^>]*>loaded.*"));
		} finally {
			unregister("bizlogic/sample", "rebate", original);
			AutomaticManager.reloadOnePackage("defaultAppID", "sample");
		}
	}
}
