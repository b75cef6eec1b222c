/*
 * Holds configuration file name constants and static helpers that resolve configuration paths from
 * system properties and parse XML files, giving null on failure. Its static initializer also
 * builds this host's RMI JNDI address from a configured cluster port.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.xml.XmlUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.w3c.dom.Document;

/**
 * 提供config包操作的一些静态工具方法 产生配置文件的路径，解析指定文件路径的XML文档等
 * 
 */
public class Util {

	/** tactic.xml */
	public static final String TACTIC_CONFIG_FILE_NAME = "tactic.xml";

	/** eosconfig.xml */
	public static final String EOS_CONFIG_FILE_NAME = "eosconfig.xml";

	/** prconfig.xml */
	public static final String PR_CONFIG_FILE_NAME = "prconfig.xml";

	/** scheduleRegister.xml */
	public static final String SCHEDULE_FILE_NAME = "scheduleRegister.xml";

	/** log4j-config.properties */
	public static final String LOG4J_CONFIG_FILE_NAME = "log4j-config.properties";

	/** log4j.xml */
	public static final String LOG4J_JBOSS_CONFIG_FILE_NAME = "log4j.xml";

	/**
	 * 取得主配置文件的路径
	 * 
	 * @return 配置文件的路径
	 */
	public static String getConfigFilePath() {
		// EOS_CONFIG, when set, names the config directory directly and wins over EOS_HOME;
		// otherwise the file is taken from the config folder under EOS_HOME.
		if (System.getProperty("EOS_CONFIG") != null) {
			return System.getProperty("EOS_CONFIG") + File.separator
					+ Util.EOS_CONFIG_FILE_NAME;
		} else {
			String dirPath = System.getProperty("EOS_HOME");
			return dirPath + File.separator + "config"
					+ File.separator + Util.EOS_CONFIG_FILE_NAME;
		}
	}

	/**
	 * 根据应用的的主路径获取此应用的配置文件
	 * 
	 * @param appPath -
	 *            应用的主路径
	 * @return -此应用的配置文件的路径
	 */
	public static String getConfigFilePath(String appPath) {
		// Returns a directory with a trailing separator, for example appPath /apps/a on Unix gives
		// /apps/a/config/, so callers append only a file name.
		return appPath + File.separator + "config" + File.separator;
	}

	/**
	 * 解析指定路径文件生成XML文档
	 * 
	 * @param filePath -
	 *            指定路径的文件
	 * @return 生成的XML文档
	 */
	public static Document parseXmlFile(String filePath) {
		try {
			return XmlUtil.parseFile(filePath);
		} catch (Exception e) {
			Logger.fatal(filePath + "not found!");
			System.out.println(e.getMessage());
			return null;
		}
	}

	/**
	 * 取得主配置文件的DOM对象
	 * 
	 * @return 主配置文件的DOM对象
	 */
	public static Document getConfigDOM() {
		return parseXmlFile(getConfigFilePath());
	}

	public static int ManagerRemoteCallerPort = 30614;
	private static final String rmiPefix = "rmi://";
	public static String JNDI_URL = null;
	// 读取集群远程调用端口，生成本机的JNDI地址
	static {
		try {
			// Falls back to the default 30614 when the cluster setting is missing or not a number,
			// since the exception is swallowed.
			try {
				ManagerRemoteCallerPort = Integer
						.parseInt(ConfigCacher.getConfigValue("cluster",
								"config", "remoteCallerPort"));
			} catch (Exception e) {
			}
			InetAddress hostAddress = InetAddress.getLocalHost();
			JNDI_URL = new StringBuffer().append(rmiPefix).append(
					hostAddress.getHostAddress()).append(":").append(
					ManagerRemoteCallerPort).append("/").toString();
		} catch (UnknownHostException e) {
			System.out.println(e.getMessage());
		}
	}
}
