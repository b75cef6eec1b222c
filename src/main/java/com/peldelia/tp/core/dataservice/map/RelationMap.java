/*
 * Describes a relation from a source entity to a target entity in a target package. It holds a
 * multiplicity code, a lazy-load flag that defaults to true, and the pairs of matching source and
 * target fields.
 */
package com.peldelia.tp.core.dataservice.map;

public class RelationMap
{
	public EnvMap targetPackage;
	public EntityMap targetEntity;
	public int multiplicity;		// 关联维度
	public boolean isLazyLoad = true;	//是否延迟加载
	public RelationMatching[] matchings;	// 数组

	public static final int UNKOWN_MULTI			= 0;    //== 0   : 未知
	public static final int ONE_TO_ONE_MULTI		= 1;    //== 1	 : 1对1
    public static final int ONE_TO_MANY_MULTI		= 2;    //>  1	 : 1对多
	public static final String ONE_MULTI_STR = "one";
	public static final String MANY_MULTI_STR = "many";

/**
 * Pairs one field of the parent entity with its counterpart in targetEntity; isReferenced starts
 * false for every new pair.
 */
public static class RelationMatching
{
	public FieldMap sourceField;	// 指向父实体的字段
	public FieldMap targetField;	//通过targetEntity定位，有可能不存在（修改字典或数据库时）
    public boolean isReferenced = false; // false: 表示targetField无意义，未同步过。 true：表示已同步到内存

	
}
}
