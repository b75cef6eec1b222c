package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.Date;

/**
 * 
 * <p>
 * Date 值的 EOSField 实现类。
 * </p>
 */

public class EOSDateField extends EOSField {

    /** 为该 EOSField 对象的 Date 值分配空间 */
    private Date date = null;

    /**
     * <p>
     * 公共构造函数，参数为 EntityMap 名称 anEntityName 和 Field 名称 aFieldName
     * </p>
     * 
     * @param anEntityName String
     * @param aFieldName String
     */
    public EOSDateField(String appID, String anEntityName, String aTableName, String aFieldName,
            String aColName, Object value) {
        super(appID, anEntityName, aTableName, aFieldName, aColName);
        // The value must be a java.sql.Date or null. Any other type throws ClassCastException.
        this.date = (Date) value;
    }

    /**
     * <p>
     * 取得 EOSDateField 对象进行各种操作后的当前值。
     * </p>
     * 
     * @param aFuncType int，操作类型码
     * @param aValue Object，操作值对象，取决于操作类型码
     * @param opeDBType int，进行操作的数据库的类型码
     * @return Object
     */
    Object functionValue(int aFuncType, Object aValue, int opeDBType) {
        // funcDate returns 0 to mean "no value". A date whose time is exactly 0 therefore also
        // comes back as null.
        long time = funcDate(appID, this.date, aFuncType, aValue, opeDBType);
        if (time == 0) {
            return null;
        } else {
            return new Date(time);
        }
    }

    /**
     * <p>
     * 比较 EOSDate 对象的当前值和 Criteria 对象中指定的目标值。
     * </p>
     * 
     * @param aOperateCode int
     * @param aCriteriaValue Object
     * @return boolean
     */
    boolean compareTo(int aOperateCode, Object aCriteriaValue) {
        // These codes are answered without reading aCriteriaValue. The text-matching codes 8, 9
        // and 10 never match a date.
        switch (aOperateCode) {
        case 1: {
            // IS_NOT_NULL_CODE
            if (date == null) {
                return false;
            } else {
                return true;
            }
        }
        case 11: {
            // IS_NULL_CODE
            if (date != null) {
                return false;
            } else {
                return true;
            }
        }
        case 8: {
            // STARTS_WITH_CODE
            return false;
        }
        case 9: {
            // ENDS_WITH_CODE
            return false;
        }
        case 10: {
            // CONTAINS_CODE
            return false;
        }
        }

        // A null current date matches none of the remaining codes, and aCriteriaValue must be a
        // java.sql.Date. The comparison is negative when this field's date is earlier, so code 4
        // matches dates before the criteria value.
        if (date == null)
            return false;
        Date tmpDate = (Date) aCriteriaValue;
        int comparison = date.compareTo(tmpDate);
        switch (aOperateCode) {

        case 2: {
            // EQUAL_CODE
            if (comparison == 0) {
                return true;
            } else {
                return false;
            }
        }
        case 3: {
            // NOT_EQUAL_CODE
            if (comparison != 0) {
                return true;
            } else {
                return false;
            }
        }
        case 4: {
            // LESS_THAN_CODE
            if (comparison < 0) { // date, value
                return true;
            } else {
                return false;
            }
        }
        case 5: {
            // LESS_EQUAL_THAN_CODE
            if (comparison <= 0) {
                return true;
            } else {
                return false;
            }
        }
        case 6: {
            // GREATER_THAN_CODE
            if (comparison > 0) {
                return true;
            } else {
                return false;
            }
        }
        case 7: {
            // GREATER_EQUAL_THAN_CODE
            if (comparison >= 0) {
                return true;
            } else {
                return false;
            }
        }
        default: {
            return false;
        }
        }
    }

    /**
     * 设置 EOSDateField 对象的值为 aValue 中的 Date 值
     * 
     * @param aValue Object Date 类型的对象
     */
    void setValue(Object aValue) {
        try {
            // The ClassCastException is logged and then rethrown unchanged.
            date = (Date) aValue;
        } catch (ClassCastException e) {
            Debug.dump(appID, "" + e);
            throw e;
        }
    }

    /**
     * 取得 EOSDateField 对象的值。
     * 
     * @return Object
     */
    Object getValue() {
        return date;
    }

    public boolean equals(Object value) {
        if (value instanceof EOSDateField) {
            EOSDateField field = (EOSDateField) value;
            return field.date == null ? date == null : field.date.equals(date);
        }
        return false;
    }

    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }

    /**
     * <p>
     * 复制本 EOSDateField 对象的值，生成并返回一个新的 EOSDateField 对象。 被复制的 Date data type field 和生成的
     * EOSDateField 对象的数据类型都是 EOSDateField 类，并且二者的 EntityName 、 FieldName 、 Value
     * 都是一样的。
     * </p>
     * 
     * @return Object
     */
    public Object clone() {
        return new EOSDateField(appID, entityName, tableName, fieldName, this
                .getName(), date);
    }

    /**
     * Prints each step of the h = 31 * h + c recurrence over a fixed string. For example, after
     * 'a' (97) h = 97, and after 'b' (98) h = 31 * 97 + 98 = 3105.
     */
    public static void main(String[] args) {
        String str1 = "abcdefghigklmnopq";
        char[] chars = new char[str1.length()];
        str1.getChars(0, str1.length(), chars, 0);
        int off = 0;
        int h = 0;
        for (int i = 0; i < str1.length(); i++) {
            System.out.print("" + i + ":" + (31 * h) + " | ");
            System.out.print("" + i + ":" + chars[off] + " | ");
            h = 31 * h + chars[off++];
            System.out.println("" + i + ":" + h);
        }
    }
}
