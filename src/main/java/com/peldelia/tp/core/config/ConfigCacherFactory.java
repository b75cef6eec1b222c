/*
 * Maps a config file name, compared without regard to case, to the cacher class that handles it,
 * and builds the full path by appending the name to the given directory. Most kinds get a new
 * cacher per call, while the two log4j kinds go through getInstance methods. An unknown name
 * prints a message and returns null, so callers may receive null.
 */
package com.peldelia.tp.core.config;

public class ConfigCacherFactory {
    
    /**
     * Created eagerly when the class loads and shared by every caller.
     */
    private static ConfigCacherFactory myInstance = new ConfigCacherFactory(); 
    
    public static ConfigCacherFactory getInstance(){
        return myInstance;
    }
    
    public AbstractConfigCacher createConfigCacher(String configFilePath, String configFileName){
        String configFullPath = null;
        AbstractConfigCacher configCacher = null;
        
        if (configFileName.equalsIgnoreCase("eosconfig.xml")){
            configFullPath = new StringBuffer().append(configFilePath).append(configFileName).toString();
            configCacher= new EOSConfigCacher(configFullPath); 
        }else if (configFileName.equalsIgnoreCase("prconfig.xml")){
            configFullPath = new StringBuffer().append(configFilePath).append(configFileName).toString();
            configCacher= new PrConfigCacher(configFullPath); 
        }else if (configFileName.equalsIgnoreCase("log4j-config.properties")){
            configFullPath = new StringBuffer().append(configFilePath).append(configFileName).toString();
            configCacher = Log4jConfigCacher.getInstance(configFullPath);
        }else if (configFileName.equalsIgnoreCase("log4j.xml")){
        	// For log4j.xml the given directory is ignored, and the file is taken from the conf
        	// folder under the jboss.server.home.dir system property; if that property is unset,
        	// the path starts with the text null.
        	configFilePath = new StringBuffer().append(System.getProperty("jboss.server.home.dir")).append("/conf/").toString();
        	configFullPath = new StringBuffer().append(configFilePath).append(configFileName).toString();
        	//注意JBOSS的单例方法
        	configCacher = Log4jJBossConfigCacher.getInstance(configFullPath);
        }else if (configFileName.equalsIgnoreCase("scheduleRegister.xml")){
            configFullPath = new StringBuffer().append(configFilePath).append(configFileName).toString();
            configCacher= new ScheduleConfigCacher(configFullPath); 
          // for Tactic config file
        }else if (configFileName.equalsIgnoreCase("tactic.xml")){
            configFullPath = new StringBuffer().append(configFilePath).append(configFileName).toString();
            configCacher= new TacticConfigCacher(configFullPath); 
        }else{
            System.out.println(new StringBuffer().append(configFileName).append(" may be a error filename, or not support!").toString());
        }
        return configCacher;
    }
    
}
