/*
 * Exposes typed, defaulted settings read through EOSConfigManager.getConfigValue(appID, module,
 * group, key). The reads cover groups of the "dbmanager" module and the DBConnect group of the
 * "global" module. Each getter turns the raw string into its return type, but failure handling
 * differs. Some methods catch Throwable, some catch only parse errors, and some let
 * NumberFormatException reach the caller. Boolean flags use two rules: Boolean.valueOf, which is
 * true only for "true" in any case, or acceptance of TRUE, 1 or YES. A separate in-memory map
 * records a database product name per application and unit. It is filled only through
 * setDatabaseType.
 */
package com.peldelia.tp.core.dataservice.xml;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;

import java.util.HashMap;

public class XMLConfigLoader {

	private static final String DBMANAGER_MODULE_NAME = "dbmanager";
	private static final String DBMANAGER_COMMON_GROUP_NAME = "common";
	private static final String DBMANAGER_CLUSTER_GROUP_NAME = "cluster";
	private static final String DBMANAGER_OPT_GROUP_NAME = "optimization";
	private static final String DBMANAGER_CM_GROUP_NAME = "connectionManager";
	private static final String DBMANAGER_QUERY_GROUP_NAME = "query";
	private static final String DBMANAGER_DICT_GROUP_NAME = "datadict";
	private static final String DBMANAGER_MANIPULATION_GROUP_NAME = "manipulation";
	
	
	private static final String GLOBAL_MODULE_NAME = "global";
	private static final String GLOBAL_DBCONNECT_GROUP_NAME = "DBConnect";

	private static String userTransactionName = "java:comp/UserTransaction";

	public static final String EOSSystemDataSource = "EOSSystemDataSource";

	/**
	 * Public and not final, so assigning it changes the fallback that getMaxConnectionCount
	 * returns for every application.
	 */
	public static int DEFAULT_MAX_COUNT = 10;

	public static final long DEFAULT_OPT_WARN_TIME = 5000;

	public static final String DEFAULT_OPT_WARN_HEADER = "Optimization Warning : ";

