/*
 * Gives static access to per-application configuration through a lazily created singleton whose
 * inherited configMap maps application IDs to EOSConfigCacher objects. Every entry point first
 * calls buildConfigManager(), then looks up the cacher and delegates to it, returning null when
 * the ID has none. The overloads without an appID resolve the default application through
 * EOSAppConfiguration.getDefaultAppID().
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;

import java.util.AbstractMap;
import java.util.Iterator;

/**
 * 默认TP配置对象维护器（支持多应用配置）
 */
public class EOSConfigManager extends ConfigManager {

	/**
	 * Created on first use, not when the class loads.
	 */
	private static EOSConfigManager configManager = null;

	public EOSConfigManager() {
		// Sets up the inherited cacher map for the eosconfig.xml file name.
		initConfigManager("eosconfig.xml");
	}

	/**
	 * 初始化ConfigManager
	 */
	private static synchronized void buildConfigManager() {
		// Synchronized so that concurrent first calls build only one instance.
		if (configManager == null)
			configManager = new EOSConfigManager();
	}

	/**
	 * 获得对应EOS应用的某项配置值
	 */
	public static String getConfigValue(String appID, String moduleName, String groupName, String keyName) {
		buildConfigManager();
		// An ID without its own cacher yields null here; there is no fallback to the default app's
		// values.
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(appID);
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getConfigValue(moduleName, groupName, keyName);
	}

	/**
	 * 获得模块下的组名称列表
	 */
	public static Iterator getConfigGroupNames(String appID, String moduleName) {
		buildConfigManager();
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(appID);
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getConfigGroupNames(moduleName);
	}
	
	/**
	 * 获得模块下的组
	 */
	public static String[] getGroupNames(String appID, String moduleName){
		buildConfigManager();
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(appID);
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getGroupNames(moduleName);		
	}
	
	
	/**
	 * 获得组下的所有属性值集合
	 */
	public static AbstractMap getGroupValues(String appID, String moduleName, String groupName){
		buildConfigManager();
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(appID);
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getGroupValues(moduleName, groupName);
	}

	/**
	 * 获得默认应用配置中的某项配置值
	 */
	public static String getConfigValue(String moduleName, String groupName, String keyName) {
		buildConfigManager();
		// The key is the default app's own name, or DEFAULT_APP_ID when EOSAppConfiguration
		// synthesized that app; a cacher registered under the other key is not found.
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(EOSAppConfiguration.getDefaultAppID());
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getConfigValue(moduleName, groupName, keyName);
	}

	/**
	 * 获得默认应用模块下的组名称列表
	 */
	public static Iterator getConfigGroupNames(String moduleName) {
		buildConfigManager();
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(EOSAppConfiguration.getDefaultAppID());
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getConfigGroupNames(moduleName);
	}	
	
	/**
	 * 获得默认应用模块下组下的所有属性值集合
	 */
	public static AbstractMap getGroupValues(String moduleName, String groupName){
		buildConfigManager();
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(EOSAppConfiguration.getDefaultAppID());
		if (eosConfigCacher == null) {
			return null;
		}
		return eosConfigCacher.getGroupValues(moduleName, groupName);
	}	
	

	/**
	 * 重新装载某应用
	 */
	public static void reloadEOSConfig(String appID) {
		buildConfigManager();
		EOSConfigCacher eosConfigCacher = (EOSConfigCacher) configManager.configMap.get(appID);
		if (eosConfigCacher == null) {
			// An unknown ID is only logged, and nothing is reloaded.
			Logger.error("eosConfigCacher is null");
			return;
		}
		// Reloads only this application's file; other cachers keep their maps.
		eosConfigCacher.reloadEOSConfig();
	}

}
