package com.peldelia.tp.core.dataservice.clause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;

import java.sql.Types;

import org.junit.Test;

/**
 * The match expression of a MATCH condition, turned into SQL with the values as literals of the
 * database.
 */
public class MatchTest {

	private static String parse(String expression, String column, int type) throws Exception {
		StartUpFixture.home();
		return new Match("app", expression, column, type, RelationalDB.getInstance("app", "HSQL")).parse();
	}

	@Test
	public void parsesConditions() throws Exception {
		assertEquals("( AGE>=18 and  AGE<65)", parse(">=18&&<65", "AGE", Types.INTEGER));
		assertEquals("( NAME = 'Jim' or (NAME IS NULL ))", parse("=Jim||(NULL)", "NAME", Types.VARCHAR));
		assertEquals("( NAME <> 'O''Hara' and NAME IS NOT NULL )", parse("!=O'Hara&&NOTNULL", "NAME", Types.VARCHAR));
	}

	@Test
	public void refusesMalformedConditions() throws Exception {
		String[] wrong = { "&18", ")=1", ">x" };
		for (int i = 0; i < wrong.length; i++) {
			try {
				parse(wrong[i], "AGE", Types.INTEGER);
				fail(wrong[i]);
			} catch (FormatException expected) {
			}
		}
	}
}
