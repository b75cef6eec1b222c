package com.peldelia.tp.core.dataservice;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class GrepSQLStatementTest {

	/** Copies the log lines of the SQL statements to the -Dout file. */
	@Test
	public void copiesSqlLinesOfLog() throws Exception {
		File log = File.createTempFile("eoslog", ".log");
		File out = new File(log.getPath() + ".sql");
		Files.write(log.toPath(), Arrays.asList("INFO com.peldelia.tp.core.dataservice.sql.SQLStatement select 1",
				"INFO com.peldelia.tp.core.config.ConfigStartUp started"));
		System.setProperty("log", log.getPath());
		System.setProperty("out", out.getPath());
		try {
			GrepSQLStatement.main(new String[0]);
		} finally {
			System.clearProperty("log");
			System.clearProperty("out");
		}
		assertEquals(Arrays.asList("INFO com.peldelia.tp.core.dataservice.sql.SQLStatement select 1"),
				Files.readAllLines(out.toPath()));
		log.delete();
		out.delete();
	}
}
