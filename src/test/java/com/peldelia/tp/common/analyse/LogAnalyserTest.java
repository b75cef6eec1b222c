package com.peldelia.tp.common.analyse;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.logger.TPLogger;

public class LogAnalyserTest {

	@Test
	public void pagesTheLogFile() throws Exception {
		StartUpFixture.home();
		Logger.reload();
		String module = "analyser" + System.nanoTime();
		for (int i = 0; i < 5; i++) {
			LogContext context = new LogContext();
			context.setRequestID("r" + i);
			context.setModual(module);
			TPLogger.log(this, Logger.LEVEL_INFO, null, "step " + i, context);
		}
		LogCriticalGroup group = new LogCriticalGroup();
		group.addCritical(new LogCritical(LogConstants.MODULE, LogCritical.EQUAL, module));
		group.setPerPage(2);
		LogAnalyser analyser = new LogAnalyser();

		ArrayList page = analyser.getLogs(group);
		assertEquals(2, page.size());
		assertEquals("r0", ((EOSLog) page.get(0)).getRequestID());
		assertEquals("step 1", ((EOSLog) page.get(1)).getOther());
		page = analyser.getNextPageLogs(group, (EOSLog) page.get(1));
		assertEquals("r2", ((EOSLog) page.get(0)).getRequestID());
		page = analyser.getNextPageLogs(group, (EOSLog) page.get(1));
		assertEquals(1, page.size());
		assertEquals("r4", ((EOSLog) page.get(0)).getRequestID());
	}

	@Test
	public void findsTheOnlyRecordAfterATime() throws Exception {
		File log = new File(StartUpFixture.home(), "logs/eoslog.log");
		Logger.reload();
		Files.write(log.toPath(), new byte[0]);
		String module = "analyser" + System.nanoTime();
		LogContext context = new LogContext();
		context.setModual(module);
		TPLogger.log(this, Logger.LEVEL_INFO, null, "only", context);
		LogCriticalGroup group = new LogCriticalGroup();
		group.addCritical(new LogCritical(LogConstants.TIMESTAMP, LogCritical.AFTER, "2004.06.21 at 11:14:58 406"));
		group.addCritical(new LogCritical(LogConstants.MODULE, LogCritical.EQUAL, module));
		group.setPerPage(5);

		ArrayList page = new LogAnalyser().getLogs(group);
		assertEquals(1, page.size());
		assertEquals("only", ((EOSLog) page.get(0)).getOther());
	}

	@Test(timeout = 5000)
	public void readsATruncatedLine() throws Exception {
		File file = File.createTempFile("eoslog", ".log");
		file.deleteOnExit();
		Files.write(file.toPath(), "- @@[@level][INFO][@other]\n".getBytes());
		EOSLog log = new LogAnalyser().getLog(file.getPath(), 2);
		assertEquals("INFO", log.getLevel());
	}
}
