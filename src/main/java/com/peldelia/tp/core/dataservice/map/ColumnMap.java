package com.peldelia.tp.core.dataservice.map;

import java.util.Date;

/**
 * 字段属性映射
 */
public class ColumnMap {

	protected int fieldID = 0;
	
	protected String columnName;
	
	/** 字段修改时间. */	
	public Date updateTime;	
	
	/** 字段备注信息. */	
	public String information;
	
	/** 字段的数据类型是否是默认类型. */	
	boolean mDefaultType = true;
	
	/** 字段的数据类型的长度. */	
	int mLength = 0;
	
	/** 字段的数据类型的精度（小数点后的位数）. */	
	int mPrecision = 0; 

	/**
	 * A new column starts with mDefaultType true, fieldID, length and precision 0, and no column
	 * name.
	 */
	public ColumnMap()
	{
		super();
	}

	/**
	 * Returns the fieldID.
	 * 
	 * @return int
	 */
	public int getFieldID() {
		return fieldID;
	}

	/**
	 * Sets the fieldID.
	 * 
	 * @param fieldID
	 *            The fieldID to set
	 */
	public void setFieldID(int fieldID) {
		this.fieldID = fieldID;
	}

	/**
	 * Returns the columnName.
	 * 
	 * @return String
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * Sets the columnName.
	 * 
	 * @param columnName
	 *            The columnName to set
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Returns the mDefaultType.
	 * @return boolean
	 */
	public boolean isMDefaultType() {
		return mDefaultType;
	}

	/**
	 * Sets the mDefaultType.
	 * @param b The mDefaultType to set
	 */
	public void setMDefaultType(boolean b) {
		this.mDefaultType = b;
	}

	/**
	 * Returns the mLength.
	 * @return int
	 */
	public int getMLength() {
		return mLength;
	}

	/**
	 * Sets the mLength.
	 * @param length The mLength to set
	 */
	public void setMLength(int length) {
		this.mLength = length;
	}

	/**
	 * Returns the mPrecision.
	 * @return int
	 */
	public int getMPrecision() {
		return mPrecision;
	}

	/**
	 * Sets the mPrecision.
	 * @param precision The mPrecision to set
	 */
	public void setMPrecision(int precision) {
		this.mPrecision = precision;
	}
}
