/*
 * A field mapped to an LDAP attribute: its column name is the attribute's name, null while no
 * attribute is set, and it has no table prefix.
 */
package com.peldelia.tp.core.dataservice.map;

public class LDAPFieldMap extends FieldMap {

	private LDAPAttrMap mAttr;

	public void setMAttr(LDAPAttrMap attr) {
		mAttr = attr;
	}
	
	public String getColumnName() {
		if (mAttr == null)
			return null;
		return mAttr.getMAttrName();
	}
	
	public String getAllColumnName() {
		return this.getColumnName();
	}
	
}
