/*
 * Stores the config file path, then calls the loadConfig hook that subclasses override.
 */
package com.peldelia.tp.core.config;

abstract class AbstractConfigCacher {
   
    protected String configFilePath;

    public AbstractConfigCacher(String configFilePath){
        this.configFilePath = configFilePath;
        loadConfig();
    }

    protected void loadConfig(){}
}
