package com.peldelia.tp.manager.register.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.bizservice.util.EOSEJBRegisterOperator;
import com.peldelia.tp.manager.ConsoleFixture;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's EJB register pages on the EOSEJBRegister table of the app's database. */
public class RegisterPageTest {

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpWithDatabase("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		console = ConsoleFixture.login();
	}

	private static String add(String pkg) throws Exception {
		console.post("EventDispatcher", "__PAGE=registerPage&__CURRENT_ACTION=add");
		return console.post("EventDispatcher", "__PAGE=regAddPage&__CURRENT_ACTION=add&__FORM_registerForm.package_name=" + pkg
				+ "&__FORM_registerForm.uint_id=u1&__FORM_registerForm.ip=127.0.0.1&__FORM_registerForm.port=7001"
				+ "&__FORM_registerForm.protocol=t3&__FORM_registerForm.data_source=ds&__FORM_registerForm.remark=trial");
	}

	private static String delete(String pkg) throws Exception {
		return console.post("EventDispatcher", "__PAGE=registerPage&__CURRENT_ACTION=delete&__LIST_registerList.package_name=" + pkg
				+ "&__LIST_registerList.uint_id=u1");
	}

	@Test
	public void packageRegisteredIsListed() throws Exception {
		try {
			String page = add("consoleTrial");
			assertTrue(page, page.contains("添加构件包成功"));
			assertEquals("7001", EOSEJBRegisterOperator.queryOnePackage("defaultAppID", "consoleTrial", "u1").get("port"));
			page = console.post("EventDispatcher", "__PAGE=regAddPage&__CURRENT_ACTION=back");
			assertTrue(page, page.contains("consoleTrial") && page.contains("127.0.0.1"));
		} finally {
			String page = delete("consoleTrial");
			assertTrue(page, page.contains("删除成功") && !page.contains("consoleTrial"));
		}
		assertNull(EOSEJBRegisterOperator.queryOnePackage("defaultAppID", "consoleTrial", "u1").get("port"));
	}

	@Test
	public void modifyShowsTheRowAndUpdatesIt() throws Exception {
		try {
			add("consoleModified");
			String page = console.post("EventDispatcher", "__PAGE=registerPage&__CURRENT_ACTION=modify"
					+ "&__LIST_registerList.package_name=consoleModified&__LIST_registerList.uint_id=u1");
			assertTrue(page, page.contains("value=\"7001\"") && page.contains("value=\"t3\""));
			page = console.post("EventDispatcher", "__PAGE=regModifyPage&__CURRENT_ACTION=modify"
					+ "&__FORM_registerForm.package_name=consoleModified&__FORM_registerForm.uint_id=u1&__FORM_registerForm.ip=127.0.0.2"
					+ "&__FORM_registerForm.port=7002&__FORM_registerForm.protocol=iiop&__FORM_registerForm.data_source=ds"
					+ "&__FORM_registerForm.remark=changed");
			assertTrue(page, page.contains("consoleModified") && page.contains("7002"));
			HashMap row = EOSEJBRegisterOperator.queryOnePackage("defaultAppID", "consoleModified", "u1");
			assertEquals("iiop", row.get("protocol"));
			assertEquals("changed", row.get("note"));
		} finally {
			delete("consoleModified");
		}
	}
}
