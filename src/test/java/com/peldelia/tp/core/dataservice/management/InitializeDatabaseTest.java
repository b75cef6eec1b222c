package com.peldelia.tp.core.dataservice.management;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

public class InitializeDatabaseTest {

	private static final String DRIVER = "org.hsqldb.jdbc.JDBCDriver";

	/** The app's scripts make the system tables on an empty database; a second run finds them there. */
	@Test
	public void createsSystemTablesOnEmptyDatabase() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		String app = XMLConfigLoader.getDefaultAppID();
		InitializeDatabase init = new InitializeDatabase();
		HashMap result = init.initializeDatabase(app, "hsql", "SA", "", "jdbc:hsqldb:mem:dbinit", DRIVER, Boolean.TRUE);
		assertEquals(new Integer(InitializeDatabase.DBINIT_FINISHED), result.get(InitializeDatabase.INITIALIZED_STATE));
		assertEquals("", result.get(InitializeDatabase.INITIALIZED_INFO));
		result = init.initializeDatabase(app, "hsql", "SA", "", "jdbc:hsqldb:mem:dbinit", DRIVER, Boolean.TRUE);
		assertEquals(new Integer(InitializeDatabase.DB_INITIALIZED_ERROR), result.get(InitializeDatabase.INITIALIZED_STATE));
	}

	/** A wrong URL fails the connection test and the initialisation, each with the driver's reason. */
	@Test
	public void reportsFailedConnection() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		InitializeDatabase init = new InitializeDatabase();
		String reason = "java.sql.SQLException: No suitable driver found for jdbc:hsqdb:mem:eos";
		HashMap test = init.testSingleConnect("SA", "", "jdbc:hsqdb:mem:eos", DRIVER);
		assertEquals(Boolean.FALSE, test.get("result"));
		assertEquals(reason, test.get("message"));
		HashMap result = init.initializeDatabase(XMLConfigLoader.getDefaultAppID(), "hsql", "SA", "", "jdbc:hsqdb:mem:eos",
				DRIVER, Boolean.TRUE);
		assertEquals(new Integer(InitializeDatabase.CREATE_CONNECTION_ERROR), result.get(InitializeDatabase.INITIALIZED_STATE));
		assertEquals(reason, result.get(InitializeDatabase.INITIALIZED_INFO));
	}
}
