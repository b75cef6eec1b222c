/*
 * Holds one java.sql.Time column value of an in-memory record and tests it against filter
 * criteria. compareTo turns an integer operation code into a boolean result, and functionValue
 * derives a new Time through the inherited funcDate. setValue and getValue replace or read the
 * held value in place. equals and hashCode look only at the held Time, so two fields from
 * different columns that hold the same time are equal.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.Time;

public class EOSTimeField
    extends EOSField {

    private Time myTime = null;

    public EOSTimeField(String appID, String anEntityName, String aTableName,
                        String aFieldName, String aColName, Object value) {
        super(appID, anEntityName, aTableName, aFieldName, aColName);
        // The cast accepts null, and any non-Time value throws ClassCastException before the
        // object is built.
        myTime = (Time) value;
    }

    Object functionValue(int aFuncType, Object aValue, int opeDBType) {
        long time = funcDate(appID, myTime, aFuncType, aValue, opeDBType);
        // A zero from funcDate becomes null, so a derived time equal to the epoch instant is also
        // returned as null.
        if (time == 0) {
            return null;
        } else {
            return new Time(time);
        }

    }

    boolean compareTo(int aOperateCode, Object aCriteriaValue) {
        // Codes 1 and 11 only test whether a value is held, and codes 8 to 10 always fail for this
        // type, so none of these read aCriteriaValue.
        switch (aOperateCode) {
            case 1:
            	if (myTime == null) {
                    return false;
                } else {
                    return true;
                }
            case 8:
            case 9:
            case 10:
                return false;
            case 11:
                if (myTime != null) {
                    return false;
                } else {
                    return true;
                }
            default:
                // With no held time every remaining code is false, even code 3, so a null field
                // never matches any of the ordering codes.
                if (myTime == null) {
                    return false;
                }
                // aCriteriaValue must be a non-null Time. Example: a held 10:00 against a criteria
                // of 09:00 gives comparison > 0, so codes 6, 7 and 3 return true and codes 2, 4
                // and 5 return false.
                Time tmpTime = (Time) aCriteriaValue;
                int comparison = myTime.compareTo(tmpTime);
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
            myTime = (Time) aValue;
        } catch (ClassCastException e) {
            // The failure is logged under appID and rethrown, and the cast failed before the
            // assignment, so the old value is still held.
            Debug.dump(appID, "" + e);
            throw e;
        }
    }

    Object getValue() {
        return myTime;
    }
    
    public boolean equals(Object value)
    {
    	if (value instanceof EOSTimeField)
        {
            EOSTimeField field = (EOSTimeField) value;
            return field.myTime == null ? this.myTime == null : field.myTime.equals(this.myTime);
        }
        else
        {
            return false;
        }

    }

    public int hashCode()
    {
        return this.myTime == null ? 0 : this.myTime.hashCode();
    }

    public Object clone()
    {
        // The copy shares the same Time object, and getName() is passed where the constructor
        // expects the column name.
        return new EOSTimeField(appID, entityName, tableName, fieldName, getName(), myTime);
    }

}
