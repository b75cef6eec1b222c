package com.peldelia.tp.manager.pfw.agent;

import static org.junit.Assert.assertEquals;

import com.peldelia.tp.manager.pfw.sysuser.business.SysUserBO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * The console's login through its EventDispatcher servlet in Jetty. The JSP views are not in the
 * repo: plain files under their names stand in for them, so the body tells which view was chosen.
 */
public class EventDispatcherTest {

	private String session;

	@Test
	public void loginKeepsTheUserInTheSession() throws Exception {
		Path root = Files.createTempDirectory("console");
		for (String view : new String[] {"login.jsp", "main.jsp", "top.jsp", "managerHead.jsp"}) {
			Files.write(root.resolve(view), view.getBytes());
		}
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setResourceBase(root.toString());
		context.addServlet(EventDispatcher.class, "/EventDispatcher").setInitOrder(1);
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		server.start();
		try {
			SysUserDO user = new SysUserDO();
			user.setUserName("admin");
			user.setPassWord("secret");
			new SysUserBO().addUser(user);
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			String login = "__PAGE=loginPage&__CURRENT_ACTION=login&__FORM_loginForm.user_name=admin"
					+ "&__FORM_loginForm.pass_word=";

			assertEquals("login.jsp", post(port, login + "wrong"));
			assertEquals("302", post(port, "__PAGE=sysUserInfoPage"));
			assertEquals("main.jsp", post(port, login + "secret"));
			assertEquals("top.jsp", post(port, "__PAGE=sysUserInfoPage"));
		} finally {
			server.stop();
		}
	}

	/** Posts a form to the dispatcher in this test's session; returns the view, or the status. */
	private String post(int port, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/EventDispatcher").openConnection();
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		if (session != null) {
			c.setRequestProperty("Cookie", session);
		}
		c.getOutputStream().write(form.getBytes("ISO-8859-1"));
		if (c.getHeaderField("Set-Cookie") != null) {
			session = c.getHeaderField("Set-Cookie").split(";")[0];
		}
		if (c.getResponseCode() != 200) {
			return String.valueOf(c.getResponseCode());
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "ISO-8859-1");
		}
	}
}
