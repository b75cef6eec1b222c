/*
 * Exposes per-app schedule task settings from ScheduleConfigManager to remote callers through
 * delegating methods. The two batch getters resolve each entry through getConfigValue in order, so
 * result[i] matches params[i].
 */
package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.core.config.ScheduleConfigManager;

/**
 * Configuration 的 MBean Server 端
 * 
 */

public class ScheduleConfigRemoteServiceObject {

	public String getConfigValue(String appID, String taskName, String keyName) {
		return ScheduleConfigManager.getConfigValue(appID, taskName, keyName);
	}

	/**
	 * Each row is {taskName, keyName}; extra columns are ignored, a row shorter than two throws,
	 * and an empty params gives an empty array.
	 */
	public String[] getConfigValues(String appID, String[][] params) {
		String[] result = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			result[i] = getConfigValue(appID, params[i][0], params[i][1]);
		}
		return result;
	}

	/**
	 * The same task is used for every key, so {"x","y"} returns that task's values for x and then
	 * y.
	 */
	public String[] getConfigValues(String appID, String taskName, String[] params) {
		String[] result = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			result[i] = getConfigValue(appID, taskName, params[i]);
		}
		return result;
	}

	public String[] getTaskNames(String appID) {
		return ScheduleConfigManager.getTaskNames(appID);
	}

	public void addScheduleTask(String appID, String taskName, String[][] params) throws Exception {
		ScheduleConfigManager.addConfigValues(appID, taskName, params);
	}

	public void modifyScheduleTask(String appID, String taskName, String[][] params)
			throws Exception {
		ScheduleConfigManager.modifyConfigValues(appID, taskName, params);
	}

	public void deleteScheduleTask(String appID, String taskName) throws Exception {
		ScheduleConfigManager.deleteScheduleTaskConfig(appID, taskName);
	}

	public void reloadScheduleConfig(String appID) throws Exception {
		ScheduleConfigManager.reloadScheduleConfig(appID);
	}
}
