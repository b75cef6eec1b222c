/*
 * Builds the text of a SELECT statement for one entity from configuration nodes. buildSQL writes
 * the keyword, an optional DISTINCT from the result node, and the column fragments from the field
 * nodes, or "*" when there are none. It then writes FROM with the table name, prefixed by a schema
 * or, in the RelationalDB overload, by a virtual view's rewritten defining SQL as a subquery. Last
 * come the criteria fragments joined by "and" and the group-by and order-by text. Field nodes
 * render before criteria nodes, and both receive aValueList and aDataTypes, so anything they add
 * to those lists follows the placeholder order of the text.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.DBManagerRuntimeException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.database.SybaseDataBase;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;

import java.util.List;

/**
 * 该类为通过Select方式操纵关系数据库构造PreparedString的类。
 * 其只要实现原理SQL语句生成中，在select方式下的设置过程。
 * 若更实现特别的RDBMS构造PreparedString，可继承此类，重载方法
 * {@link #buildSQL buildSQL} 实现。
 */
public class SelectSQLBuilder {

	/**
	 * 实体的配置节点实例，该实例为查询的实体节点
	 */
	protected EntityMap entityMap;
	/**
	 * 查询出每个实体的哪些成员变量节点，该值默认为所有节点
	 */
	protected List fieldNodeList;
	/**
	 * 查询记录中的各个查询子句的条件的配置节点
	 */

	protected List criteriaNodeList;

	/**
	 * Optional; when it is null, no DISTINCT, GROUP BY or ORDER BY text is written.
	 */
	protected ResultNodeImpl resultImpl;
	
	/**
	 * 任何子类构造时，都应该为其父类构造方法提供相应的参数；
	 * 此构造方法，只能子类直接调用。
	 */
	SelectSQLBuilder() {}
	
	
	/**
	 * SelectSQLBuilder 的构造方法。
	 * @param anEntityMap EntityMap 实体节点配置信息
	 * @param aResultImpl ResultNodeImpl 运行时的结果节点
	 * @param aFieldNodeList List 默认需要查询出属性节点的配置列表。
	 * @param aCriteriaNodeList List Statement运行时接受参数的列表。
	 */
	public SelectSQLBuilder(EntityMap anEntityMap, ResultNodeImpl aResultImpl, List aFieldNodeList, List aCriteriaNodeList) 
	{
		// This constructor takes the entity as given, with no check, so a null entity only fails
		// later in buildSQL.
		entityMap = anEntityMap;
		resultImpl = aResultImpl;
		criteriaNodeList = aCriteriaNodeList;
		fieldNodeList = aFieldNodeList;
	}

	
	/**
	 * SelectSQLBuilder 的构造方法,同时可以校验出查询的实体
	 * 
	 * @param aMapEntityList
	 *            List Statement接受运行时的映射实体列表。
	 * @param aResultImpl
	 *            ResultNodeImpl 运行时的结果节点
	 * @param aFieldNodeList
	 *            List 默认需要查询出属性节点的配置列表。
	 * @param aCriteriaNodeList
	 *            List Statement接受运行时的参数列表。
	 */
	public SelectSQLBuilder(List aMapEntityList, ResultNodeImpl aResultImpl,
			List aFieldNodeList, List aCriteriaNodeList) {
		// Example: with an empty aMapEntityList and field nodes [f1, f2], the entity is
		// f1.fieldMap.entityMap and the criteria are not consulted.
		EntityMap anEntityMap = null;
		if (aMapEntityList != null && !aMapEntityList.isEmpty()) {
			// 1.如果aMapEntityList不空的话，可以查到实体
			anEntityMap = (EntityMap) aMapEntityList.get(0);
		} else if (aFieldNodeList != null && !aFieldNodeList.isEmpty()) {
			// 2.如果aMapEntityList没有赋值或者为空的话，就多个实体中的第一个实体
			FieldNode fieldNode = (FieldNode) aFieldNodeList.get(0);
			anEntityMap = fieldNode.fieldMap.entityMap;
		} else if (aCriteriaNodeList != null && !aCriteriaNodeList.isEmpty()) {
			// 3.如果被查询字段是空的的话，使用判断条件中的第一个实体。
			CriteriaNode criteriaNode = (CriteriaNode) aCriteriaNodeList.get(0);
			anEntityMap = criteriaNode.fieldMap.entityMap;
		} else {
			// 4.如果被查询字段和查询条件均不存在，无法确定查询的实体
			String mes = "被查询字段和查询条件均不存在，无法确定Entity";
			// Unchecked, so callers of this constructor need not declare it.
			throw new DBManagerRuntimeException(mes);
		}
		this.entityMap = anEntityMap;
		this.resultImpl = aResultImpl;
		this.criteriaNodeList = aCriteriaNodeList;
		this.fieldNodeList = aFieldNodeList;
	}
	
