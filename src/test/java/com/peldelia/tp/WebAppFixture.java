package com.peldelia.tp;

import com.peldelia.tp.core.init.EOSStartUpListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp (a copy of it, since the program writes into its web root)
 * in Jetty with JSP, on 127.0.0.1 and a free port, once per JVM. Its start hook is left out: tests
 * start the program behind the licence check through StartUpFixture. An instance is one browser:
 * it keeps its session cookie.
 */
public final class WebAppFixture {

	private static File root;
	private static int port;

	private String cookie;

	/** The copy of the web root that Jetty serves; starts Jetty on first use. */
	public static synchronized File root() throws Exception {
		if (root == null) {
			File target = StartUpFixture.copy("src/main/webapp", "webapp");
			Server server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			WebAppContext context = new WebAppContext(target.toString(), "/") {
				public void callContextInitialized(ServletContextListener l, ServletContextEvent e) {
					if (!(l instanceof EOSStartUpListener)) {
						super.callContextInitialized(l, e);
					}
				}
			};
			context.setParentLoaderPriority(true);
			context.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			context.addBean(new ServletContainerInitializersStarter(context), true);
			server.setHandler(context);
			server.start();
			port = connector.getLocalPort();
			root = target;
		}
		return root;
	}

	public String get(String path) throws Exception {
		return send(path, null, null);
	}

	public String post(String path, String form) throws Exception {
		return send(path, "application/x-www-form-urlencoded", form.getBytes("UTF-8"));
	}

	/** Posts one file as multipart/form-data, as a browser's file field does. */
	public String upload(String path, String field, String fileName, byte[] content) throws Exception {
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		body.write(("--fileBoundary\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write("\r\n--fileBoundary--\r\n".getBytes("UTF-8"));
		return send(path, "multipart/form-data; boundary=fileBoundary", body.toByteArray());
	}

	/** Sends a request in this browser's session; returns the body, or the status when it is not 200. */
	private String send(String path, String contentType, byte[] body) throws Exception {
		root();
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			c.setRequestProperty("Content-Type", contentType);
			c.setDoOutput(true);
			c.getOutputStream().write(body);
		}
		if (c.getHeaderField("Set-Cookie") != null) {
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		}
		if (c.getResponseCode() != 200) {
			return String.valueOf(c.getResponseCode());
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			String type = String.valueOf(c.getContentType());
			return out.toString(type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "ISO-8859-1");
		}
	}
}
