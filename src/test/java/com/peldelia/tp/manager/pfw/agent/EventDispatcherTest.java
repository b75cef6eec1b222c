package com.peldelia.tp.manager.pfw.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's login through its EventDispatcher servlet and its views in the web application, with the
 * shipped console user (objects_persistent/SYS_USER).
 */
public class EventDispatcherTest {

	static final String LOGIN = "__PAGE=loginPage&__CURRENT_ACTION=login&__FORM_loginForm.user_name=admin"
			+ "&__FORM_loginForm.pass_word=";

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.manager.ManagerAgent");
	}

	@Test
	public void loginShowsTheConsoleWithItsUser() throws Exception {
		WebAppFixture browser = new WebAppFixture();
		String main = browser.post("EventDispatcher", LOGIN + "admin");
		assertTrue(main, main.contains("src=\"EventDispatcher?__PAGE=sysUserInfoPage\"") && main.contains("name=\"leftFrame\"")
				&& main.contains("name=\"mainFrame\""));
		String top = browser.get("EventDispatcher?__PAGE=sysUserInfoPage");
		assertTrue(top, top.contains(">admin<") && top.contains(">127.0.0.1<"));
	}

	@Test
	public void wrongPasswordIsRefusedAndPagesStayClosed() throws Exception {
		WebAppFixture browser = new WebAppFixture();
		String login = browser.post("EventDispatcher", LOGIN + "wrong");
		assertTrue(login, login.contains("用户名或密码错误") && login.contains("name=\"__FORM_loginForm.pass_word\""));
		assertEquals("302", browser.post("EventDispatcher", "__PAGE=sysUserInfoPage"));
		assertTrue(browser.get("managerHead.jsp").contains("href=\"login.jsp\""));
	}
}
