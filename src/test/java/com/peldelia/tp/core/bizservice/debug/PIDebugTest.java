package com.peldelia.tp.core.bizservice.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * PIDebug from the command line, in a folder of its own (it leaves its data files there), steps
 * through the sample order process on enter and prints its output.
 */
public class PIDebugTest {

	@Test
	public void stepsThroughAProcessAndPrintsItsOutput() throws Exception {
		File dir = Files.createTempDirectory("pidebug").toFile();
		FileWriter in = new FileWriter(new File(dir, "in.xml"));
		in.write("<root><data><order><item><qty>2</qty><price>30</price></item><item><qty>1</qty><price>80</price></item>"
				+ "</order><total>0</total></data></root>");
		in.close();
		File log = new File(dir, "out.log");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-DEOS_HOME=" + StartUpFixture.home(), PIDebug.class.getName(),
				"-s", "order", "in.xml", "sample", "0").directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		try {
			for (int i = 1; i <= 7; i++) { // an enter at each state: the loop twice, the switch, the subprocess
				for (int t = 0; t < 300 && pauses(log) < i; t++) {
					Thread.sleep(100);
				}
				p.getOutputStream().write('\n');
				p.getOutputStream().flush();
			}
			p.getOutputStream().close(); // PIDebug reads once more before it sees the end
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		} finally {
			p.destroy();
		}
		String out = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertEquals(out, 7, pauses(log));
		assertTrue(out, out.contains("<root><data><total>140</total><net>126.0</net></data>"));
		assertTrue(out, out.contains("automatic order finished!"));
	}

	private static int pauses(File log) throws Exception {
		return new String(Files.readAllBytes(log.toPath()), "UTF-8").split("Press enter to continue", -1).length - 1;
	}
}
