package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.common.util.ConcurrentHashMap;
import com.peldelia.tp.core.config.EOSApp;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigProcessor;
import com.peldelia.tp.core.config.Util;

/**
 * ConfigService为Connector提供远程访问的Class
 * 
 */
public class EOSConfigRemoteServiceObject {

	/**
	 * Static, so every instance shares it. Each construction puts an entry for every app again,
	 * replacing processors from an earlier load under the same key. Nothing here ever removes
	 * entries.
	 */
	private final static ConcurrentHashMap configMap = new ConcurrentHashMap();

	public EOSConfigRemoteServiceObject() {
		// Config files are read only when an instance is constructed.
		loadConfig();
	}

	/**
	 * 加载所有本地化App的config文件
	 *  
	 */
	private void loadConfig() {
		EOSApp[] apps = EOSAppConfiguration.getEOSApps();

		for (int i = 0; i < apps.length; i++) {
			EOSApp eosApp = null;
			eosApp = apps[i];
			//获得config文件全路径
			String configFullPath = Util.getConfigFilePath(eosApp.getPath())
					+ "eosconfig.xml";
			// One processor per app, each bound to that app's eosconfig.xml.
			EOSConfigProcessor configProcessor = new EOSConfigProcessor(
					configFullPath);
			// Apps with the same name share one key, so the later one in the array wins.
			configMap.put(eosApp.getName(), configProcessor);
		}
	}

	/**
	 * 从EOSConfigProcessor取得指定项目名称的值的字符串形式
	 * 
	 * @param appID
	 * @param moduleName
	 * @param groupName
	 * @param keyName
	 * @return value string
	 */
	public String getConfigValue(String appID, String moduleName,
			String groupName, String keyName) throws Exception {
		// Every method below uses this same lookup. For an appID with no entry it yields null, and
		// the following call throws NullPointerException to the caller.
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		return configProcessor.getConfigValue(moduleName, groupName, keyName);
	}

	/**
	 * 从EOSConfigProcessor取得指定项目名称的值的字符串形式
	 * 
	 * @param appID
	 * @param params
	 * @return an array of values
	 */
	public String[] getConfigValues(String appID, String[][] params)
			throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		return configProcessor.getConfigValues(params);
	}

	/**
	 * 从EOSConfigProcessor取得指定项目名称的值的字符串形式
	 * 
	 * @param appID
	 * @param moduleName
	 * @param groupName
	 * @param params
	 * @return an array of values
	 */
	public String[] getConfigValues(String appID, String moduleName,
			String groupName, String[] params) throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		return configProcessor.getConfigValues(moduleName, groupName, params);
	}

	/**
	 * 对id为appID的app配置文件中，groupName组的所有config项进行修改
	 * 
	 * @param appID
	 * @param moduleName
	 * @param groupName
	 * @param params
	 * @throws Exception
	 */
	public void modifyConfigValues(String appID, String moduleName,
			String groupName, String[][] params) throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		configProcessor.modifyConfigValues(moduleName, groupName, params);
	}

	/**
	 * @param appID
	 * @param moduleName
	 * @param groupName
	 * @param params
	 * @throws Exception
	 */
	public void addConfigValues(String appID, String moduleName,
			String groupName, String[][] params) throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		configProcessor.addConfigValues(moduleName, groupName, params);
	}

	/**
	 * @param appID
	 * @param params
	 * @throws Exception
	 */
	public void modifyConfigValues(String appID, String[][] params)
			throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		configProcessor.modifyConfigValues(params);
	}

	/**
	 * 以数组形式返回指定module下的所有的groupName
	 * 
	 * @param appID
	 * @param moduleName
	 * @throws Exception
	 */
	public String[] getGroupNames(String appID, String moduleName)
			throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		return configProcessor.getGroupNames(moduleName);
	}

	/**
	 * @param appID
	 * @param moduleName
	 * @param groupName
	 * @throws Exception
	 */
	public void deleteGroup(String appID, String moduleName, String groupName)
			throws Exception {
		EOSConfigProcessor configProcessor = (EOSConfigProcessor) (configMap
				.get(appID));
		configProcessor.deleteGroup(moduleName, groupName);
	}
}
