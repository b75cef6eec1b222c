package com.peldelia.tp.manager.log.business;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.manager.log.dataobject.EOSLogAttributes;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

public class LogBOTest {

	@Test
	public void pagesAndFiltersTheRecordsOfTheLogFile() throws Exception {
		StartUpFixture.home();
		String run = "logbo" + System.nanoTime();
		for (int i = 0; i < 3; i++) {
			LogContext ctx = new LogContext();
			ctx.setRequestID(run + i);
			ctx.setModual("PR");
			TPLogger.log("defaultAppID.com.peldelia.tp.manager.log", i == 2 ? TPLogger.LEVEL_ERROR : TPLogger.LEVEL_INFO,
					null, "message " + i, ctx, null);
		}
		LogBO logBO = new LogBO(new SysUserDO());
		try {
			logBO.buildSnapLogFile();
			logBO.buildQueryResult("INFO", "PR", run + 1);
			ArrayList found = logBO.getQueryLogs(1, 10);
			assertEquals(1, found.size());
			assertEquals("message 1", ((Properties) found.get(0)).getProperty("other"));
			logBO.buildQueryResult("ERROR", "", run + 2);
			assertEquals(1, logBO.getQueryPageCount(10));
			Properties newest = (Properties) logBO.getLogs(1, 10).get(0);
			assertEquals(run + 2, newest.getProperty("requestID"));
		} finally {
			logBO.deleteSnapFile();
		}
	}

	@Test
	public void valuesMayHoldBracketsAndLineBreaks() throws Exception {
		String record = "- @@[@level][WARN][@prContext][<a>\n[1]</a>][@other][id=7][timeout]$$\r\n";
		Properties p = new EOSLogAttributes(LogParserFactory.getInstance()
				.getLogRootNode(new LogLexer(new StringReader(record)))).getLogProperties();
		assertEquals("WARN", p.getProperty("level"));
		assertEquals("<a>\n[1]</a>", p.getProperty("prContext"));
		assertEquals("id=7][timeout", p.getProperty("other"));
	}
}
