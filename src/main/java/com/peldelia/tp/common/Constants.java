/*
 * Gathers fixed strings for encodings, simple XPath parsing, the XML declaration and boolean
 * words, plus helpers that read system properties. getLogPath and getEOSConfigPath resolve a
 * configuration directory from system properties with a fallback default. getDebugMode decides the
 * debug flag by asking the configuration manager first and system properties second. isNullStr and
 * getBoolean are the shared tests both paths rely on.
 */
package com.peldelia.tp.common;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;

/**
 * 
 * 系统常量. <br>
 * 
 */
public class Constants {

	// 缺省的字符编码
	public static final String DEFAULT_ENCODING = "ISO-8859-1";

	// 中文的字符编码
	public static final String ZH_ENCODING = "GB2312";

	/**
	 * XPath路径的结点分隔字符默认为"/"
	 */
	public static final String XPATH_NODE_DELIM = "/";
	/**
	 * 带分隔符的属性字符串
	 */
	public static final String XPATH_ATTR_DELIM = "@";
	public static final String XPATH_ATTR_LINCL = "[";
	public static final String XPATH_ATTR_RINCL = "]";
	public static final String XPATH_ATTR_QUOTA = "\"";
	public static final String XPATH_ATTR_SQUOTA = "\'";
	public static final String XPATH_ATTR_EQ = "=";
	/**
	 * Contains tab, newline and carriage return only, with no space character.
	 */
	public static final String XPATH_SPACE_CHAR = "\t\n\r";

	/**
	 * XML声明
	 */
	public static final String XML_DECL_END = "?>";
	/**
	 * XML中声明的encoding属性
	 */
	public static final String XML_DECL_ENCODING = "GB2312";
	/**
	 * XML声明
	 */
	public static final String XML_DECL = "<?xml version=\"1.0\" encoding=\""
			+ XML_DECL_ENCODING + "\"" + XML_DECL_END;

	/**
	 * BOOL类型.
	 */
	public static final String XML_BOOL_TRUE = "true";
	public static final String XML_BOOL_FALSE = "false";
	public static final String XML_BOOL_YES = "yes";
	public static final String XML_BOOL_NO = "no";

	// 获取配置文件路径
	public static final String PATH_CONFIG = "/eos/config";

	/**
	 * 配置文件设置日志绝对路径参数名
	 */
	public static final String INIT_LOG_PATH = "LOG_PATH";

	/**
	 * 配置文件设置开发状态参数名
	 */
	public static final String INIT_EOS_DEBUG = "EOS_DEBUG";

	/**
	 * EOS主目录参数名
	 */
	public static final String INIT_EOS_HOME = "EOS_HOME";

	public static final String XML_PARSER_XERCES = "xerces";

	public static final String XML_PARSER_CRIMSON = "crimson";

	public static final String XML_PARSER_PELDELIA = "peldelia";

	public static final String XML_PARSER_JAXP = "jaxp";

	/**
	 * 获得配置路径，默认为defPath
	 * 
	 * @param env
	 *            系统属性名称
	 * @return
	 */
	public static final String getEOSConfigPath(String env, String eosPath,
			String defPath) {
		String CONFIG_PATH = eosPath; // "config";
		// Resolution order: the property named by env is used as the whole directory; otherwise
		// EOS_HOME plus eosPath, with a "shared" segment between them unless
		// EOSAppConfiguration.isSingle() is true; otherwise defPath unchanged.
		String strDPHome = System.getProperty(env);
		String confPath = defPath; // "/eos/config";
		if (!isNullStr(strDPHome)) {
			confPath = strDPHome;
		} else {
			strDPHome = System.getProperty(Constants.INIT_EOS_HOME);
			System.out.println("EOS_HOME:" + strDPHome);
			if (!isNullStr(strDPHome)) {
				if (EOSAppConfiguration.isSingle()) {
					confPath = strDPHome
							+ System.getProperty("file.separator") + eosPath;
				} else {
					confPath = strDPHome
							+ System.getProperty("file.separator") + "shared"
							+ System.getProperty("file.separator") + eosPath;
				}
			}
		}
		// A separator is appended on every path, so with LOG_PATH unset, EOS_HOME=/opt/eos, single
		// mode and separator '/', getLogPath returns "/opt/eos/config/"; with neither property set
		// it returns "/eos/config/".
		confPath += System.getProperty("file.separator");
		return confPath;
	}

	/**
	 * 获得log路径，默认为/eos/config/
	 * 
	 * @return
	 */
	public static final String getLogPath() {
		return getEOSConfigPath(INIT_LOG_PATH, "config", PATH_CONFIG);
	}

	/**
	 * 判断是否为空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static final boolean isNullStr(String str) {
		if (str == null)
			return true;
		// Only null and the zero-length string count as empty; " " is not empty.
		if (str.length() < 1)
			return true;
		return false;
	}

	/**
	 * 控制调试信息是否打印到任务控制台窗口。 （优先级：控制台配置>环境变量>缺省为false）
	 * 
	 * @return
	 */
	public static final boolean getDebugMode() {
		final String MODULE_DEBUG = "global";
		final String GROUP_DEBUG = "productInfo";
		final String KEY_DEBUG = "debugMode";
		// 从服务控制台获得自定义配置文件
		String ifDebugStr = EOSConfigManager.getConfigValue(MODULE_DEBUG,
				GROUP_DEBUG, KEY_DEBUG);
		// Any non-null configured value wins, even an empty one, which getBoolean turns into
		// false; only null falls through to the EOS_DEBUG system property, and then to false.
		if (ifDebugStr != null) {
			return getBoolean(ifDebugStr);
		}
		boolean debug = false;
		String debugMode = System.getProperty(Constants.INIT_EOS_DEBUG);
		if (!isNullStr(debugMode)) {
			return getBoolean(debugMode);
		}
		return debug;
	}

	public static final boolean getBoolean(String bValue) {
		// Case-insensitive: "TRUE" and "Yes" give true, every other string gives false; a null
		// argument throws NullPointerException.
		if (bValue.equalsIgnoreCase(XML_BOOL_TRUE)
				|| bValue.equalsIgnoreCase(XML_BOOL_YES))
			return true;
		return false;
	}
}
