/*
 * Writes a page of query rows into the result element, one element per row named by the entity
 * alias, with column elements named by the field nodes' aliases when the selected columns line up
 * with the field list. The public entry chooses between the alias names and the parent's own
 * naming; the protected method does the row skipping, the page limit and the begin and row-count
 * bookkeeping.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 将SQL查询的结果放到DOM中
 * 可以指定查询字段列表, 并按查询字段中定义的别名作为结果的列名
 * 外部必须设置beginRow 和 resultLength才能生成合适的XML结果。
 * 否则将会用默认的beginRow=0, resultLength=-2的条件生成XML结果
 */

public class FormatSQLResultImpl extends SQLResultImpl
{
	public FormatSQLResultImpl(Element anElement, RelationalDB aDatabse,EntityMap anEntityMap,String appID)
	{
		super(anElement, aDatabse,anEntityMap,appID);
	}
	
	/**
	 * 将ResultSet中的数据转换为XML,fieldNameList为所输出到XML实体的字段
	 */
	public void translateResultAdapter(ResultAdapter anAdapter,List aFieldNodeList,String entityAliasName) 
		throws SQLException,FormatException
	{
		ResultSetMetaData meta = anAdapter.getMetaData();
		int count = meta.getColumnCount();
		// A trailing column named rownum_ in any case is not counted; e.g. three field nodes
		// against columns A, B, C, ROWNUM_ give count 3, and the aliases are used.
		if (meta.getColumnName(count).equalsIgnoreCase("rownum_"))
		{
			count--;
		}
		/**
		 * 如果列名列表不为空, 且列数与列名列表长度一致
		 * 使用字段的别名作为列名
		 */
		if ((aFieldNodeList!=null) && (count==aFieldNodeList.size()))
		{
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
		else
		{
			//不使用别名,直接使用父类SQLResultImpl的方法	
			super.translateResultAdapter(anAdapter,aFieldNodeList,entityAliasName);
		}
	}
	
	/**
	 * 将ResultSet的结果转换到XML中
	 * @param anAdapter
	 * @param elementNames 列名
	 * @param entityAliasName 实体名的别名
	 * @throws SQLException
	 * @throws FormatException
	 */
	protected void translateResultAdapter(ResultAdapter anAdapter,String []elementNames,String entityAliasName) 
		throws SQLException,FormatException
	{
		int i=0;
		int begin = getBeginRow();
		int length = getResultLength();
		
		Document doc = resultElement.getOwnerDocument();
		String entityName = null;
		if((entityAliasName==null)||(entityAliasName.trim().equals("")))
		{
			entityName = "entity";
		}
		else
		{
			entityName = entityAliasName;
		}
		
		ResultSetMetaData meta = anAdapter.getMetaData();
		Element col = null;
		Element row = null;
		int rowCount = 0;
		while(anAdapter.next())
		{
			// Rows before the page start are read and discarded; e.g. begin=10 and length=5 skip
			// rows 0 to 9, write rows 10 to 14 and stop on reaching the sixteenth row.
			if (i<begin)
			{
				i++;
				continue;
			}
			// -2 表示取全部记录
			if ((length!=DEFAULT_LENGTH) && (i>=begin+length))
			{
				break;
			}
			//使用正确的Entity名字
			row = doc.createElement(entityName);
			// rowNum counts from 0 within the page, not from the start of the result.
			row.setAttribute("rowNum", Integer.toString(rowCount++));
			for(int j=0;j<elementNames.length;j++)
			{
				// Each column's SQL type is taken from the result metadata at the same 1-based
				// position as its element name.
				col = buildColElement(doc,anAdapter,j+1,elementNames[j],meta.getColumnType(j+1));
				row.appendChild(col);
			}
			resultElement.appendChild(row);
			i++;
		}
		setNodeBegin(begin);
		setNodeRowNum(rowCount);
	}
}
