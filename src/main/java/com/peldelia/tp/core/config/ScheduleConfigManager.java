/*
 * Gives static access to per-application ScheduleConfigCacher instances. Each call creates the
 * shared ScheduleConfigManager on first use, looks up the appID in the configMap inherited from
 * ConfigManager, and delegates to that cacher. For an unknown appID the mutators and reload log an
 * error and return without throwing, while the getters return null without logging.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;

public class ScheduleConfigManager extends ConfigManager {

	/**
	 * The single shared instance, set once by buildConfigManager.
	 */
	private static ScheduleConfigManager configManager = null;
	
	public ScheduleConfigManager() {
		// Initialises with the file name scheduleRegister.xml.
		initConfigManager("scheduleRegister.xml");
	}
	
	/**
	 * Synchronized so that racing first callers create just one instance.
	 */
	private static synchronized void buildConfigManager(){
		if (configManager == null) {
			configManager = new ScheduleConfigManager();
		}
	}
	
	public static void deleteScheduleTaskConfig(String appID, String taskName) throws Exception{
		buildConfigManager();
		// The entry is cast to ScheduleConfigCacher; an unknown appID yields null here.
		ScheduleConfigCacher scheduleConfigCacher = (ScheduleConfigCacher) configManager.configMap.get(appID);
		
		if (scheduleConfigCacher == null) {
			// The error is logged, not thrown, so the caller gets no sign that nothing was
			// deleted.
			Logger.error("scheduleConfigCacher is null");
			return;
		}
		
		scheduleConfigCacher.deleteScheduleTaskConfig(taskName);
	}
	
	public static String getConfigValue(String appID, String taskName, String keyName){
		buildConfigManager();
		ScheduleConfigCacher scheduleConfigCacher = (ScheduleConfigCacher) configManager.configMap.get(appID);
		
		// Null is returned both for an unknown appID and for an unknown task or key, so callers
		// cannot tell these apart.
		if (scheduleConfigCacher == null) {
			return null;
		}
		
		return scheduleConfigCacher.getConfigValue(taskName, keyName);
	}
	
	public static String[] getTaskNames(String appID){
		buildConfigManager();
		ScheduleConfigCacher scheduleConfigCacher = (ScheduleConfigCacher) configManager.configMap.get(appID);
		
		// Null here means an unknown appID, since a known one always yields an array, which may be
		// empty.
		if (scheduleConfigCacher == null) {
			return null;
		}
		
		return scheduleConfigCacher.getTaskNames();
	}
	
	public static void addConfigValues(String appID, String taskName, String[][] params) throws Exception
	{
		buildConfigManager();
		ScheduleConfigCacher scheduleConfigCacher = (ScheduleConfigCacher) configManager.configMap.get(appID);
		
		if (scheduleConfigCacher == null) {
			Logger.error("scheduleConfigCacher is null");
			return;
		}
		
		scheduleConfigCacher.addConfigValues(taskName, params);
	}
	
	public static void modifyConfigValues(String appID, String taskName, String[][] params) throws Exception
	{
		buildConfigManager();
		ScheduleConfigCacher scheduleConfigCacher = (ScheduleConfigCacher) configManager.configMap.get(appID);
		
		// An unknown appID is logged and skipped; unlike the cacher method, nothing is inserted or
		// updated.
		if (scheduleConfigCacher == null) {
			Logger.error("scheduleConfigCacher is null");
			return;
		}
		
		scheduleConfigCacher.modifyConfigValues(taskName, params);
	}
	
	public static void reloadScheduleConfig(String appID) throws Exception{
		
		buildConfigManager();
		ScheduleConfigCacher scheduleConfigCacher = (ScheduleConfigCacher) configManager.configMap.get(appID);
		
		// Reload is skipped with only a log entry, so the cached map stays as it was.
		if (scheduleConfigCacher == null) {
			Logger.error("scheduleConfigCacher is null");
			return;
		}
		
		scheduleConfigCacher.reloadScheduleConfig();
	}
}
