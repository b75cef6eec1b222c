package com.peldelia.tp.manager.dbdict.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/** 
 * DataObject
 * 
 */
public class EOSFieldDO extends DataObject {
    /**
     * Map-backed column metadata for one entity attribute. The names registered here must stay
     * equal to the string constants below.
     */
    public EOSFieldDO() {
    	String[] attrs = {
    		"field_name",
    		"entity_name",
    		"display_name",
    		"column_name",
    		"data_type",
    		"pk",
    		"null_able",
    		"length",
    		"precision"
    	};
    	
    	setAttrNames(attrs);
    }
    
    /**
     * Puts any name, registered or not.
     */
    public void set(String attrName, Object attrValue) {
        put(attrName, attrValue);
    }
    
    /**
     * Only field_name forms the key and entity_name is not part of it, so two fields with the same
     * name in different entities share a key value.
     */
    public String[] getPKs() {
    	String[] pks = {
    		"field_name"
    	};
    	return pks;
    }
    
    /**
     * Must line up index for index with getPKs.
     */
    public String[] getPKValues() {
    	String[] values = {
    		getFieldName()
    	};
    	return values;
    }
    
    //属性 属性英文名
    public static final String field_name = "field_name";
    
    //属性 所属EO
    public static final String entity_name = "entity_name";
    
    //属性 属性显示名称
    public static final String display_name = "display_name";
    
    //属性 数据库字段名
    public static final String column_name = "column_name";
    
    //属性 数据字段类型
    public static final String data_type = "data_type";
    
    //属性 是否主键
    public static final String pk = "pk";
    
    //属性 是否可为空
    public static final String null_able = "null_able";
    
    //属性 字段长度
    public static final String length = "length";
    
    //属性 精度
    public static final String precision = "precision";
    
    /**
     * 获取属性英文名属性
     * 
     * @return String 返回属性值
     */
    public String getFieldName() {
        // Returns null when the key is absent.
        return (String) get(field_name);
    }


    /**
     * 设置属性英文名属性
     * 
     * @param value 属性英文名
     */
    public void setFieldName(String value) {
        put(field_name, value);
    }

    /**
     * 获取所属EO属性
     * 
     * @return String 返回属性值
     */
    public String getEntityName() {
        return (String) get(entity_name);
    }


    /**
     * 设置所属EO属性
     * 
     * @param value 所属EO
     */
    public void setEntityName(String value) {
        put(entity_name, value);
    }

    /**
     * 获取属性显示名称属性
     * 
     * @return String 返回属性值
     */
    public String getDisplayName() {
        return (String) get(display_name);
    }


    /**
     * 设置属性显示名称属性
     * 
     * @param value 属性显示名称
     */
    public void setDisplayName(String value) {
        put(display_name, value);
    }

    /**
     * 获取数据库字段名属性
     * 
     * @return String 返回属性值
     */
    public String getColumnName() {
        return (String) get(column_name);
    }


    /**
     * 设置数据库字段名属性
     * 
     * @param value 数据库字段名
     */
    public void setColumnName(String value) {
        put(column_name, value);
    }

    /**
     * 获取数据字段类型属性
     * 
     * @return String 返回属性值
     */
    public String getDataType() {
        return (String) get(data_type);
    }


    /**
     * 设置数据字段类型属性
     * 
     * @param value 数据字段类型
     */
    public void setDataType(String value) {
        put(data_type, value);
    }

    /**
     * 获取是否主键属性
     * 
     * @return String 返回属性值
     */
    public String getPk() {
        // pk, null_able, length and precision are all held as strings. A numeric or boolean value
        // in the map throws ClassCastException on these getters.
        return (String) get(pk);
    }


    /**
     * 设置是否主键属性
     * 
     * @param value 是否主键
     */
    public void setPk(String value) {
        put(pk, value);
    }

    /**
     * 获取是否可为空属性
     * 
     * @return String 返回属性值
     */
    public String getNullAble() {
        return (String) get(null_able);
    }


    /**
     * 设置是否可为空属性
     * 
     * @param value 是否可为空
     */
    public void setNullAble(String value) {
        put(null_able, value);
    }

    /**
     * 获取字段长度属性
     * 
     * @return String 返回属性值
     */
    public String getLength() {
        return (String) get(length);
    }


    /**
     * 设置字段长度属性
     * 
     * @param value 字段长度
     */
    public void setLength(String value) {
        put(length, value);
    }

    /**
     * 获取精度属性
     * 
     * @return String 返回属性值
     */
    public String getPrecision() {
        return (String) get(precision);
    }


    /**
     * 设置精度属性
     * 
     * @param value 精度
     */
    public void setPrecision(String value) {
        put(precision, value);
    }

}
