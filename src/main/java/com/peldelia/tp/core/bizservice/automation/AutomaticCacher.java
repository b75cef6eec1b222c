/*
 * Caches automata in a static map from application name to module name to process name to
 * Automatic, built by initialize through loadAPPAutomatas and AutomaticManager. Getters build the
 * cache on first use while it is empty, then look up by application, module and process. The
 * remove methods edit files under the EOS_HOME system property and drop matching entries from the
 * default application's cache.
 */
package com.peldelia.tp.core.bizservice.automation;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.config.EOSApp;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AutomaticCacher {

	/**
	 * Each value is the map from loadAPPAutomatas, so an application with no modules still gets an
	 * empty entry.
	 */
	static HashMap autoAppCacher = new HashMap();

	/**
	 * Replaces the entry of each configured application; entries for applications no longer
	 * configured stay.
	 */
	public static void initialize() {
		EOSAppConfiguration.reload();
		EOSApp apps[] = EOSAppConfiguration.getEOSApps();

		for (int i = 0; i < apps.length; i++) {
			HashMap appMap = AutomaticCacher.loadAPPAutomatas(apps[i].getName());
			autoAppCacher.put(apps[i].getName(), appMap);
		}
	}

	public static HashMap getCachedAPPMap(String appID) {
		if (!isInitialized())
			AutomaticCacher.initialize();
		return (HashMap) autoAppCacher.get(appID);
	}

	public static HashMap loadAPPAutomatas(String appID) {
		// ModuleName->(ProcessName->Automatic)
		HashMap eosAppMap = new HashMap();

		LogContext myLogContext = new LogContext();
		myLogContext.setRequestID("-1");
		myLogContext.setAppId(appID);
		// With no process groups found, the configuration is reloaded once and queried again; a
		// second null leaves the result empty.
		Iterator modules = EOSConfigManager.getConfigGroupNames(appID, "process");
		if (modules == null) {
			EOSConfigManager.reloadEOSConfig(appID);
			modules = EOSConfigManager.getConfigGroupNames(appID, "process");
		}
		while (modules != null && modules.hasNext()) {
			String moduleName = (String) modules.next();
			// The "global" group is not a module; a module that fails to load is logged and left
			// out, so callers see it as absent rather than as an error.
			if (!moduleName.equals("global")) {
				try {
					HashMap autoMap = AutomaticManager.loadOneModuleAuto(appID, moduleName);
					if (autoMap != null)
						eosAppMap.put(moduleName, autoMap);
				} catch (ProcessException e) {
					TPLogger.log(null, TPLogger.LEVEL_ERROR, null, "Load module " + moduleName + " failue !", myLogContext);
				}
			}
		}
		return eosAppMap;
	}

	/**
	 * Return hashtable process name->Automatic object
	 * 
	 * @param moduleName
	 */
	public static HashMap getModuleAutomatas(String moduleName) {
		if (!isInitialized())
			AutomaticCacher.initialize();
		// The application comes from ConfigReader, while the remove methods use
		// EOSAppConfiguration's default application id.
		HashMap appMap = (HashMap) autoAppCacher.get(ConfigReader.getDefaultAppID());
		if (appMap != null && appMap.containsKey(moduleName)) {
			return (HashMap) appMap.get(moduleName);
		} else {
			return null;
		}
	}

	public static HashMap getModuleAutomatas(String appID,String moduleName) {
		if (!isInitialized())
			AutomaticCacher.initialize();
		HashMap appMap = (HashMap) autoAppCacher.get(appID);
		if (appMap != null && appMap.containsKey(moduleName)) {
			return (HashMap) appMap.get(moduleName);
		} else {
			return null;
		}
	}	
	
	public static Automatic getAutomata(String appID,String moduleName, String processName) {
		if (!isInitialized())
			AutomaticCacher.initialize();
		// Null when the application, module or process is not cached.
		HashMap moduleMap = getModuleAutomatas(appID,moduleName);
		if (moduleMap == null)
			return null;
		if (moduleMap.containsKey(processName)) {
			return (Automatic) moduleMap.get(processName);
		} else {
			return null;
		}
	}

	/**
	 * A separator is appended to EOS_HOME only if missing, so "/eos" and pkg "order" give
	 * "/eos/bizlogic/order"; that directory, its process group in eosconfig.xml and its cached
	 * module are all removed.
	 */
	public static void removePkg(String pkg) {
		String eosHome = System.getProperty("EOS_HOME");
		char ch = eosHome.charAt(eosHome.length() - 1);
		if (ch != '\\' && ch != '/') {
			eosHome = eosHome + File.separatorChar;
		}
		String pkgPrPath = eosHome + "bizlogic" + File.separatorChar + pkg;
		FileSystemManager.remove(pkgPrPath);
		unregisterPkg(pkg);

		HashMap appAutos = (HashMap) autoAppCacher.get(EOSAppConfiguration.getDefaultAppID());
		if (appAutos != null)
			appAutos.remove(pkg);
	}

	/**
	 * Rewrites eosconfig.xml without the process group named pkg; parse or save errors are printed
	 * and give false.
	 */
	public static boolean unregisterPkg(String pkg) {
		String eosHome = System.getProperty("EOS_HOME");
		char ch = eosHome.charAt(eosHome.length() - 1);
		if (ch != '\\' && ch != '/') {
			eosHome = eosHome + File.separatorChar;
		}
		String configFile = eosHome + "config/eosconfig.xml";
		try {
			Document doc = XmlUtil.parseFile(configFile);
			String path = "/EOSConfig/module[@name=\"process\"]/group[@name=" + xpathLiteral(pkg) + "]";
			XmlUtil.removeNodes(doc, path);
			XmlUtil.saveToFile(doc, configFile);
			return true;
		} catch (XmlUtilException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * we donot take care of other application
	 */
	public static void removeBizAuto(String pkg, String[] logicNames) {
		String eosHome = System.getProperty("EOS_HOME");
		char ch = eosHome.charAt(eosHome.length() - 1);
		if (ch != '\\' && ch != '/') {
			eosHome = eosHome + File.separatorChar;
		}
		String pkgBizPath = eosHome + "bizlogic" + File.separatorChar + pkg + File.separatorChar;
		String registerFile = pkgBizPath + "automatic.xml";
		try {
			Document doc = XmlUtil.parseFile(registerFile);
			for (int i = 0; i < logicNames.length; i++) {
				// A matched entry has its file, at the path attribute relative to the package
				// directory, deleted, its node removed and its process dropped from the cache;
				// unmatched names are ignored.
				Node node = XmlUtil.findNode(doc, "/eosAutomations/automationMap[@id=" + xpathLiteral(logicNames[i]) + "]");
				if (node != null) {
					String path = ((Element) node).getAttribute("path");
					new File(pkgBizPath + path).delete();
					node.getParentNode().removeChild(node);
					HashMap map = (HashMap) autoAppCacher.get(EOSAppConfiguration.getDefaultAppID());
					if (map != null) {
						HashMap pm = (HashMap) map.get(pkg);
						if (pm != null)
							pm.remove(logicNames[i]);
					}
				}
			}
			// With no automationMap left, removePkg deletes the whole directory including
			// automatic.xml, so the document is saved only otherwise.
			NodeList logics = doc.getElementsByTagName("automationMap");
			if (logics == null || logics.getLength() < 1) {
				removePkg(pkg);
			} else {
				XmlUtil.saveToFile(doc, registerFile);
			}
		} catch (XmlUtilException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Quotes a value as an XPath 1.0 string literal so it cannot alter the expression
	private static String xpathLiteral(String value) {
		// Null becomes "null". Text without double quotes is wrapped in them, else in single
		// quotes; with both, each double quote becomes a single-quoted piece, so a"b'c yields
		// concat("a",'"',"b'c").
		String text = String.valueOf(value);
		if (text.indexOf('"') < 0)
			return "\"" + text + "\"";
		if (text.indexOf('\'') < 0)
			return "'" + text + "'";
		return "concat(\"" + text.replace("\"", "\",'\"',\"") + "\")";
	}

	/**
	 * With no configured applications the map stays empty, so every getter runs initialize again.
	 */
	public static boolean isInitialized() {
		if (autoAppCacher.size() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Loads every application's automata once from the command line.
	 */
	public static void main(String[] args) {
		AutomaticCacher.initialize();
	}
}
