/*
 * Holds one nullable String column value for a record and carries out the field operations the
 * memory table calls. compareTo tests an operator code and a criteria value against the stored
 * string. functionValue picks the value to return for a function type and an operation type.
 * setValue and getValue swap and expose the value, and equals and hashCode depend on the value
 * alone. clone builds a new field with the same metadata and the same string reference.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

public class EOSStringField extends EOSField {

    private String value = null;

    public EOSStringField(String appID, String anEntityName, String aTableName,
                    String aFieldName, String aColName, Object aValue) {
        super(appID, anEntityName, aTableName, aFieldName, aColName);
        value = (String) aValue;
    }

    /**
     * Operator codes handled here are 8 (like-match through DataUtil.likeString), 1 (true when the
     * value is non-null), 11 (true when the value is null), 2 (equal) and 3 (not equal); any other
     * code leaves flag false. Example: value "abc" with code 3 and criterion "abd" returns true.
     */
    boolean compareTo(int aOperateCode, Object aCriteriaValue) {
        boolean flag = false;
        switch (aOperateCode) {
        case 8: // " like "
            // The criterion is cast to String, so a criterion of any other type throws
            // ClassCastException.
            flag = DataUtil.likeString(value, (String) aCriteriaValue);
            break;
        case 9:
            break;
        case 10:
            break;
        case 1:
            if(value==null)
                flag = false;
             else
                flag = true; 
            break;
        case 11:
          if(value==null)
              flag = true;
          else
              flag = false;        
        break;
        default:
            switch (aOperateCode) {
            // A null stored value matches neither code 2 nor code 3.
            case 2:
                flag = value != null && value.equals(aCriteriaValue);
                break;
            case 3:
                flag = value != null && !value.equals(aCriteriaValue);
                break;
            default:
            }
        }
        return flag;
    }

    /**
     * A value that is not a String is logged and the ClassCastException is rethrown, and the
     * stored value stays as it was.
     */
    void setValue(Object aValue) {
        try {
            value = (String) aValue;
        } catch (ClassCastException e) {
            Debug.dump(appID, "" + e);
            throw e;
        }
    }

    Object getValue() {
        return value;
    }

    /**
     * Equality and hashCode depend only on the string value. A null value equals only a null value and hashes to 0.
     */
    public boolean equals(Object aValue) {
        if (aValue instanceof EOSStringField)
            return value == null ? ((EOSStringField) aValue).value == null : value.equals(((EOSStringField) aValue).value);

        return false;
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public Object clone() {
        return new EOSStringField(appID, entityName, tableName,
                        fieldName, getName(), value);
    }

    /**
     * Type 9 returns the stored value for SELECT; otherwise it returns the incoming String or
     * null. For example, an incoming "x" on a non-SELECT operation yields "x". Types 9 and 10
     * throw MemoryRuntimeException when aValue is neither null nor a String, and any other type
     * returns the stored value.
     */
    Object functionValue(int aFuncType, Object aValue, int opeDBType) {
        String messages = null;
        switch (aFuncType) {
        case 9:
            if (aValue == null) {
                return opeDBType == SELECT ? value : null;
            } else if (aValue instanceof String) {
                return opeDBType == SELECT ? value
                                : (String) aValue;
            } else {
                messages = aValue.getClass().getName()
                                + " 不是java.lang.String类型!";
                Debug.dump(appID, messages);
                throw new MemoryRuntimeException(messages);
            }
        // Case 10 returns the stored value whenever aValue is null or a String.
        case 10:
            if (aValue == null) {
                return value;
            } else if (aValue instanceof String) {
                return value;
            } else {
                messages = aValue.getClass().getName() + " 不是java.lang.String类型!";
                Debug.dump(appID, messages);
                throw new MemoryRuntimeException(messages);
            }
        default:
            return value;
        }
    }

}
