/*
 * Startup hook that runs the StartUp from StartUpClassFactory and returns true, printing any
 * exception and rethrowing it as RuntimeException with its message.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.dataservice.init.StartUpClassFactory;
import com.peldelia.tp.core.init.StartUp;

public class DBStartUp implements StartUp {
	public boolean execute() {
		try {
		    StartUp start = StartUpClassFactory.getInstance();
		    start.execute();
			return true;
		} catch (Exception e) {
			System.out.println("DBStartUp exception : " + e);
			throw new RuntimeException(e.getMessage());
		}
	}
}
