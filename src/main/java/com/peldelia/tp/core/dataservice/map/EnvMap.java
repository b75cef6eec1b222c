/*
 * Describes an environment, or package, with its name, display name, author, version, notes and
 * the schema that entities use when their table has no schema. Equality is decided by
 * environmentName alone.
 */
package com.peldelia.tp.core.dataservice.map;

import java.util.Date;

/**
 * 环境属性映射
 */
public class EnvMap
{
	/** 环境唯一名称. */
	public String environmentName;

	/** 环境显示名称. */
	public String displayName;
	
	/** 作者. */	
	public String author;

	/** 环境版本. */	
	public String version;

	/** 修改时间. */	
	public Date updateTime;

	/** 备注信息. */	
	public String info;

	/** Schema. */
	public String schema;

	/**
	 * Creates new EnvMap
	 */
	public EnvMap() 
	{
	}
	
	/** 返回信息. */	
	
	public String toString()
	{
		return environmentName + " || " +
							author + " || " +
							version;
	}	

	public boolean equals(Object obj)
	{
		if (! (obj instanceof EnvMap) )
			return false;
		EnvMap elm = (EnvMap)obj;		
	    // Two environments with a null name are equal, and other fields such as displayName are
	    // not compared.
	    return this == elm || ((environmentName!=null)?
				environmentName.equals(elm.environmentName) : elm.environmentName==null);
	}	

	public int hashCode()
	{
		int result = environmentName == null ? 0 : environmentName.hashCode();
		result += displayName == null ? 0 : 31 * displayName.hashCode();
		return result;
	}
}
