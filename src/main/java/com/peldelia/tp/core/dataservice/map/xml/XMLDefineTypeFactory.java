/*
 * Loads data type definitions and property value matchings for an application from an XML setting
 * file, and answers lookups against them. loadDefineType fills a per-application map of DefineType
 * keyed by upper-cased name. It then stores the file's matchings as an array under the appID in
 * matchingMap. translatePropertyIntValue turns a configured text value into its integer code
 * through those matchings, while translatePropertyBooleanValue needs no loaded data.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.map.DefineTypeFactory;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 数据类型工厂类，从XML配置文件装载数据类型
 */
public class XMLDefineTypeFactory extends DefineTypeFactory {
    /**
     * Outer table shared by every application; the inner map for one appID holds DefineType values
     * under upper-cased type names.
     */
    protected static HashMap appTypeByNameMap = new HashMap();

    /**
     * 提取指定名称下的数据类型
     *
     * @param appID     应用ID
     * @param aTypeName 类型名称
     * @return DefineType 数据类型
     */
    public static DefineType fetchDefineTypeByTypeName(String appID,
                                                       String aTypeName) {
        HashMap hashTypeByTypeName = (HashMap) getContainMap(appID, appTypeByNameMap);
        // Keys are stored upper-cased, so upper-casing the argument makes the lookup ignore case.
        // A null name throws NullPointerException.
        return (DefineType) hashTypeByTypeName.get(aTypeName
                .toUpperCase());
    }

    /**
     * Type codes for a matching, compared against Matching.type. UNKNOWN_TYPE goes to any matching
     * whose type string is neither of the two below.
     */
    public static final int UNKNOWN_TYPE = 0;
    public static final int ENTITY_TYPE = 1;
    public static final int FIELD_TYPE = 2;

    private static final String ENTITY_TYPE_STR = "EOSEntity";
    private static final String FIELD_TYPE_STR = "EOSFieldMap";

    /**
     * Maps appID to a Matching array; each load replaces the whole array for that application.
     */
    private static HashMap matchingMap = new HashMap();

    public static void loadDefineType(String appID, File defineTypeFile) {
        try {
            LogImpl.logMessage(appID, null, new StringBuffer().append(
                    "Load data type define file: ").append(
                    defineTypeFile.getAbsolutePath()).toString());
            HashMap hashTypeByName = (HashMap) getContainMap(appID, appTypeByNameMap);
            EOSDataSetting dataSetting = JAXBLoader
                    .loadDefineSetting(defineTypeFile);
            List dataTypes = dataSetting.getEOSDataType().getDataType();
            java.util.Calendar date;
            EOSDataSettingType.EOSDataTypeType.DataType dataType = null;
            DefineType defineType;
            String name, javaType, colType;
            for (int i = 0; i < dataTypes.size(); i++) {
                dataType = (EOSDataSettingType.EOSDataTypeType.DataType) dataTypes.get(i);
                defineType = new DefineType();
                name = dataType.getName();
                defineType.setName(name);
                javaType = dataType.getJavaType();
                colType = dataType.getColType();
                // A null colType becomes an empty string before getColTypeCode sees it.
                if (colType == null) {
                    colType = "";
                }
                defineType.getTheDataType().setName(name);
                defineType.getTheDataType().setJavaType(javaType);
                defineType.getTheDataType().setJavaTypeCode(
                        getJavaTypeCode(javaType));
                defineType.getTheDataType().setColType(colType);
                defineType.getTheDataType().setColTypeCode(
                        getColTypeCode(javaType, colType));
                defineType.getTheDataType().setLength(dataType.getLength());
                defineType.getTheDataType().setPrecision(
                        dataType.getPrecision());
                date = dataType.getUpdateDate();
                if (date != null) {
                    defineType.setUpdateDate(date.getTime());
                }
                // Names that differ only in case share one key, so the later entry replaces the
                // earlier one.
                hashTypeByName
                        .put(defineType.getName().toUpperCase(), defineType);
            }
            // Matchings load only after every data type is stored. An exception in either step is
            // logged, not thrown: types already stored stay in place, and the application's
            // previous matchings, if any, are left unchanged.
            loadMatching(appID, dataSetting);
        } catch (Exception ex) {
            LogImpl.logException(appID, null, ex);
        }
    }

