/*
 * Keeps one cacher per application, keyed by application name. initConfigManager rereads the
 * application list and asks the factory for a cacher of the given file in each app's config
 * directory. An unsupported file name stores null, and a repeated app name keeps only the last
 * one.
 */
package com.peldelia.tp.core.config;

import java.util.HashMap;

abstract class ConfigManager {
    
    protected HashMap configMap = null;
    
    public ConfigManager(){
        configMap = new HashMap();
    }
    
    protected void initConfigManager(String configFileName){
        EOSApp eosApp = null;
        AbstractConfigCacher configCacher = null;
        String configFileFullPath=null;
        EOSAppConfiguration.reload();
        EOSApp[] apps= EOSAppConfiguration.getEOSApps();
        ConfigCacherFactory ccf=ConfigCacherFactory.getInstance();
        for (int i=0; i<apps.length; i++){
            eosApp= apps[i];
            configCacher = ccf.createConfigCacher(Util.getConfigFilePath(eosApp.getPath()),configFileName);
            configMap.put(eosApp.getName(),configCacher);
        }
    }
}
