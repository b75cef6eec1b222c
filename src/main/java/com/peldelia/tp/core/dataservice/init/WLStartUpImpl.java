/*
 * Server-specific startup whose execute delegates straight to DBStartUp's sequence.
 */
package com.peldelia.tp.core.dataservice.init;

public class WLStartUpImpl extends DBStartUp {

	public WLStartUpImpl() {
	
	}
	
	public boolean execute() {
	
        return super.execute ();
	}

}
