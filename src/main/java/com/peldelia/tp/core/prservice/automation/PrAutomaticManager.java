/*
 * Keeps track of each application's prconfig.xml directory and keeps the parsed configuration and
 * the HCIAutomations instances in line with files on disk. A shared static map holds each
 * directory, filled on first lookup from the application's own path or from EOS_HOME. The reload
 * methods parse prconfig.xml from that directory, store the result in PrConfigCacher and then call
 * init on the automations. The removal methods edit the XML registries under EOS_HOME/prlogic,
 * delete files and drop in-memory entries; removePkgAuto hands over to removePkg when a package
 * has no logic left.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.config.EOSApp;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.prservice.config.PrConfigCacher;
import com.peldelia.tp.core.prservice.exception.PrException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PrAutomaticManager {
	/**
	 * The default application is stored under its EOSApp name and every other application under
	 * its appID; values never end with a separator, because callers append "/config/prconfig.xml".
	 */
	private static HashMap configFilePathes = new HashMap();
	
	public static final String EOS_PRCONFIG_FILE_NAME = "prconfig.xml";
	
	/**
	 * 重新加载/config/prconfig.xml
	 * 同时重新加载该变量变化时应该重新刷新缓存的内容
	 * @throws PrException 如果解析prconfig.xml发生错误，则抛出异常
	 */
	public static void reloadAllAutomatics() throws PrException{
		try{
			// PrConfigCacher.add runs only after the parse succeeds, so a parse failure leaves the
			// previously cached entry in place.
			PrConfigCacher pcc = PrConfigCacher.parse(getPrConfigFilePath(EOSAppConfiguration
					.getDefaultAppID())
					+ "/config/prconfig.xml");
			PrConfigCacher.add(EOSAppConfiguration.getDefaultAppID(), pcc);
		}catch(Exception e){
			TPLogger.log("HCIAutomations", TPLogger.LEVEL_FATAL, null, "can not parse prconfig file{" + getPrConfigFilePath() + "}, or this file does not exist!", null);
			throw new PrException("can not parse prconfig file{" + getPrConfigFilePath() + "}, or this file does not exist!");
		}
		
		// Reached only when parsing succeeded, because the catch block always throws.
		HCIAutomations.getInstants().init();
	}	
	
	/**
	 * 重新加载/config/prconfig.xml
	 * 同时重新加载该变量变化时应该重新刷新缓存的内容
	 * @throws PrException
	 */
	public static void reloadAllAutomatics(String appID) throws PrException {
		try {
			PrConfigCacher pcc = PrConfigCacher.parse(getPrConfigFilePath(appID)
					+ "/config/prconfig.xml");
			PrConfigCacher.add(appID, pcc);
		} catch (Exception e) {
			TPLogger.log("HCIAutomations", TPLogger.LEVEL_FATAL, null,
					"can not parse prconfig file{" + getPrConfigFilePath()
							+ "}, or this file does not exist!", null);
			throw new PrException("can not parse prconfig file{"
					+ getPrConfigFilePath() + "}, or this file does not exist!");
		}
		HCIAutomations.getInstants(appID).init();
	}
	
	/**
	 * 设置/config/prconifg.xml保存的路径
	 * @param prConfigFilePathValue
	 */
	public static void setPrConfigFilePath(String prConfigFilePathValue) {
		// Removes one trailing slash or backslash, so "/opt/app/" becomes "/opt/app". An empty
		// value throws StringIndexOutOfBoundsException from charAt.
		if (prConfigFilePathValue.charAt(prConfigFilePathValue.length() - 1) == '\\'
				|| prConfigFilePathValue.charAt(prConfigFilePathValue.length() - 1) == '/') {
			prConfigFilePathValue = prConfigFilePathValue.substring(0,
					prConfigFilePathValue.length() - 1);
		}
		// Uses the default application's name as the key, the same key that
		// getPrConfigFilePath(appID) builds for the default appID.
		configFilePathes.put(EOSAppConfiguration.getEOSApp(
				EOSAppConfiguration.getDefaultAppID()).getName(), prConfigFilePathValue);
	}
	
	/**
	 * 获得/config/prconifg.xml保存的路径
	 * @return 默认应用的配置路径
	 */
	public static String getPrConfigFilePath() {
		String appID = EOSAppConfiguration.getEOSApp(EOSAppConfiguration.getDefaultAppID()).getName();
		return (String)configFilePathes.get(appID);
	}
	
	/**
	 * 设置/config/prconifg.xml保存的路径
	 * @param appID 应用编号
	 * @param prConfigFilePathValue
	 */
	public static void setPrConfigFilePath(String appID, String prConfigFilePathValue) {
		if (prConfigFilePathValue.charAt(prConfigFilePathValue.length() - 1) == '\\'
				|| prConfigFilePathValue.charAt(prConfigFilePathValue.length() - 1) == '/') {
			prConfigFilePathValue = prConfigFilePathValue.substring(0, prConfigFilePathValue
					.length() - 1);
		}
		configFilePathes.put(appID, prConfigFilePathValue);
	}
	
	/**
	 * 根据应用appID获得/config/prconfig.xml保存的路径
	 * @param appID 应用编号
	 * @return 该应用的配置路径，应用不存在时返回null
	 */
	public static String getPrConfigFilePath(String appID) {
		String key = appID;
		// Maps the default appID to the application name so that both setters and both getters
		// share one entry.
		if (appID.equals(EOSAppConfiguration.getDefaultAppID())) {
			key = EOSAppConfiguration.getEOSApp(
					EOSAppConfiguration.getDefaultAppID()).getName();
		}
		String path = (String) configFilePathes.get(key);
		if (path != null)
			return path;

		// EOS_HOME is read before the application lookup, so an unset property throws
		// NullPointerException even when the path could come from the application. For example,
		// with EOS_HOME "/eos", appID "crm" and an empty application path, "/eos/crm" is cached
		// and returned.
		String eos_home = System.getProperty("EOS_HOME");
		char ch = eos_home.charAt(eos_home.length() - 1);
		if (ch != '\\' && ch != '/') {
			eos_home = eos_home + "/";
		}
		EOSApp app = EOSAppConfiguration.getEOSApp(appID);
		if(app != null){
			path = app.getPath();
			if (path != null && path.length() > 0) {
				// Caching means later changes to the application's path are not seen until the
				// entry is overwritten.
				setPrConfigFilePath(key, path);
			} else {
				path = eos_home + appID;
				setPrConfigFilePath(key, path);
			}
			return path;			
		}

		return null;
	}
	
	/**
	 * 在prlogic下删除指定的pkg及其逻辑文件
	 * 更新prconfig.xml文件中该pkg的相关配置
	 * @param pkg 配置指定pkg的名称
	 */
	public static void removePkg(String pkg){
		String eosHome = System.getProperty("EOS_HOME");
		char ch = eosHome.charAt(eosHome.length() - 1);
		if (ch != '\\' && ch != '/') {
			eosHome = eosHome + File.separatorChar;
		}
		String pkgPrPath = eosHome + "prlogic" + File.separatorChar + pkg;
		// Blocks package names that escape prlogic, such as "../x". An empty name is also
		// rejected, because its canonical path equals the base directory.
		if (!isWithinDirectory(eosHome + "prlogic", pkgPrPath)) {
			return;
		}
		
		//更新prconfig.xml
		if (!unregisterPkg(pkg)) {
			return;
		}
		
		//删除pkg目录
		FileSystemManager.remove(pkgPrPath);
		
		PrConfigCacher.getInstance(EOSAppConfiguration.getDefaultAppID()).refresh();
		HCIAutomations automations = HCIAutomations.getInstants(
				EOSAppConfiguration.getDefaultAppID());
		HashMap loadResult = automations.getLoadResult();
		loadResult.remove(pkg);
		
	}
	
	/**
	 * 从prconfig.xml文件中删除指定pkg的配置信息
	 * @param pkg
	 * @return 删除是否成功
	 */
	public static boolean unregisterPkg(String pkg){
		// Always edits the default application's prconfig.xml.
		String prConfigFile = getPrConfigFilePath()
				+ "/config/prconfig.xml";
		try {
			Document doc = XmlUtil.parseFile(prConfigFile);
			// Removes every package element whose name attribute matches, then writes the document
			// back.
			XmlUtil.removeNodes(doc, "/PrConfig/package[@name=\"" + pkg
					+ "\"]");
			XmlUtil.saveToFile(doc, prConfigFile);
			
			//移除预先加载到内存中的数据
			HCIAutomations.getInstants().removePackage(pkg);
		} catch (XmlUtilException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 删除指定包中的指定逻辑及其文件，包中已无逻辑时删除整个包
	 * @param pkg 包名
	 * @param logicNames 要删除的逻辑名称
	 */
	public static void removePkgAuto(String pkg,String[] logicNames){
		String eosHome = System.getProperty("EOS_HOME");
		char ch = eosHome.charAt(eosHome.length() - 1);
		if (ch != '\\' && ch != '/') {
			eosHome = eosHome + File.separatorChar;
		}
		String pkgPrPath = eosHome + "prlogic" + File.separatorChar + pkg + File.separatorChar;
		if (!isWithinDirectory(eosHome + "prlogic", pkgPrPath)) {
			return;
		}
		String registerFile = pkgPrPath + "automatic.xml";
		
		try {
			Document doc = XmlUtil.parseFile(registerFile);
			Node node;
			for(int i = 0; i < logicNames.length; i++){
				node = XmlUtil.findNode(doc, "/eosAutomations/automationMap[@id=\"" + logicNames[i] + "\"]");
				if(node != null){
					String path = ((Element)node).getAttribute("path");
					// A path attribute such as "../other/a.xml" is not deleted, but its node is
					// still removed from the registry.
					if (isWithinDirectory(pkgPrPath, pkgPrPath + path)) {
						new File(pkgPrPath + path).delete();
					}
					node.getParentNode().removeChild(node);
					HCIAutomations.getInstants().removePrLogic(pkg, logicNames[i]);
				}
			}
			
			// Counts the logic entries left after the removals. With none left, removePkg deletes
			// the whole directory, so automatic.xml is not saved.
			NodeList logics = doc.getElementsByTagName("automationMap");
			if(logics == null || logics.getLength() < 1){
				removePkg(pkg);
			}else{
				XmlUtil.saveToFile(doc, registerFile);
			}
		}  catch (XmlUtilException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * getCanonicalPath resolves ".." and symbolic links. Appending the separator stops "prlogicX"
	 * from matching "prlogic", and a target equal to the base returns false. An IOException counts
	 * as outside.
	 */
	private static boolean isWithinDirectory(String baseDir, String target) {
		try {
			String basePath = new File(baseDir).getCanonicalPath();
			String targetPath = new File(target).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
