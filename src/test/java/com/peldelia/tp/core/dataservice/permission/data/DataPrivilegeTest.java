package com.peldelia.tp.core.dataservice.permission.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

public class DataPrivilegeTest {

	private static String app;

	@BeforeClass
	public static void initializeDatabase() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		app = XMLConfigLoader.getDefaultAppID();
		new InitializeDatabase().initializeDatabase(app, "hsql", XMLConfigLoader.getUser(app), XMLConfigLoader.getPassword(app),
				XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.FALSE);
	}

	/** A role's privilege on Customer narrows the rows of a query made for a session of that role. */
	@Test
	public void rolePrivilegeNarrowsQuery() throws Exception {
		DBBroker broker = new DBBroker();
		broker.open(XMLConfigLoader.getDefaultDataSource(app), app, "-1");
		try {
			Connection conn = broker.getConnection();
			PreparedStatement ps = conn.prepareStatement("insert into T_CUSTOMER (ID, NAME, BALANCE) values (?, ?, ?)");
			for (int i = 0; i < 3; i++) {
				ps.setInt(1, 901 + i);
				ps.setString(2, "c" + i);
				ps.setDouble(3, i * 500);
				ps.executeUpdate();
			}
			ps.close();
			execute(conn, "insert into EOSDataPrivilegeModel values (?, ?, ?, ?)", new String[] { "DPT1", "Customer",
					"BALANCE >= $[SessionEntity/minBalance]", "2" });
			execute(conn, "insert into EOSRoleDataPrivilege values (?, ?)", new String[] { "DPT1", "R_DPT" });
			DataPrivilegeHelper.load(app);

			assertEquals("3", queryCustomers(broker, "R_OTHER").getAttribute("rowNum"));
			Element list = queryCustomers(broker, "R_DPT");
			assertEquals("2", list.getAttribute("rowNum"));
			assertNull(XmlUtil.findNode(list, "list/Customer[id='901']"));
		} finally {
			broker.close();
		}
	}

	/** A role's update rule and the update's own condition are joined: only the rows both allow change. */
	@Test
	public void updateRuleJoinsTheUpdatesCondition() throws Exception {
		DBBroker broker = new DBBroker();
		broker.open(XMLConfigLoader.getDefaultDataSource(app), app, "-1");
		try {
			Connection conn = broker.getConnection();
			for (int id = 841; id <= 844; id++) {
				execute(conn, "insert into T_CUSTOMER (ID, NAME) values (?, ?)", new String[] { "" + id, "old" });
			}
			execute(conn, "insert into EOSDataPrivilegeModel values (?, ?, ?, ?)", new String[] { "DPT3", "Customer", "ID = 844", "3" });
			execute(conn, "insert into EOSRoleDataPrivilege values (?, ?)", new String[] { "DPT3", "R_UPD" });
			DataPrivilegeHelper.load(app);
			Document doc = XmlUtil.parseString("<root><data><SessionEntity><rolelist><EOSOperatorRole><roleID>R_UPD</roleID>"
					+ "</EOSOperatorRole></rolelist></SessionEntity><Customer><id criteria=\"BETWEEN\" criteriaValue=\"841:844\"/>"
					+ "<name>new</name></Customer></data></root>");
			assertEquals(1, broker.update((Element) XmlUtil.findNode(doc, "/root/data/Customer")));
			ResultSet rs = broker.fetchResultSet("select ID from T_CUSTOMER where NAME = 'new'");
			assertTrue(rs.next());
			assertEquals(844, rs.getInt(1));
			assertFalse(rs.next());
		} finally {
			broker.close();
		}
	}

	/**
	 * Constraints apply to their own operations, all-data ones to every operation; parameters come from the
	 * session.
	 */
	@Test
	public void filterRules() throws Exception {
		Document dom = XmlUtil.parseString("<root><data><a>1</a><SessionEntity><b>2</b></SessionEntity></data></root>");
		Constraint query = new Constraint("1", "E", "x = $[a] and y = $[/root/data/SessionEntity/b] and z = $[none]", "2");
		assertTrue(query.canUse(Constraint.QUERY_DATA_CONSTRAINT));
		assertFalse(query.canUse(Constraint.UPDATE_DATA_CONSTRAINT));
		assertTrue(new Constraint("2", "E", "v", "1").canUse(Constraint.DELETE_DATA_CONSTRAINT));
		assertFalse(new Constraint("3", "E", "v", null).canUse(Constraint.QUERY_DATA_CONSTRAINT));
		assertEquals("x = 1 and y = 2 and z = $[none]", query.replaceParameter(dom));
		Document named = XmlUtil.parseString("<root><data><SessionEntity><name>O'Brien</name></SessionEntity></data></root>");
		assertEquals("n = 'O''Brien'", new Constraint("7", "E", "n = '$[SessionEntity/name]'", "2").replaceParameter(named));

		RoleConstraint role = new RoleConstraint("R", "E");
		assertNull(role.getFilterString(dom, Constraint.QUERY_DATA_CONSTRAINT));
		role.addConstraint(new Constraint("4", "E", "p = 1", "2,3"));
		role.addConstraint(new Constraint("5", "E", "q = 1 or q = 2", "2"));
		role.addConstraint(new Constraint("6", "E", "r = 1", "4"));
		assertEquals("p = 1 and (q = 1 or q = 2)", role.getFilterString(dom, Constraint.QUERY_DATA_CONSTRAINT));
		assertEquals("p = 1", role.getFilterString(dom, Constraint.UPDATE_DATA_CONSTRAINT));

		// the filters of a session's roles are joined by or; a role without one adds nothing
		DataPrivilegeHelper helper = DataPrivilegeHelper.getDataPrivilegeHelper(app);
		String[][] roles = { { "RA", "a = 1" }, { "RB", "b = 2" } };
		for (int i = 0; i < roles.length; i++) {
			RoleConstraint rc = new RoleConstraint(roles[i][0], "E2");
			rc.addConstraint(new Constraint(roles[i][0], "E2", roles[i][1], "1"));
			helper.getRoleConstraintMg().addConstraint(rc);
		}
		Document session = XmlUtil.parseString("<root><data><SessionEntity><rolelist><EOSOperatorRole><roleID>RA</roleID>"
				+ "</EOSOperatorRole><EOSOperatorRole><roleID>RC</roleID></EOSOperatorRole><EOSOperatorRole><roleID>RB</roleID>"
				+ "</EOSOperatorRole></rolelist></SessionEntity></data></root>");
		assertEquals("a = 1 or b = 2", helper.getFilterString(session, "E2", Constraint.DELETE_DATA_CONSTRAINT));
	}

	/** A refreshed constraint takes its new operations and entity; one gone from the table is dropped. */
	@Test
	public void refreshFollowsTable() throws Exception {
		DataPrivilegeHelper helper = DataPrivilegeHelper.getDataPrivilegeHelper(app);
		DBBroker broker = new DBBroker();
		broker.open(XMLConfigLoader.getDefaultDataSource(app), app, "-1");
		try {
			Connection conn = broker.getConnection();
			execute(conn, "insert into EOSDataPrivilegeModel values (?, ?, ?, ?)", new String[] { "DPT2", "Customer", "ID > 0", "2,3" });
			execute(conn, "insert into EOSRoleDataPrivilege values (?, ?)", new String[] { "DPT2", "R_REF" });
			DataPrivilegeHelper.refreshBufferedRoleDataPrivilege(app, conn, "DPT2", "R_REF");
			assertTrue(helper.getConstraintMg().getConstraint("DPT2").canUse(Constraint.UPDATE_DATA_CONSTRAINT));
			// refreshed again, the role holds the condition once
			DataPrivilegeHelper.refreshBufferedRoleDataPrivilege(app, conn, "DPT2", "R_REF");
			assertEquals("ID > 0", helper.getRoleConstraintMg().getConstraint("R_REF", "Customer").getFilterString(null, 2));

			execute(conn, "update EOSDataPrivilegeModel set entityName = ?, opType = ? where privilegeID = ?", new String[] {
					"CustomerOrder", "2", "DPT2" });
			DataPrivilegeHelper.refreshBufferedDataPrivilege(app, conn, "DPT2");
			Constraint refreshed = helper.getConstraintMg().getConstraint("DPT2");
			assertFalse(refreshed.canUse(Constraint.UPDATE_DATA_CONSTRAINT));
			assertNull(helper.getRoleConstraintMg().getConstraint("R_REF", "Customer"));
			assertEquals("ID > 0", helper.getRoleConstraintMg().getConstraint("R_REF", "CustomerOrder").getFilterString(null, 2));

			execute(conn, "delete from EOSDataPrivilegeModel where privilegeID = ?", new String[] { "DPT2" });
			DataPrivilegeHelper.refreshBufferedDataPrivilege(app, conn, "DPT2");
			assertNull(helper.getConstraintMg().getConstraint("DPT2"));
			assertNull(helper.getRoleConstraintMg().getConstraint("R_REF", "CustomerOrder"));
		} finally {
			broker.close();
		}
	}

	private static void execute(Connection conn, String sql, String[] values) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
		ps.executeUpdate();
		ps.close();
	}

	private static Element queryCustomers(DBBroker broker, String roleID) throws Exception {
		Document doc = XmlUtil.parseString("<root><data><SessionEntity><rolelist><EOSOperatorRole><roleID>" + roleID
				+ "</roleID></EOSOperatorRole></rolelist><minBalance>500</minBalance></SessionEntity>"
				+ "<list/><Customer><id criteria=\"GE\">901</id><name/></Customer></data></root>");
		Element list = (Element) XmlUtil.findNode(doc, "/root/data/list");
		broker.find(list, (Element) XmlUtil.findNode(doc, "/root/data/Customer"));
		return list;
	}
}
