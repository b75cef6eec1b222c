package com.peldelia.tp.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;

public class LoggerTest {

	@Test
	public void logsToTheFileOfLog4jConfig() throws Exception {
		File log = new File(StartUpFixture.home(), "logs/eoslog.log");
		Logger.reload();
		String id = LogUtil.createID();
		assertEquals(Long.parseLong(id) + 1, Long.parseLong(LogUtil.createID()));

		LogContext context = new LogContext();
		context.setRequestID(id);
		context.setModual("PR");
		TPLogger.log(this, Logger.LEVEL_INFO, null, "logged", context);
		TPLogger.log(this, Logger.LEVEL_DEBUG, null, "below the configured level", context);
		AccessLogger access = new AccessLogger(id, "user1", "sample.pr_automata");
		access.begin();
		access.end();
		new AccessLogger(id, "sample.bizlet", 2).begin();

		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("- @@[@level][INFO][@requestID][" + id + "][@module][PR]"));
		assertTrue(text.contains("[@other][logged]"));
		assertTrue(text.contains("- @@B " + id + " user1 P sample.pr_automata 0 0"));
		assertTrue(text.contains("- @@E " + id + " user1 P sample.pr_automata 0 0"));
		assertFalse(text.contains("below the configured level"));
		assertFalse(text.contains("_bizlet"));
	}
}
