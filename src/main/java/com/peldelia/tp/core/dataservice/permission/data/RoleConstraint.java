/*
 * Groups the conditions one role has on one entity and combines those that apply to an operation
 * into a single condition. Its list mirrors each Constraint's role list, and the removal methods
 * keep both sides and the management indexes in step.
 */
package com.peldelia.tp.core.dataservice.permission.data;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class RoleConstraint {
	private String roleID;

	private String entityName;

	/** List<Constraint> */
	private List cstrList = new ArrayList();

	public RoleConstraint(String roleID, String entityName) {
		this.roleID = roleID;
		this.entityName = entityName;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * The same Constraint object is added only once, even when a row is seen twice.
	 */
	public void addConstraint(Constraint cstr) {
		if (!cstrList.contains(cstr))
			cstrList.add(cstr);
	}

	/**
	 * A role left with no conditions is removed from the index under its current roleID+entityName
	 * key.
	 */
	public void removeConstraint(Constraint cstr,
			RoleConstraintManagement rcstrMg) {
		cstrList.remove(cstr);
		if (cstrList.size() == 0) {
			rcstrMg.removeRoleConstraint(roleID, entityName);
		}
	}

	/**
	 * Each condition drops this role and may then remove itself from ConstraintManagement if no
	 * roles remain.
	 */
	public void removeMe(ConstraintManagement cstrMg) {
		for (int i = 0; i < cstrList.size(); i++) {
			Constraint cstr = (Constraint) cstrList.get(i);
			cstr.removeRoleConstraint(this, cstrMg);
		}
		cstrList = null;
	}

	/**
	 * 将适用于该操作类型的各条件以 and 连接，含 OR 的条件加括号；没有条件时返回null。
	 * 
	 * @param dom
	 * @param constraintType
	 * @return String
	 */
	public String getFilterString(Document dom, int constraintType) {
		StringBuffer sb = new StringBuffer(30);
		Constraint cst;
		String filter;
		for (int i = 0; i < cstrList.size(); i++) {
			cst = (Constraint) cstrList.get(i);
			if (cst.canUse(constraintType)) {
				filter = cst.replaceParameter(dom);
				// Blank conditions are skipped, so they never add a stray " and ".
				if (filter != null && filter.trim().length() > 0) {
					if (sb.length() > 0) {
						sb.append(" and ");
					}
					// The check is case-insensitive, so "a=1 or b=2" becomes "(a=1 or b=2)" and
					// keeps its grouping when joined with and.
					if (filter.toUpperCase().indexOf(" OR ") > 0) {
						sb.append('(').append(filter).append(')');
					}
					else {
						sb.append(filter);
					}
				}
			}
		}
		return (sb.length() > 0 ? sb.toString() : null);
	}

}
