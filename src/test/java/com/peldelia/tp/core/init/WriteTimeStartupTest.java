package com.peldelia.tp.core.init;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.manager.console.presentation.ServerInfo;

public class WriteTimeStartupTest {

	@Test
	public void startTimeIsWrittenAndReadBackAsUptime() throws Exception {
		File home = StartUpFixture.startUpTo("com.peldelia.tp.core.init.WriteTimeStartup");
		assertTrue(new File(home, WriteTimeStartup.fileName).isFile());
		long start = ServerInfo.getStartTime();
		assertTrue(start > 0 && start <= System.currentTimeMillis());
		assertNotEquals("The Date Format Error", ServerInfo.getEchoString());
	}
}
