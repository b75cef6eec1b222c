package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.core.config.Log4jConfigManager;

/**
 * 远程访问log4j config的服务类
 * 
 */
public class Log4jConfigRemoteServiceObject {

	/**
	 * 取得一个app得log4j配置文件的单条属性
	 * 
	 * @param appID
	 * @param keyName
	 * @return the value of key
	 */
	public String getPropertyValue(String appID, String keyName) {
		// Every method here forwards its arguments unchanged to Log4jConfigManager. Whatever that
		// class returns or throws reaches the remote caller as is.
		return Log4jConfigManager.getPropertyValue(appID, keyName);
	}

	/**
	 * 取得一个app得log4j配置文件的多条属性
	 * 
	 * @param appID
	 * @param keyNames
	 * @return an array of values
	 */
	public String[] getPropertyValues(String appID, String[] keyNames) {
		return Log4jConfigManager.getPropertyValues(appID, keyNames);
	}

	/**
	 * 设置指定app的log4j配置文件属性值
	 * 
	 * @param appID
	 * @param params
	 * @throws Exception
	 */
	public void setPropertyValues(String appID, String[][] params) throws Exception {
		Log4jConfigManager.setPropertyValues(appID, params);
	}
	
	/**
	 * 重新读取log4j配置文件
	 * 
	 * @param appID
	 * @throws Exception
	 */
	public void reloadConfigFile(String appID) throws Exception{
		Log4jConfigManager.reloadConfigFile(appID);
	}
}