    private static void loadMatching(String appID, EOSDataSetting dataSetting)
            throws Exception {
        List dataMatchings = dataSetting.getEOSDataMatching()
                .getDataMatching();
        Matching[] matchings = new Matching[dataMatchings.size()];
        EOSDataSettingType.EOSDataMatchingType.DataMatching dataMatching = null;
        for (int i = 0; i < dataMatchings.size(); i++) {
            dataMatching = (EOSDataSettingType.EOSDataMatchingType.DataMatching) dataMatchings
                    .get(i);
            matchings[i] = constructMatching(dataMatching);
        }
        matchingMap.put(appID, matchings);
    }

    private static Matching constructMatching(
            EOSDataSettingType.EOSDataMatchingType.DataMatching dataMatching) {
        int type = UNKNOWN_TYPE;
        // Type strings compare case-sensitively: "EOSFieldMap" gives FIELD_TYPE, while
        // "eosfieldmap" stays UNKNOWN_TYPE.
        if (ENTITY_TYPE_STR.equals(dataMatching.getType())) {
            type = ENTITY_TYPE;
        }
        if (FIELD_TYPE_STR.equals(dataMatching.getType())) {
            type = FIELD_TYPE;
        }
        List matchingCouples = dataMatching.getMatchingCouple();
        // Parallel arrays: the code at index i belongs to the value at index i.
        String[] codes = new String[matchingCouples.size()];
        String[] values = new String[matchingCouples.size()];
        EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCouple matchingCouple = null;
        for (int i = 0; i < matchingCouples.size(); i++) {
            matchingCouple = (EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCouple) matchingCouples
                    .get(i);
            codes[i] = matchingCouple.getCode();
            values[i] = matchingCouple.getValue();
        }
        return new Matching(type, dataMatching.getName(), codes, values);
    }

    /**
     * 获取某个类型在配置文件中定义的值
     *
     * @param appID    应用ID
     * @param type     类型
     * @param property 属性
     * @param value    值
     * @return 转义
     */
    public static int translatePropertyIntValue(String appID, int type,
                                                String property, String value) {
        // Scans the application's matchings in document order and uses the first one with the same
        // type code and a property name equal ignoring case. With no loaded matchings or no such
        // entry, the result is 0. Example: a FIELD_TYPE matching named mode with the couple code
        // 2, value Write turns (FIELD_TYPE, "MODE", "write") into 2.
        int result = 0;
        Matching[] matchings = (Matching[]) matchingMap.get(appID);
        if (matchings != null) {
            for (int i = 0; i < matchings.length; i++) {
                if (matchings[i].type == type
                        && matchings[i].property.equalsIgnoreCase(property)) {
                    result = matchings[i].translatePropertyIntValue(value);
                    break;
                }
            }
        }
        return result;
    }

    public static boolean translatePropertyBooleanValue(String appID, int type,
                                                        String property,
                                                        String value) {
        // appID, type and property are ignored. "true" and "yes" in any case, or exactly "1", give
        // true, so "Y", "on" or null give false.
        return "TRUE".equalsIgnoreCase(value)
                || "YES".equalsIgnoreCase(value)
                || "1".equals(value);
    }

    /**
     * One configured matching: a type code, the property it applies to, and its code and value
     * pairs.
     */
    private static class Matching {
        private int type;
        private String property;
        private String[] codes;
        private String[] values;

        Matching(int type, String property, String[] codes, String[] values) {
            this.type = type;
            this.property = property;
            this.codes = codes;
            this.values = values;
        }

        /**
         * Returns the code of the first value equal to the argument ignoring case, parsed as an
         * int. A matching value with a non-numeric code ends the search with 0, as does finding no
         * match. Only indices present in both arrays are compared.
         */
        int translatePropertyIntValue(String value) {
            int result = 0;
            if (codes != null && values != null) {
                for (int i = 0; i < codes.length && i < values.length; i++) {
                    if (values[i].equalsIgnoreCase(value)) {
                        try {
                            result = Integer.parseInt(codes[i]);
                            break;
                        } catch (Exception ex) {
                            break;
                        }
                    }
                }
            }
            return result;
        }
    }

}
