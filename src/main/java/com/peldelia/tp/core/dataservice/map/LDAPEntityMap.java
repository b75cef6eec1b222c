/*
 * An entity stored as LDAP entries; getTableName returns the entity name itself.
 */
package com.peldelia.tp.core.dataservice.map;

public class LDAPEntityMap extends EntityMap{
	
	LDAPEntryMap mEntry = null;
	
	public void setMEntry(LDAPEntryMap entry) {
		mEntry = entry;
	}
	
	public String getTableName() {
		return this.entityName;
	}

}
