/*
 * Offers static entry points that route handle and package configuration calls to a
 * per-application PrConfigCacher. Each method first makes sure the single shared PrConfigManager
 * exists, then looks up the appID in the configMap inherited from ConfigManager and delegates to
 * the cacher it finds. For an unknown appID the getters return null, and the mutators and reload
 * return silently.
 */
package com.peldelia.tp.core.config;

public class PrConfigManager extends ConfigManager {
	
	/**
	 * Created once by buildConfigManager and shared by all the static methods.
	 */
	private static PrConfigManager configManager = null;

	public PrConfigManager() {
		// Passes the file name prconfig.xml to ConfigManager's initialisation.
		initConfigManager("prconfig.xml");
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls find it
	 * set and return.
	 */
	private static synchronized void buildConfigManager(){
		if (configManager == null) {
			configManager = new PrConfigManager();
		}
	}
	
	public static void deleteHandleConfig(String appID, String handlePrimaryKey) throws Exception{
		buildConfigManager();
		// The entry is cast to PrConfigCacher, so configMap values reached through this class must
		// be of that type.
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		// An unknown appID is ignored: nothing is deleted and no exception reaches the caller.
		if (prConfigCacher == null) {
			return;
		}
		
		prConfigCacher.deleteHandleConfig(handlePrimaryKey);
	}
	
	public static String getPackageConfigValue(String appID, String packageName, String subNodeName, String keyName){
		buildConfigManager();
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		if (prConfigCacher == null) {
			return null;
		}
		
		return prConfigCacher.getPackageConfigValue(packageName, subNodeName, keyName);
	}
	
	public static String[] getHandleNames(String appID){
		buildConfigManager();
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		if (prConfigCacher == null) {
			return null;
		}
		
		return prConfigCacher.getHandleNames();
	}

	public static String getHandleConfigValue(String appID, String handlePrimaryKey, String keyName){
		buildConfigManager();
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		if (prConfigCacher == null) {
			return null;
		}
		
		return prConfigCacher.getHandleConfigValue(handlePrimaryKey, keyName);
	}
	
	public static void addHandleConfigValues(String appID, String handlePrimaryKey,
			String[][] params) throws Exception {
		buildConfigManager();
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		// As with delete, an unknown appID returns without adding anything or signalling it.
		if (prConfigCacher == null) {
			return;
		}
		
		prConfigCacher.addHandleConfigValues(handlePrimaryKey, params);
	}
	
	public static void modifyHandleConfigValues(String appID, String handlePrimaryKey,
			String[][] params) throws Exception {
		buildConfigManager();
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		if (prConfigCacher == null) {
			return;
		}
		
		prConfigCacher.modifyHandleConfigValues(handlePrimaryKey, params);
	}
	
	public static void reloadPrConfig(String appID) {
		buildConfigManager();
		PrConfigCacher prConfigCacher = (PrConfigCacher) configManager.configMap.get(appID);
		
		if (prConfigCacher == null) {
			return;
		}
		
		prConfigCacher.reloadPrConfig();
	}
}
