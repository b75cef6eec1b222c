package com.peldelia.tp.core.init;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.Version;

public class EOSStartUpTest {

	/** Behind the licence check every start-up of the list runs, then the version banner is built. */
	@Test
	public void everyStartUpRunsAndTheBannerPrints() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.studio.debug.DebugServer");
		assertTrue(new Version().toString().startsWith("Peldelia EOS 5.0"));
	}
}
