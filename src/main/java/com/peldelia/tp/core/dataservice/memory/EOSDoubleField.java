package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

/**
 * <p>
 * Java Double 值的 EOSField 实现类。
 * </p>
 */

public class EOSDoubleField extends EOSField {

    /** 为该 EOSField 对象的 Double 值分配空间 */
    private Double value = null;

    /**
     * <p>
     * 公共构造函数，参数为 EntityMap 名称 anEntityName ，Field 名称 aFieldName 和该 field 的值。
     * </p>
     * 
     * @param anEntityName String
     * @param aFieldName String
     * @param value
     */
    public EOSDoubleField(String appID, String anEntityName, String aTableName, String aFieldName,
            String aColName, Object value) {
        super(appID, anEntityName, aTableName, aFieldName, aColName);
        if (value != null) {
            // Any Number is converted through its string form. For example, Integer 5 becomes "5"
            // and then 5.0. A non-Number value throws ClassCastException.
            this.value = new Double(((Number) value).toString());
        }
    }

    /**
     * <p>
     * 取得 EOSDoubleField 对象进行各种操作后的当前值。
     * </p>
     * 
     * @param aFuncType int，操作类型码
     * @param aValue Object，操作值对象，取决于操作类型码
     * @param opeDBType int，进行操作的数据库的类型码
     * @return Object
     */
    Object functionValue(int aFuncType, Object aValue, int opeDBType) {
        // A null current value short-circuits every function, including TO_VALUE and TO_CLEAR.
        if (value == null) { // 当前值是 null ，无法进行任何操作
            return null;
        }

        Double calDouble = new Double(0);
        String s = null;
        // The operand is checked before the switch. A non-Number operand therefore throws
        // MemoryRuntimeException even for functions that ignore it, such as TO_NEXT. A null
        // operand leaves calDouble at 0.
        if (aValue != null) {
            if (aValue instanceof Number) {
                calDouble = new Double(((Number) aValue).doubleValue());
            } else {
                s = aValue.getClass().getName() + " \u4e0d\u662fjava.lang.Number\u7c7b\u578b!";
                Debug.dump(appID, s);
                throw new MemoryRuntimeException(s);
            }
        }

        switch (aFuncType) {

        case 1: { // ADD
            if (aValue == null) {
                return value;
            }
            return new Double(DataUtil.addDouble(value.doubleValue(), calDouble.doubleValue()));
        }

        case 2: { // SUB
            if (aValue == null) {
                return value;
            }
            return new Double(DataUtil.subDouble(value.doubleValue(), calDouble.doubleValue()));
        }
        // TO_NEXT and TO_PREVIOUS step by exactly 1 in plain double arithmetic, so 2.5 becomes 3.5
        // or 1.5.
        case 3: { // TO_NEXT
            return new Double(value.doubleValue() + 1);
        }

        case 4: { // TO_PREVIOUS
            return new Double(value.doubleValue() - 1);
        }

        case 5: {// TO_CLEAR
            return new Double(0);
        }

        // When opeDBType is 2, the current value is kept whatever the operand is. Otherwise the
        // operand replaces it, and a null operand yields null.
        case 9: {// TO_VALUE
            if (aValue == null) {
                if (opeDBType == SELECT) {
                    return value;
                } else {
                    return null;
                }
            }

            if (opeDBType == SELECT) {
                return value;
            } else {
                return calDouble;
            }
        }

        // The operand replaces the value unless it is null, in which case the current value is
        // kept.
        case 10: {// TO_PRIMARY_KEY
            if (aValue == null) {
                return value;
            }
            return calDouble;
        }
        }
        // Function codes not listed above return null.
        return null;
    }

    /**
     * <p>
     * 比较 EOSDoubleField 对象的当前值和 Criteria 对象中指定的目标值，
     * 根据不同的操作结果返回 true 或 false 结果。
     * </p>
     * 
     * @param aOperateCode int
     * @param aCriteriaValue Object
     * @return boolean
     */
    boolean compareTo(int aOperateCode, Object aCriteriaValue) {

        switch (aOperateCode) {
        case 1: {
            // IS_NOT_NULL_CODE
            if (value == null) {
                return false;
            } else {
                return true;
            }
        }
        case 11: {
            // IS_NULL_CODE
            if (value != null) {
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

        // When both values are null, every remaining code returns true, including not-equal and
        // the ordering codes.
        if (value == null) {
            // 若当前值为 null ，则仅当目标值也是 null 时返回 true
            if (aCriteriaValue == null) {
                return true;
            } else {
                return false;
            }
        }
        // A decimal column's criterion comes as a BigDecimal, so any Number is taken, as in the
        // constructor.
        Double tmp = new Double(((Number) aCriteriaValue).toString());

        // The comparison uses the precision from the field mapping, and is exact when that is 0,
        // as it is for double and when the mapping cannot be found.
        int comparison = DataUtil.compareDouble(value, tmp, this.getPricesion());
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
            if (comparison < 0) {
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
     * 设置 EOSDoubleField 对象的值。
     * 
     * @param aValue Object Double 类型的对象
     */
    void setValue(Object aValue) {
        try {
            value = (Double) aValue;
        } catch (ClassCastException e) {
            Debug.dump(appID, "" + e);
            throw e;
        }
    }

    /**
     * 取得 EOSDoubleField 对象的值。
     * 
     * @return Object
     */
    Object getValue() {
        return value;
    }

    /**
     * Equality uses the same precision-based comparison as compareTo, not Double.equals. A null
     * value equals only another null value.
     */
    public boolean equals(Object value) {
        if (value instanceof EOSDoubleField) {
            if (this.value == null) {
                return ((EOSDoubleField) value).getValue() == null;
            }

            if (((EOSDoubleField) value).getValue() == null) {
                return false;
            }
            int comparison = DataUtil.compareDouble(this.value,
                    (Double) ((EOSDoubleField) value).getValue(), this.getPricesion());
            if (comparison == 0) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        if (value == null) {
            // A null value hashes to 0.
            return new Integer(0).hashCode();
        }
        // Values within getPricesion() count as equal, so every value shares one hash.
        return new Integer(0).hashCode();
    }

    /**
     * <p>
     * 复制本 EOSDoubleField 对象的值，生成并返回一个新的 EOSDoubleField 对象。 二者的 EntityName 、 FieldName 、
     * Value 都是一样的。
     * </p>
     * 
     * @return Object
     */
    public Object clone() {
        return new EOSDoubleField(appID, entityName, tableName, fieldName, this
                .getName(), value);
    }
}
