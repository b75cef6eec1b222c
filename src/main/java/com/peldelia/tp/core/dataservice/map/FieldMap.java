/*
 * Describes one mapped field of an entity: its key, null and persistence flags, its DefineType,
 * and the ColumnMap that stores it. Length and precision come either from the column's own values
 * or from the type's data type, so type and columnMap must both be set before those getters,
 * toString or the conversions run. The string conversions ask the RelationalDB for the SQL type of
 * this field's DefineType and let the database do the work. Equality and hash code depend only on
 * fieldName.
 */
package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.OracleDataBase;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.util.DataUtil;

import java.sql.Types;
import java.util.Date;

public class FieldMap{

	int fieldID;
	
	public String fieldName;
	
	public String displayName;
	public boolean isKey;
	public boolean isNULLAble;
	public boolean isSerialNo;
	public boolean isPersistence;
	public Date updateTime;
	public String information;

	protected ColumnMap columnMap;
	
	public EntityMap entityMap;
	
	/**
	 * Null until setDefineType is called; every type getter below dereferences it without a check.
	 */
	private DefineType type = null;
	int defineTypeID = 0;	
	
	/**
	 * Cache for getAllColumnName, built on the first call and not rebuilt by this class
	 * afterwards, so a later change of table or column name is not picked up.
	 */
	String allColName = null;

	public FieldMap(){
	}

	public int getFieldID(){
		return fieldID;
	}
	public void setFieldID(int fieldID){
		this.fieldID = fieldID;
	}

	public void setDefineType(DefineType type){
		this.type = type;
	}
	public DefineType getDefineType(){
		return this.type;
	}

	/**
	 * Example: after parseLen_precision("len=10;pre=2", column) the column is not default-typed,
	 * so this returns 10 instead of the data type's length.
	 */
	public int getLength(){
	    if(columnMap.isMDefaultType())
	        return this.type.getTheDataType().getLength();
	    else
	        return columnMap.getMLength();
	}
	/**
	 * With the same example this returns 2; a column set through setLenAndPrecision(5, 0, column)
	 * returns 0 here, not the type's precision.
	 */
	public int getPrecision(){
	    if(columnMap.isMDefaultType())
	        return this.type.getTheDataType().getPrecision();
	    else
	        return columnMap.getMPrecision();
	}
//	DefineType定义的当前的长度和精度，columnMap定义的是用户重新定义的长度和精度，分两种情况取值	

	public int getJavaTypeCode(){
		return type.getTheDataType().getJavaTypeCode();
	}
	public int getColTypeCode(){
		return type.getTheDataType().getColTypeCode();
	}
	public String getJavaType(){
		return type.getTheDataType().getJavaType();
	}
	public String getColType(){
		return type.getTheDataType().getColType();
	}
	public String getTypeName(){
		return type.getName();
	}

    /**
     * Zero for both values means no override, and the column's stored length and precision are
     * left untouched; any other pair, such as 10 and 0, switches the override on and stores both
     * values.
     */
    public void setLenAndPrecision(int len, int precision, ColumnMap column)
    {
        if(len == 0 && precision ==0)
            column.setMDefaultType(true);
        else
        {
            column.setMDefaultType(false);
            column.setMLength(len);
            column.setMPrecision(precision);
        }
    }    
    /**
     * Reads "key=len" or "key=len;key=precision" and keeps only the text after each '=', so the
     * key names are ignored; without an '=' the whole segment is parsed. Example:
     * "length=12;precision=4" gives 12 and 4, while "12" alone gives length 12 and precision 0.
     */
    public void parseLen_precision(String str, ColumnMap column)
    {
        if(str == null || str.trim().equals(""))
        {
            column.setMDefaultType(true);
            return;
        }
        
        int len =0, precision = 0;
        column.setMDefaultType(false);
        try
        {
            int op = str.indexOf(";");
            int eqaul_op = -1;
            if(op == -1)
            {
                eqaul_op = str.indexOf("=");
                len = Integer.parseInt(str.substring(eqaul_op+1));
            }
            else
            {
                String lenStr = str.substring(0, op);
                eqaul_op = lenStr.indexOf("=");
                lenStr = lenStr.substring(eqaul_op+1);
                len = Integer.parseInt(lenStr);
                
                String priStr = str.substring(op+1);
                eqaul_op = priStr.indexOf("=");
                priStr = priStr.substring(eqaul_op+1);         
                precision = Integer.parseInt(priStr);
            }
            // Both values are stored only after both parses succeed, so a failed parse leaves the
            // column's earlier length and precision in place.
            column.setMLength(len);
            column.setMPrecision(precision);            
        }catch(NumberFormatException e)
        {
            // Any unparseable number, such as "len=ten" or one with surrounding spaces, makes the
            // column fall back to the type's length and precision.
            column.setMDefaultType(true);
        }
    }
    
