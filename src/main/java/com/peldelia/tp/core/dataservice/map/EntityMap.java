package com.peldelia.tp.core.dataservice.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 实体属性映射
 */
public class EntityMap
{
	/** 实体类型常量：普通实体. */
	public static final int ENTITY_TYPE = 1;

	/** 视图类型常量：关系实体. */
	public static final int VIEW_TYPE = 0;
	
	/** 实体类型常量：应用类型. */
	public static final int APPLICATION_TYPE = 2;

	/** 实体类型常量：LDAP实体. */
	public static final int LDAP_TYPE = 3;
	
	/** 实体类型常量：关联实体. */
	public static final int JOIN_ENTITY_TYPE = 6;
	
	/**
	 * Set and cleared by AppDictMap.addEntityMap. getEntityMap waits while it is not NOT_UPDATING.
	 */
	int updateFlag = AppDictMap.NOT_UPDATING;

	/** 实体ID. */
	protected int entityID = 0;

	/** 实体名称. */
	public String entityName;

	/** 实体显示名称. */
	public String displayName;	
	
	/** 实体修改时间. */	
	public Date updateTime;	
	
	/** 实体备注信息. */	
	public String information;

	/** 实体所对应的表. */	
	TableMap tableMap;
	
	/** 实体类型. */	
	public int entityType = VIEW_TYPE;	

	/** 实体是否包含多张表. */	
	public boolean isSegment = false;	

	/** 实体是否为虚体. */	
	public boolean isVirtualView = false;

	/** 实体是否为级联删除. */	
	public boolean isDeleteCascade = false;

	/** 实体是否有非延迟加载的关系. */	
	public boolean isEagerLoad = false;
	
	/** 实体归属应用ID. */	
	public String appID;
	
	/** 此实体的所有关系. */	
	public List relations;
	
	/** *表示该对象是否存在于内存. */
	public static final int IN_DATABASE_ONLY = 0;	
	public static final int IN_MEMORY_DATABASE = 1;	
	public static final int IN_MEMORY_ONLY = 2;	
	
	/**
	 * Defaults to IN_DATABASE_ONLY.
	 */
	public int inMemory = 0;

	/** 本实体的字段总数 */	
	public int fieldCount = 0;

	/** 字段名称作为Key，IS-A(FieldMap). */	
	protected HashMap fieldMapHash = new HashMap();	

	/** 字段：环境映射对象. */	
	public EnvMap envMap;	

	public EntityMap() 
	{
		
	}
	
	/**
	 * Sets the entityID.
	 */
	public void setEntityID(int entityID) {
		this.entityID = entityID;
	}

	/**
	 * Returns the entityID.
	 */
	public int getEntityID() {
		return entityID;
	}

	/**
	 * Returns the tableMap.
	 * 
	 * @return TableMap
	 */
	public TableMap getTableMap() {
		return tableMap;
	}

	/**
	 * Sets the tableMap.
	 * 
	 * @param tableMap
	 *            The tableMap to set
	 */
	public void setTableMap(TableMap tableMap) {
		this.tableMap = tableMap;
	}

	public String getTableName()
	{
		// A null or empty table name falls back to entityName.
		String result = tableMap == null ? null : tableMap.getTableName();
		if(result != null && result.length() >= 1)
			return result;
		return entityName;
	}

	/**
	 * 获取Schema
	 * 
	 * @return Schema String
	 */
	public String getSchemaName()
	{
		// Uses the table's schema, else the environment's (a join entity has no single table);
		// blank gives null. envMap must be set when the table schema is blank.
		String result = tableMap == null ? null : tableMap.getSchema();
		if (result == null || result.trim().length() < 1)
			result = this.envMap.schema;
		
		if (result == null || result.trim().length() < 1)
			return null;
		return result;
	}

	/**
	 * Returns the createSQL.
	 * 
	 * @return String
	 */
	public String getCreateSQL() {
		return tableMap.createSQL;
	}

	/**
	 * @return Returns the appID.
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * 返回关于实体的所有信息对象.
	 * 
	 * @return 本实体下的所有信息对象的Collection
	 */
	public Collection fetchFieldList()
	{
		// A view of fieldMapHash. Removing through it changes the entity, but fieldCount is not
		// recomputed.
		return fieldMapHash.values();
	}

	/**
	 * 返回关于实体中键的所有信息对象。
	 * @return 本实体中键的信息对象的List
	 */

	public List fetchKeyFieldList()
	{
		// Key fields come out in HashMap order, not declaration order.
		List keyFieldList = new ArrayList();
		Iterator iter = fetchFieldList().iterator();
		FieldMap fl;
		while (iter.hasNext())
		{
			fl = (FieldMap) iter.next();
			if (fl.isKey)
				keyFieldList.add(fl);
		}
		return keyFieldList;
	}

	/**
	 * 返回指定名称的字段映射，不存在时返回null。
	 * @param aName String 字段名称
	 * @return FieldMap
	 */
	public FieldMap fetchFieldMap(String aName)
	{
		//获取实体中的字段
		return (FieldMap) fieldMapHash.get(aName);
	}	

	/**
	 * 增加FieldMap到本实体
	 * @param anFieldMap
	 */
	public void addFieldMap(FieldMap anFieldMap)
	{
		// A field with the same name replaces the earlier one. fieldCount is recomputed after each
		// add.
		fieldMapHash.put(anFieldMap.fieldName, anFieldMap);
		anFieldMap.entityMap = this;
		fieldCount = fieldMapHash.size();
	}	

	public void addRelationMap(RelationMap relationMap)
	{
		if (relations == null)
			relations = new ArrayList();
		// Keeps at most one relation per target entity name. A later relation to the same target
		// replaces the earlier one.
		for (int i=0; i<relations.size(); i++)
		{
			RelationMap rm1 = (RelationMap)relations.get(i);
			if (rm1.targetEntity.entityName.equals(relationMap.targetEntity.entityName))
			{
				relations.remove(i);
				break;
			}
		}
		relations.add(relationMap);
		// isEagerLoad becomes true once any non-lazy relation is added, and this method never
		// resets it.
		if (! relationMap.isLazyLoad)
			isEagerLoad = true;
	}

	/**
	 * Returns null until a relation has been added.
	 */
	public List fetchRelationMap()
	{
		return relations;
	}
		
	public boolean equals(Object o) {
		if ( ! (o instanceof EntityMap) ) return false;

		EntityMap emap = (EntityMap) o;
		// Equality is by entityName only.
		return this == emap || ((entityName!=null)?
			entityName.equals(emap.entityName) : emap.entityName==null);
	}

	public int hashCode() {
		// Hashed by entityName only, to match equals.
		return entityName==null?0:entityName.hashCode();
	}

	// return all field information.
		public String toString()
		{
			// Needs envMap set. Each field's text is also printed to standard output.
			String result = "\n======================================================================\n" ;
			result += envMap.environmentName + " || " +
							entityName + " || " +
							getTableName() + " || " + 
							"entityType = " + entityType + " || " +
							"inMemory = " + inMemory +
							"\n";
			String tmp = "";
			Iterator ite = fetchFieldList().iterator();
			while ( ite.hasNext())
			{
				tmp = (ite.next()).toString();
				System.out.println(tmp);
				result += tmp + "\n";			
			}
			result += "\n======================================================================";
			return result;
		}			

}