	/**
	 * 该方法通过调用其它子方法的结果，构造 select 方式的 PreparedString
	 * @param aValueList List getPreparedString in每个Item的封装实例 
	 * @param aDataTypes List 各参数的数据类型列表
	 * @return String select方式的PreparedString
	 * @exception FormatException the error handler
	 */
	public String buildSQL(List aValueList, List aDataTypes, RelationalDB rdb) 
		throws FormatException 
	{
		StringBuffer sql = new StringBuffer("SELECT  ");
		buildSelectList(sql, aValueList, aDataTypes);
		sql.append(" FROM "); 
		// A virtual view has no table to select from, so its create SQL is rewritten by the
		// database-specific ReplacedVirtualView and placed in parentheses, with the table name
		// appended after it, for example "FROM  (…) V". A SybaseDataBase is rejected before the
		// rewrite.
		if((entityMap.entityType==EntityMap.VIEW_TYPE)&&entityMap.isVirtualView){
            if(rdb instanceof SybaseDataBase)
                 throw new FormatException("抱歉！Sybase数据库的查询类型数据实体的操作在EOS5.0 版本中不支持!");
            ReplacedVirtualView rv=rdb.getReplacedVirtualViewInstance();
			sql.append(" (");
			sql.append(rv.replaceRecursiveViewString(entityMap.getCreateSQL(),entityMap.getTableName()));
			sql.append(") ");
		}else if(entityMap.getSchemaName()!=null){
			sql.append(entityMap.getSchemaName()).append('.');
		}
		sql.append(entityMap.getTableName());
		buildWhereList(sql, aValueList, aDataTypes);
		
		return sql.toString();
	}
	
	/**
	 * 该方法通过调用其它子方法的结果，构造 select 方式的 PreparedString
	 * @param aValueList List getPreparedString in每个Item的封装实例 
	 * @param aDataTypes List 各参数的数据类型列表
	 * @return String select方式的PreparedString
	 * @exception FormatException the error handler
	 */
	public String buildSQL(List aValueList, List aDataTypes) 
		throws FormatException 
	{
		StringBuffer sql = new StringBuffer("SELECT  ");
		buildSelectList(sql, aValueList, aDataTypes);
		sql.append(" FROM "); 
		// This overload has no database to rewrite views with, so it always selects from the
		// plain, optionally schema-qualified, table name.
		if(entityMap.getSchemaName()!=null){
			sql.append(entityMap.getSchemaName()).append('.');
		}
		sql.append(entityMap.getTableName());
		buildWhereList(sql, aValueList, aDataTypes);
		
		return sql.toString();
	}
	
	private void buildSelectList(StringBuffer sql, List aValueList, List aDataTypes) {
		// distinct()的支持
		if(resultImpl != null) sql.append(resultImpl.distinct());
		
		// With no field nodes, the statement selects "*" and no field node is asked for a
		// fragment.
		if(fieldNodeList == null || fieldNodeList.isEmpty()) {
			sql.append(" * ");
			return;
		}
		int length = fieldNodeList.size();
		// Fragments are comma-separated with no trailing comma; three nodes yield "a,b,c".
		for(int i=0; i<length; i++) {
			FieldNode node = (FieldNode)fieldNodeList.get(i);
			sql.append( node.getSelectPreparedString(aValueList, aDataTypes) );
			if(i != length-1) 
				sql.append(',');
		}
	}
	
	private void buildWhereList(StringBuffer sql, List aValueList, List aDataTypes) {
		if(criteriaNodeList != null && !criteriaNodeList.isEmpty()) {
			sql.append(" WHERE ");
			int length = criteriaNodeList.size();
			// The first criterion is preceded by a space and each later one by " and "; two
			// criteria give " WHERE  c1 and c2". Criteria are never joined with "or".
			for(int i=0; i<length; i++) {
				if(i >= 1) {
					sql.append(" and ");
				} else {
					sql.append(" ");
				}
				CriteriaNode node = (CriteriaNode)criteriaNodeList.get(i);
				sql.append( node.getPreparedString(aValueList, aDataTypes) );
			}
		}
		// Group-by and order-by text is appended whenever a result node exists, even when there is
		// no WHERE clause, each part preceded by a space.
		if(resultImpl != null) {
			sql.append(' ');
			sql.append(resultImpl.getGroupByString());
			sql.append(' ');
			sql.append(resultImpl.getOrderByString());
		}
	}
}
