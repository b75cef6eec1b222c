/*
 * Fills an existing result element with the values of a query's first row, one child element per
 * field node, and records the total number of rows read in its rowNum attribute. hashResultElement
 * first matches or creates the child elements, then translateResultAdapter reads each field by
 * column position and formats it through its field node.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 将SQL查询的结果放到DOM中
 * 目前只支持一行(最简单的单记录查询)
 */
public class ExpandResultImpl extends ResultNodeImpl
{
	public ExpandResultImpl(Element anElement, RelationalDB aDatabse,EntityMap anEntityMap,String appID)
	{
		super(anElement, aDatabse,anEntityMap,appID);
	}
	
	/**
	 * 将ResultSet中的数据转换为XML,fieldNameList为所输出到XML实体的字段
	 */
	public void translateResultAdapter(ResultAdapter anAdapter,List aFieldNodeList)
		throws SQLException,FormatException
	{
		FieldNode node = null;
		Element e;
		Object value;
		String tmp;
		int length = aFieldNodeList.size();
		int rowCount =0;
		int type = -1;
		Hashtable hashElements = hashResultElement(aFieldNodeList);
		// All rows are read so rowNum counts them, but only the first is written; e.g. three rows
		// give rowNum="3" with first-row values, and zero rows leave the elements' values
		// unchanged with rowNum="0".
		while (anAdapter.next())
		{
			//只取第一行的数据
			if (rowCount==0){
				for (int i = 0; i < length; i++)
				{
					node = (FieldNode)aFieldNodeList.get(i);
					e = (Element)hashElements.get(node.fieldMap.fieldName);
					//根据字段定义的类型取值
					type = databse.getSqlType(node.fieldMap.getDefineType());
					// Column i+1 is read for field node i, so the list order must match the order
					// of the selected columns.
					value = getObjectFormResult(appID,anAdapter,i+1,type);
					//进行判空处理
					if ((value!=null) && (!anAdapter.wasNull()))
					{
						tmp = node.formatResult(value);
						translator.setElementValue(e, tmp);
					}
					else
					{
						translator.setElementValue(e, null);
					}
				}
			}
			rowCount++;
		}
		resultElement.setAttribute("rowNum", Integer.toString(rowCount));
	}
	
	/**
	 * Keys child elements by their fieldName attribute, or by their tag name when it is absent or
	 * empty, then appends a new element for each field node with no match; when two children share
	 * a key the later one wins.
	 */
	private Hashtable hashResultElement(List aFieldNodeList){
		Hashtable hash = new Hashtable();
		NodeList list = resultElement.getChildNodes();
		int length = list.getLength();
		String name;
		Node node;
		for (int i = 0; i < length; i++)
		{
			node = list.item(i);
			if (node instanceof Element)
			{
				name = ((Element) node).getAttribute("fieldName");
				if (name==null || name.equals("")){
					name = node.getNodeName();
				}
				hash.put(name, node);
			}
		} // end for i
		Iterator iterator = aFieldNodeList.iterator();
		Element e;
		while(iterator.hasNext()){
			name = ((FieldNode)iterator.next()).fieldMap.fieldName;
			if (!hash.containsKey(name)){
				//无此节点， 新构造
				e = translator.getElementInstance(resultElement.getOwnerDocument(), name);
				resultElement.appendChild(e);
				hash.put(name, e);
			}
		}
		return hash;
	}

}
