package com.peldelia.studio.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.bizservice.ProcessCaller;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * A studio client on this machine sets a breakpoint through the server's breakpoint page and debugs a
 * process of the small project (SLN_PATH) in a server started with EOS_DEBUG=true, which runs in its
 * own JVM: the debug mode is read once per JVM.
 */
public class DebugServerTest {

	/** The server: the program behind its licence up to DebugServer, then one process run on request. */
	public static void main(String[] args) throws Exception {
		StartUpFixture.startUpTo("com.peldelia.studio.debug.DebugServer");
		new WebAppFixture().post("debug/breakpointManager.jsp", "fileName=" + URLEncoder.encode(args[0], "UTF-8"));
		System.out.println("READY");
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		Document in = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream("<root><data><total>30</total></data></root>".getBytes("UTF-8")));
		Document out = new ProcessCaller("shop", "0").implement("orders.total", in);
		System.out.println("NET=" + XPathFactory.newInstance().newXPath().evaluate("/root/data/net", out));
		System.exit(0);
	}

	private static Socket connect(int port) throws Exception {
		for (int i = 0;; i++) {
			try {
				return new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (java.net.ConnectException e) {
				if (i == 300) throw e;
				Thread.sleep(100);
			}
		}
	}

	private static DebugCommandInfo receive(Socket s) throws Exception {
		return (DebugCommandInfo) new ObjectInputStream(s.getInputStream()).readObject();
	}

	private static void send(Socket s, Object o) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
		out.writeObject(o);
		out.flush();
	}

	private static DebugCommandInfo command(String threadID, int id) {
		DebugCommandInfo c = new DebugCommandInfo();
		c.threadID = threadID;
		c.id = id;
		return c;
	}

	private static String waitFor(File log, String text) throws Exception {
		for (int i = 0; i < 600; i++) {
			String s = new String(Files.readAllBytes(log.toPath()), "UTF-8");
			if (s.contains(text)) return s;
			Thread.sleep(100);
		}
		throw new AssertionError(text + " not in " + log);
	}

	@Test
	public void clientSuspendsAtABreakpointStepsAndResumes() throws Exception {
		File dir = Files.createTempDirectory("debug").toFile();
		File project = com.peldelia.tp.core.deployment.DeploymentTest.project(new File(dir, "demo"));
		File breakpoints = new File(dir, "breakpoints.properties");
		FileWriter w = new FileWriter(breakpoints);
		w.write(".shop.orders.total.bzg.1=enable\n"); // project name, automaton, node
		w.close();
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();

		File log = new File(dir, "server.log");
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-DEOS_DEBUG=true", "-DDebugPort=" + port,
				"-DSLN_PATH=" + project, DebugServerTest.class.getName(), breakpoints.getPath())
				.redirectErrorStream(true).redirectOutput(log).start();
		try {
			waitFor(log, "READY");
			Socket s = connect(port);
			send(s, new Date()); // a class outside the whitelist: the server drops the connection
			try {
				assertEquals(-1, s.getInputStream().read());
			} catch (SocketException reset) {
				// dropped with the rest of the object unread
			}
			waitFor(log, "java.util.Date; unexpected class in debug stream");
			s = connect(port);
			s.setSoTimeout(60000);

			OutputStream run = server.getOutputStream();
			run.write("run\n".getBytes());
			run.flush();
			DebugCommandInfo pause = receive(s);
			assertEquals("PAUSE", pause.command);
			assertEquals("1", pause.metaID);
			assertTrue(pause.dom, pause.dom.contains("&lt;total&gt;30&lt;/total&gt;"));

			send(s, command(pause.threadID, ThreadInfo.STEPOVER));
			pause = receive(s);
			assertEquals("2", pause.metaID);
			assertTrue(pause.dom, pause.dom.contains("&lt;net&gt;15.0&lt;/net&gt;"));

			send(s, command(pause.threadID, ThreadInfo.STEPINIT)); // resume to the next breakpoint
			assertTrue(receive(s).bEnd);
			assertTrue(server.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, server.exitValue());
			assertTrue(waitFor(log, "NET=").contains("NET=15.0"));
		} finally {
			server.destroy();
		}
	}
}
