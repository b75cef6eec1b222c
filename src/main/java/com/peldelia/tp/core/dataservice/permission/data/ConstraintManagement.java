/*
 * Indexes Constraint objects by privilege ID for one DataPrivilegeHelper. refresh reloads one
 * entry from EOSDataPrivilegeModel: if the row still exists, the cached constraint is updated in
 * place; otherwise it is removed and unlinked from its roles. An ID that is not already cached is
 * never added by refresh.
 */
package com.peldelia.tp.core.dataservice.permission.data;

import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class ConstraintManagement {
	private HashMap constraints = new HashMap(5);

	private DataPrivilegeHelper helper;

	public ConstraintManagement(DataPrivilegeHelper helper) {
		this.helper = helper;
	}

	/**
	 * <br>该方法被{@link DataPrivilegeHelper#loadData}调用</br>
	 * @param constraint
	 */
	public void addConstraint(Constraint constraint) {
		// A second constraint with the same ID replaces the first.
		constraints.put(constraint.getID(), constraint);
	}

	public Constraint getConstraint(String id) {
		return (Constraint) constraints.get(id);
	}

	public Constraint removeConstraint(String id) {
		return (Constraint) constraints.remove(id);
	}

	public void refresh(Connection conn, String id) {
		String sql = "select entityName, filterString, opType"
				+ " from EOSDataPrivilegeModel where privilegeID=?";

		PreparedStatement pStmt = null;
		ResultSet rs;
		try {
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, id);
			rs = pStmt.executeQuery();
			// Only the first row is used, because privilegeID selects a single model.
			if (rs.next()) {
				Constraint constraint = this.getConstraint(id);
				if (constraint != null) {
					constraint.refresh(rs.getString("entityName"), rs
							.getString("filterString"), rs
							.getString("opType"), helper.getRoleConstraintMg());
				}
			}
			else {
				Constraint constraint = this.removeConstraint(id);
				if (constraint != null) {
					constraint.removeMe(helper.getRoleConstraintMg());
				}
			}
			rs.close();
		}
		catch (Exception e) {
			LogImpl
					.logException(
							helper.getAppID(),
							this,
							e,
							"Can't refresh buffered biz-data-privileges from EOSDataPrivilegeModel, the privilegeID="
									+ id);
		}
		finally {
			if (pStmt != null) {
				try {
					pStmt.close();
				}
				catch (Exception e1) {
				}
			}
		}
	}

	public void reset() {
		constraints.clear();
	}

}
