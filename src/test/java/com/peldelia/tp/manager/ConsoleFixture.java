package com.peldelia.tp.manager;

import com.peldelia.tp.WebAppFixture;

/**
 * The manager console in the web application of WebAppFixture: a browser logged in as the shipped user, after
 * the left frame has made its selection (server localhost, app defaultAppID).
 */
public final class ConsoleFixture {

	private ConsoleFixture() {
	}

	public static WebAppFixture login() throws Exception {
		WebAppFixture browser = new WebAppFixture();
		browser.post("EventDispatcher", "__PAGE=loginPage&__CURRENT_ACTION=login&__FORM_loginForm.user_name=admin"
				+ "&__FORM_loginForm.pass_word=admin");
		browser.post("EventDispatcher", "__PAGE=leftPage&__CURRENT_ACTION=search");
		return browser;
	}

	/** Posts a form of the page to EventDispatcher with the action, as the page's buttons do. */
	public static String act(WebAppFixture browser, String page, String action, String form) throws Exception {
		return browser.post("EventDispatcher", "__PAGE=" + page + "&__CURRENT_ACTION=" + action + "&" + form);
	}
}
