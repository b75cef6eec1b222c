/*
 * Startup step that sets, for every configured application, the configuration path used by
 * PrAutomaticManager. It then loads that application's PrConfigCacher and registers two managed
 * objects. Any Throwable is printed and turned into a false result.
 */
package com.peldelia.tp.core.prservice;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;
import com.peldelia.tp.core.prservice.automation.PrAutomaticManager;
import com.peldelia.tp.core.prservice.automation.PrManagerMBeanImpl;
import com.peldelia.tp.core.prservice.config.PrConfigCacher;
import com.peldelia.tp.core.prservice.monitor.MonitorManager;

public class PrServiceStartUp implements StartUp {

	public boolean execute() {
		try {
			String eos_home = System.getProperty("EOS_HOME");
			// Adds a trailing slash unless EOS_HOME already ends in one, so the app id appends as
			// a subdirectory; an unset property throws and ends in false.
			char ch = eos_home.charAt(eos_home.length() - 1);
			if (ch != '\\' && ch != '/')
				eos_home = eos_home + "/";
			String[] appIDs = EOSAppConfiguration.getEOSAppIDs();
			for (int i = 0; i < appIDs.length; i++) {
				String path = EOSAppConfiguration.getEOSApp(appIDs[i])
						.getPath();
				if (path != null && path.length() > 0) {
					PrAutomaticManager.setPrConfigFilePath(appIDs[i], path);
				} else {
					PrAutomaticManager.setPrConfigFilePath(appIDs[i], eos_home
							+ appIDs[i]);
				}
				PrConfigCacher.getInstance(appIDs[i]);
			}
			RegisterManagedObject.register(new PrManagerMBeanImpl());
			RegisterManagedObject.register(MonitorManager.getMonitorManager());
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}
}
