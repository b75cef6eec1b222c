/*
 * Writes query rows into the DOM with each column element named by its field node's alias, handing
 * the alias array to the paging row writer inherited from FormatSQLResultImpl.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.sql.SQLException;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 使用ResultAdapter接口
 * 将SQL查询的结果放到DOM中，列名按语句中的别名
 * 外部必须设置beginRow 和 resultLength才能生成合适的XML结果。
 * 否则将会用默认的beginRow=0, resultLength=-2的条件生成XML结果
 */

public class AliasSQLResultImpl extends FormatSQLResultImpl
{
	public AliasSQLResultImpl(Element anElement, RelationalDB aDatabse,EntityMap anEntityMap,String appID)
	{
		super(anElement, aDatabse,anEntityMap,appID);
	}
	
	/**
	 * 将ResultSet中的数据转换为XML,fieldNameList为所输出到XML实体的字段
	 */
	public void translateResultAdapter(ResultAdapter anAdapter,List aFieldNodeList,String entityAliasName) 
		throws SQLException,FormatException
	{
		anAdapter.getMetaData();
		// Unlike the parent, no column-count check is made: aliases are always used, and because
		// only as many columns as field nodes are read, extra trailing columns such as rownum_ are
		// left out.
		int length = aFieldNodeList.size();
		String []elementNames = new String[length];
		FieldNode fieldNode = null;
		for(int i=0;i<length;i++)
		{
			fieldNode = (FieldNode)aFieldNodeList.get(i);
			elementNames[i] = fieldNode.getAliasName();
		}
		//返回结果元素由别名指定
		translateResultAdapter(anAdapter,elementNames,entityAliasName);
	}
}
