/*
 * Describes one field of a data object: its name, owning data object name, type, primary-key flag,
 * display style, display size, display name and visibility, stored as attributes under the
 * constants. Booleans are kept as the strings "true" and "false", and numeric settings as strings
 * that the helpers parse. The type tests compare getFieldType against exact type names, and the
 * display helpers compare against the defaults, 0 for style and 150 for size.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class FieldDO extends DataObject {
    public static final String dataObjectName = "dataObjectName";//数据对象的名称
    public static final String fieldName = "fieldName";//字段的名称
    public static final String fieldType = "fieldType";//字段的类型
    public static final String isPK = "isPK";//字段是否是主键
    public static final String displayStyle = "displayStyle";//显示的样式
    public static final String fieldSize = "fieldSize";//字段显示的大小
    public static final String displayName = "displayName";//字段显示的名称
    public static final String display = "display";

    public FieldDO() {
        // Every new field starts with size "150", the size notNormalSize treats as the default.
        setFieldSize("150");
        setAttrNames(new String[]{dataObjectName, fieldName,
                fieldType, isPK, displayStyle, fieldSize, displayName, display});
    }

    public boolean isString() {
        //== doesn't work
        return "String".equals(getFieldType());
    }

    public boolean isInt() {
        return "int".equals(getFieldType());
    }

    public boolean isLong() {
        return "long".equals(getFieldType());
    }

    public boolean isDouble() {
        return "double".equals(getFieldType());
    }

    public boolean isChar() {
        return "char".equals(getFieldType());
    }

    /**
     * Matches the literal type name "DataObject", not a subclass name such as "FieldDO".
     */
    public boolean isObject() {
        return "DataObject".equals(getFieldType());
    }

    public boolean isBoolean() {
        return "boolean".equals(getFieldType());
    }

    public void set(String key, Object value) {
        put(key, value);

    }

    public String[] getPKs() {
    	
        String[] pks = {dataObjectName, fieldName, fieldType,};
        
        return pks;
    }

    public String[] getPKValues() {
        String[] pkValues = {(String) get(fieldName)};
        return pkValues;
    }

    public String getDataObjectName() {
        return (String) get(dataObjectName);
    }

    public void setDataObjectName(String dataObjectName) {
        put(FieldDO.dataObjectName, dataObjectName);
    }

    public String getFieldName() {
        return (String) get(fieldName);
    }

    public void setFieldName(String fieldName) {
        put(FieldDO.fieldName, fieldName);
    }

    public String getFieldType() {
        return (String) get(fieldType);
    }

    public void setFieldType(String fieldType) {
        put(FieldDO.fieldType, fieldType);
    }

    public void setIsPK(boolean isPK) {
        if (isPK)
            put(FieldDO.isPK, "true");
        else
            put(FieldDO.isPK, "false");
    }

    public boolean isPK() {
        return "true".equals(get(isPK));
    }

    public String getDisplayStyle() {
        return (String) get(displayStyle);
    }

    /**
     * Parses displayStyle and returns the source text naming the matching SysConstants constant,
     * e.g. a value equal to SysConstants.DST_RADIO gives "SysConstants.DST_RADIO"; a missing or
     * non-numeric value, or a number matching none of the cases, gives "SysConstants.DST_NORMAL".
     */
    public String getConstantDisplayStyle() {
        int style = 0;
        try {
            style = Integer.parseInt((String) get(displayStyle));
        }
        catch (Exception ex) {
            return "SysConstants.DST_NORMAL";
        }
        switch (style) {
            case SysConstants.DST_CHECK_BOX:
                return "SysConstants.DST_CHECK_BOX";
            case SysConstants.DST_RADIO:
                return "SysConstants.DST_RADIO";
            case SysConstants.DST_SELECT:
                return "SysConstants.DST_SELECT";
            case SysConstants.DST_LINKAGE_SELECT:
                return "SysConstants.DST_LINKAGE_SELECT";
            case SysConstants.DST_POPUP_WINDOW:
                return "SysConstants.DST_POPUP_WINDOW";
            case SysConstants.DST_POPUP_DATE_WINDOW:
                return "SysConstants.DST_POPUP_DATE_WINDOW";
            case SysConstants.DST_FILE:
                return "SysConstants.DST_FILE";
            default:
                return "SysConstants.DST_NORMAL";

        }
    }

    /**
     * True for any parsed style other than 0; a missing or non-numeric style is treated as normal
     * and gives false.
     */
    public boolean notNormalStyle() {
        try{
        	return 0 != Integer.parseInt((String) get(displayStyle));
        }catch(Exception e){return false;}
    }

    public void setDisplayStyle(String displayStyle) {
        put(FieldDO.displayStyle, displayStyle);
    }

    public String getFieldSize() {
        return (String) get(fieldSize);
    }

    /**
     * True when the parsed size differs from 150, e.g. "200"; a missing or non-numeric size gives
     * false.
     */
    public boolean notNormalSize() {
    	 try{
    		 return 150 != Integer.parseInt((String) get(fieldSize));
    	 }catch(Exception e){return false;}
    }

    public void setFieldSize(String fieldSize) {
        put(FieldDO.fieldSize, fieldSize);
    }

    public String getDisplayName() {
        return (String) get(displayName);
    }

    public void setDisplayName(String displayName) {
        put(FieldDO.displayName, displayName);
    }

    /**
     * Only the stored text "true" counts as shown; a field never set through setDisplay reads as
     * hidden.
     */
    public boolean isDisplay() {
        return "true".equals(get(display));
    }

    public void setDisplay(boolean display) {
        if (display) {
            put(FieldDO.display, "true");
        }
        else {
            put(FieldDO.display, "false");
        }
    }

}
