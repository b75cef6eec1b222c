package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.Timestamp;
import java.util.Date;

/**
 * <p>
 * EOSField 定义了指定类型的 field 对象反映的不同数据库类型差异化操作接口。 EOSField 对象是内存表的 Row 中的 Field
 * 对象值的表现形式。其实现类有 EOSIntField , EOSFloatField ， EOSDoubleField ，
 * EOSStringField 及 EOSTimestampField 等
 * </p>
 */

public abstract class EOSField extends EOSDataObject {

    /** 该 Field 属于的 Table 的名称 */
    protected String tableName = null;

    /** 该 Field 属于的 Entity 的名称 */
    protected String entityName = null;

    /** EntityMap 中对应的 field name */
    protected String fieldName = null;

    protected static final int UPDATE = 1;
    protected static final int SELECT = 2;
    protected static final int INSERT = 3;
    protected static final int DELETE = 4;

    public EOSField(String appID, String anEntityName, String aTableName, String aFieldName,
            String aColName) {
        super(appID);
        this.entityName = anEntityName;
        this.tableName = aTableName;
        this.fieldName = aFieldName;
        this.setName(aColName);
    }

    /**
     * 该 Field 属于的 Table 的名称
     * 
     * @return String
     */
    String getTableName() {
        return tableName;
    }

    /**
     * 设置该 Field 属于的 Table 的名称
     * 
     * @param aTableName String
     */
    void setTableName(String aTableName) {
        this.tableName = aTableName;
    }

    /**
     * 取得 Field 值的精度
     * 
     * @return int
     */
    int getPricesion() {
        // The field mapping is looked up on every call. When the mapping is missing, this logs and
        // returns 0.
        FieldMap fieldMap = MapFactory.fetchField(appID, entityName, fieldName);
        if (fieldMap == null) {
            Debug.dump(appID, "\u4e0d\u80fd\u627e\u5230 " + entityName + "." + fieldName);
            return 0;
        }
        return fieldMap.getPrecision();
    }

    /**
     * 取得 Field 允许的最大长度
     * 
     * @return int
     */
    int getLength() {
        // Same lookup as getPricesion. A missing mapping gives a length of 0.
        FieldMap fieldMap = MapFactory.fetchField(appID, entityName, fieldName);
        if (fieldMap == null) {
            Debug.dump(appID, "\u4e0d\u80fd\u627e\u5230 " + entityName + "." + fieldName);
            return 0;
        }
        return fieldMap.getLength();
    }