	/**
	 * 获取最大数据库连接数
	 * 
	 * @param appID
	 * @return 最大数据库连接数
	 */
	public static int getMaxConnectionCount(String appID) {
		// The value is trimmed before parsing. Missing, negative or unparseable values, or any
		// Throwable, give DEFAULT_MAX_COUNT, while zero is kept. For example, " 25 " gives 25,
		// "-3" gives 10 and "abc" gives 10.
		try {
			String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
					DBMANAGER_CM_GROUP_NAME, "maxConnectionCount");
			int count = 0;
			if (tmp == null) {
				count = DEFAULT_MAX_COUNT;
			} else {
				count = Integer.parseInt(tmp.trim());
			}
			if (count < 0) {
				count = DEFAULT_MAX_COUNT;
			}
			return count;

		} catch (Throwable e) {
			return DEFAULT_MAX_COUNT;
		}
	}

	/**
	 * 优化警告时间
	 * 
	 * @param appID
	 * @return 优化警告时间
	 */
	public static long getOptWarnTime(String appID) {
		// Same rule as getMaxConnectionCount with DEFAULT_OPT_WARN_TIME: trimmed, and negative,
		// missing or unparseable values fall back, while zero is kept.
		try {
			String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_OPT_GROUP_NAME,
					"warnTime");
			long time = 0;
			if (tmp == null) {
				time = DEFAULT_OPT_WARN_TIME;
			} else {
				time = Long.parseLong(tmp.trim());
			}
			if (time < 0) {
				time = DEFAULT_OPT_WARN_TIME;
			}
			return time;
		} catch (Throwable e) {
			return DEFAULT_OPT_WARN_TIME;
		}

	}

	/**
	 * 优化警告日志头
	 * 
	 * @param appID
	 * @return 优化警告日志头
	 */
	public static String getOptWarnHeader(String appID) {
		try {
			String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_OPT_GROUP_NAME,
					"warnLogHeader");
			// Only null is replaced, so an empty configured header is returned as an empty string.
			if (tmp == null) {
				tmp = DEFAULT_OPT_WARN_HEADER;
			}
			return tmp;
		} catch (Throwable e) {
			return DEFAULT_OPT_WARN_HEADER;
		}

	}

	/**
	 * Fallbacks used by isNative2unicode and isUnicode2native when the key is absent.
	 */
	private static boolean native2unicode = false;

	private static boolean unicode2native = false;

	public static boolean isNative2unicode(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_COMMON_GROUP_NAME,
				"native2unicode");
		if (tmp == null) {
			return native2unicode;
		} else {
			// Boolean.valueOf gives true only for "true" in any case; "1" or "yes" give false,
			// unlike isXMLDict.
			return Boolean.valueOf(tmp).booleanValue();
		}
	}

	public static boolean isUnicode2native(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_COMMON_GROUP_NAME,
				"unicode2native");
		if (tmp == null) {
			return unicode2native;
		} else {
			return Boolean.valueOf(tmp).booleanValue();
		}
	}

	private static int cipherTypeID = 33;

	public static int getCipherTypeID(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_COMMON_GROUP_NAME,
				"cipherTypeID");
		// Only parsing is guarded, and the value is not trimmed. " 5" makes Integer.parseInt
		// throw, so the method returns the field's value instead.
		try {
			if (tmp == null) {
				return cipherTypeID;
			} else {
				return Integer.parseInt(tmp);
			}
		} catch (Exception e) {
			return cipherTypeID;
		}
	}

	private static String cipherTypeName = "cipher";

	public static String getCipherTypeName(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_COMMON_GROUP_NAME,
				"cipherTypeName");
		if (tmp == null) {
			return cipherTypeName;
		} else {
			return tmp;
		}
	}

	private static int digestTypeID = 20;

	public static int getDigestTypeID(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_COMMON_GROUP_NAME,
				"digestTypeID");
		// Same guarded, untrimmed parse as getCipherTypeID, with digestTypeID as the fallback.
		try {
			if (tmp == null) {
				return digestTypeID;
			} else {
				return Integer.parseInt(tmp);
			}
		} catch (Exception e) {
			return digestTypeID;
		}
	}

	private static String digestTypeName = "password";

	public static String getDigestTypeName(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_COMMON_GROUP_NAME,
				"digestTypeName");
		if (tmp == null) {
			return digestTypeName;
		} else {
			return tmp;
		}
	}

	/**
	 * 获取数据库cluster IP地址。
	 * 
	 * @param appID
	 * @return cluster IP地址
	 */
	public static String getClusterIP(String appID) {
		try {
			String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
					DBMANAGER_CLUSTER_GROUP_NAME, "IPAddress");
			// Both an empty string and any Throwable from the lookup map to null, so callers test
			// only for null.
			if (tmp == null || tmp.equals("")) {
				return null;
			} else {
				return tmp;
			}
		} catch (Throwable e) {
			return null;
		}
	}

	private static String messageHeadName = "MemoryTableUpdate";

	public static String getClusterHeadName(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_CLUSTER_GROUP_NAME, "messageHeadName");
		if (tmp == null) {
			return messageHeadName;
		} else {
			return tmp;
		}
	}

	private static String multicastAddress = "228.5.6.7";

	public static String getClusterMulticastAddress(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_CLUSTER_GROUP_NAME, "multicastAddress");
		if (tmp == null) {
			return multicastAddress;
		} else {
			return tmp;
		}
	}

	private static int listenPort = 6666;

	public static int getClusterListenPort(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_CLUSTER_GROUP_NAME, "listenPort");
		// There is no try block here, so a non-numeric value throws NumberFormatException to the
		// caller.
		if (tmp == null) {
			return listenPort;
		} else {
			return Integer.parseInt(tmp);
		}
	}

	private static int packageLength = 2000;

	public static int getClusterPackageLength(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_CLUSTER_GROUP_NAME, "packageLength");
		// Same as getClusterListenPort: a non-numeric value throws NumberFormatException to the
		// caller.
		if (tmp == null) {
			return packageLength;
		} else {
			return Integer.parseInt(tmp);
		}
	}

	private static byte TTL = 1;

	public static byte getClusterTTL(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_CLUSTER_GROUP_NAME, "TTL");
		// Byte.parseByte only accepts -128 to 127, so "300" or a non-numeric value throws
		// NumberFormatException to the caller.
		if (tmp == null) {
			return TTL;
		} else {
			return Byte.parseByte(tmp);
		}
	}

	public static String getUserTransactionName(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME,
				"TxJNDIName");
		// An empty value is treated like a missing one and gives the java:comp/UserTransaction
		// name.
		if (tmp == null || tmp.equals("")) {
			return userTransactionName;
		} else {
			return tmp;
		}
	}

	/**
	 * This getter and the pass-through getters after it supply no default and return whatever the
	 * lookup gives, null included.
	 */
	public static String getDBType(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "dbType");
	}

	public static String getWLContextFactory(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME,
				"context-initial-factory");
	}

	public static String getWeblogicURL(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "dbprovider");
	}

	public static String getURL(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "jdbcurl");
	}

	public static String getDriver(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "jdbcdriver");
	}

	public static String getUser(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "username");
	}

	public static String getPassword(String appID) {
		return EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "password");
	}

	public static boolean isSingle(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME, GLOBAL_DBCONNECT_GROUP_NAME, "single");
		// Missing means false; otherwise the same Boolean.valueOf rule as isNative2unicode
		// applies.
		if (tmp == null) {
			return false;
		}
		return Boolean.valueOf(tmp).booleanValue();
	}

	/**
	 * 获取默认数据源。
	 * 
	 * @param appID 应用ID。
	 * @return 默认数据源。
	 */
	public static String getDefaultDataSource(String appID) {
		String dataSource = EOSConfigManager.getConfigValue(appID, GLOBAL_MODULE_NAME,
				GLOBAL_DBCONNECT_GROUP_NAME, "defaultDataSource");
		// A null or empty value gives EOSSystemDataSource.
		return (dataSource == null || dataSource.length() <= 0) ? EOSSystemDataSource : dataSource;
	}

	public static boolean isXMLDict(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_DICT_GROUP_NAME,
				"isXMLFile");
		// Accepts TRUE, 1 or YES in any case. A missing value gives false, because
		// equalsIgnoreCase(null) is false.
		return ("TRUE".equalsIgnoreCase(tmp) || "1".equalsIgnoreCase(tmp) || "YES".equalsIgnoreCase(tmp));
	}

	public static String getXMLDictFilePath(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_DICT_GROUP_NAME,
				"filePath");
		// A blank value, including spaces only, falls back to the relative path "datadict".
		if (tmp == null || tmp.trim().length() == 0) {
			tmp = "datadict";
		}
		return tmp;
	}

	public static String getXMLDictDataTypeFile(String appID) {
		return EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_DICT_GROUP_NAME,
				"dataTypeFile");
	}

	public static String getXMLDictFileFilter(String appID) {
		String tmp = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_DICT_GROUP_NAME,
				"fileFilter");
		// A blank filter becomes null, so an empty and a missing setting both return null.
		if (tmp != null && tmp.trim().length() == 0) {
			tmp = null;
		}
		return tmp;
	}

	/**
	 * Two levels: appID maps to a HashMap from unit name to the product name passed to
	 * setDatabaseType.
	 */
	private static HashMap hashAppDatabaseType = new HashMap();

	/**
	 * Returns null when the application or the unit was never recorded.
	 */
	public static String getDatabaseType(String appID, String unitName) {
		HashMap hashDatabaseType = (HashMap) hashAppDatabaseType.get(appID);
		String result = null;
		if (hashDatabaseType != null) {
			result = (String) hashDatabaseType.get(unitName);
		}
		return result;
	}

	/**
	 * Creates the inner map on first use for an application. A repeated call for the same unit
	 * replaces the stored name.
	 */
	public static void setDatabaseType(String appID, String unitName, String productName) {
		HashMap hashDatabaseType = (HashMap) hashAppDatabaseType.get(appID);
		if (hashDatabaseType == null) {
			hashDatabaseType = new HashMap(10);
			hashAppDatabaseType.put(appID, hashDatabaseType);
		}
		hashDatabaseType.put(unitName, productName);
	}

	public static int getMaxQueryCount(String appID) {
		String strLen = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_QUERY_GROUP_NAME,
				"maxCount");
		int result;
		// Blank, unparseable, zero and negative values all give -1. The blank check trims but the
		// parse does not, so "50" gives 50, " 50" gives -1 and "0" gives -1.
		try {
			result = -1;
			if (strLen != null && strLen.trim().length() != 0)
				result = Integer.parseInt(strLen);
		} catch (NumberFormatException e) {
			return -1;
		}
		return result > 0 ? result : -1;
	}

	public static boolean disablePagingSelect(String appID) {
		String pagingSelect = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_QUERY_GROUP_NAME, "disablePagingSelect");
		// Uses the same TRUE, 1 or YES rule as isXMLDict.
		return ("TRUE".equalsIgnoreCase(pagingSelect) || "1".equalsIgnoreCase(pagingSelect) || "YES"
				.equalsIgnoreCase(pagingSelect));
	}

	public static int getResultFetchSize(String appID) {
		String strLen = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME, DBMANAGER_QUERY_GROUP_NAME,
				"fetchSize");
		int result;
		// Same normalisation as getMaxQueryCount: only a positive, untrimmed integer is returned,
		// otherwise -1.
		try {
			result = -1;
			if (strLen != null && strLen.trim().length() != 0)
				result = Integer.parseInt(strLen);
		} catch (NumberFormatException e) {
			return -1;
		}
		return result > 0 ? result : -1;
	}

	/**
	 * 获取所有EOS应用
	 */
	public static String[] getAllAppIDs() {
		return EOSAppConfiguration.getEOSAppIDs();
	}

	/**
	 * 获取默认EOS应用
	 */
	public static String getDefaultAppID() {
		return EOSAppConfiguration.getDefaultAppID();
	}

	/**
	 * 根据指定应用id,返回应用的eos home
	 * 
	 * @param appID
	 */
	public static String getAppEOSHome(String appID) {
		// Resolves the application entry through EOSAppConfiguration and returns its path.
		return EOSAppConfiguration.getEOSApp(appID).getPath();
	}

	public static boolean enableDataPrivilege(String appID) {
		String dataPrivilege = EOSConfigManager.getConfigValue(appID, DBMANAGER_MODULE_NAME,
				DBMANAGER_MANIPULATION_GROUP_NAME, "enableDataPrivilege");
		// Uses the same TRUE, 1 or YES rule as isXMLDict; a missing value gives false.
		return ("TRUE".equalsIgnoreCase(dataPrivilege) || "1".equalsIgnoreCase(dataPrivilege) || "YES"
				.equalsIgnoreCase(dataPrivilege));
	}
}
