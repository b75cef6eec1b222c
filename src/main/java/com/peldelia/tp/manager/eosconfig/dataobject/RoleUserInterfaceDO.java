/*
 * Holds four role and operator list entries as DataObject attributes with no typed accessors, so
 * values go in through set and come out through the inherited get; USER_ROLE_LIST alone is the
 * key.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class RoleUserInterfaceDO extends DataObject{
	public static final String USER_ROLE_LIST = "USER_ROLE_LIST";
	public static final String USER_OPERATOR_LIST = "USER_OPERATOR_LIST";
	public static final String ROLE_LIST_USECASE = "ROLE_LIST_USECASE";
	public static final String OPERATOR_LIST_USECASE = "OPERATOR_LIST_USECASE";

	public RoleUserInterfaceDO() {
		setAttrNames(new String[]{USER_ROLE_LIST, USER_OPERATOR_LIST, ROLE_LIST_USECASE,
				OPERATOR_LIST_USECASE});
	}
	
	public void set(String name, Object value){
		put(name, value);
	}
	
	public String[] getPKs() {		
		return new String[]{USER_ROLE_LIST};
	}

	
	
	public String[] getPKValues() {		
		// The cast requires the value stored under USER_ROLE_LIST to be a String.
		return new String[]{(String)get(USER_ROLE_LIST)};
	}

}
