/*
 * Exposes PrConfigManager's per-app package and handle settings to remote callers through thin
 * delegating methods. The batch getters call the single-value getter once per row, keeping input
 * order, so result[i] answers params[i]. Mutators and reload pass the manager's behaviour and
 * exceptions straight through.
 */
package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.core.config.PrConfigManager;

/**
 * Configuration 的 MBean Server 端
 * 
 */

public class PrConfigRemoteServiceObject {

	public String getPackageConfigValue(String appID, String packageName, String subNodeName, String keyName) {
		return PrConfigManager.getPackageConfigValue(appID, packageName, subNodeName, keyName);
	}

	/**
	 * Each row is {packageName, subNodeName, keyName}; extra columns are ignored and a row shorter
	 * than three throws ArrayIndexOutOfBoundsException.
	 */
	public String[] getPackageConfigValues(String appID, String[][] params) {
		// An empty params gives an empty array, while a null params throws NullPointerException
		// here.
		String[] result = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			result[i] = getPackageConfigValue(appID, params[i][0], params[i][1], params[i][2]);
		}
		return result;
	}

	public String getHandleConfigValue(String appID, String handleName, String keyName) {
		return PrConfigManager.getHandleConfigValue(appID, handleName, keyName);
	}

	/**
	 * One handle name is used for every key, so {"a","b"} yields the values of keys a and b under
	 * handleName.
	 */
	public String[] getHandleConfigValues(String appID, String handleName, String[] params) {
		String[] result = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			result[i] = getHandleConfigValue(appID, handleName, params[i]);
		}
		return result;
	}
	
	/**
	 * Each row carries its own handle name as {handleName, keyName}, so one call can read several
	 * handles; a row shorter than two throws.
	 */
	public String[] getHandleConfigValues(String appID, String[][] params) {
		String[] result = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			result[i] = getHandleConfigValue(appID, params[i][0], params[i][1]);
		}
		return result;
	}

	public String[] getHandleNames(String appID) {
		return PrConfigManager.getHandleNames(appID);
	}

	public void deleteHandleConfig(String appID, String handlePrimaryKey) throws Exception {
		PrConfigManager.deleteHandleConfig(appID, handlePrimaryKey);
	}

	public void addHandleConfig(String appID, String handlePrimaryKey, String[][] params)
			throws Exception {
		PrConfigManager.addHandleConfigValues(appID, handlePrimaryKey, params);
	}

	public void modifyHandleConfig(String appID, String handlePrimaryKey,
			String[][] params) throws Exception {
		PrConfigManager.modifyHandleConfigValues(appID, handlePrimaryKey, params);
	}

	public void reloadPrConfig(String appID) {
		PrConfigManager.reloadPrConfig(appID);
	}
}
