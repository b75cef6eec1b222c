/*
 * Looks up per-application settings through EOSConfigManager and resolves, for a unit class and
 * unit ID, the EJB URL, data source name and IP address registered in the EOSEJBRegister table.
 * loadEJBRegister queries the table over a plain JDBC connection and stores the three values in
 * static maps keyed "unitClass:unitID". getEJBUrl, getDataSourceName and getIP read those maps,
 * reload a missing key once, and then fall back to a configured default or to the loopback
 * address. The maps are only touched inside static synchronized methods, so lookups and reloads
 * share the class lock. The other getters each read a single config value and apply their own
 * default.
 */
package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.AbstractMap;
import java.util.HashMap;

/**
 * 读取和缓存EJBRegister表
 */

public class ConfigReader {
	/**
	 * Column-count threshold: a result set with more than this many columns is taken to carry
	 * protocol and port columns; otherwise the t3 and 7001 defaults are used.
	 */
	private final static int EOSEJBREGISTER_TABLE_SIZE = 9;

	private final static String DEFAULT_WEBLOGIC_PROTOCOL = "t3";

	private final static String DEFAULT_WEBLOGIC_PORT = "7001";

	private static final int DEFAULT_MONITOR_SIZE = 5;

	private static String imsURL = null;

	private static String logInfo = null;

	private static HashMap ejbUrlCacher;

	/**
	 * Same keys, mapped to the row's dataSourceName. A null value here sends getEJBUrl and
	 * getDataSourceName to their configured defaults.
	 */
	private static HashMap dataSourceNameCacher;

	/**
	 * Same keys, mapped to the row's ipAddress. A missing key or a null value makes getIP answer
	 * 127.0.0.1.
	 */
	private static HashMap ipCacher;

	private static boolean isLoad = false;

	/**
	 * Filled by getDefaultAppID on first call. It stays null, and is fetched again, while
	 * EOSAppConfiguration returns null.
	 */
	private static String defaultAppID = null;

	/**
	 * Reads process/global/monitorSize. A missing value, or one that fails to parse such as "abc",
	 * yields DEFAULT_MONITOR_SIZE (5).
	 */
	public static int getMonitorSize(String appID) {
		String size = EOSConfigManager.getConfigValue(appID, "process", "global",
				"monitorSize");
		
		if (size == null) {
			return DEFAULT_MONITOR_SIZE;
		}

		try {
			return Integer.parseInt(size);
		} catch (Exception e) {
			// 假如异常则取用默认的值
			return DEFAULT_MONITOR_SIZE;
		}
	}

	/**
	 * Builds EOS_HOME + path + separator + registerFile from the automatic's process config. Only
	 * the configured part has '/' turned into the platform separator, and no separator is inserted
	 * after EOS_HOME. For example, EOS_HOME /opt/eos, path /auto and registerFile reg.xml give
	 * /opt/eos/auto/reg.xml.
	 */
	public String getAutoConfPath(String appID, String automaticName) {
		String rootPath = System.getProperty("EOS_HOME");
		String filePath = new StringBuffer().append(
				EOSConfigManager.getConfigValue(appID, "process", automaticName, "path"))
				.append(File.separator).append(
						EOSConfigManager.getConfigValue(appID, "process", automaticName,
								"registerFile")).toString();

		return new StringBuffer().append(rootPath).append(
				filePath.replace('/', File.separatorChar)).toString();
	}

	/**
	 * Same construction as getAutoConfPath, without the registerFile part.
	 */
	public String getAutoPath(String appID, String automaticName) {
		String rootPath = System.getProperty("EOS_HOME");
		String filePath = String.valueOf(EOSConfigManager
				.getConfigValue(appID, "process", automaticName, "path"));

		return new StringBuffer().append(rootPath).append(
				filePath.replace('/', File.separatorChar)).toString();
	}

	/**
	 * Uses the lazily cached default application ID rather than a caller-supplied one.
	 */
	public static String getJNDIFactoryClass() {
		return EOSConfigManager.getConfigValue(getDefaultAppID(), "global",
				"DBConnect", "context-initial-factory");
	}

