/*
 * Describes a data object by name, with attributes for a field's name, type and primary-key flag
 * kept under the constants through put and get; the data object name alone is the primary key. A
 * package name is also stored, through setPackageName, though it is not among the names given to
 * setAttrNames. The fields list is a plain member outside the attribute set. Two helpers turn
 * underscore-separated names into camel case, and main writes and reads one instance with Java
 * serialization.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DataObjectDO extends DataObject {

    public static final String dataObjectName = "dataObjectName";//数据对象的名称
    public static final String packageName = "packageName";//项目名称
    public static final String fieldName = "fieldName";//字段的名称
    public static final String fieldType = "fieldType";//字段的类型
    public static final String isPK = "isPK";//字段是否是主键

    private ArrayList fields;

    public DataObjectDO() {
        setAttrNames(new String[]{DataObjectDO.dataObjectName, DataObjectDO.fieldName,
                DataObjectDO.fieldType, DataObjectDO.isPK,});
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public String[] getPKs() {
        String[] pks = {dataObjectName};
        return pks;
    }

    public String[] getPKValues() {
        String[] pkValues = {(String) get(dataObjectName)};
        return pkValues;
    }

    public void setPKs(String[] pks) {
    }

    /**
     * The flag is stored as the text "true" or "false"; isPK compares against "true", so a missing
     * value reads as false.
     */
    public void setIsPK(boolean isPK) {
        if (isPK)
            put(DataObjectDO.isPK, "true");
        else
            put(DataObjectDO.isPK, "false");
    }

    public boolean isPK() {
        return "true".equals(get(isPK));
    }

    public String getDataObjectName() {
        return (String) get(dataObjectName);
    }

    public void setDataObjectName(String dataObjectName) {
        put(DataObjectDO.dataObjectName, dataObjectName);
    }

    public String getPackageName() {
        return (String) get(packageName);
    }

    public void setPackageName(String packageName) {
        put(DataObjectDO.packageName, packageName);
    }

    public String getFieldType() {
        return (String) get(fieldType);
    }

    public void setFieldType(String fieldType) {
        put(DataObjectDO.fieldType, fieldType);
    }

    public String getFieldName() {
        return (String) get(fieldName);
    }

    public void setFieldName(String fieldName) {
        put(DataObjectDO.fieldName, fieldName);
    }

    public ArrayList getFields() {
        return fields;
    }

    public void setFields(ArrayList fields) {
        this.fields = fields;
    }

    /**
     * Splits on underscores, uppercases each part's first character and joins the parts with no
     * separator: "user_name" gives "UserName" and "_id_" gives "Id"; null or empty is returned as
     * is.
     */
    public String firstCharToUpper(String name) {
        if (name == null || name.length() == 0)
            return name;

        StringTokenizer tokes = new StringTokenizer(name, "_");
        StringBuffer result = new StringBuffer();
        String token;

        while (tokes.hasMoreTokens()) {
            token = tokes.nextToken();
            if (token.length() == 0) {
                continue;
            }
            result.append(Character.toUpperCase(token.charAt(0))).append(token.substring(1));
        }

        return result.toString();
    }

    /**
     * Same split as firstCharToUpper but lowercases each part's first character, so "User_Name"
     * gives "userName" and "USER_ID" gives "uSERiD".
     */
    public String firstCharToLower(String name) {
        if (name == null || name.length() == 0)
            return name;

        StringTokenizer tokes = new StringTokenizer(name, "_");
        StringBuffer result = new StringBuffer();
        String token;

        while (tokes.hasMoreTokens()) {
            token = tokes.nextToken();
            if (token.length() == 0) {
                continue;
            }
            result.append(Character.toLowerCase(token.charAt(0))).append(token.substring(1));

        }
        return result.toString();
    }

    /**
     * Writes an empty instance to a file with ObjectOutputStream and reads it back; the finally
     * blocks close each stream even when writing or reading throws, and any exception is only
     * printed.
     */
    public static void main(String[] args) {
        try {
            DataObjectDO do1 = new DataObjectDO();

            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("d:/1.doo"));

            try {
                out.writeObject(do1);
            } finally {
                out.close();
            }


            ObjectInputStream in = new ObjectInputStream(new FileInputStream("d:/1.doo"));
            try {
                DataObjectDO idoo = (DataObjectDO) in.readObject();
            } finally {
                in.close();
            }

            System.out.println(do1.getClass());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
