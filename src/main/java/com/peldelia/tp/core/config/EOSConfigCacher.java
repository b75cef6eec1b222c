/*
 * Caches one application's configuration file as nested maps of module, group and key to string
 * value, built from module, group and configValue elements. loadConfig() builds a complete new map
 * and swaps it in, and reloadEOSConfig() reruns it. The getters walk the three levels and return
 * null at the first missing one. Values without text are stored as the NULL_VALUE marker, which
 * getConfigValue() turns back into null.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.ConcurrentHashMap;
import com.peldelia.tp.common.xml.XmlUtil;

import java.util.AbstractMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * EOS应用的配置文件读取器,对应于某个具体EOS应用
 */
public class EOSConfigCacher extends AbstractConfigCacher {
	/**
	 * Maps module name to group name to key to value string. It is replaced as a whole on every
	 * successful load.
	 */
	public volatile ConcurrentHashMap configMap;
	private boolean isReload = false;

	/**
	 * Marker stored for a configValue element without a value; a value whose text is literally
	 * this string also reads back as null.
	 */
	public static final String NULL_VALUE = "CONFIGNULL";

	public EOSConfigCacher(String configFilePath) {
		super(configFilePath);
	}

	/**
	 * load 配置文件
	 */
	protected void loadConfig() {
		// The new map is filled first and published only after the parse succeeds. If the parse
		// fails, the previous configuration stays in place.
		ConcurrentHashMap newMap = new ConcurrentHashMap();
		Document doc = Util.parseXmlFile(this.configFilePath);
		// Util.parseXmlFile signals a failed parse by returning null.
		if (doc == null) {
			Logger.fatal(this, "config file load error!");
			// On the first load the empty map is still published, so the getters never dereference
			// a null configMap; on later loads the old map stays.
			if (this.configMap == null) {
				this.configMap = newMap;
			}
			return;
		}
		// getElementsByTagName matches at any depth, so module, group and configValue elements are
		// found even when nested further down under their parent.
		NodeList moduleList = doc.getElementsByTagName("module");
		for (int i = 0; i < moduleList.getLength(); i++) {
			NodeList groupList;
			ConcurrentHashMap moduleMap = new ConcurrentHashMap();
			String moduleName = ((Element) moduleList.item(i)).getAttribute("name");
			groupList = ((Element) moduleList.item(i)).getElementsByTagName("group");
			for (int j = 0; j < groupList.getLength(); j++) {
				NodeList valueList;
				valueList = ((Element) groupList.item(j)).getElementsByTagName("configValue");
				ConcurrentHashMap groupMap = new ConcurrentHashMap();
				String groupName = ((Element) groupList.item(j)).getAttribute("name");
				for (int k = 0; k < valueList.getLength(); k++) {
					String key = ((Element) valueList.item(k)).getAttribute("key");
					String configValue = null;
					// An element with no children stays null here and becomes NULL_VALUE below, so
					// its key is still present in the group.
					if (valueList.item(k).hasChildNodes()) {
						configValue = XmlUtil.getNodeValue(valueList.item(k));
					}
					if (configValue == null) {
						configValue = NULL_VALUE;
					}
					groupMap.put(key, configValue);
				}
				moduleMap.put(groupName, groupMap);
			}
			newMap.put(moduleName, moduleMap);
		}
		this.configMap = newMap;

	}

	/**
	 * @param moduleName 模块名称
	 * @param groupName 模块下分组信息名称
	 * @param keyName 要获取值的名称
	 * @return 获取名为key的值
	 */
	public String getConfigValue(String moduleName, String groupName, String keyName) {
		ConcurrentHashMap moduleMap = (ConcurrentHashMap) this.configMap.get(moduleName);
		if (moduleMap == null) {
			return null;
		}
		ConcurrentHashMap groupMap = (ConcurrentHashMap) moduleMap.get(groupName);
		if (groupMap == null) {
			return null;
		}
		String configValue = (String) groupMap.get(keyName);
		if (configValue == null) {
			return null;
		}
		if (configValue.equals(NULL_VALUE)) {
			return null;
		}
		return configValue;
	}

	/**
	 * @param moduleName 模块名称
	 * @return 返回组名
	 */
	public Iterator getConfigGroupNames(String moduleName) {
		ConcurrentHashMap moduleMap = (ConcurrentHashMap) this.configMap.get(moduleName);
		if (moduleMap == null) {
			return null;
		}
		// Iterates the key set of the current module map; null for an unknown module.
		return moduleMap.keySet().iterator();
	}
	
	/**
	 * 获得模块下的分组
	 */
	public String[] getGroupNames(String moduleName){
		ConcurrentHashMap moduleMap = (ConcurrentHashMap) this.configMap.get(moduleName);
		if (moduleMap == null) {
			return null;
		}
		// Copies the group names into an array, in the order of the map's key set.
		Object[] groups = moduleMap.keySet().toArray();
		String[] groupNames = new String[groups.length];
		for(int i=0; i<groups.length; i++)
			groupNames[i] = (String)groups[i];
		return groupNames;		
	}	
	
	/**
	 * 获得模块下分组下的所有属性值
	 */
	public AbstractMap getGroupValues(String moduleName, String groupName){
		ConcurrentHashMap moduleMap = (ConcurrentHashMap) this.configMap.get(moduleName);
		if (moduleMap == null) {
			return null;
		}
		ConcurrentHashMap groupMap = (ConcurrentHashMap)moduleMap.get(groupName);
		if(groupMap == null)
			return null;
		// The cached map itself is returned, so callers see NULL_VALUE for empty values rather
		// than null, and any change they make alters the cache until a reload replaces it.
		return groupMap;
	}

	

	/**
	 * 配置改变，则重新load
	 */
	public void reloadEOSConfig() {
		isReload = true;
		Logger.info(this, "$$$$$$$$ Begin reload eosconfig.xml $$$$$$$$$$$$$$");
		// A failed parse during reload keeps the previous configuration in use.
		loadConfig();
		Logger.info(this,"$$$$$$$$ Finished reload eosconfig.xml $$$$$$$$$$$$$$");
	}

	/**
	 * log配置改变，则重新load
	 */
	public void reloadLogProperties() {
		Logger.info(this, "$$$$$$$$ Begin reload log4j-config.properties $$$$$$$$$$$$$$");
		// Reloads only the logging settings; the configuration map is not touched.
		Logger.reload();
		Logger.info(this, "$$$$$$$$ Finished reload log4j-config.properties $$$$$$$$$$$$$$");
	}

}
