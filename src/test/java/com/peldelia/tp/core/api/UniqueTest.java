package com.peldelia.tp.core.api;

import static org.junit.Assert.assertEquals;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import org.junit.Test;

public class UniqueTest {

	/** Ids follow one another, also past the block of ids a sequence keeps in memory (10). */
	@Test
	public void handsOutIncreasingIds() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		String app = XMLConfigLoader.getDefaultAppID();
		new InitializeDatabase().initializeDatabase(app, XMLConfigLoader.getDBType(app), XMLConfigLoader.getUser(app),
				XMLConfigLoader.getPassword(app), XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.FALSE);
		long first = Unique.nextLong("UniqueTest");
		for (int i = 1; i <= 12; i++) {
			assertEquals(first + i, Unique.nextInt("UniqueTest"));
		}
	}
}
