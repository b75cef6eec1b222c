/*
 * Reads event-module settings from the "common" group of the "event" module in the config cache,
 * substituting fixed defaults when a key is absent. Duration settings go through DateTimeUtil.s2ms
 * with a default, string settings fall back to literal names, and the debug flag is true only for
 * the exact text "true". File paths are resolved against the EOS_CONFIG system property, or
 * EOS_HOME/config when that is unset.
 */
package com.peldelia.tp.core.event.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.api.event.EventConstants;
import com.peldelia.tp.core.config.ConfigCacher;
import com.peldelia.tp.core.event.util.DateTimeUtil;

import java.io.File;

/**
 * 事件的配置文件加载器。<br>
 * 
 */
public class ConfigLoader {
	/** 事件配置加载日志实例 */	
	private static ConfigLoader logInstance = new ConfigLoader();
	
	private static final String EVENT_MODULE_NAME = "event";
	private static final String EVENT_COMMON_GROUP_NAME = "common";
	
	private static final String GLOBAL_MODULE_NAME = "global";
	private static final String GLOBAL_DBCONNECT_GROUP_NAME = "DBConnect";
	
	/** 系统参数：事件配置文件名称 */	
	private static final String eventConfigFile = "eventConfigFile";
	/** 默认的事件配置文件名称 */	
	private static final String defaultEventConfigFile = "EventConfig.xml";
	/** 系统参数：是否调试模式 */	
	private static final String DEBUG = "debug";
	/** 系统参数：定期清除相关数据的时间间隔 */	
	private static final String schedulePeriod = "schedulePeriod";
	/** 系统参数：异步通知事件时的无响应超时时间 */	
	private static final String aysnHandlePeriod = "aysnHandlePeriod";
	/** 异步通知事件时的超时时间的默认值，10秒 */	
	private static final long defaultAysnHandlePeriod = 10000L;	
	/** 系统参数：事件信息的有效时间，过期后，会被定时任务清理掉 */
	private static final String infoTimeOut = "infoTimeOut";
	/** 系统参数：事件的超时时间 */	
	private static final String timeOut = "timeOut";
	/** 系统参数：异步通知时默认的目标队列或主题名称 */	
	private static final String target = "defaultTarget";
	/** 系统参数：异步通知时默认的目标类型，Queue/Topic */	
	private static final String targetType = "defaultTargetType";
	/** 系统参数：异步通知时默认的工厂类的绑定名称 */	
	private static final String JMSFactory = "defaultJMSFactory";
	
	/**
	 * 是否调试模式。<br>
	 * @return boolean
	 */
	public static boolean isDebug() {
	    String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,DEBUG);
		if (tmp == null) {
			tmp = "false";
		}
		// The comparison is case-sensitive, so "TRUE" or " true" both read as false.
		return tmp.equals("true");
	}
	
	/**
	 * 获取定期清楚事件相关临时信息的时间间隔。<br>
	 */
	public static long getSchedulePeriod() {
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,schedulePeriod);
		return DateTimeUtil.s2ms(tmp, EventConstants.DEFAULT_SCHEDULE_PERIOD);
	}
	
	/**
	 * 获取异步通知时的超时时间。<br>
	 */
	public static long getAysnHandlePeriod() {
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,aysnHandlePeriod);
		// The fallback here is the local 10000 ms constant rather than a shared EventConstants
		// value.
		return DateTimeUtil.s2ms(tmp, defaultAysnHandlePeriod);
	}
	
	/**
	 * 获取事件实例的有效生命周期。<br>
	 */
	public static long getEventInfoTimeout() {
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,infoTimeOut);
		return DateTimeUtil.s2ms(tmp, EventConstants.EVENT_INFO_DEFAULT_TIMEOUT);
	}

	/**
	 * 获取事件的超时时间。<br>
	 */
	public static long getEventTimeout() {
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,timeOut);
		return DateTimeUtil.s2ms(tmp, EventConstants.EVENT_DEFAULT_TIMEOUT);
	}

	/**
	 * 获取事件配置文件的路径。<br>
	 * @return String
	 */
	public static String getEventConfigFile() {
		String file = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,eventConfigFile);
		if (file == null) {
			// Only a missing key falls back to EventConfig.xml; the chosen name, default or not,
			// is then resolved against the config directory.
			file = defaultEventConfigFile;
		}
		file = getFilePath(file);
		// The guard avoids building the log string when debug logging is off.
		if (Logger.isDebugEnabled(logInstance)) {
			Logger.debug(logInstance, "The event config file = "+file);
		}
		return file;
	}
	
	/**
	 * 获取文件路径。<br>
	 * @param fileName String
	 * @return String
	 */
	public static String getFilePath(String fileName) {
		String home = null;
		// When EOS_CONFIG is set it is used as the config directory as is, without appending
		// "config".
		String config = System.getProperty("EOS_CONFIG");
		if (config == null) {
			// With EOS_HOME also unset on Linux, the directory becomes "./config".
			home = System.getProperty("EOS_HOME", ".");
			config = home.concat(File.separator).concat("config");
		}
		// windows 和linux 均要转换
		config = config.replace('/', File.separatorChar);
		// Both parts use the platform separator, so "sub/EventConfig.xml" on Windows becomes
		// "sub\EventConfig.xml".
		fileName = fileName.replace('/', File.separatorChar);
		// Checking the trailing separator avoids doubling it: "/opt/cfg/" and "/opt/cfg" both join
		// with "a.xml" to give "/opt/cfg/a.xml".
		if (config.endsWith(File.separator)) {
			fileName = config.concat(fileName);
		} else {
			fileName = config.concat(File.separator).concat(fileName);
		}
		return fileName;
	}
	
	/**
	 * 获取异步通知事件时默认的目标。<br>
	 */
	public static String defaultTarget() {
		// The startup passes this target and the factory name from defaultJMSFactory to
		// MDBListener.start, so the listener uses these defaults when no key is configured.
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,target);
		if (tmp == null) {
			tmp = "jms/EOSAsynNotifierQueue";
		}
		return tmp;
	}
	
	/**
	 * 获取异步通知事件时默认的目标类型。<br>
	 */
	public static String defaultTargetType() {
		// The raw string is returned as is; nothing here restricts it to Queue or Topic.
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,targetType);
		if (tmp == null) {
			tmp = "Queue";
		}
		return tmp;
	}
	
	/**
	 * 获取异步通知事件时的默认工厂类的绑定名称。<br>
	 */
	public static String defaultJMSFactory() {
		String tmp = ConfigCacher.getConfigValue(EVENT_MODULE_NAME, EVENT_COMMON_GROUP_NAME,JMSFactory);
		if (tmp == null) {
			tmp = "jms/EOSAsynNotifierFactory";
		}
		return tmp;
	}	
}
