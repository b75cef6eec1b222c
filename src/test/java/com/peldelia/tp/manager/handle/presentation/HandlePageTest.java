package com.peldelia.tp.manager.handle.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's handle pages: the handles of prconfig.xml and the business handles of eosconfig.xml. */
public class HandlePageTest {

	private static final String HANDLE = "com.peldelia.tp.core.prservice.handle.UserAccessHandle";

	private static File home;

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.prservice.PrServiceStartUp");
		console = ConsoleFixture.login();
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(home, path).toPath()), "UTF-8");
	}

	@Test
	public void presentationHandleAddedIsWrittenToPrconfigAndListed() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=handlePage");
		assertTrue(page, page.contains("com.peldelia.tp.core.prservice.handle.AccessControlHandle"));
		page = console.post("EventDispatcher", "__PAGE=handlePage&__CURRENT_ACTION=addprhandle");
		assertTrue(page, page.contains("__FORM_prHandleForm.handle_class"));
		String handle = "handle_name=consoleTrial&handle_class=" + HANDLE + "&handle_type=aftAct&affect_action=trial.console";
		page = console.post("EventDispatcher", "__PAGE=prHandleAddPage&__CURRENT_ACTION=add&"
				+ handle.replace("handle_", "__FORM_prHandleForm.handle_").replace("affect_", "__FORM_prHandleForm.affect_"));
		assertTrue(page, page.contains("添加展现层触发器成功"));
		assertTrue(read("config/prconfig.xml"), read("config/prconfig.xml").contains("name=\"consoleTrial\""));
		page = console.post("EventDispatcher", "__PAGE=prHandleAddPage&__CURRENT_ACTION=back");
		assertTrue(page, page.contains("consoleTrial") && page.contains("trial.console"));

		page = console.post("EventDispatcher", "__PAGE=handlePage&__CURRENT_ACTION=deleteprhandle&"
				+ handle.replace("handle_", "__LIST_prHandleList.handle_").replace("affect_", "__LIST_prHandleList.affect_"));
		assertTrue(page, page.contains("删除展现层触发器成功") && !page.contains("consoleTrial"));
		assertFalse(read("config/prconfig.xml").contains("consoleTrial"));
	}

	@Test
	public void businessHandleAddedIsWrittenToEosconfigAndListed() throws Exception {
		String page = console.post("EventDispatcher", "__PAGE=handlePage&__CURRENT_ACTION=addbizhandle");
		assertTrue(page, page.contains("__FORM_bizHandleForm.handle_actiontype"));
		String handle = "handle_name=consoleBizTrial&handle_time=after&handle_class=" + HANDLE
				+ "&handle_actiontype=package&handle_action=sample";
		page = console.post("EventDispatcher", "__PAGE=bizHandleAddPage&__CURRENT_ACTION=add&"
				+ handle.replace("handle_", "__FORM_bizHandleForm.handle_"));
		assertTrue(page, page.contains("添加业务层触发器成功"));
		assertTrue(read("config/eosconfig.xml").contains("<group name=\"consoleBizTrial\">"));
		page = console.post("EventDispatcher", "__PAGE=bizHandleAddPage&__CURRENT_ACTION=back");
		assertTrue(page, page.contains("consoleBizTrial"));

		page = console.post("EventDispatcher", "__PAGE=handlePage&__CURRENT_ACTION=deletebizhandle&"
				+ handle.replace("handle_", "__LIST_bizHandleList.handle_"));
		assertTrue(page, page.contains("删除业务层触发器成功") && !page.contains("consoleBizTrial"));
		assertFalse(read("config/eosconfig.xml").contains("consoleBizTrial"));
	}
}
