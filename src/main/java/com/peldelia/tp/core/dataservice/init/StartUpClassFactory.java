/*
 * Picks the StartUp for the server type and returns a new instance on each call.
 */
package com.peldelia.tp.core.dataservice.init;

import com.peldelia.tp.core.init.StartUp;

public class StartUpClassFactory {

	public static StartUp getInstance() {
	
		StartUp startUp = null;
		// the server type is fixed, so the default DBStartUp is always chosen
		int type = 8;
		
		switch(type) {
	        case 0 : {
	            startUp =  new WLStartUpImpl ();
	            break;
	        }
	        case 2 : {
	            startUp = new WAS_STD_StartUpImpl ();
	            break;
	        }
	        case 3 : {
	            startUp = new WAS_ADV_StartUpImpl ();
	            break;
	        }
		    case 6 : {
		        startUp =  new TomcatStartUpImpl ();
		        break;
		    }
			// Types 0, 2, 3 and 6 select server-specific subclasses; every other value, including
			// 8, yields a plain DBStartUp.
			default : {
		    	startUp = new DBStartUp();
		    	break;
			}

		}
		return startUp;
	}
	
}
