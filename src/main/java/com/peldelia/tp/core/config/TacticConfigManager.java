/*
 * Static entry point for tactic configuration keyed by application. Each call first makes sure one
 * shared TacticConfigManager exists, then looks up that application's TacticConfigCacher in the
 * inherited configMap and forwards the call to it. When no cacher is stored under the appID, edits
 * and saves do nothing, the map getters return a new empty map and getTacticByName returns null,
 * so callers get no error for an unknown application. Changes stay in memory until
 * saveToConfigFile is called for the same appID.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.IPBean;
import com.peldelia.tp.core.config.tactic.Tactic;

import java.util.HashMap;

/**
 * 提供给客户端像他们获取策略配置信息的值的方法 使用TacticConfigCacher缓存TacticConfigManager维护的配置信息对象的集合
 * 
 */
public class TacticConfigManager extends ConfigManager {

	/**
	 * Single shared instance, created on first use by buildConfigManager and not replaced
	 * afterwards.
	 */
	private static TacticConfigManager configManager = null;

	/**
	 * 构造函数，配置文件名称为：tactic.xml
	 */
	public TacticConfigManager() {
		initConfigManager(Util.TACTIC_CONFIG_FILE_NAME);
	}

	/**
	 * 建立TacticConfigManager的对象实例
	 */
	private static synchronized void buildConfigManager() {
		// Synchronized so that concurrent first calls create only one instance; every static
		// method below calls this before reading configMap.
		if (configManager == null) {
			configManager = new TacticConfigManager();
		}
	}

	/**
	 * 添加或修改策略中的日期项
	 * 
	 * @param appID -
	 *            应用名称
	 * @param tacticName -
	 *            策略名称
	 * @param enabled -
	 *            是否启用
	 * @param dateBean -
	 *            策略下的日期项
	 */
	public static void addOrModifyTacticDate(String appID, String tacticName,
			String enabled, DateBean dateBean) {
		buildConfigManager();
		// The map value is cast to TacticConfigCacher, so only cachers of that type may be stored
		// under an appID.
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			// The enabled string only matters when the tactic does not exist yet and is created
			// here.
			tacticConfigCacher.addOrModifyTacticDate(tacticName, enabled,
					dateBean);
		}
	}

	/**
	 * 添加或修改策略中的IP项
	 * 
	 * @param appID -
	 *            应用名称
	 * @param tacticName -
	 *            策略名称
	 * @param enabled -
	 *            是否启用
	 * @param ipBean -
	 *            策略下的IP项
	 */
	public static void addOrModifyTacticIp(String appID, String tacticName,
			String enabled, IPBean ipBean) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			tacticConfigCacher.addOrModifyTacticIp(tacticName, enabled, ipBean);
		}
	}

	/**
	 * 删除指定应用，指定策略下的日期项
	 * 
	 * @param appID -
	 *            应用名称
	 * @param tacticName -
	 *            策略名称
	 * @param dateName -
	 *            要删除的日期名称
	 */
	public static void deleteTacticDate(String appID, String tacticName,
			String dateName) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			// This check covers only the application; the cacher still requires the named tactic
			// to exist.
			tacticConfigCacher.deleteTacticDate(tacticName, dateName);
		}
	}

	/**
	 * 为某个应用增加策略，结构：<Tactic enable="true" name="访问策略示例">
	 * 
	 * @param appID -
	 *            应用名称
	 */
	public static void addTactic(String appID, Tactic tactic) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			tacticConfigCacher.addTactic(tactic);
		}
	}

	/**
	 * 删除指定应用，指定策略下的IP项
	 * 
	 * @param appID -
	 *            应用名称
	 * @param tacticName -
	 *            策略名称
	 * @param ipName -
	 *            要删除的IP名称
	 */
	public static void deleteTacticIP(String appID, String tacticName,
			String ipName) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			tacticConfigCacher.deleteTacticIP(tacticName, ipName);
		}
	}

	/**
	 * 取得指定应用所有的启用的策略
	 * 
	 * @param appID -
	 *            应用名称
	 * @return 启用的策略
	 */
	public static HashMap getEnableTactic(String appID) {
		// Starts with an empty map so an unknown appID still returns a usable result; a found
		// cacher's map replaces it.
		HashMap hs = new HashMap();
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			hs = tacticConfigCacher.getEnableTactic();
		}

		return hs;
	}

	/**
	 * 取得指定应用的所有的策略
	 * 
	 * @param appID -
	 *            应用名称
	 * @return 所有的策略
	 */
	public static HashMap getTactics(String appID) {
		HashMap hs = new HashMap();
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			hs = tacticConfigCacher.getAllTactic();
		}

		return hs;
	}

	/**
	 * 设置应用下的某个策略的启用/禁用 , 结构：<Tactic enable="true" name="访问策略示例">
	 * 
	 * @param appID -
	 *            应用名称
	 */
	public static void enableTactic(String appID, String tacticName,
			boolean enable) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			tacticConfigCacher.enableTactic(tacticName, enable);
		}
	}

	/**
	 * 删除指定应用，指定的策略
	 * 
	 * @param appID -
	 *            应用名称
	 * @param tacticName -
	 *            策略名称
	 */
	public static void deleteTactic(String appID, String tacticName) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			tacticConfigCacher.deleteTactic(tacticName);
		}
	}

	/**
	 * 将指定应用内存中修改的策略保存至策略配置文件中
	 * 
	 * @param appID -
	 *            应用名称
	 * @throws Exception -未能保存成功至存储文件中
	 */
	public static void saveToConfigFile(String appID) throws Exception {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			// An unknown appID returns without writing and without an exception; only errors from
			// the cacher's own save reach the caller.
			tacticConfigCacher.saveToConfigFile();
		}
	}

	/**
	 * 取得指定应用，指定策略名称的策略
	 * 
	 * @param appID -
	 *            应用名称
	 * @param tacticName -
	 *            策略名称
	 * @return 策略对象
	 */
	public static Tactic getTacticByName(String appID, String tacticName) {
		buildConfigManager();
		TacticConfigCacher tacticConfigCacher = (TacticConfigCacher) (configManager.configMap.get(appID));
		if (tacticConfigCacher != null) {
			return tacticConfigCacher.getTacticByName(tacticName);
		}
		return null;
	}

}
