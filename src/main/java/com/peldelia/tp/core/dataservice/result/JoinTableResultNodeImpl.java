/*
 * Describes a result node for a query that joins several entity maps, and builds the ORDER BY text
 * for it. It keeps the DOM result element and the database dialect in inherited fields, plus a
 * list of entity maps. getOrderByString reads the "orderby" child's numbered col elements and uses
 * the dialect's keywords to build the clause. The single-table accessors throw instead of
 * answering, so callers must tell this node apart before asking for sort flags or column names.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.DBManagerRuntimeException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 连接表查询结果节点实现类，在后续生成SQL和解析结果的时候使用
 *
 */
public class JoinTableResultNodeImpl extends ResultNodeImpl {

	/**
	 * 连接表使用的中间Entity，并没有真实的图，只是方便程序的统一处理。
	 * 
	 */
	private java.util.List entityMapList = new java.util.ArrayList(10);

	/**
	 * JoinTableResultNodeImpl 的构造子
	 * 
	 * @param anElement
	 * @param aDatabse
	 * @param anEntityMap
	 */
	public JoinTableResultNodeImpl(Element anElement, RelationalDB aDatabse, EntityMap anEntityMap) {
		super();
		super.resultElement = anElement;
		super.databse = aDatabse;
		// A single map is appended to the default empty list, so the node always holds a list.
		entityMapList.add(anEntityMap);
	}
	
	/**
	 * JoinTableResultNodeImpl 的构造子
	 * 
	 * @param anElement
	 * @param aDatabse
	 * @param anEntityMapList
	 */
	public JoinTableResultNodeImpl(Element anElement, RelationalDB aDatabse, List anEntityMapList) {
		super();
		super.resultElement = anElement;
		super.databse = aDatabse;
		// Stores the caller's list reference itself, replacing the default list.
		this.entityMapList = anEntityMapList;
	}	

	/**
	 * 返回连接表的排序数组，因为连接表是多个表，无法拥有一个排序数组
	 * 返回函数将抛出异常
	 * 
	 * @return 
	 */
	public boolean[] getASCArray() {
		throw new DBManagerRuntimeException("The class JoinTableResultNodeImpl don't support getASCArray method! ");
	}

	/**
	 * 返回连接表时需要查询的字段名，连接表是多个表，拥有的是多个字段，无法返回一个List
	 * 返回函数将抛出异常
	 * 
	 * @return java.util.List
	 */
	public java.util.List getColNames() {
		throw new DBManagerRuntimeException("The class JoinTableResultNodeImpl don't support getColNames method! ");
	}

	/**
	 * 返回结果的Element对象的引用
	 * 
	 * @return org.w3c.dom.Element
	 */
	public Element getResultElement() {
		return super.resultElement;
	}

	/**
	 * 返回连接表中字段排序的字符串表示，字段取自orderby节点下的col1、col2……子节点，
	 * 未指定或无法识别的排序方式按升序处理
	 * 
	 * @return String
	 */
	public String getOrderByString() {
		Element orderEle = translator.getLowElementByName(resultElement, "orderby");
		if (orderEle == null) {
			return "";
		}

		String fieldName = null;
		String attrOrder = null;
		List colNames = new ArrayList();
		List ascList = new ArrayList();
		// The clause starts with the dialect's ORDER BY text, so it is returned only when at least
		// one column is found.
		StringBuffer sql = new StringBuffer(databse.getClauseStringOrderBy());
		int i = 1;
		// Looks up col1, col2 and so on, and stops at the first missing number, so with col1 and
		// col3 only col1 is used.
		for (Node tmp = translator.getLowElementByName(orderEle,
				"col" + i); tmp != null; tmp = translator.getLowElementByName(orderEle,
				"col" + i)) {
			fieldName = translator.getElementValue((Element) tmp);
			colNames.add(fieldName);

			attrOrder = translator.getNodeAttr(tmp, "order");
			if (attrOrder != null) {
				// The match ignores case, but the attribute is appended in its own casing; any
				// other value falls back to ascending.
				if (attrOrder.toUpperCase().equals(databse.getClauseStringAscend())
						|| attrOrder.toUpperCase().equals(databse.getClauseStringDescend())) {
					ascList.add(attrOrder);
				} else {
					ascList.add(databse.getClauseStringAscend());
				}
			} else {
				ascList.add(databse.getClauseStringAscend());
			}

			i++;
		}
		int length = colNames.size();
		// An orderby element with no col1 child gives "", not a bare keyword.
		if (length == 0) {
			return "";
		}

		// For col1=a with order=DESC and col2=b with no order, and an ascending word of ASC, this
		// appends " a DESC , b ASC ".
		for (i = 0; i < length; i++) {
			sql.append(' ');
			sql.append((String) colNames.get(i));
			sql.append(' ');
			sql.append((String) ascList.get(i));
			sql.append(' ');
			if (i != length - 1) {
				sql.append(',');
			}
		}
		return sql.toString();
	}

	/**
	 * 对于连接表，返回的字符串是“”
	 * 
	 * @return java.lang.String
	 */
	public String getGroupByString() {
		return "";
	}

	/**
	 * 对于连接表，返回函数将抛出异常
	 * 
	 * @return int
	 */
	public int getOrderByColName() {
		throw new DBManagerRuntimeException("The class JoinTableResultNodeImpl don't support getOrderByColName method! ");
	}

}
