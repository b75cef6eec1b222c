/*
 * Supplies new, empty EOSUserGroup instances backed by EOSUserGroupDefaultImpl.
 */
package com.peldelia.tp.core.management.users;

public class EOSUserGroupFactory {
	
	public static EOSUserGroup create(){
		return new EOSUserGroupDefaultImpl();
	}
}
