package com.peldelia.tp.core.dataservice.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

/**
 * The dictionary table BNDICT_T_Dictionary is held in memory (datadict/bndict.dict.xml).
 */
public class MemoryTableTest {

	/** Loads from the database, answers queries from memory, and applies a cluster update message. */
	@Test
	public void loadsQueriesAndAppliesUpdateMessage() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		String app = XMLConfigLoader.getDefaultAppID();
		new InitializeDatabase().initializeDatabase(app, "hsql", XMLConfigLoader.getUser(app), XMLConfigLoader.getPassword(app),
				XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.FALSE);
		String env = XMLConfigLoader.getDefaultDataSource(app);
		DBBroker broker = new DBBroker();
		broker.open(env, app, "-1");
		try {
			PreparedStatement insert = broker.getConnection().prepareStatement(
					"insert into BNDICT_T_Dictionary (businTypeID, businID, businName, status) values ('T_MEM', ?, ?, '0')");
			insert.setString(1, "1");
			insert.setString(2, "one");
			insert.executeUpdate();
			insert.setString(1, "2");
			insert.setString(2, "two");
			insert.executeUpdate();
			assertEquals("2", query(broker).getAttribute("rowNum"));

			// a row written behind the data service's back stays unseen: answers come from memory
			insert.setString(1, "3");
			insert.setString(2, "three");
			insert.executeUpdate();
			insert.close();
			assertEquals("2", query(broker).getAttribute("rowNum"));

			// another node of the cluster changed row 1
			Hashtable row = new Hashtable();
			row.put("businTypeID", "T_MEM");
			row.put("businID", "1");
			row.put("businName", "changed");
			ArrayList values = new ArrayList();
			values.add(row);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			Object[] message = { UpdateNotifyMulticast.getMulticastName(app), app, new Integer(UpdateNotifyMulticast.DB_COMMIT),
					BaseUtil.getLocalHostIP(), "node2", new Integer(UpdateNotifyMulticast.DB_UPDATE), env,
					"BNDICT_T_Dictionary", values };
			for (int i = 0; i < message.length; i++) {
				out.writeObject(message[i]);
			}
			out.close();
			Map cluster = EOSConfigManager.getGroupValues(app, "dbmanager", "cluster");
			Object ip = cluster.put("IPAddress", BaseUtil.getLocalHostIP());
			try {
				new UpdateNotifyRequest(bytes.toByteArray()).execute(null);
			} finally {
				cluster.put("IPAddress", ip);
			}
			Element list = query(broker);
			assertEquals("changed", XmlUtil.getNodeValue(list, "list/BNDICT_T_Dictionary[businID='1']/businName"));
			assertEquals("two", XmlUtil.getNodeValue(list, "list/BNDICT_T_Dictionary[businID='2']/businName"));
		} finally {
			broker.close();
		}
	}

	/** A double field held in memory compares with a criterion's value as the database does: exactly, and a decimal criterion too. */
	@Test
	public void doubleFieldComparesExactlyAndTakesADecimalCriterion() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		EOSDoubleField field = new EOSDoubleField(XMLConfigLoader.getDefaultAppID(), "BNDICT_T_Dictionary", "BNDICT_T_Dictionary",
				"amount", "amount", new Double(1.4));
		assertTrue(field.compareTo(6, new Double(1.2)));
		assertTrue(field.compareTo(2, new BigDecimal("1.4")));
	}

	private static Element query(DBBroker broker) throws Exception {
		Document doc = XmlUtil.newDocument("root");
		Element list = doc.createElement("list");
		Element entity = doc.createElement("BNDICT_T_Dictionary");
		entity.setAttribute("criteria", "=");
		Element type = doc.createElement("businTypeID");
		type.appendChild(doc.createTextNode("T_MEM"));
		entity.appendChild(type);
		doc.getDocumentElement().appendChild(list);
		doc.getDocumentElement().appendChild(entity);
		broker.findAll(list, entity);
		return list;
	}
}
