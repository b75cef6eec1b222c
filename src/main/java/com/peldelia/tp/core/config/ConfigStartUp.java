/*
 * Startup step that registers a new ConfigCacher as a managed object; any failure is only printed,
 * and execute still returns true, so startup continues.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;

public class ConfigStartUp implements StartUp {
	public boolean execute() {
		try {
			RegisterManagedObject.register(new ConfigCacher());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
