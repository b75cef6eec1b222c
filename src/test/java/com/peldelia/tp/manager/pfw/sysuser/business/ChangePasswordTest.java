package com.peldelia.tp.manager.pfw.sysuser.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console page changePW_pre.jsp changes the logged-in user's password through SysUserBO. */
public class ChangePasswordTest {

	private static final String LOGIN = "__PAGE=loginPage&__CURRENT_ACTION=login&__FORM_loginForm.user_name=admin"
			+ "&__FORM_loginForm.pass_word=";

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.manager.ManagerAgent");
	}

	private static WebAppFixture logIn() throws Exception {
		WebAppFixture browser = new WebAppFixture();
		browser.post("EventDispatcher", LOGIN + "admin");
		return browser;
	}

	@Test
	public void newPasswordIsTheOneOfTheNextLogin() throws Exception {
		WebAppFixture browser = logIn();
		try {
			String page = browser.post("changePW_pre.jsp", "pass_word=admin&new_pass_word=secret&pass_word_r=secret");
			assertTrue(page, page.contains("密码修改成功"));
			assertTrue(new WebAppFixture().post("EventDispatcher", LOGIN + "secret").contains("name=\"mainFrame\""));
			assertTrue(new WebAppFixture().post("EventDispatcher", LOGIN + "admin").contains("用户名或密码错误"));
		} finally {
			browser.post("changePW_pre.jsp", "pass_word=secret&new_pass_word=admin&pass_word_r=admin");
		}
	}

	@Test
	public void wrongOldPasswordUnequalNewOnesOrNoLoginChangeNothing() throws Exception {
		WebAppFixture browser = logIn();
		assertTrue(browser.post("changePW_pre.jsp", "pass_word=wrong&new_pass_word=x&pass_word_r=x").contains("原密码错误"));
		assertTrue(browser.post("changePW_pre.jsp", "pass_word=admin&new_pass_word=x&pass_word_r=y").contains("两次输入必须一致"));
		assertEquals("302", new WebAppFixture().post("changePW_pre.jsp", "pass_word=admin&new_pass_word=x&pass_word_r=x"));
		assertTrue(new WebAppFixture().post("EventDispatcher", LOGIN + "admin").contains("name=\"mainFrame\""));
	}
}
