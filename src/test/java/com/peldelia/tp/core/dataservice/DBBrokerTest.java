package com.peldelia.tp.core.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.DirectConnectionManager;
import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.api.PersistenceFactory;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.dataservice.init.DBStartUp;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.ResultSet;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The persistence API on the sample app's mapping (datadict/sample.dict.xml): Customer, with an
 * encrypted card number, and its CustomerOrder rows, joined by a relation.
 */
public class DBBrokerTest {

	private static String app;

	@BeforeClass
	public static void database() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		app = XMLConfigLoader.getDefaultAppID();
		new InitializeDatabase().initializeDatabase(app, XMLConfigLoader.getDBType(app), XMLConfigLoader.getUser(app),
				XMLConfigLoader.getPassword(app), XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.FALSE);
	}

	private static Element entity(String xml) throws Exception {
		return XmlUtil.parseString(xml).getDocumentElement();
	}

	private static PersistenceBroker open() throws Exception {
		PersistenceBroker broker = PersistenceFactory.getBrokerInstance();
		broker.open(XMLConfigLoader.getDefaultDataSource(app));
		return broker;
	}

	/** Inserts, updates, queries with a condition, pages through a cursor and deletes. */
	@Test
	public void storesQueriesPagesAndDeletes() throws Exception {
		PersistenceBroker broker = open();
		try {
			broker.insert(entity("<Customer><id>101</id><name>Jim</name><birthday>19700102</birthday>"
					+ "<card>4111222233334444</card></Customer>"));
			for (int id = 102; id <= 106; id++) {
				broker.insert(entity("<Customer><id>" + id + "</id><name>c" + id + "</name></Customer>"));
			}
			broker.insert(entity("<CustomerOrder><orderId>1011</orderId><customerId>101</customerId>"
					+ "<amount>3.5</amount><orderTime>20240102030405</orderTime></CustomerOrder>"));
			assertEquals(1, broker.saveEntity(entity("<Customer><id>101</id><balance>12.5</balance></Customer>")));

			Document doc = XmlUtil.parseString("<r><list/><Customer field=\"0\"><name criteria=\"LIKE\">J*</name></Customer></r>");
			Element list = (Element) doc.getDocumentElement().getFirstChild();
			broker.find(list, (Element) list.getNextSibling());
			assertEquals("1", list.getAttribute("rowNum"));
			assertEquals("19700102", XmlUtil.getNodeValue(list, "list/Customer/birthday"));
			assertEquals("12.5", XmlUtil.getNodeValue(list, "list/Customer/balance"));
			assertEquals("4111222233334444", XmlUtil.getNodeValue(list, "list/Customer/card"));
			ResultSet raw = broker.fetchResultSet("select CARD from T_CUSTOMER where ID = 101");
			raw.next();
			assertFalse(raw.getString(1).contains("4111"));
			raw.close();

			Element customer = entity("<Customer criteria=\"=\"><id>101</id><name/></Customer>");
			broker.expand(customer);
			assertEquals("3.50", XmlUtil.getNodeValue(customer, "Customer/list/CustomerOrder/amount"));

			Element criteria = entity("<Customer field=\"0\"><id criteria=\"BETWEEN\">101:106</id></Customer>");
			Vector order = new Vector();
			order.add("id");
			order.add("DESC");
			assertEquals(1, broker.openCursor(criteria, "c", 2, 2, order));
			assertEquals("104", XmlUtil.getNodeValue(broker.fetchCursor(criteria.getOwnerDocument(), "c"), "Customer/id"));
			assertEquals("103", XmlUtil.getNodeValue(broker.fetchCursor(criteria.getOwnerDocument(), "c"), "Customer/id"));
			assertNull(broker.fetchCursor(criteria.getOwnerDocument(), "c"));
			broker.closeCursor("c");

			assertEquals(6, broker.delete(entity("<Customer criteria=\"BETWEEN\"><id>101:106</id></Customer>")));
			assertEquals(0, broker.count(entity("<CustomerOrder criteria=\"=\"><customerId>101</customerId></CustomerOrder>")));
		} finally {
			broker.close();
		}
	}

	@Test
	public void sqlFindNamesColumnsBeforeADistinctInAFunction() throws Exception {
		PersistenceBroker broker = open();
		try {
			broker.insert(entity("<Customer><id>501</id><name>twin</name></Customer>"));
			broker.insert(entity("<Customer><id>502</id><name>twin</name></Customer>"));
			Element list = entity("<list/>");
			broker.formatSQLFind(list, "select NAME, count(distinct ID) as n from T_CUSTOMER where ID > 500 group by NAME");
			assertEquals("twin", XmlUtil.getNodeValue(list, "list/entity/NAME"));
			assertEquals("2", XmlUtil.getNodeValue(list, "list/entity/n"));
			assertEquals(2, broker.delete(entity("<Customer criteria=\"BETWEEN\"><id>501:502</id></Customer>")));
		} finally {
			broker.close();
		}
	}

	@Test
	public void rolledBackTransactionLeavesNoRow() throws Exception {
		PersistenceBroker broker = open();
		try {
			Transaction transaction = new Transaction(app);
			transaction.begin();
			broker.insert(entity("<Customer><id>201</id><name>gone</name></Customer>"));
			transaction.rollback();
			assertEquals(0, broker.count(entity("<Customer criteria=\"=\"><id>201</id></Customer>")));
		} finally {
			broker.close();
		}
	}

	@Test
	public void conditionOnUnmappedFieldIsRefused() throws Exception {
		PersistenceBroker broker = open();
		try {
			broker.count(entity("<Customer criteria=\"=\"><nickname>Jim</nickname></Customer>"));
			fail();
		} catch (MapException expected) {
			assertTrue(expected.getMessage().endsWith(" : Customer.nickname"));
		} finally {
			broker.close();
		}
	}

	/** Not single: DBStartUp binds the system data source, and brokers take connections from it. */
	@Test
	public void brokerOnDataSource() throws Exception {
		Map dbConnect = EOSConfigManager.getGroupValues(app, "global", "DBConnect");
		dbConnect.put("single", "false");
		try {
			new DBStartUp().execute();
			PersistenceBroker broker = open();
			try {
				broker.insert(entity("<Customer><id>301</id><name>ds</name></Customer>"));
				assertEquals(1, broker.delete(entity("<Customer criteria=\"=\"><id>301</id></Customer>")));
			} finally {
				broker.close();
			}
		} finally {
			dbConnect.put("single", "true");
		}
	}

	@Test
	public void directBroker() throws Exception {
		PersistenceBroker broker = new DirectConnectionManager().getBroker(XMLConfigLoader.getDriver(app),
				XMLConfigLoader.getURL(app), XMLConfigLoader.getUser(app), "");
		try {
			assertEquals(0, broker.count(entity("<Customer criteria=\"=\"><id>401</id></Customer>")));
		} finally {
			broker.close();
		}
	}
}
