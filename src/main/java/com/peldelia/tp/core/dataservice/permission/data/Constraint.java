/*
 * Holds one data-privilege condition: an entity, a SQL filter fragment that may contain $[name]
 * placeholders, and up to four operation type codes. replaceParameter fills the placeholders from
 * an XML request document, and canUse decides whether the condition applies to an operation. The
 * list of RoleConstraint objects mirrors each role's own list, so refresh and removeMe can keep
 * RoleConstraintManagement's index in step when the entity changes or the condition is dropped.
 */
package com.peldelia.tp.core.dataservice.permission.data;

import com.peldelia.tp.common.xml.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

/**
 * 一条附加条件配置所包含的内容：
 * 		1): ID
 *      2): 涉及的实体
 *      3): 适用的数据操作类型
 *      4): 附加条件的具体内容
 */
public class Constraint {
	public static final int UNCONSTRAINT = 0;
	public static final int ALL_DATA_CONSTRAINT = 1;
	public static final int QUERY_DATA_CONSTRAINT = 2;
	public static final int UPDATE_DATA_CONSTRAINT = 3;
	public static final int DELETE_DATA_CONSTRAINT = 4;

	private String id;

	private String entityName;

	private String filterString;

	/**
	 * A slot holding 0 counts as unused, which is the same value as UNCONSTRAINT.
	 */
	private int[] constraintTypes = new int[4];

	/** <br>包含在$[ ]里面的变量</br> */
	private List paramList;

	/** <br>{@link RoleConstraint}类型</br> */
	private List rcstrList = new ArrayList();

	public Constraint(String id, String entityName, String filterString,
			String opTypes) {
		this.id = id;
		this.entityName = entityName;
		this.filterString = filterString;
		parseOpType(opTypes);
	}

	/**
	 * Splits on commas, semicolons and spaces and fills slots in order, so "2, 3" gives {2,3,0,0};
	 * tokens after the fourth are ignored. A non-numeric token still uses up a slot and leaves it
	 * at 0, because i++ is evaluated before parseInt throws.
	 */
	private void parseOpType(String opTypes) {
		if (opTypes == null) {
			return;
		}
		StringTokenizer st = new StringTokenizer(opTypes, ",; ");
		int i = 0;
		while (st.hasMoreTokens() && (i < constraintTypes.length)) {
			try {
				constraintTypes[i++] = Integer.parseInt(st.nextToken());
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Records each $[...] as its name, start index and full length. For "org='$[orgid]'" this
	 * gives name orgid, start 5, length 8. Scanning stops at the first "$[" that has no closing
	 * ']'.
	 */
	private void scanFilterString() {
		paramList = new ArrayList();
		if (filterString == null) {
			return;
		}

		Parameter parameter = null;
		int p = 0, i = 0;
		while (((i = filterString.indexOf("$[", p)) >= 0)
				&& ((p = filterString.indexOf(']', i)) > i)) {
			parameter = new Parameter(
					filterString.substring(i + 2, p),
					i,
					p
							- i + 1);
			paramList.add(parameter);
		}
	}

	/**
	 * The placeholder scan is lazy and reruns after refresh sets paramList to null. A name
	 * starting with "/" is used as an absolute path; any other name is looked up under
	 * /root/data/. Single quotes in values are doubled, so O'K becomes O''K. A failed or null
	 * lookup writes the placeholder back unchanged.
	 */
	public String replaceParameter(Document dom) {
		if (paramList == null) {
			// 如果没有参数，scanFilterString之后，paramList的大小为0。
			scanFilterString();
		}

		StringBuffer result = new StringBuffer();
		int lastEnd = 0;
		Parameter param;
		String value = null;
		for (int k = 0; k < paramList.size(); k++) {
			param = (Parameter) paramList.get(k);
			result.append(filterString.substring(lastEnd, param.startSite));

			try {
				value = XmlUtil
						.getNodeValue(
								dom,
								(param.paramName.startsWith("/") ? param.paramName
										: "/root/data/" + param.paramName));
			}
			catch (Exception e) {
				value = null;
			}
			if (value != null) {
				result.append(value.replaceAll("'", "''"));
			}
			else {
				result.append("$[").append(param.paramName).append(']');
			}
			// start plus length points just past the ']', where the next literal text begins.
			lastEnd = param.startSite + param.length;
		}
		result.append(filterString.substring(lastEnd));
		return result.toString();
	}

	/**
	 * When the entity changes, each linked role constraint is removed under its old
	 * roleID+entityName key, renamed, then re-added under the new key, so later lookups by the new
	 * entity find it. The type array is cleared before parsing, so codes from a longer old list do
	 * not survive.
	 */
	public void refresh(String entityName, String filterString,
			String opTypes, RoleConstraintManagement rcstrMg) {
		if (!this.entityName.equals(entityName)) {
			RoleConstraint rcstr;
			for (int i = 0; i < rcstrList.size(); i++) {
				rcstr = (RoleConstraint) rcstrList.get(i);
				rcstrMg.removeRoleConstraint(rcstr.getRoleID(), rcstr
						.getEntityName());
				rcstr.setEntityName(entityName);
				rcstrMg.addConstraint(rcstr);
			}
			this.entityName = entityName;
		}
		this.filterString = filterString;
		constraintTypes = new int[constraintTypes.length];
		parseOpType(opTypes);
		paramList = null;
	}

	public void addRoleConstraint(RoleConstraint rcstr) {
		if (!rcstrList.contains(rcstr))
			rcstrList.add(rcstr);
	}

	/**
	 * Dropping the last role link also drops this condition from ConstraintManagement by its ID.
	 */
	public void removeRoleConstraint(RoleConstraint rcstr,
			ConstraintManagement cstrMg) {
		rcstrList.remove(rcstr);
		if (rcstrList.size() == 0) {
			cstrMg.removeConstraint(this.id);
		}
	}

	/**
	 * Each linked role removes only its own link to this condition, so rcstrList does not change
	 * during the loop. A role left with no conditions is removed from the index. rcstrList is null
	 * afterwards, so this object can no longer take role links.
	 */
	public void removeMe(RoleConstraintManagement rcstrMg) {
		RoleConstraint rcstr;
		for (int i = 0; i < rcstrList.size(); i++) {
			rcstr = (RoleConstraint) rcstrList.get(i);
			rcstr.removeConstraint(this, rcstrMg);
		}
		rcstrList = null;
	}

	public String getID() {
		return this.id;
	}

	public String getEntityName() {
		return this.entityName;
	}

	/**
	 * ALL_DATA_CONSTRAINT in any slot matches every operation type; {2,0,0,0} matches only
	 * QUERY_DATA_CONSTRAINT.
	 */
	public boolean canUse(int constraintType) {
		for (int i = 0; i < constraintTypes.length; i++) {
			if (constraintTypes[i] == Constraint.ALL_DATA_CONSTRAINT
					|| constraintTypes[i] == constraintType) {
				return true;
			}
		}
		return false;
	}

	private class Parameter {
		String paramName;

		int startSite;

		int length;

		Parameter(String paramName, int startSite, int length) {
			this.paramName = paramName;
			this.startSite = startSite;
			this.length = length;
		}
	}

}
