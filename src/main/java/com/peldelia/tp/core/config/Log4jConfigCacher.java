package com.peldelia.tp.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * @abstract 管理log4j配置(log4j-config.properties)
 */

public class Log4jConfigCacher extends LogConfigCacher {
	//log4j配置信息
	private Properties configProperties;

	/**
	 * One shared instance, as for Log4jJBossConfigCacher: the path given on the first call is kept.
	 */
	private static Log4jConfigCacher myInstance = null;
	public static Log4jConfigCacher getInstance(String configFilePath)
	{
		if (myInstance == null)
			myInstance = new Log4jConfigCacher(configFilePath);
		return myInstance;
	}

	private Log4jConfigCacher(String configFilePath){
		super(configFilePath);
	}

	/**
	 * @function 加载配置项
	 */
	protected void loadConfig() {
		Properties p = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(this.configFilePath);
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot load config file " + this.configFilePath, e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		this.configProperties = p;
	}

	/**
	 * @function 获得指定key的值, e.g. "log4j.appender.R.File"
	 */
	public String getPropertyValue(String keyName) {
		return configProperties.getProperty(keyName);
	}

	public String[] getPropertyValues(String[] keyNames) {
		String[] retValues = new String[keyNames.length];
		for(int i = 0; i < keyNames.length; i++) {
			retValues[i] = getPropertyValue(keyNames[i]);
		}
		return retValues;
	}

	/**
	 * @function 设置多个key的值: each row is {key, value}. A key's line in the file is replaced, a
	 * missing key is appended; other lines and comments stay. A logger's value is its level: the
	 * appender names after it stay ("INFO, R" becomes "DEBUG, R"). The cache follows on reloadConfigFile.
	 */
	public synchronized void setPropertyValues(String[][] params) throws Exception {
		File file = new File(this.configFilePath);
		List lines = new ArrayList(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
		for (int i = 0; i < params.length; i++) {
			String value = params[i][1];
			// 路径的格式进行转换，将'\'替换为'/'
			if (params[i][0].endsWith(".File"))
				value = value.replaceAll("[\\\\]+", "/");
			String line = params[i][0] + "=" + value;
			int j = 0;
			for (; j < lines.size(); j++) {
				String l = ((String) lines.get(j)).trim();
				if (l.startsWith(params[i][0]) && l.substring(params[i][0].length()).trim().startsWith("=")) {
					if (params[i][0].startsWith("log4j.logger.") && l.indexOf(',') > 0)
						line += l.substring(l.indexOf(','));
					lines.set(j, line);
					break;
				}
			}
			if (j == lines.size())
				lines.add(line);
		}
		Files.write(file.toPath(), lines, StandardCharsets.ISO_8859_1);
	}

	/**
	 * @function 重新加载配置文件, and log4j with it
	 */
	public void reloadConfigFile() throws Exception {
		loadConfig();
		com.peldelia.tp.common.logger.Logger.reload();
	}
}
