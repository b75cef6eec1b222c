/*
 * Holds one nullable Long column value, derives new values from it by operation code, compares it
 * with criteria values and defines equality on the long value. Addition and subtraction accept any
 * Number operand and reduce it with longValue(), while code 9 still demands a Long. hashCode
 * follows Long.hashCode, matching equals.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

public class EOSLongField extends EOSField {

	private Long value = null;

	public EOSLongField(String appID, String anEntityName,String aTableName,String aFieldName,String aColName,Object value) {
		super(appID,anEntityName,aTableName,aFieldName,aColName);
		this.value = (Long)value;
	}
	
	/**
	 * Never assigns the field; a null stored value returns null for every code.
	 */
	Object functionValue(int aFuncType, Object aValue,int opeDBType){
		if(value == null)
			return null;
	    String s = null;
	    switch (aFuncType) {
	        case 1:


	            //如果不是Number类型，则出错
	            if (!(aValue instanceof Number)) {
	            	s = value.getClass().getName() + " 不是Number类型!";
	            	Debug.dump(appID,s);
	            	throw new MemoryRuntimeException(s);
	            } 
	            else {
					// longValue() truncates fractional operands: a stored 10 plus a Double 2.9
					// gives 12.
					Number n = (Number) aValue;
					// The sum is computed in long arithmetic.
					return new Long(value.longValue() + n.longValue());
				}
	
	        case 2:

				if (aValue == null)
					return value;
	            //如果不是Number类型，则出错
				if (!(aValue instanceof Number)) {
					s = value.getClass().getName() + " 不是Number类型!";
					Debug.dump(appID, s);
					throw new MemoryRuntimeException(s);
				} else {
					Number n = (Number) aValue;
					// Subtraction truncates the same way: 10 minus 2.9 gives 8.
					return new Long(value.longValue() - n.longValue());
				}
	
	        case 3:

				//否则就返回值 + 1
				return new Long(value.longValue() + 1);
	
	        case 4:

				//否则就返回值 - 1
				return new Long(value.longValue() - 1);
	
			case 5:
				return new Long(0);
	
	        // With SELECT the stored value is returned; otherwise the given Long replaces it, and
	        // a null aValue yields null.
	        case 9:

				//如果aValue为null,就依数据库类型不同处理
				if (aValue == null) {
					if(opeDBType == SELECT){
						return value;
					}
					else{
						return null;
					}
				} else {
					//如果value的类型与aValue的类型不统一,就出错
					if (!(aValue instanceof Long)) {
						// Only a Long passes here, even though codes 1 and 2 take any Number.
						break;
					} else {
						if(opeDBType == SELECT){
							return value;
						}
						else{
							return (Long)aValue;
						}
					}
				} //else

		case 10:
			
			//如果aValue为null,就返回value
			if (aValue == null) {
				return value;
			} else {
				//如果value的类型与aValue的类型不统一,就出错
           
				if (value instanceof Long) {
					return (Long)aValue;
				} else {
					break;
				}
			} 
        default:

			
			return null;
		} 
	    //抛出MemoryRuntimeException
		s = value.getClass().getName() + " 不是Long类型!";
		Debug.dump(appID,s);
		throw new MemoryRuntimeException(s);
	}
	
	/**
	 * 根据 operateCode 把 value 和  aCriteriaValue 进行各种比较
	 */
    boolean compareTo(int aOperateCode, Object aCriteriaValue)
    {
        switch (aOperateCode)
        {
            case 1:
            	if (value == null) {
            		return false;
            	} else {
            		return true;
            	}

            case 8:
                return false;

            case 9:
                return false;

            case 10:
                return false;

            case 11:
                if (this.value != null)
        			return false;
            	else
            		return true;
        }

        if(value==null){//为空所有的值都为false
        	return false;
        }
        // aCriteriaValue must be a non-null Long for codes 2 to 7, and codes 4 to 7 unbox both
        // sides. For example, value 3 against 3 is true for codes 2, 5 and 7.
        switch (aOperateCode)
         {
 			case 2:
				return  (value.longValue() == ((Long)aCriteriaValue).longValue());

 			case 3:
				return  (value.longValue() != ((Long)aCriteriaValue).longValue());

 			case 4:
				return  (value < (Long)aCriteriaValue);

 			case 5:
				return  (value <= (Long)aCriteriaValue);

 			case 6:
				return  (value > (Long)aCriteriaValue);

 			case 7:
				return  (value >= (Long)aCriteriaValue);
         }
         return false;
    }
    
    /**
     * Null clears the field; a wrong type is logged and its ClassCastException rethrown, leaving
     * the old value.
     */
    void setValue(Object aValue) {
		try {
			value = (Long) aValue;
		} catch (ClassCastException e) {
			Debug.dump(appID,"" + e);
			throw e;
		}
	}
    
    Object getValue() {
		return value;
	}
    
    /**
     * Compares primitive long values; a field holding a value never equals one holding null.
     */
    public boolean equals(Object value) {
		if (value instanceof EOSLongField) {
			if (this.value == null)
				return (((EOSLongField) value).getValue() == null);
			else {
				return (((EOSLongField) value).value != null && this.value.longValue() == ((EOSLongField) value).value.longValue());
			}
		} else {
			return false;
		}
	}
	public int hashCode() {
		if(value ==null){
			return (new Integer(0)).hashCode();
		}
		return value.hashCode();
	}
	public Object clone(){
		return new EOSLongField(appID,entityName,tableName,fieldName,this.getName(),value);
	}
}
