/*
 * Record for an application on a server, with name, description, path, file and status attributes
 * reached through the inherited put and get. Its primary key is the pair of server name and
 * application name.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 *
 *         容器数据对象
 *
 */
public class ContainerDO extends DataObject{
	
	public static final String APP_NAME = "APP_NAME";
	public static final String DISCRIPTION= "DISCRIPTION";
	public static final String APP_PATH = "APP_PATH";
	public static final String APP_FILE = "APP_FILE";
	public static final String STATUE = "STATUE";
	public static final String SERVER_NAME = "SERVER_NAME";
	public ContainerDO(){
    	setAttrNames(new String[]{SERVER_NAME, APP_NAME,DISCRIPTION,APP_PATH,APP_FILE,STATUE});
    }
    
    public void set(String key ,Object value) {        
        put(key, value);        
    }
    
    /**
     * Both key names in this order; getPKValues returns the two values in the matching order.
     */
    public String[] getPKs() {
    	String[] pks = {SERVER_NAME,APP_NAME};
        return pks;
    }
    public String[] getPKValues() {
    	String[] pkValues = {(String) get(SERVER_NAME), (String) get(APP_NAME)};
        return pkValues;
    }
    
    public String getServerName(){
    	return (String )get(ContainerDO.SERVER_NAME);
    }
    
    public void setServerName(String serverName){
    	put(ContainerDO.SERVER_NAME , serverName);
    }
}
