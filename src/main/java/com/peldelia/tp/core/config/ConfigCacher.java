/*
 * Caches the default application's eosconfig.xml as a static three-level map from module to group
 * to key to value. The getters load the file lazily when the map is empty, and reloadEOSConfig
 * rereads it on demand. All cached data is static and shared, so instances mainly carry the reload
 * methods and act as the logging source.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.xml.XmlUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * config file(eosconfig.xml) cacher class
 * not singleton
 */
public class ConfigCacher{

    /**
     * This value is stored for configValue elements that have no text, so the key still appears in
     * the map; getConfigValue turns it back into null.
     */
    public static final String NULL_VALUE="CONFIGNULL";
    
    
    //<module, <group, <key, value >>>
    public static volatile HashMap configMap = new HashMap();
    
    //标识是否是在重读xml文件
    private static boolean isReload = false;

    /**
     * Picks the first app flagged as default and reads its eosconfig.xml. It builds a complete new
     * map before publishing it with one assignment to the volatile field, so readers see either
     * the old map or the new one, never a partly filled one.
     */
    public static synchronized void loadConfig(){
        EOSApp[] eosApps = EOSAppConfiguration.getEOSApps();
		//查找缺省应用
		EOSApp app = null;
        String configFileFullPath = null;
        for(int i=0; i < eosApps.length; i++){
        	app = eosApps[i];
        	if( app.isDefault() ){
	            configFileFullPath = new StringBuffer().append(Util.getConfigFilePath(app.getPath())).append("eosconfig.xml").toString();
	            break;
        	}
        }
		
        // With no default app, the initial load stops the JVM; during a reload it only logs and
        // keeps the previous map.
        if (configFileFullPath == null) {
            Logger.fatal(new ConfigCacher(), "getConfigFilePath() failed!");
            if (!isReload) {
                System.exit(1);
            }
            return;
        }
        Document doc = Util.parseXmlFile(configFileFullPath);
        if (doc == null) {
            Logger.fatal(new ConfigCacher(), "config file load error!");
            if (!isReload) {
                System.exit(1);
            }
            return;
        }
        // getElementsByTagName matches descendants at any depth, and a repeated module, group or
        // key name overwrites the earlier entry.
        NodeList moduleList = doc.getElementsByTagName("module"); 
        HashMap newConfigMap = new HashMap();
        for(int i=0; i< moduleList.getLength(); i++){
            HashMap moduleMap = new HashMap();
            String moduleName = ((Element)moduleList.item(i)).getAttribute("name");
            NodeList groupList = ((Element)moduleList.item(i)).getElementsByTagName("group");
            for(int j =0; j<groupList.getLength(); j++){
                NodeList valueList = ((Element)groupList.item(j)).getElementsByTagName("configValue");
                HashMap groupMap = new HashMap();
                String groupName = ((Element)groupList.item(j)).getAttribute("name");
                for(int k=0; k<valueList.getLength();k++){
                    String key= ((Element)valueList.item(k)).getAttribute("key");
                    String configValue=null;
                    if (valueList.item(k).hasChildNodes()) {
                        configValue = XmlUtil.getNodeValue(valueList.item(k));
                    }
                    if (configValue==null) {
                        configValue=NULL_VALUE;
                    }
                    groupMap.put(key,configValue);
                }
                moduleMap.put(groupName,groupMap);
            }
            newConfigMap.put(moduleName,moduleMap);
        }
        configMap = newConfigMap;
    }

    /**
     * For example, module process, group webservice and key password walk configMap, then the
     * group map, then the key. Any missing level, or the NULL_VALUE sentinel, yields null.
     */
    public static String getConfigValue(String moduleName, String groupName, String keyName){
        String configValue=null;
        // An empty map triggers a load, including on every call when the file defines no modules.
        if (configMap.size()==0) {
            loadConfig();
        }
        HashMap moduleMap = (HashMap)configMap.get(moduleName);
        if (moduleMap==null)
            return null;
        HashMap groupMap = (HashMap)moduleMap.get(groupName);
        if (groupMap==null)
            return null;
        configValue = (String)groupMap.get(keyName);
        if (configValue==null)
            return null;
        if (configValue.equals(ConfigCacher.NULL_VALUE))
            return null;
        return configValue;
    }
    
    public static Iterator getConfigGroupNames(String moduleName){
        if (configMap.size()==0)
            loadConfig();
        HashMap moduleMap = (HashMap)configMap.get(moduleName);
        if (moduleMap==null)
            return null;
        return moduleMap.keySet().iterator();
    }
    
    /**
     * Returns the cached group map itself, so caller changes alter the shared configuration, and
     * NULL_VALUE entries appear as the sentinel string.
     */
    public static HashMap getGroupValues(String moduleName, String groupName){
        if (configMap.size()==0) {
            loadConfig();
        }
        HashMap moduleMap = (HashMap)configMap.get(moduleName);
        if (moduleMap==null)
            return null;
        HashMap groupMap = (HashMap)moduleMap.get(groupName);
        if (groupMap==null)
            return null;
        return groupMap;
    }

    public void reloadEOSConfig(){
    		// Setting this first makes load failures log and return instead of exiting.
    		isReload = true;
            Logger.info(this, "$$$$$$$$ Begin reload eosconfig.xml $$$$$$$$$$$$$$");
            loadConfig();
            Logger.info(this, "$$$$$$$$ Finished reload eosconfig.xml $$$$$$$$$$$$$$");
    }

    public void reloadLogProperties(){
            Logger.info(this, "$$$$$$$$ Begin reload log4j-config.properties $$$$$$$$$$$$$$");
            Logger.reload();
            Logger.info(this, "$$$$$$$$ Finished reload log4j-config.properties $$$$$$$$$$$$$$");
    }
    
    
}
