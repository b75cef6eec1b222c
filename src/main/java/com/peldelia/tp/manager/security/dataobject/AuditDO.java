/*
 * Holds the single audit setting open_access_log and converts it to and from the forms AuditBO
 * exchanges remotely: a positional String array on read and key/value pairs on write.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class AuditDO extends DataObject{

	/**
	 * 是否开启用户访问记录
	 */
	public static final String open_access_log ="open_access_log";
	
	/**
	 * Remote key list; its order must match the positions batchFillProperties reads.
	 */
	public static final String[] logArrayParam ={"userAccessLogEnabled"};
	
	public AuditDO(){
		this.setAttrNames(new String[]{open_access_log});
	}
	
	public void set(String attrName,Object attrValue){
		this.put(attrName, attrValue);
	}
	
	public String[] getPKs(){
		return new String[]{open_access_log};
	}
	
	public String[] getPKValues(){
		return new String[]{(String)get(open_access_log)};
	}
	
	public String getOpenAccessLog(){
		return (String)get(open_access_log);
	}
	
	public void setOpenAccessLog(String attrValue){
		this.put(open_access_log,attrValue);
	}
	
	public String[][] getRetValuesArray(){
		// "" and "false" are sent as "false", and any other value is sent as "true". An
		// unset value throws NullPointerException.
		return new String[][]{{"userAccessLogEnabled",(getOpenAccessLog().equalsIgnoreCase("")||getOpenAccessLog().equalsIgnoreCase("false"))?"false":"true"}};
	}
	
	/**
	 * Reads only the first element; an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public void batchFillProperties(String[] retValues){
		this.setOpenAccessLog(retValues[0]);
	}
}
