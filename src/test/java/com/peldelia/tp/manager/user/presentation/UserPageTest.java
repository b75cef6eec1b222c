package com.peldelia.tp.manager.user.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.management.users.EOSUserManager;
import com.peldelia.tp.manager.ConsoleFixture;

import org.junit.Test;

/** The console's online users (userSearch.jsp): the users that the program's user manager holds, filtered. */
public class UserPageTest {

	@Test
	public void onlineUserIsFoundByTheFiltersOfTheSearch() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.management.users.UserManagerStartUp");
		WebAppFixture console = ConsoleFixture.login();
		EOSUserManager.addUser(EOSAppConfiguration.getDefaultAppID(), "onlineTrial", "s1", "127.0.0.9", System.currentTimeMillis());

		String page = console.get("userSearch.jsp?userID=&remoteIP=&loginStartTime=&loginEndTime=&durationStartTime=&durationEndTime=");
		assertTrue(page, page.contains(">onlineTrial<") && page.contains(">127.0.0.9<"));
		String search = "__PAGE=userPage&__CURRENT_ACTION=search&__FORM_userForm.user_id=onlineTrial&__FORM_userForm.remote_ip=";
		assertFalse(console.post("EventDispatcher", search + "127.0.0.8").contains(">onlineTrial<"));
		page = console.post("EventDispatcher", search + "127.0.0.9");
		assertTrue(page, page.contains(">onlineTrial<"));
		page = console.post("EventDispatcher", search + "127.0.0.9&__FORM_userForm.login_start_time=2999-01-01+00:00:00");
		assertFalse(page, page.contains(">onlineTrial<"));
	}
}