    /**
     * 格式化 EOSField 对象显示的字符串。
     * 
     * @return String
     */
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(this.getName());
        str.append(" = \"");
        str.append(this.getValue());
        str.append("\"");
        return str.toString();
    }

    /**
     * <p>
     * 比较 EOSField 对象的当前值和 Criteria 对象中指定的目标值。
     * </p>
     * 
     * @param aOperateCode int
     * @param aCriteriaValue Object
     * @return boolean
     */
    abstract boolean compareTo(int aOperateCode, Object aCriteriaValue);

    /**
     * 相比两个 EOSField 对象的值的大小。这里使用了 compareTo() 方法的通用实现，直接使用了
     * compareTo(int, Object) 函数，因此 EOSField 实现类就不必再实现这种 compareTo() 功能。
     * 
     * @param aCriteriaValue Object 比较的对象
     * @return int 如果本对象比对象 aCriteriaValue 的值大，则返回 1；如果本对象的值比对象 aCriteriaValue 的值小，则返回 -1；
     *         否则返回 0。
     */
    int compareTo(Object aCriteriaValue) {

        // Greater-than is tested first, then less-than, then equal. A subclass that answers true
        // for several codes returns the first match in this order.
        if (compareTo(6, aCriteriaValue)) { // GREATER_THAN_CODE
            return 1;
        } else if (compareTo(4, aCriteriaValue)) { // LESS_THAN_CODE
            return -1;
        } else if (compareTo(2, aCriteriaValue)) { // EQUAL_CODE
            return 0;
        } else {
            // When no code matches, the result is 0, so values that cannot be ordered count as
            // equal.
            return 0;
        }
    }

    /**
     * 设置对应 Java type 的值到 EOSField 对象。
     * 
     * @param aValue Object
     */
    abstract void setValue(Object aValue);

    /**
     * 取得 EOSField 对象进行各种操作后的当前值。
     * 
     * @param aFuncType int，操作类型码
     * @param aValue Object，操作值对象，取决于操作类型码
     * @param opeDBType int，进行操作的数据库的类型码
     * @return Object
     */
    abstract Object functionValue(int aFuncType, Object aValue, int opeDBType);

    /**
     * 取得 EOSField 对象的对应 java type 的值。
     * 
     * @return Object
     */
    abstract Object getValue();

    /**
     * <p>
     * 复制本 EOSField 对象的值，生成并返回一个新的 EOSField 对象。
     * </p>
     * 
     * @return Object
     */
    public abstract Object clone();

    /**
     * <p>
     * 由传入的一个描述 Field 映射信息的 FieldMap 和 Field 对应 Java Type 的当前值 aValue
     * ，生成相应 Field 数据类型的 EOSField 实例。
     * </p>
     * 
     * @param aFieldMap FieldMap
     * @param aValue Object
     * @return EOSField
     */
    static EOSField getEOSFieldInstance(String appID, FieldMap aFieldMap, Object aValue) {
        // A null mapping is logged and gives null, so callers must check the result.
        if (aFieldMap == null) {
            Debug.dump(appID, "getEOSFieldInstance(), FieldMap is null");
            return null;
        }

        // aFieldMap.entityMap must be non-null. Every branch below reads it.
        EntityMap entityMap = aFieldMap.entityMap;
        String anEntityName = aFieldMap.entityMap.entityName;
        String aTableName = aFieldMap.entityMap.getTableName();
        String aFieldName = aFieldMap.fieldName;
        String aColName = aFieldMap.getColumnName();

        // Type codes 1, 2, 303 and 304 give int fields; 3 and 4 give float; 5, 6 and 100 give
        // double; 7 gives string; 301 and 302 give long; 10 and 300 give time.
        switch (aFieldMap.getJavaTypeCode()) {
        case 1: {
            return new EOSIntField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 2: {
            return new EOSIntField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 3: {
            return new EOSFloatField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 4: {
            return new EOSFloatField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 5: {
            return new EOSDoubleField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 6: {
            return new EOSDoubleField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 7: {
            return new EOSStringField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 8: { // Timestamp
            if (aValue == null) {
                return new EOSTimestampField(entityMap.getAppID(), anEntityName, aTableName,
                        aFieldName, aColName, aValue);
            }

            // Any java.util.Date is rewrapped as a Timestamp with the same millisecond time.
            // Precision finer than a millisecond in a Timestamp input is dropped.
            Timestamp stamp = new Timestamp(((Date) aValue).getTime());
            return new EOSTimestampField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, stamp);
        }

        case 9: { // Date
            return new EOSDateField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 10: { // Time
            return new EOSTimeField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        // Any Number is first reduced to a Double through doubleValue before the field is built.
        case 100: {

            Double d = null;
            if (aValue != null) {
                d = new Double(((Number) aValue).doubleValue());
            }

            return new EOSDoubleField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, d);
        }

        case 300: {
            return new EOSTimeField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 301: {
            return new EOSLongField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 302: {
            return new EOSLongField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 303: {
            return new EOSIntField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        case 304: {
            return new EOSIntField(entityMap.getAppID(), anEntityName, aTableName, aFieldName,
                    aColName, aValue);
        }

        default: {
            // The class name of aValue is logged, or "null" when there is no value. Unknown codes
            // return null.
            Debug.dump(appID, "\u6ca1\u6709\u53d1\u73b0\u7684\u7c7b\u578b : "
                    + (aValue == null ? "null" : aValue.getClass().getName()));
            return null;
        }
        }
    }

    /**
     * <p>
     * 根据指定的函数操作类型码，对 Date 所进行操作后的结果时间值。
     * </p>
     * 
     * @param oldDate Date
     * @param aFuncType int
     * @param aValue Object
     * @param opeDBType int
     * @return long
     */
    static long funcDate(String appID, Date oldDate, int aFuncType, Object aValue, int opeDBType) {

        String s = null;

        // With no current date, only TO_VALUE and TO_PRIMARY_KEY can produce a value, and they
        // take it from a java.util.Date operand. Every other function returns 0.
        if (oldDate == null) {

            switch (aFuncType) {

            case 9: { // TO_VALUE
                if (aValue == null) {
                    return 0;
                }
                if (aValue instanceof Date) {
                    return ((Date) aValue).getTime();
                } else {
                    s = aValue.getClass().getName() + " \u4e0d\u662fjava.util.Date\u7c7b\u578b!";
                    Debug.dump(appID, s);
                    throw new MemoryRuntimeException(s);
                }
            }
            
            case 10: { // TO_PRIMARY_KEY
                if (aValue == null) {
                    return 0;
                }
                if (aValue instanceof Date) {
                    return ((Date) aValue).getTime();
                } else {
                    s = aValue.getClass().getName() + " \u4e0d\u662fjava.util.Date\u7c7b\u578b!";
                    Debug.dump(appID, s);
                    throw new MemoryRuntimeException(s);
                }
            }
            
            default: {
                return 0;
            }
            }
        }

        // This check runs before the switch, so a null operand leaves the date unchanged for every
        // function except TO_NEXT and TO_PREVIOUS, which need no operand.
        if (aValue == null && aFuncType != 3 && aFuncType != 4) { // If the operand is null, the current value is kept.
            return oldDate.getTime();
        }

        switch (aFuncType) {

        // ADD and SUB accept only an Integer operand. Any other type throws
        // MemoryRuntimeException.
        case 1: { // ADD
            if (aValue instanceof Integer) {
                return DataUtil.addDate(oldDate, ((Integer) aValue).intValue());
            }

            s = oldDate.getClass().getName() + "\u4e0d\u80fd\u5bf9 " + aValue.getClass().getName()
                    + " \u7c7b\u578b\u8fdb\u884c ADD \u8fd0\u7b97!";
            Debug.dump(appID, s);
            throw new MemoryRuntimeException(s);
        }

        case 2: { // SUB
            if (aValue instanceof Integer) {
                return DataUtil.subDate(oldDate, ((Integer) aValue).intValue());
            }

            s = oldDate.getClass().getName() + "\u4e0d\u80fd\u5bf9 " + aValue.getClass().getName()
                    + " \u7c7b\u578b\u8fdb\u884c SUB \u8fd0\u7b97!";
            Debug.dump(appID, s);
            throw new MemoryRuntimeException(s);
        }

        case 3: { // TO_NEXT
            return DataUtil.addDate(oldDate, 1);
        }

        case 4: { // TO_PREVIOUS
            return DataUtil.subDate(oldDate, 1);
        }

        case 9: {// TO_VALUE
            if (aValue == null) {
                if (opeDBType == SELECT) {
                    return oldDate.getTime();
                }
                return 0;
            }

            // The operand must have exactly the same runtime class as the current date. For
            // example, a Timestamp operand for a java.sql.Date value throws. When opeDBType is 2,
            // the stored time is kept.
            if (oldDate.getClass().equals(aValue.getClass())) {
                if (opeDBType == SELECT) {
                    return oldDate.getTime();
                }
                return ((Date) aValue).getTime();
            } else {
                s = aValue.getClass().getName() + " \u4e0d\u662f" + oldDate.getClass().getName() + "\u7c7b\u578b!";
                Debug.dump(appID, s);
                throw new MemoryRuntimeException(s);
            }
        }

        case 10: {// TO_PRIMARY_KEY
            // With a current date present, the stored time is always kept. The operand is only
            // checked for matching class.
            if (oldDate.getClass().equals(aValue.getClass())) {
                return oldDate.getTime();
            }  else {
                s = aValue.getClass().getName() + " \u4e0d\u662f" + oldDate.getClass().getName() + "\u7c7b\u578b!";
                Debug.dump(appID, s);
                throw new MemoryRuntimeException(s);
            }
        }
        }
        // Unhandled codes, such as TO_CLEAR (5), give 0, which callers read as null.
        return 0;
    }
}
