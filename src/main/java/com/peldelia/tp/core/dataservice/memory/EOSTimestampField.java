/*
 * Holds one java.sql.Timestamp column value of an in-memory record and works the same way as the
 * Time field, with Timestamp in place of Time. Integer operation codes reach compareTo, and
 * funcDate from the base class drives functionValue. equals and hashCode consider only the held
 * timestamp, not the entity, table or column names.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.Timestamp;

public class EOSTimestampField
    extends EOSField {

    private Timestamp timestamp = null;

    public EOSTimestampField(String appID, String anEntityName, String aTableName,
                             String aFieldName, String aColName, Object value) {
        super(appID, anEntityName, aTableName, aFieldName, aColName);
        // Null is kept as it is, and a value of any other type fails the cast with
        // ClassCastException.
        timestamp = (Timestamp) value;
    }

    Object functionValue(int aFuncType, Object aValue, int opeDBType) {
        long time = funcDate(appID, timestamp, aFuncType, aValue, opeDBType);
        // Zero is the no-result signal from funcDate, so a computed instant of exactly zero
        // milliseconds is also reported as null.
        if (time == 0) {
            return null;
        } else {
            return new Timestamp(time);
        }

    }

    boolean compareTo(int aOperateCode, Object aCriteriaValue) {
        // Codes 1 and 11 only check whether a value is present or absent, and codes 8 to 10 never
        // match, so aCriteriaValue is not read for them.
        switch (aOperateCode) {
            case 1:
                if (timestamp == null) {
                    return false;
                } else {
                    return true;
                }
            case 8:
            case 9:
            case 10:
                return false;
            case 11:
                if (timestamp != null) {
                    return false;
                } else {
                    return true;
                }
            default:
                // A null timestamp fails every ordering code before the criteria is cast, so a
                // null criteria is never reached in that case.
                if (timestamp == null) {
                    return false;
                }
                Timestamp tmpDate = (Timestamp) aCriteriaValue;
                // Timestamp.compareTo also compares nanoseconds. Two values in the same
                // millisecond with different nanos are therefore unequal: code 2 returns false,
                // and codes 4 or 6 decide their order.
                int comparison = timestamp.compareTo(tmpDate);
                switch (aOperateCode) {
                    case 6:
                        if (comparison > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    case 7:
                        if (comparison >= 0) {
                            return true;
                        } else {
                            return false;
                        }
                    case 2:
                        if (comparison == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    case 3:
                        if (comparison != 0) {
                            return true;
                        } else {
                            return false;
                        }
                    case 4:
                        if (comparison < 0) {
                            return true;
                        } else {
                            return false;
                        }
                    case 5:
                        if (comparison <= 0) {
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        return false;
                }
        }
    }

    void setValue(Object aValue) {
        try {
            timestamp = (Timestamp) aValue;
        } catch (ClassCastException e) {
            // The exception is logged and rethrown, and the assignment never happened, so the
            // previous timestamp is still held.
            Debug.dump(appID, "" + e);
            throw e;
        }
    }

    Object getValue() {
        return timestamp;
    }
    
    public boolean equals(Object value)
    {
        if (value instanceof EOSTimestampField)
        {
            EOSTimestampField field = (EOSTimestampField) value;
            return field.timestamp == null ? this.timestamp == null
                                           : field.timestamp.equals(this.timestamp);
        }
        else
        {
            return false;
        }

    }

    public int hashCode()
    {
        return this.timestamp == null ? 0 : this.timestamp.hashCode();
    }

    public Object clone()
    {
        // The clone refers to the same Timestamp object, so a change made to it through one field
        // shows in the other.
        return new EOSTimestampField(appID, entityName, tableName,
                                                        fieldName, getName(), timestamp);
    }

}
