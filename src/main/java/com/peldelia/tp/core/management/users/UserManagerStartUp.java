/*
 * Startup step that registers a UserManagerServiceObject as a managed object and always reports
 * success.
 */
package com.peldelia.tp.core.management.users;

import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;
import com.peldelia.tp.core.management.users.api.UserManagerServiceObject;

public class UserManagerStartUp implements StartUp {
	public boolean execute(){
		RegisterManagedObject.register(new UserManagerServiceObject());
		return true; 
	}
}
