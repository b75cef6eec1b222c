/*
 * Startup step that registers six remote config service objects as managed objects and returns
 * true only when every registration finishes without an exception.
 */
package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;

/**
 * ConfigManager启动项，初始化ConfigService，初始化MBean
 * 
 */
public class ConfigServerStartUp implements StartUp {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldelia.tp.core.init.StartUp#execute()
	 */
	public boolean execute() {
		try {
			// Registrations run in order, so an exception stops the rest, and nothing already
			// registered is undone here.
			RegisterManagedObject.register(new EOSAppConfigRemoteServiceObject());
			RegisterManagedObject.register(new EOSConfigRemoteServiceObject());
			RegisterManagedObject.register(new Log4jConfigRemoteServiceObject());
			RegisterManagedObject.register(new PrConfigRemoteServiceObject());
			RegisterManagedObject.register(new ScheduleConfigRemoteServiceObject());
			RegisterManagedObject.register(new TacticConfigRemoteServiceObject());
		}
		catch (Exception e) {
			e.printStackTrace();
			// Building EOSConfigRemoteServiceObject loads each app's config, so a failure while
			// loading also ends up here.
			return false;
		}

		return true;
	}
}
