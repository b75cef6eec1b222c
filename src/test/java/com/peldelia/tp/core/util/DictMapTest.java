package com.peldelia.tp.core.util;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.prservice.handle.RefreshDictHandle;

public class DictMapTest {

	/** The entries in use of a business type, ordered by id, cached until the dictionary is refreshed. */
	@Test
	public void returnsEntriesAndRefreshes() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		String app = XMLConfigLoader.getDefaultAppID();
		new InitializeDatabase().initializeDatabase(app, "hsql", XMLConfigLoader.getUser(app), XMLConfigLoader.getPassword(app),
				XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.FALSE);
		RefreshDictHandle refresh = new RefreshDictHandle();
		refresh.doProcess(app, null, null);
		Connection conn = DriverManager.getConnection(XMLConfigLoader.getURL(app), XMLConfigLoader.getUser(app),
				XMLConfigLoader.getPassword(app));
		try {
			PreparedStatement ps = conn.prepareStatement(
					"insert into BNDICT_T_Dictionary (businTypeID, businID, businName, status) values ('T_DICT', ?, ?, ?)");
			String[][] rows = { { "2", "two", "0" }, { "1", "one", "0" }, { "9", "retired", "1" }, { "3", "three", "0" } };
			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < 3; j++) {
					ps.setString(j + 1, rows[i][j]);
				}
				ps.executeUpdate();
				if (i == 2) {
					List entries = new DictMap("T_DICT").getDictBeanByBusinTypeId();
					assertEquals(2, entries.size());
					assertEquals("one", ((DictBean) entries.get(0)).getBUSINNAME());
				}
			}
			ps.close();
		} finally {
			conn.close();
		}
		assertEquals(2, new DictMap("T_DICT").getDictBeanByBusinTypeId().size());
		refresh.doProcess(app, null, null);
		List entries = new DictMap("T_DICT").getDictBeanByBusinTypeId();
		assertEquals(3, entries.size());
		assertEquals("three", ((DictBean) entries.get(2)).getBUSINNAME());
	}
}
