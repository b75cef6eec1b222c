package com.peldelia.tp.core.dataservice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.SelectSQLBuilder;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class RelationalDBTest {

	private static String app;

	private static EntityMap customer;

	@BeforeClass
	public static void mapping() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		app = XMLConfigLoader.getDefaultAppID();
		customer = MapFactory.fetchEntity(app, "Customer");
	}

	/** Names like "J*", born in the seventies, newest id first, rows 21 to 30; and a date literal. */
	private static String sql(String product, List values) throws Exception {
		RelationalDB db = RelationalDB.getInstance(app, product);
		List fields = Arrays.asList(new Object[] { new FieldNode(db, customer.fetchFieldMap("name"), 9, null),
				new FieldNode(db, customer.fetchFieldMap("birthday"), 9, null, "born") });
		List criteria = Arrays.asList(new Object[] { new CriteriaNode(app, db, customer.fetchFieldMap("name"), 8, "J*"),
				new CriteriaNode(app, db, customer.fetchFieldMap("birthday"), 9, "19700101:19791231") });
		ResultNodeImpl page = new ResultNodeImpl(XmlUtil.parseString("<list begin=\"20\" length=\"10\">"
				+ "<orderby><col1 order=\"DESC\">id</col1></orderby></list>").getDocumentElement(), db, customer, app);
		List types = new ArrayList();
		String sql = new SelectSQLBuilder(customer, page, fields, criteria).buildSQL(values, types, db);
		if (db.supportsLimit()) {
			sql = db.getLimitString(sql, page, false, values, types);
		}
		return sql + " | " + db.getDataValueString("20240102", DataTypes.DATE_TYPE);
	}

	@Test
	public void sqlOfEachDialectForOneQuery() throws Exception {
		String select = "SELECT  NAME,BIRTHDAY born FROM T_CUSTOMER WHERE  T_CUSTOMER.NAME LIKE ? and BIRTHDAY BETWEEN ? AND ?"
				+ "   ORDER BY ID DESC ";
		List values = new ArrayList();
		assertEquals("select limit ? ?" + select.trim().substring(6) + " | DATE('2024-01-02')", sql("HSQL", values));
		assertEquals("[20, 10, J%, 1970-01-01, 1979-12-31]", values.toString());
		values.clear();
		assertEquals("select * from ( select row_.*, rownum rownum_ from ( " + select
				+ " ) row_ where rownum<=? ) where rownum_>? | to_Date('20240102','yyyyMMdd')", sql("ORACLE", values));
		assertEquals("[J%, 1970-01-01, 1979-12-31, 30, 20]", values.toString());
		values.clear();
		assertEquals(select + " | {d '2024-01-02'}", sql("MICROSOFT", values));
		assertEquals("[J%, 1970-01-01, 1979-12-31]", values.toString());
	}

	/** Field values between the XML text and the objects read and written through JDBC. */
	@Test
	public void fieldTypeConversions() throws Exception {
		RelationalDB db = RelationalDB.getInstance(app, "HSQL");
		FieldMap birthday = customer.fetchFieldMap("birthday");
		assertEquals(Date.valueOf("1970-01-02"), birthday.convertStringToObject(db, "19700102", null));
		assertEquals(Date.valueOf("1970-01-02"), birthday.convertStringToObject(db, "1970-01-02", "yyyy-MM-dd"));
		assertEquals("19700102", birthday.convertObjectToString(db, Date.valueOf("1970-01-02"), null));
		try {
			birthday.convertStringToObject(db, "19701302", null);
			fail();
		} catch (FormatException expected) {
		}
		assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), db.convStringToObject("20240102030405", Types.TIMESTAMP, null));
		assertEquals(new BigDecimal("1234.5"), db.convStringToObject("1,234.50", Types.NUMERIC, "#,##0.00"));
		assertEquals("1,234.50", db.convertObjectToString(new BigDecimal("1234.5"), Types.NUMERIC, "#,##0.00"));
		assertEquals(new Integer(7), customer.fetchFieldMap("id").convertStringToObject(db, "7", null));
		assertNull(db.convStringToObject("  ", Types.CHAR, null));
		FieldMap card = customer.fetchFieldMap("card");
		Object stored = card.convertStringToObject(db, "4111222233334444", null);
		assertEquals("4111222233334444", card.convertObjectToString(db, stored, null));
	}
}
