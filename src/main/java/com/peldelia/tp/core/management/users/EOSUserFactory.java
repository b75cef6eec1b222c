/*
 * Supplies new, empty EOSUser instances backed by EOSUserDefaultImpl.
 */
package com.peldelia.tp.core.management.users;

public class EOSUserFactory {
	
	public static EOSUser create(){
		return new EOSUserDefaultImpl();
	}
}
