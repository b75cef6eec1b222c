/*
 * Wraps one nullable Float column value of an in-memory record and gives it arithmetic, comparison
 * and equality driven by integer codes. functionValue derives a new value from the stored one and
 * an operand without changing the field, and setValue replaces it. compareTo and equals judge
 * floats through DataUtil.compareFloat at the precision from getPricesion().
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

public class EOSFloatField extends EOSField {

	private Float value = null;

	public EOSFloatField(String appID, String anEntityName,String aTableName,String aFieldName,String aColName,Object value) {
		super(appID, anEntityName, aTableName, aFieldName,aColName);
		this.value = (Float)value;
	}
	
	/**
	 * Never assigns the field. Codes 1 and 2 add or subtract a Float operand through DataUtil in
	 * double arithmetic, and 3 and 4 step by one (2.5 gives 3.5 or 1.5). Code 5 yields zero, 9 and
	 * 10 choose between the stored and the given value, and any other code yields null.
	 */
	Object functionValue(int aFuncType, Object aValue,int opeDBType){
		// A null stored value short-circuits every code, so even code 5 returns null rather than
		// zero.
		if(value == null)
			return null;
		String s = null;
	    switch (aFuncType) {
	        case 1:

				if (aValue == null)
					return value;
	            //如果不是Float类型，则出错
	            if (!(aValue instanceof Float)) {
	            	s = value.getClass().getName() + " 不是Float类型!";
	            	Debug.dump(appID,s);
	            	throw new MemoryRuntimeException(s);
	            } else {
	   				return new Float(DataUtil.addDouble(value.doubleValue(), ((Float)aValue).doubleValue()));
	            }
	
	        case 2:

				if (aValue == null)
					return value;
	            //如果不是Float类型，则出错
				if (!(aValue instanceof Float)) {
					s = value.getClass().getName() + " 不是Float类型!";
					Debug.dump(appID, s);
					throw new MemoryRuntimeException(s);
				} else {
	   				return new Float(DataUtil.subDouble(value.doubleValue(), ((Float)aValue).doubleValue()));
	            }
	
	        case 3:

				//否则就返回值 + 1
				return new Float(value.floatValue() + 1);
	
	        case 4:

				//否则就返回值 - 1
				return new Float(value.floatValue() - 1);
	
			case 5:
				return new Float(0);
	
	        // With SELECT the stored value wins; for other operation types the given Float
	        // replaces it, and a null aValue yields null.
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
					if (!(aValue instanceof Float)) {
						// A non-Float operand leaves the switch and reaches the shared exception
						// after it.
						break;
					} else {
						if(opeDBType == SELECT){
							return value;
						}
						else{
							return (Float)aValue;
						}						
					}
				} //else

		case 10:
			
			//如果aValue为null,就返回value
			if (aValue == null) {
				return value;
			} else {
				//如果value的类型与aValue的类型不统一,就出错
           
				if (value instanceof Float) {
					return (Float)aValue;
				} else {
					break;
				}
			} 
        default:

			
			return null;
		} 
	    //抛出MemoryRuntimeException
		s = value.getClass().getName() + " 不是Float类型!";
		Debug.dump(appID,s);
		throw new MemoryRuntimeException(s);
	}
	
	/**
	 * 根据 operateCode 把 value 和  aCriteriaValue 进行各种比较
	 */
    boolean compareTo(int aOperateCode, Object aCriteriaValue)
    {
        // Codes 1 (has a value), 8, 9, 10 and 11 (is null) need no criteria value, so they are
        // answered before the null check and cast below.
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

		if (value == null) {
			return false;
		}
		// For codes 2 to 7 aCriteriaValue must be a Float.
		Float tmpFloat = (Float) aCriteriaValue;
		
		/**
		 * float类型按 getPricesion() 的精度进行比较
		 * 0 表示相同   
		 */
		int comparison = DataUtil.compareFloat(value, tmpFloat,getPricesion());

        switch (aOperateCode)
        {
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
        }
        return false;
    }
    
    /**
     * Null clears the field; a wrong type is logged and the ClassCastException rethrown, keeping
     * the old value.
     */
    void setValue(Object aValue) {
		try {
			value = (Float) aValue;
		} catch (ClassCastException e) {
			Debug.dump(appID,"" + e);
			throw e;
		}
	}
    
    Object getValue() {
		return value;
	}
    
    /**
     * The parameter shadows the field, hence this.value. Two nulls are equal and null versus a
     * value is not; two values are equal when compareFloat returns 0 at the field's precision.
     */
    public boolean equals(Object value) {
		if (value instanceof EOSFloatField) {
			if (this.value == null)
				return (((EOSFloatField) value).getValue() == null);
			else {
				if (((EOSFloatField) value).getValue() == null)
					return false;
				int comparison = DataUtil.compareFloat(this.value, (Float) ((EOSFloatField) value).getValue(),getPricesion());

				if (comparison == 0) {
					return true;
				} else {
					return false;
				}
		    }
		} else {
			return false;
		}
	}
	public int hashCode() {
		if(value ==null){
			return (new Integer(0)).hashCode();
		}
		// Values within getPricesion() count as equal, so every value shares one hash.
		return (new Integer(0)).hashCode();
	}
	public Object clone(){
		return new EOSFloatField(appID,entityName,tableName,fieldName,this.getName(),value);
	}
}
