/*
 * Loads data type definitions for an application from the EOSDefineDataType table into a map keyed
 * by type ID, and answers lookups from it. loadDefineType must run for an appID before
 * fetchDefineTypeByTypeID can find anything for it. Both methods reach the same inner map through
 * getContainMap on the shared static appTypeByTypeIDMap. The form of the precision column is
 * chosen once, from the first connection's database product name.
 */
package com.peldelia.tp.core.dataservice.map.database;

import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.map.DefineTypeFactory;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * 数据类型工厂类，从数据库装载数据类型
 */
public class DBDefineTypeFactory extends DefineTypeFactory {
    /**
     * Outer table shared by every application; the inner map for one appID holds DefineType values
     * under boxed Integer type IDs.
     */
    protected static HashMap appTypeByTypeIDMap = new HashMap();

    /**
     * 提取指定ID的数据类型
     *
     * @param appID   应用ID
     * @param aTypeID 类型ID
     * @return DefineType 数据类型
     */
    public static DefineType fetchDefineTypeByTypeID(String appID, int aTypeID) {
        HashMap hashTypeByTypeID = (HashMap) getContainMap(appID,
                appTypeByTypeIDMap);
        // The inner map stores keys as boxed Integers, so an ID that was never loaded for this
        // appID gives null.
        return (DefineType) hashTypeByTypeID.get(new Integer(
                aTypeID));
    }

    /**
     * Cached column expression for precision. It is static, so the first connection that reaches
     * getPresisionStr fixes it for every application and later connection.
     */
    private static String precision = null;

    private static String getPresisionStr(Connection con) {
        if (precision == null) {
            try {
                String dbProduct = con.getMetaData().getDatabaseProductName()
                        .toUpperCase();
                // The product name is upper-cased first, so both substring tests ignore case. A
                // name containing the second tested substring gets the bracketed form, and every
                // other name gets the bare word.
                if (dbProduct.indexOf("ORACLE") != -1) {
                    precision = "precision";
                } else if (dbProduct.indexOf("MICROSOFT") != -1) {
                    precision = "[precision]";
                } else {
                    precision = "precision";
                }
            } catch (SQLException e) {
            }
        }
        return precision;
    }

    public static void loadDefineType(String appID, Connection con) {
        String sql = new StringBuffer()
                .append(
                        "select typeID, name, javaType, colType, length, ")
                .append(getPresisionStr(con)).append(", ").append(
                        "pattern, updateDate, information from EOSDefineDataType")
                .toString();
        PreparedStatement preStmt = null;
        HashMap hashTypeByTypeID = (HashMap) getContainMap(appID,
                appTypeByTypeIDMap);
        try {

            preStmt = con.prepareStatement(sql);
            ResultSet result = preStmt.executeQuery();
            while (result.next()) {
                DefineType defineType = new DefineType();
                defineType.setTypeID(result.getInt("typeID"));
                String name = result.getString("name");
                defineType.setName(name);
                String javaType = result.getString("javaType");
                String colType = result.getString("colType");
                // A null colType becomes an empty string before getColTypeCode sees it.
                if (colType == null) {
                    colType = "";
                }
                defineType.getTheDataType().setName(name);
                defineType.getTheDataType().setJavaType(javaType);
                defineType.getTheDataType()
                        .setJavaTypeCode(getJavaTypeCode(javaType));
                defineType.getTheDataType().setColType(colType);
                defineType.getTheDataType().setColTypeCode(
                        getColTypeCode(javaType, colType));
                defineType.getTheDataType().setLength(result.getInt("length"));
                // Precision is the sixth select item and is read by position rather than by label,
                // so the read works whichever quoted form getPresisionStr put in the SQL.
                defineType.getTheDataType().setPrecision(result.getInt(6));

                defineType.setUpdateDate(result.getDate("updateDate"));
                // A later row with the same typeID replaces the earlier entry.
                hashTypeByTypeID.put(new Integer(defineType.getTypeID()),
                                     defineType);

            }
            result.close();
        } catch (SQLException e) {
            // Errors are logged, not thrown. Rows already put into the map stay there, and the
            // caller cannot tell that the load was partial.
            LogImpl.logException(appID, null, e);
        } finally {
            try {
                if (preStmt != null) {
                    preStmt.close();
                }
            } catch (Exception e) {
                LogImpl.logException(appID, null, e);
            }
        }
    }

}
