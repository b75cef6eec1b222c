package com.peldelia.tp.core.dataservice.management;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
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

	/** Two statements on one line of a script both run; a script run as one statement keeps its lines, so a line comment ends at its line. */
	@Test
	public void runsEveryStatementOfALine() throws Exception {
		File scripts = new File(StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp"), "dbscripts");
		File pkg = new File(scripts, "oneline");
		pkg.mkdir();
		Files.write(new File(pkg, "sqlscripts.xml").toPath(),
				"<scripts><group dbType=\"oracle\"><script name=\"two.sql\"/><script name=\"one.sql\" singleStatement=\"true\"/></group></scripts>".getBytes("UTF-8"));
		Files.write(new File(pkg, "two.sql").toPath(), "CREATE TABLE T_ONE (ID INTEGER); CREATE TABLE T_TWO (ID INTEGER);\n".getBytes("UTF-8"));
		Files.write(new File(pkg, "one.sql").toPath(), "CREATE TABLE T_ONE_STATEMENT (\n-- the key\nID INTEGER)\n".getBytes("UTF-8"));
		File wf = new File(scripts, "sql_app_wf.xml");
		byte[] original = Files.readAllBytes(wf.toPath());
		Files.write(wf.toPath(), "<sql-app><app><package><location>oneline</location></package></app></sql-app>".getBytes("UTF-8"));
		try {
			HashMap result = new InitializeDatabase().initializeDatabase(XMLConfigLoader.getDefaultAppID(), "hsql", "SA", "",
					"jdbc:hsqldb:mem:oneline", DRIVER, Boolean.TRUE);
			assertEquals("", result.get(InitializeDatabase.INITIALIZED_INFO));
		} finally {
			Files.write(wf.toPath(), original);
		}
		Connection conn = DriverManager.getConnection("jdbc:hsqldb:mem:oneline", "SA", "");
		try {
			conn.createStatement().executeQuery("select count(*) from T_TWO").close();
			conn.createStatement().executeQuery("select count(*) from T_ONE_STATEMENT").close();
		} finally {
			conn.close();
		}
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
