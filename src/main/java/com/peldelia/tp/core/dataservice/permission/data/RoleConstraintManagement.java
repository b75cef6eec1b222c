/*
 * Indexes RoleConstraint objects under the string roleID + '+' + entityName. refresh reloads one
 * role-privilege pair from the database. If the pair still exists, the role constraint and the
 * constraint are created when missing and linked both ways. Otherwise the link is removed from
 * both sides, and either object is dropped from its index once it has no links left.
 */
package com.peldelia.tp.core.dataservice.permission.data;

import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class RoleConstraintManagement {
	
	/** 
	 * key: roleID+entityName; value: {@link RoleConstraint}
	 */
	private HashMap constraints = new HashMap(5);
	
	private DataPrivilegeHelper helper;
	
	public RoleConstraintManagement(DataPrivilegeHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * <br>该方法被{@link DataPrivilegeHelper#loadData}调用</br>
	 * @param constraint
	 */
	public void addConstraint(RoleConstraint constraint) {
		// The key for role R1 on entity ORDER is "R1+ORDER"; getConstraint and
		// removeRoleConstraint build the same form.
		constraints.put(new StringBuffer().append(constraint.getRoleID()).append('+').append(constraint.getEntityName()).toString(), constraint);
	}
	
	public RoleConstraint getConstraint(String roleID, String entityName) {
		return (RoleConstraint)constraints.get(new StringBuffer().append(roleID).append('+').append(entityName).toString());
	}
	
	public RoleConstraint removeRoleConstraint(String roleID, String entityName) {
		return (RoleConstraint)constraints.remove(new StringBuffer().append(roleID).append('+').append(entityName).toString());
	}
	
	/**
	 * id is the privilege ID; it is bound second, after roleID, to match the order of the
	 * placeholders.
	 */
	public void refresh(Connection conn, String id, String roleID) {
		String sql = "select B.entityName, B.filterString, B.opType from EOSRoleDataPrivilege A, EOSDataPrivilegeModel B"
				+ " where A.privilegeID=B.privilegeID and A.roleID=? and A.privilegeID=?";

		PreparedStatement pStmt = null;
		ResultSet rs;
		try {
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, roleID);
			pStmt.setString(2, id);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				String entityName = rs.getString("entityName");
				RoleConstraint rcstr = this.getConstraint(roleID, entityName);
				if (rcstr == null) {
					rcstr = new RoleConstraint(roleID, entityName);
					this.addConstraint(rcstr);
				}
				
				// A constraint that is already cached is linked as it is; updating its filter or
				// types is left to ConstraintManagement.refresh.
				Constraint cstr = helper.getConstraintMg().getConstraint(id);
				if (cstr == null) {
					cstr = new Constraint(id, entityName, rs.getString("filterString"), rs.getString("opType"));
					helper.getConstraintMg().addConstraint(cstr);
				}
				cstr.addRoleConstraint(rcstr);
				rcstr.addConstraint(cstr);
			}
			else {
				// The row is gone, so the entity is taken from the cached constraint to find the
				// role key.
				Constraint cstr = helper.getConstraintMg().getConstraint(id);
				if (cstr != null) {
					RoleConstraint rcstr = this.getConstraint(roleID,cstr.getEntityName());
					if (rcstr != null) {
						// The constraint side runs first and may remove the constraint from
						// ConstraintManagement; then the role side runs and may remove this role
						// constraint from this index.
						cstr.removeRoleConstraint(rcstr, helper.getConstraintMg());
						rcstr.removeConstraint(cstr, helper.getRoleConstraintMg());
					}
				}
			}
			rs.close();
		}
		catch (Exception e) {
			// Logged and not rethrown; the caller's connection stays open and only the statement
			// is closed.
			LogImpl.logException(helper.getAppID(), this, e, "Can't refresh buffered biz-data-privileges from EOSRoleDataPrivilege, the roleID="
					+ roleID + ", privilegeID=" + id);
		}
		finally {
			if (pStmt != null) {
				try { pStmt.close(); } catch (Exception e1) { }
			}
		}
	}
	
	public void reset() {
		constraints.clear();
	}

}
