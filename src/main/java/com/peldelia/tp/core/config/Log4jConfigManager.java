/*
 * Gives static access to per-application log configuration. It creates one shared manager on first
 * use and forwards each call to the LogConfigCacher stored under the application ID in the
 * inherited configMap.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironment;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironmentImpl;

public class Log4jConfigManager extends ConfigManager {
	private static Log4jConfigManager configManager = null;

	public Log4jConfigManager() {
		EOSServerEnvironment serverEnvironment = 
			new EOSServerEnvironmentImpl();
		System.out.println("ServerEnvironment --------  " + serverEnvironment.getContainerServer());
		// The file passed to initConfigManager depends on the container name the environment
		// reports: log4j.xml for that one exact string, and log4j-config.properties for any other.
		if (serverEnvironment.getContainerServer().equals("JBoss3.2.5")) {
			initConfigManager("log4j.xml");
		} else {
			initConfigManager("log4j-config.properties");
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. Every static method
	 * calls this before it reads configManager.
	 */
	private static synchronized void buildConfigManager() {
		if (configManager == null) {
			configManager = new Log4jConfigManager();
		}
	}

	/**
	 * An unknown appID returns null here and in getPropertyValues. The setter and the reload
	 * method instead log an error and return without throwing.
	 */
	public static String getPropertyValue(String appID, String keyName) {
		buildConfigManager();
		LogConfigCacher logConfigCacher = (LogConfigCacher)configManager.configMap.get(appID);
		if (logConfigCacher == null)
			return null;
		return logConfigCacher.getPropertyValue(keyName);
	}

	public static void setPropertyValues(String appID, String[][] params)
		throws Exception {
		buildConfigManager();
		LogConfigCacher logConfigCacher = (LogConfigCacher)configManager.configMap.get(appID);
		if (logConfigCacher == null) {
			Logger.error("logConfigCacher is null");
			return;
		}
		logConfigCacher.setPropertyValues(params);
	}

	public static String[] getPropertyValues(String appID, String[] keyNames) {
		buildConfigManager();
		LogConfigCacher logConfigCacher = (LogConfigCacher)configManager.configMap.get(appID);
		if (logConfigCacher == null)
			return null;
		return logConfigCacher.getPropertyValues(keyNames);
	}

	public static void reloadConfigFile(String appID) throws Exception {
		buildConfigManager();
		LogConfigCacher logConfigCacher = (LogConfigCacher)configManager.configMap.get(appID);
		if (logConfigCacher == null) {
			Logger.error("logConfigCacher is null");
			return;
		}
		logConfigCacher.reloadConfigFile();
	}
}