    public ColumnMap getColumnMap() {
        return columnMap;
    }
    public void setColumnMap(ColumnMap columnMap) {
        this.columnMap = columnMap;        
    }
    
    public String getColumnName()
    {
        return columnMap.getColumnName();
    }
    
    /**
     * Builds "table.column", for example USERS.NAME, from the entity's table name and this field's
     * column; entityMap and columnMap must both be set.
     */
    public String getAllColumnName()
    {
    	
    	if(allColName == null)
    	{
    		StringBuffer name = new StringBuffer(this.entityMap.getTableName());
    		name.append('.');
    		name.append(columnMap.getColumnName());
    		allColName = name.toString();
    	}
    	
        return allColName;
    }

    public String toString()
    {
        return entityMap.entityName.trim() + " || " + this.fieldName.trim() + 
        		" || " + this.type.getName() + 
        		" || " + this.getAllColumnName() + 
        		" || " + "isKey=" + this.isKey + 
        		" || " + "isNULLAble=" + this.isNULLAble + 
        		" || isPersistence=" + this.isPersistence +
        		" || length = " + this.getLength() +
        		" || precision = " + this.getPrecision(); 
    }   

    /**
     * 将字符串转换为Java对象
     *
     * @param db 字符串来源的数据库的持久性类
     * @param aValueString 字符串
     * @return Java对象
     * @throws 字符串格式不正确
     * */
    public Object convertStringToObject(RelationalDB db, String aValueString, String pattern)
    								throws FormatException
    {
    							
        return convertStringToObject(aValueString, db.getSqlType(this.type), this.getLength(), db, pattern);
    }    
    
    /**
     * A null string converts to null. For a CHAR column on an OracleDataBase the text is first
     * padded by DataUtil.addSpace to aColLength, which the public overload takes from getLength.
     */
    protected Object convertStringToObject(String aValueString, int aType, int aColLength, RelationalDB db, String pattern) 
    															throws FormatException
    {
        if (aValueString == null)
            return null;
        if(aType == Types.CHAR && db instanceof OracleDataBase)
        {
            aValueString = DataUtil.addSpace(aValueString, aColLength );//按实际输出处理filed。
        }
            
        return db.convStringToObject(aValueString,aType,pattern);
    }
    
    /**
     * 将Java对象转换为字符串
     * 
     * @param db
     *            数据库的持久性类
     * @param obj
     *            Java对象
     * @param pattern
     *            格式
     * @throws 对象格式不正确
     * */
    public String convertObjectToString(RelationalDB db, Object obj, String pattern)
            throws FormatException {
        return db.convertObjectToString(obj, db.getSqlType(this.type), pattern);
    }

	/**
	 * Fields compare equal when both fieldName values are equal or both are null; entity, type and
	 * column are not checked, so same-named fields of different entities are equal, and hashCode
	 * follows the same rule.
	 */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof FieldMap))
			return false;

		FieldMap field1 = (FieldMap) obj;
		if(this == field1)
			return true;

		if(this.fieldName != null)
			return this.fieldName.equals(field1.fieldName);

		return field1.fieldName == null;
	}

	public int hashCode()
	{
		int result = 0;

		result = fieldName == null?0:fieldName.hashCode();

		return result;
	}
}
