/*
 * Holds the LDAP attribute name mapped to the field with the given fieldID; the name is an empty
 * string, not null, until it is set.
 */
package com.peldelia.tp.core.dataservice.map;

import java.util.Date;

public class LDAPAttrMap{

	private String mAttrName = "";
	int fieldID = 0;
	public Date updateTime;
	public String information;	

	public LDAPAttrMap(int fieldID)
	{
		this.fieldID = fieldID;
	}
	
	public String getMAttrName() {
		return mAttrName;
	}
	
	public void setMAttrName(String attrName) {
		this.mAttrName = attrName;
	}	

}
