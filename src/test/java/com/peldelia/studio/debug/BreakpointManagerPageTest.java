package com.peldelia.studio.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;

import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A studio sets and removes a breakpoint of the running server through debug/breakpointManager.jsp,
 * with the name of its project and the file that marks its breakpoints enable or disable.
 */
public class BreakpointManagerPageTest {

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.studio.debug.DebugServer");
	}

	private static String file(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	@Test
	public void setsTheProjectAndAddsAndRemovesItsBreakpoint() throws Exception {
		File dir = Files.createTempDirectory("breakpoints").toFile();
		String enable = file(dir, "enable.properties", "demo.sample.order.5=enable\n");
		String disable = file(dir, "disable.properties", "demo.sample.order.5=disable\n");
		WebAppFixture studio = new WebAppFixture();
		String answer = studio.post("debug/breakpointManager.jsp", "projectName=demo&fileName=" + URLEncoder.encode(enable, "UTF-8"));
		assertEquals("projectName: demo\nadded: " + enable, answer.trim());
		String key = BreakpointManager.getProjectName() + ".sample.order.5"; // as a suspending state asks
		assertTrue(BreakpointManager.breakpointIsExisted(key));

		answer = studio.post("debug/breakpointManager.jsp", "action=remove&fileName=" + URLEncoder.encode(dir + "/none", "UTF-8"));
		assertEquals("no breakpoint file: " + dir + "/none", answer.trim());
		assertTrue(BreakpointManager.breakpointIsExisted(key));

		answer = studio.post("debug/breakpointManager.jsp", "action=remove&projectName=&fileName=" + URLEncoder.encode(disable, "UTF-8"));
		assertEquals("projectName: \nremoved: " + disable, answer.trim());
		assertFalse(BreakpointManager.breakpointIsExisted(key));
		assertEquals("", BreakpointManager.getProjectName());
	}
}
