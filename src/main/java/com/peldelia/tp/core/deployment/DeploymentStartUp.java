/*
 * Startup step that registers a DeployRemoteServiceObject with the management registry and always
 * reports success; main does nothing.
 */
package com.peldelia.tp.core.deployment;

import com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject;
import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;

public class DeploymentStartUp implements StartUp{
	public boolean execute() {
		RegisterManagedObject.register(new DeployRemoteServiceObject());
		return true;
	}
	
	public static void main(String[] args) throws Exception{
		
	}
}