	/**
	 * True only for a case-insensitive "true"; a missing value gives false.
	 */
	public boolean getLogInfo(String appID) {
		String logInfo = EOSConfigManager.getConfigValue(appID, "process", "global",
				"logInfo");
		if ("true".equalsIgnoreCase(logInfo)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * getDataSourceName falls back to this value when the register supplies no data source.
	 */
	public static String getDefaultDataSource(String appID) {
		return EOSConfigManager.getConfigValue(appID, "global",
				"DBConnect", "defaultDataSource");
	}

	/**
	 * getEJBUrl falls back to this dbprovider value when the register supplies no usable entry.
	 */
	public static String getDefaultEJBUrl(String appID) {
		return EOSConfigManager.getConfigValue(appID, "global", "DBConnect",
				"dbprovider");
	}

	/**
	 * Queries EOSEJBRegister for the row matching unitClass and unitID, then writes the URL, data
	 * source and IP under the key "unitClass:unitID" into the three maps. The maps are created
	 * before anything can fail, so callers can use them right after this returns. Exceptions are
	 * logged and swallowed, never rethrown; a failure before the puts leaves the key uncached.
	 */
	public static synchronized void loadEJBRegister(String appID, String unitClass, String unitID)
			throws ProcessException {
		if (ejbUrlCacher == null) {
			ejbUrlCacher = new HashMap();
		}

		if (dataSourceNameCacher == null) {
			dataSourceNameCacher = new HashMap();
		}

		if (ipCacher == null) {
			ipCacher = new HashMap();
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sqlString = null;

		String ipAddress = null;
	
		String protocol = null;
		String port = null;
		String ejbUrl = null;
		String dataSourceName = null;

		// 打印EJBClient的调用日志
		LogContext myLogContext = new LogContext();

		myLogContext.setRequestID("-1");
		myLogContext.setModual("BIZ");

		try {
			AbstractMap config = EOSConfigManager.getGroupValues("global",
					"DBConnect");
			String jdbcDriver = (String) config.get("jdbcdriver");
			String dburl = (String) config.get("jdbcurl");
			String username = (String) config.get("username");
			String password = EOSConfigManager.getConfigValue("global", "DBConnect", "password");

			// 根据是否有集群配置加载不同的服务器IP
			String unitIDValue;
			// An empty or null unitID is queried as "0", but the cache keys below use the raw
			// unitID. For example, a null unitID gives the key "com.x.Unit:null".
			if (unitID != null && unitID.length() != 0) {
				unitIDValue = unitID;
			} else {
				unitIDValue = "0";
			}
			sqlString = "select * from EOSEJBRegister where package=? and unitID=?";

			// Loads the JDBC driver class before DriverManager is asked for a connection.
			Class.forName(jdbcDriver).newInstance();
			conn = DriverManager.getConnection(dburl, username, password);
			stmt = conn.prepareStatement(sqlString);
			stmt.setString(1, unitClass);
			stmt.setString(2, unitIDValue);
			rs = stmt.executeQuery();

			ResultSetMetaData rsmd = rs.getMetaData();

			// 按表的列数判断是否包含protocol和port字段
			int tableSize = rsmd.getColumnCount();

			// With more than 9 columns, protocol and port come from the row; otherwise t3 and 7001
			// are assumed.
			if (tableSize > EOSEJBREGISTER_TABLE_SIZE) {
				if (rs.next()) {
					ipAddress = rs.getString("ipAddress");
					dataSourceName = rs.getString("dataSourceName");
					protocol = rs.getString("protocol");
					port = rs.getString("port");
				} else {
					TPLogger.log(null, TPLogger.LEVEL_WARN, null, new StringBuffer().append(
							unitClass).append(" and ").append(unitID).append(
							" can't location any IP Address from eosejbregister talbe!").toString(),
							myLogContext);
				}
			} else {
				if (rs.next()) {
					ipAddress = rs.getString("ipAddress");
					dataSourceName = rs.getString("dataSourceName");
					protocol = DEFAULT_WEBLOGIC_PROTOCOL;
					port = DEFAULT_WEBLOGIC_PORT;
				} else {
					TPLogger.log(null, TPLogger.LEVEL_WARN, null, new StringBuffer().append(
							unitClass).append(" and ").append(unitID).append(
							" can't location any IP Address from eosejbregister talbe!").toString(),
							myLogContext);
				}
			}

			// 只能取出一个ejb
			if (rs.next()) {
				// Only the first row is used; a second matching row only adds this warning.
				TPLogger.log(null, TPLogger.LEVEL_WARN, null, new StringBuffer().append(
						unitClass).append(" and ").append(unitID).append(
						" location multi IP Address!").toString(), myLogContext);
			}

			ejbUrl = new StringBuffer().append(protocol).append("://").append(
					ipAddress).append(":").append(port).toString();

			// All three maps get the same key. A null value is stored as it is, which keeps the
			// key present so the getters skip further reloads.
			ejbUrlCacher.put(new StringBuffer().append(unitClass).append(":")
					.append(unitID).toString(), ejbUrl);
			dataSourceNameCacher.put(new StringBuffer().append(unitClass)
					.append(":").append(unitID).toString(), dataSourceName);
			ipCacher.put(new StringBuffer().append(unitClass).append(":")
					.append(unitID).toString(), ipAddress);
			rs.close();
		} catch (Exception e) {
			TPLogger.log(null, TPLogger.LEVEL_ERROR, null,
					new StringBuffer().append(unitClass).append(" and ").append(
							unitID).append(" read config error !").toString(),
					myLogContext);
		} finally {
			// Close failures are caught and logged, so they do not surface to the caller.
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				TPLogger.log(null, TPLogger.LEVEL_ERROR, null,
						new StringBuffer().append(unitClass).append(" and ")
								.append(unitID).append("read config error !")
								.toString(), myLogContext);
			}
		}
	}

	/**
	 * Returns the cached URL only when the key exists and its stored data source is non-null. A
	 * missing key triggers one reload first, through the same loadEJBRegister call the other
	 * getters use.
	 */
	public static synchronized String getEJBUrl(String appID, String unitClass, String unitID)
			throws ProcessException {
		// 假如第一次使用
		if (ejbUrlCacher == null) {
			// 加载注册配置文件
			loadEJBRegister(appID, unitClass, unitID);
		}
		// 假如没有相对应的记录则重新加载注册配置文件
		if (!ejbUrlCacher.containsKey(new StringBuffer().append(unitClass)
				.append(":").append(unitID).toString())) {
			// 加载注册配置文件
			loadEJBRegister(appID, unitClass, unitID);
		}

		// 假如重新加载配置文件后还没有相对应的记录则尝试使用默认的ejb
		if (ejbUrlCacher.containsKey(new StringBuffer().append(unitClass)
				.append(":").append(unitID).toString())
				&& (dataSourceNameCacher.get(new StringBuffer().append(
						unitClass).append(":").append(unitID).toString()) != null)) {
			return  (String) ejbUrlCacher
					.get(new StringBuffer().append(unitClass).append(":")
							.append(unitID).toString());
		}
			// Fallback path, reached when the reload still left no key or left the data source
			// null.
			String ejbUrl = getDefaultEJBUrl(appID);

			LogContext myLogContext = new LogContext();

			myLogContext.setRequestID("-1");
			myLogContext.setModual("BIZ");
			if (ejbUrl == null) {

				TPLogger.log(null, TPLogger.LEVEL_ERROR, null,
						new StringBuffer().append(unitClass).append(" and ")
									.append(unitID).append(
									" can't location any IP Address! ").append(
									"pls check table eosejbregister and eosconfig.xml!")
							.toString(), myLogContext);

				// No default is configured either, so the caller gets error 00058_biz with
				// unitClass and unitID as parameters.
				ProcessException pe = new ProcessException(new StringBuffer()
						.append(unitClass).append(" and ").append(unitID)
						.append(" can't location any IP Address!").toString());
				pe.setErrorCode("00058_biz");
				pe
						.setParameters(new Object[] { unitClass,
								unitID });
				throw pe;
			}
			TPLogger.log(null, TPLogger.LEVEL_WARN, null,
					new StringBuffer().append(unitClass)
						.append(" and ").append(unitID).append(" can't ")
						.append("ejb url ,use eosconfig's ").append("default ejbUrl ：")
						.append(ejbUrl).toString(), myLogContext);
			// Caching the default keeps the key present, so later calls skip the reload. While the
			// stored data source stays null, they still come back to this fallback.
			ejbUrlCacher.put(new StringBuffer().append(unitClass).append(":")
					.append(unitID).toString(), ejbUrl);
			return ejbUrl;
		

	}

	/**
	 * Same lookup order as getEJBUrl, applied to the data source: the cached non-null value, else
	 * one reload when the key is missing, else the defaultDataSource config value, else a
	 * ProcessException.
	 */
	public static synchronized String getDataSourceName(String appID, String unitClass,
			String unitID) throws ProcessException {
		// 假如第一次使用
		if (dataSourceNameCacher == null) {
			// 加载注册配置文件
			loadEJBRegister(appID, unitClass, unitID);
		}
		// 假如没有相对应的记录则重新加载注册配置文件
		if (!dataSourceNameCacher.containsKey(new StringBuffer().append(
				unitClass).append(":").append(unitID).toString())) {
			// 加载注册配置文件
			loadEJBRegister(appID, unitClass, unitID);
		}

		// 假如重新加载配置文件后还没有相对应的记录则尝试使用默认的数据源
		if (dataSourceNameCacher.containsKey(new StringBuffer().append(
				unitClass).append(":").append(unitID).toString())
				&& (dataSourceNameCacher.get(new StringBuffer().append(
						unitClass).append(":").append(unitID).toString()) != null)) {
			return (String) dataSourceNameCacher.get(new StringBuffer().append(
					unitClass).append(":").append(unitID).toString());
		}
			// Reached when no key exists after the reload or when the stored data source is null.
			String dataSourceName = getDefaultDataSource(appID);

			LogContext myLogContext = new LogContext();

			myLogContext.setRequestID("-1");
			myLogContext.setModual("BIZ");
			if (dataSourceName == null) {

				TPLogger.log(null, TPLogger.LEVEL_ERROR, null,
						new StringBuffer().append(unitClass).append(" and ")
									.append(unitID).append(
									" can't location any IP Address! ").append(
									"pls check table eosejbregister and eosconfig.xml!")
							.toString(), myLogContext);

				// Error code 00059_biz tells this failure apart from the URL lookup's 00058_biz.
				ProcessException pe = new ProcessException(new StringBuffer()
						.append(unitClass).append(" and ").append(unitID)
						.append(" can't location any IP Address!").toString());
				pe.setErrorCode("00059_biz");
				pe
						.setParameters(new Object[] { unitClass,
								unitID });
				throw pe;
			}
			TPLogger.log(null, TPLogger.LEVEL_WARN, null,
					new StringBuffer().append(unitClass)
						.append(" and ").append(unitID).append(" can't ")
						.append("location ejb url ,use eosconfig's ").append("default ejbUrl ：")
						.append(dataSourceName).toString(), myLogContext);
			ejbUrlCacher.put(new StringBuffer().append(unitClass).append(":")
					.append(unitID).toString(), dataSourceName);
			return dataSourceName;
		
	}

	public static synchronized String getIP(String appID, String unitClass, String unitID)
			throws ProcessException {
		String localhost = "127.0.0.1";
		// 假如第一次使用
		if (ipCacher == null) {
			// 加载注册配置文件
			loadEJBRegister(appID, unitClass, unitID);
		}
		// 假如没有相对应的记录则重新加载注册配置文件
		if (!ipCacher.containsKey(new StringBuffer().append(unitClass).append(
				":").append(unitID).toString())) {
			// 加载注册配置文件
			loadEJBRegister(appID, unitClass, unitID);
		}

		// 假如重新加载配置文件后还没有相对应的记录则使用本机地址
		if (ipCacher.containsKey(new StringBuffer().append(unitClass).append(
				":").append(unitID).toString())) {
			if (ipCacher.get(new StringBuffer().append(unitClass).append(":")
					.append(unitID).toString()) != null) {
				return (String) ipCacher.get(new StringBuffer().append(unitClass).append(":")
						.append(unitID).toString());
			} else {
				return localhost;
			}

		} else {
			return localhost;
		}
	}

	/**
	 * Opposite default from getLogInfo: only a case-insensitive "false" disables logging, and a
	 * missing or any other value enables it.
	 */
	public static boolean ifLogBizContextDOM(String appID) {
		
		String logInfo = EOSConfigManager.getConfigValue(appID, "log", "config",
				"bizContextDOMLogEnabled");
		if (logInfo == null) {
			return true;
		} else if (logInfo.equalsIgnoreCase("false")) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Lazily caches EOSAppConfiguration's default ID. A null result is not cached, so it is
	 * requested again on the next call.
	 */
	public static String getDefaultAppID(){
		if ( defaultAppID == null ) {
			defaultAppID = EOSAppConfiguration.getDefaultAppID();
		}
		return defaultAppID;
	}

	public static void main(String[] args) throws Exception {
		System.out.println("ok");
	}
}
