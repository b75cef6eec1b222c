/*
 * Holds one nullable Integer column value with code-driven arithmetic and comparison, and compares
 * by exact int value. functionValue derives values without touching the field, while setValue
 * replaces it. equals uses Integer.equals and hashCode uses Integer.hashCode, so equal fields
 * always hash alike, and a null field hashes like a zero one.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

public class EOSIntField extends EOSField {

	private Integer value = null;

	public EOSIntField(String appID, String anEntityName,String aTableName,String aFieldName,String aColName,Object value) {
		super(appID,anEntityName,aTableName,aFieldName,aColName);
		this.value = (Integer)value;
	}
	
	/**
	 * Returns a new Integer or null and never assigns the field; a null stored value returns null
	 * for every code.
	 */
	Object functionValue(int aFuncType, Object aValue,int opeDBType){
		if(value == null)
			return null;
		String s = null;
	    switch (aFuncType) {
	        // A null aValue returns value, as subtraction does.
	        case 1:

				if (aValue == null)
					return value;


	            //如果不是整型，则出错
				if (!(aValue instanceof Integer)) {
					s = value.getClass().getName() + " 不是Integer类型!";
					Debug.dump(appID, s);
					throw new MemoryRuntimeException(s);
				} else {
					Integer tempInteger =(Integer) aValue;
					// The int operands go through DataUtil.addDouble, and the double result is
					// cast back to int.
					return new Integer((int) DataUtil.addDouble(value.intValue(),tempInteger.intValue()));
				}
	
	        case 2:

				if (aValue == null)
					return value;
	            //如果不是整型，则出错
				if (!(aValue instanceof Integer)) {
					s = value.getClass().getName() + " 不是Integer类型!";
					Debug.dump(appID, s);
					throw new MemoryRuntimeException(s);
				} else {
					Integer tempInteger =(Integer) aValue;
					return new Integer((int) DataUtil.subDouble(value.intValue(),tempInteger.intValue()));
				}
	
	        // Plain int arithmetic, so for a stored 7 code 3 gives 8 and code 4 gives 6.
	        case 3:

				//否则就返回值 + 1
				return new Integer(value.intValue() + 1);
	
	        case 4:

				//否则就返回值 - 1
				return new Integer(value.intValue() - 1);
	
			case 5:
				return new Integer(0);
	
	        // With SELECT the stored value is returned; otherwise the given Integer replaces it,
	        // and a null aValue yields null.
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
					if (! (aValue instanceof Integer)) {
						// A non-Integer operand leaves the switch and is reported by the exception
						// after it.
						break;
					} else {
						if(opeDBType == SELECT){
							return value;
						}
						else{
							return (Integer)aValue;
						}
					}
				} //else

		case 10:
			
			//如果aValue为null,就返回value
			if (aValue == null) {
				return value;
			} else {
				//如果value的类型与aValue的类型不统一,就出错
           
				if (value instanceof Integer) {
					return (Integer)aValue;
				} else {
					break;
				}
			} 
        default:

			
			return null;
		} 
	    //抛出MemoryRuntimeException
		s = value.getClass().getName() + " 不是Integer类型!";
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

        if(value==null){
        	return false;
        }
        // aCriteriaValue must be a non-null Integer here. With value 5 and criteria 7, code 4
        // (less) and code 5 (less or equal) return true and code 2 returns false.
        switch (aOperateCode)
         {
 			case 2:
				return  (value.intValue() == ((Integer)aCriteriaValue).intValue());

 			case 3:
				return  (value.intValue() != ((Integer)aCriteriaValue).intValue());

 			case 4:
				return (value.intValue() < ((Integer)aCriteriaValue).intValue());

 			case 5:
				return (value.intValue() <= ((Integer)aCriteriaValue).intValue());

 			case 6:
				return (value.intValue() > ((Integer)aCriteriaValue).intValue());

 			case 7:
				return (value.intValue() >= ((Integer)aCriteriaValue).intValue());
         }
         return false;
    }
    
    /**
     * Null clears the field; a wrong type is logged and the ClassCastException rethrown with the
     * old value kept.
     */
    void setValue(Object aValue) {
		try {
			value = (Integer) aValue;
		} catch (ClassCastException e) {
			Debug.dump(appID,"" + e);
			throw e;
		}
	}
    
    Object getValue() {
		return value;
	}
    
    /**
     * The parameter shadows the field, so this.value is read explicitly; a null stored value
     * equals only another null.
     */
    public boolean equals(Object value) {
		if (value instanceof EOSIntField) {
			if (this.value == null)
				return (((EOSIntField) value).getValue() == null);
			else {
				return this.value.equals(((EOSIntField) value).value);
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
		return new EOSIntField(appID,entityName,tableName,fieldName,this.getName(),value);
	}
}
