/*
 * Server-specific startup whose execute just runs DBStartUp's sequence unchanged.
 */
package com.peldelia.tp.core.dataservice.init;

public class WAS_STD_StartUpImpl extends DBStartUp {
	
	public WAS_STD_StartUpImpl() {
		super ();
	}
	
	public boolean execute() {
	
		return super.execute () ;
		
	}
}
