/*
 * Describes a user-defined data type: an ID, a name, a pattern, notes and an underlying
 * DataTypeView. Two instances are equal when their names are equal, and the hash comes from the
 * name alone.
 */
package com.peldelia.tp.core.dataservice.map;

import java.util.Date;

/**
 * 用户可以为数据库中的字段定制数据类型，其实现类为这个类DefineType.java
 * 
 * 自定义数据类型
 */

public class DefineType
{
	private int typeID;
	private String name;
	private Date updateDate;
	private String information;
	private String pattern;
	/**
	 * Starts as an empty view, so getTheDataType does not return null unless the setter is given
	 * null.
	 */
	public DataTypeView theDataType = new DataTypeView();
	
	public void setTypeID(int typeID) { 	 	this.typeID = typeID;	}
	public int getTypeID() { 	 	return typeID;	}
	
	public void setName(String name) { 	 	this.name = name;	}
	public String getName() { 	 	return name;	}
	
	public void setUpdateDate(Date updateDate) { 	 	this.updateDate = updateDate;	}
	public Date getUpdateDate() { 	 	return updateDate;	}
	
	public void setInformation(String information) { 	 	this.information = information;	}
	public String getInformation() { 	 	return information;	}
	
	public void setPattern(String pattern) { 	 	this.pattern = pattern;	}
	public String getPattern() { 	 	return pattern;	}
	
	public void setTheDataType(DataTypeView theDataType) { 	 	this.theDataType = theDataType;	}
	public DataTypeView getTheDataType() { 	 	return theDataType;	}

	public String toString()
	{
		return "typeID = " + typeID +
							"name = " + name +
							" | " +
						theDataType;
	}
	
	public boolean equals(Object obj)
	{
		if (! (obj instanceof DefineType))
			return false;
		DefineType dt = (DefineType)obj;
	    // Compares names only; the type ID, pattern and data type play no part in equality.
	    return this == dt || ((name!=null)?name.equals(dt.name):dt.name==null);
	}	
	
	public int hashCode()
	{
		// By name only, as equals compares.
		int result = name==null?0:name.hashCode();
		return result;
	}
	
}
