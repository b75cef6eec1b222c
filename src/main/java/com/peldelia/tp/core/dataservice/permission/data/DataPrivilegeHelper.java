/*
 * Per-application entry point for data privileges. loadData reads every role-privilege pair into
 * two cross-linked indexes: constraints by privilege ID and role constraints by role and entity.
 * getFilterString uses the role list in a request document to build the extra SQL condition for an
 * entity and operation. The static methods look up the cached helper for an appID and do nothing
 * when configuration disables data privileges; in that case the manager fields stay null.
 */
package com.peldelia.tp.core.dataservice.permission.data;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.locate.DBLocate;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class DataPrivilegeHelper {

	private String appID;

	private ConstraintManagement cstMg;

	private RoleConstraintManagement rcstMg;

	private boolean enbleDataPrivilege;

	/**
	 * Maps appID to its helper; entries are added in getDataPrivilegeHelper and never removed in
	 * this class.
	 */
	private static HashMap helperHash = new HashMap();

	public DataPrivilegeHelper(String appID) {
		this.appID = appID;
		this.enbleDataPrivilege = XMLConfigLoader.enableDataPrivilege(appID);
		if (enbleDataPrivilege) {
			this.cstMg = new ConstraintManagement(this);
			this.rcstMg = new RoleConstraintManagement(this);
		}
	}

	public String getAppID() {
		return appID;
	}

	public ConstraintManagement getConstraintMg() {
		return this.cstMg;
	}

	public RoleConstraintManagement getRoleConstraintMg() {
		return this.rcstMg;
	}

	public void loadData() {
		long begin = System.currentTimeMillis();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs;

		String sql = "select A.privilegeID, A.roleID, B.entityName, B.filterString, B.opType"
				+ " from EOSRoleDataPrivilege A, EOSDataPrivilegeModel B"
				+ " where A.privilegeID=B.privilegeID";
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();

			// Everything is built into fresh managers and swapped in only after the whole result
			// set is read. Until the swap, callers keep seeing the old indexes, and a failure
			// leaves them unchanged.
			ConstraintManagement cstMg = new ConstraintManagement(this);
			RoleConstraintManagement rcstMg = new RoleConstraintManagement(this);
			cstMg.reset();
			rcstMg.reset();

			RoleConstraint rcstr;
			Constraint cstr;
			String roleID;
			String id;
			String entityName;
			// Each row is one role-privilege pair. For example, privilege P1 granted to roles R1
			// and R2 on entity E yields one Constraint P1 linked to role constraints R1+E and
			// R2+E.
			while (rs.next()) {
				roleID = rs.getString("roleID");
				entityName = rs.getString("entityName");
				rcstr = rcstMg.getConstraint(roleID, entityName);
				if (rcstr == null) {
					rcstr = new RoleConstraint(roleID, entityName);
					rcstMg.addConstraint(rcstr);
				}

				id = rs.getString("privilegeID");
				cstr = cstMg.getConstraint(id);
				// The first row for a privilege ID sets its entity, filter and types; later rows
				// for that ID reuse the same object.
				if (cstr == null) {
					cstr = new Constraint(id, entityName, rs
							.getString("filterString"), rs
							.getString("opType"));
					cstMg.addConstraint(cstr);
				}
				cstr.addRoleConstraint(rcstr);
				rcstr.addConstraint(cstr);
			}
			this.cstMg = cstMg;
			this.rcstMg = rcstMg;
			rs.close();
			long end = System.currentTimeMillis();
			LogImpl
					.logMessage(
							appID,
							this,
							"Load data privilege constraints from database is finished , time = "
									+ (end - begin) / 1000.0 + " s ");
		}
		catch (Exception e) {
			LogImpl.logException(appID, this, e,
					"Can't load data privilege constraints from database ");
		}
		finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e1) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e2) {
				}
			}
		}
	}

	private Connection getConnection() throws SQLException, DataBaseException {
		return DBLocate.getConnection(appID, XMLConfigLoader
				.getDefaultDataSource(appID));
	}

	/**
	 * Joins each role's condition with " or ". For example, R1 gives "a=1 and b=2" and R2 gives
	 * "(c=3 or d=4)", so the result is "a=1 and b=2 or (c=3 or d=4)"; because SQL binds and before
	 * or, each role's group stays intact. Returns null when the feature is disabled or when no
	 * role has a condition.
	 */
	public String getFilterString(Document dom, String entityName,
			int constraintType) {
		if (enableDataPrivilege(appID)) {
			StringBuffer sb = new StringBuffer(50);
			try {
				NodeIterator roles = XmlUtil
						.findNodeIterator(dom,
								"/root/data/SessionEntity/rolelist/EOSOperatorRole");
				Node node = null;
				RoleConstraint rc;
				String roleFilter, roleID;
				while ((node = roles.nextNode()) != null) {
					// The role ID is read relative to each role node, not from the document root.
					roleID = XmlUtil.getNodeValue(node, "EOSOperatorRole/roleID");
					rc = rcstMg.getConstraint(roleID, entityName);
					if (rc == null) {
						continue;
					}
					roleFilter = rc.getFilterString(dom, constraintType);
					if (roleFilter != null) {
						if (sb.length() > 0) {
							sb.append(" or ");
						}
						sb.append(roleFilter);
					}
				}
			}
			catch (Exception ex) {
				LogImpl.logException(appID, this, ex,
						"Can't get data privilege constraints of " + entityName);
				// Unlike loading and refreshing, a failure here is passed on to the caller.
				throw new RuntimeException(
						"Can't get data privilege constraints of " + entityName, ex);
			}
			if (sb.length() > 0) {
				String result = sb.toString();
				// Any type other than update or delete is logged as a query.
				if (LogImpl.isDebugEnabled(this.getClass().getName())) {
					StringBuffer logString = new StringBuffer("数据权限功能已启用，");
					logString
							.append(
									(constraintType == Constraint.UPDATE_DATA_CONSTRAINT) ? "修改"
											: ((constraintType == Constraint.DELETE_DATA_CONSTRAINT) ? "删除"
													: "查询")).append(entityName)
							.append("的附加条件为：").append(result);
					LogImpl.logDebug(appID, this, logString.toString());
				}
				return result;
			}
		}
		return null;
	}

	public static void load(String appID) {
		DataPrivilegeHelper helper = getDataPrivilegeHelper(appID);
		if (helper.enbleDataPrivilege) {
			helper.loadData();
		}
	}

	public static void refreshBufferedDataPrivilege(String appID,
			Connection conn, String privilegeID) {
		DataPrivilegeHelper helper = getDataPrivilegeHelper(appID);
		if (helper.enbleDataPrivilege) {
			helper.cstMg.refresh(conn, privilegeID);
		}
	}

	public static void refreshBufferedRoleDataPrivilege(String appID,
			Connection conn, String privilegeID, String roleID) {
		DataPrivilegeHelper helper = getDataPrivilegeHelper(appID);
		if (helper.enbleDataPrivilege) {
			helper.rcstMg.refresh(conn, privilegeID, roleID);
		}
	}

	/**
	 * The argument is ignored; the method returns this helper's own flag.
	 */
	public boolean enableDataPrivilege(String appID) {
		return this.enbleDataPrivilege;
	}

	/**
	 * Checks the map again inside the block, so at most one helper is created per appID.
	 */
	public static synchronized DataPrivilegeHelper getDataPrivilegeHelper(String appID) {
		DataPrivilegeHelper helper = (DataPrivilegeHelper) helperHash
				.get(appID);
		if (helper == null) {
			synchronized (helperHash) {
				helper = (DataPrivilegeHelper) helperHash.get(appID);
				if (helper == null) {
					helper = new DataPrivilegeHelper(appID);
					helperHash.put(appID, helper);
				}
			}
		}
		return helper;
	}
}
