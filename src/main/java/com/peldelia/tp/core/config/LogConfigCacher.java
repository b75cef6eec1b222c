package com.peldelia.tp.core.config;

/**
 * @abstract 管理log4j配置
 */

abstract class LogConfigCacher extends AbstractConfigCacher {

	/**
	 * Base for the per-application log configuration entries that Log4jConfigManager looks up by
	 * appID. Keys are dotted names, and the setters take {key, value} rows.
	 */
	public LogConfigCacher(String configFilePath) {
		super(configFilePath);
	}

	/**
	 * @function 获得指定key的值
	 * @param keyName String
	 * @return String
	 */
	public abstract String getPropertyValue(String keyName);

	/**
	 * @function 设置多个key的值
	 * @param params String[][]
	 * @throws Exception
	 */
	public abstract void setPropertyValues(String[][] params) throws Exception;

	/**
	 * @function 获得多个key的值
	 * @param keyNames String[]
	 * @return String[]
	 */
	public abstract String[] getPropertyValues(String[] keyNames);

	/**
	 * @function 重新加载配置文件
	 * @throws Exception
	 */
	public abstract void reloadConfigFile() throws Exception;
}
