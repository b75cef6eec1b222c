/*
 * Holds one data-dictionary package as a DataObject with two attributes, package name and display
 * name, and uses package_name as its single key. BDDictBO fills it from the service's maps, and
 * EntitySearchPage reads the two values to build the package select options.
 */
package com.peldelia.tp.manager.dbdict.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/** 
 * EO包元数据 DataObject
 * 
 */
public class EOSPackageDO extends DataObject {
    public EOSPackageDO() {
    	String[] attrs = {
    		"package_name",
    		"package_display_name"
    	};
    	
    	// Registers the attribute names with DataObject. The same strings appear below as public
    	// constants, which pages use to address form items.
    	setAttrNames(attrs);
    }
    
    public void set(String attrName, Object attrValue) {
        put(attrName, attrValue);
    }
    
    public String[] getPKs() {
    	String[] pks = {
    		"package_name"
    	};
    	return pks;
    }
    
    /**
     * Kept aligned with getPKs(), so index 0 holds the value stored under package_name.
     */
    public String[] getPKValues() {
    	String[] values = {
    		getPackageName()
    	};
    	return values;
    }
    
    //属性 包名
    public static final String package_name = "package_name";
    
    //属性 包显示名称
    public static final String package_display_name = "package_display_name";
    
    /**
     * 获取包名属性
     * 
     * @return String 返回属性值
     */
    public String getPackageName() {
        return (String) get(package_name);
    }


    /**
     * 设置包名属性
     * 
     * @param value 包名
     */
    public void setPackageName(String value) {
        put(package_name, value);
    }

    /**
     * 获取包显示名称属性
     * 
     * @return String 返回属性值
     */
    public String getPackageDisplayName() {
        return (String) get(package_display_name);
    }


    /**
     * 设置包显示名称属性
     * 
     * @param value 包显示名称
     */
    public void setPackageDisplayName(String value) {
        put(package_display_name, value);
    }

}
