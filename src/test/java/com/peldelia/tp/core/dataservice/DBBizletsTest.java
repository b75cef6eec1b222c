package com.peldelia.tp.core.dataservice;

import static org.junit.Assert.assertEquals;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DBBizletsTest {

	/** The bizlets a process calls, with their parameters in its context. */
	@Test
	public void insertQueryAndFetchThroughBizlets() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		String app = XMLConfigLoader.getDefaultAppID();
		new InitializeDatabase().initializeDatabase(app, XMLConfigLoader.getDBType(app), XMLConfigLoader.getUser(app),
				XMLConfigLoader.getPassword(app), XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.FALSE);
		Document doc = XmlUtil.parseString("<data><Customer><id>501</id><name>biz</name></Customer><list/>"
				+ "<Customer><name>biz</name></Customer><Customer><id/><name/></Customer></data>");
		Element customer = (Element) XmlUtil.findNode(doc, "/data/Customer[1]");
		Element list = (Element) XmlUtil.findNode(doc, "/data/list");
		Element criteria = (Element) XmlUtil.findNode(doc, "/data/Customer[2]");
		Element row = (Element) XmlUtil.findNode(doc, "/data/Customer[3]");
		EOSParameter context = new EOSParameter();
		try {
			context.addObject(customer, "Element");
			assertEquals(1, DBBizlets.bl_insertEntity(doc, context));
			context.clear();
			context.addObject(list, "Element");
			context.addObject(criteria, "Element");
			assertEquals(1, DBBizlets.bl_queryEntity(doc, context));
			assertEquals("1", list.getAttribute("rowNum"));
			context.clear();
			context.addObject(criteria, "Element");
			context.addObject("customers", "String");
			assertEquals(1, DBBizlets.bl_openAllFieldCursor(doc, context));
			context.clear();
			context.addObject(row, "Element");
			context.addObject("customers", "String");
			assertEquals(1, DBBizlets.bl_fetchCursor(doc, context));
			assertEquals("501", XmlUtil.getNodeValue(row, "Customer/id"));
			context.clear();
			context.addObject(customer, "Element");
			assertEquals(1, DBBizlets.bl_deleteEntity(doc, context));
		} finally {
			context.closeDB();
		}
	}
}
