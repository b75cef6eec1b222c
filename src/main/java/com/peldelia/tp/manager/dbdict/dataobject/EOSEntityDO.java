package com.peldelia.tp.manager.dbdict.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/** 
 * EO元数据 DataObject
 * 
 */
public class EOSEntityDO extends DataObject {
    /**
     * Map-backed entity metadata. The attribute names registered here must stay equal to the
     * string constants declared below, since the getters read by those constants.
     */
    public EOSEntityDO() {
    	String[] attrs = {
    		"entity_name",
    		"package_name",
    		"display_name",
    		"type",
    		"schema_name",
    		"table_name",
    		"cached"
    	};
    	
    	setAttrNames(attrs);
    }
    
    /**
     * Accepts any name, including ones not registered in the constructor.
     */
    public void set(String attrName, Object attrValue) {
        put(attrName, attrValue);
    }
    
    /**
     * The entity name alone is the key. getPKValues must return its values in this same order and
     * count.
     */
    public String[] getPKs() {
    	String[] pks = {
    		"entity_name"
    	};
    	return pks;
    }
    
    /**
     * Holds null when the entity name has not been set.
     */
    public String[] getPKValues() {
    	String[] values = {
    		getEntityName()
    	};
    	return values;
    }
    
    //属性 EO英文名
    public static final String entity_name = "entity_name";
    
    //属性 所属包名
    public static final String package_name = "package_name";
    
    //属性 EO显示名称
    public static final String display_name = "display_name";
    
    //属性 EO类型
    public static final String type = "type";
    
    //属性 数据库用户名
    public static final String schema_name = "schema_name";
    
    //属性 数据库表名
    public static final String table_name = "table_name";
    
    //属性 是否缓存
    public static final String cached = "cached";
    
    /**
     * 获取EO英文名属性
     * 
     * @return String 返回属性值
     */
    public String getEntityName() {
        // Every getter casts to String, so a non-String value stored under the key, such as a
        // Boolean for cached, throws ClassCastException.
        return (String) get(entity_name);
    }


    /**
     * 设置EO英文名属性
     * 
     * @param value EO英文名
     */
    public void setEntityName(String value) {
        put(entity_name, value);
    }

    /**
     * 获取所属包名属性
     * 
     * @return String 返回属性值
     */
    public String getPackageName() {
        return (String) get(package_name);
    }


    /**
     * 设置所属包名属性
     * 
     * @param value 所属包名
     */
    public void setPackageName(String value) {
        put(package_name, value);
    }

    /**
     * 获取EO显示名称属性
     * 
     * @return String 返回属性值
     */
    public String getDisplayName() {
        return (String) get(display_name);
    }


    /**
     * 设置EO显示名称属性
     * 
     * @param value EO显示名称
     */
    public void setDisplayName(String value) {
        put(display_name, value);
    }

    /**
     * 获取EO类型属性
     * 
     * @return String 返回属性值
     */
    public String getType() {
        return (String) get(type);
    }


    /**
     * 设置EO类型属性
     * 
     * @param value EO类型
     */
    public void setType(String value) {
        put(type, value);
    }

    /**
     * 获取数据库用户名属性
     * 
     * @return String 返回属性值
     */
    public String getSchemaName() {
        return (String) get(schema_name);
    }


    /**
     * 设置数据库用户名属性
     * 
     * @param value 数据库用户名
     */
    public void setSchemaName(String value) {
        put(schema_name, value);
    }

    /**
     * 获取数据库表名属性
     * 
     * @return String 返回属性值
     */
    public String getTableName() {
        return (String) get(table_name);
    }


    /**
     * 设置数据库表名属性
     * 
     * @param value 数据库表名
     */
    public void setTableName(String value) {
        put(table_name, value);
    }

    /**
     * 获取是否缓存属性
     * 
     * @return String 返回属性值
     */
    public String getCached() {
        // cached is kept as text, not as a boolean.
        return (String) get(cached);
    }


    /**
     * 设置是否缓存属性
     * 
     * @param value 是否缓存
     */
    public void setCached(String value) {
        put(cached, value);
    }

}
