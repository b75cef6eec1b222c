/*
 * Turns an XML request node into the field and criteria nodes of a dynamic query against one
 * entity: init splits the node's children by their query and criteria attributes, maps each
 * child's tag name to a field of the entity, and builds FieldNode and CriteriaNode objects that
 * the getters then hand out. Init must run before the getters return anything useful.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 需要扩展时运用
 * 扩展出的结果放在字段节点和CriteriaNodeList中
 */
public class Expand
{
	/**
	 * Set to null, not left empty, when init finds no criteria children, so callers must check for
	 * null.
	 */
	private List criteriaNodeList = new ArrayList();
	/**
	 * Not cleared by init, so a second init call appends to the fields from the first.
	 */
	private List fieldNodeList = new ArrayList();
	private XMLTranslator translator = new XMLTranslator();
	private RelationalDB dataBase = null;
	private static String CRITERIA_NAME = "criteria";
	private static String QUERY_NAME = "query";
	private static String CRITERIA_YES = "yes";
	private static String QUERY_YES = "yes";
	private String appID;
	
	public Expand(String appID){
		this.appID = appID;
	}

	/**
	 * 用XML节点初始化
	 */
	public void init(RelationalDB dataBase, EntityMap anEntityMap, Node aNode)
			throws FormatException
	{
		this.dataBase = dataBase;
		// 供动态解析
		List fieldList = new ArrayList();
		List criteriaList = new ArrayList();
		fetchAllNode(aNode, fieldList, criteriaList);
		// 查询字段
		if ((fieldList != null) && !fieldList.isEmpty())
		{
			// Only children marked query="yes" are selected, and those whose tag names match no
			// field of the entity are skipped; e.g. children <ID query="yes"/><X query="yes"/>
			// give one FieldNode when only ID is mapped.
			Iterator ite = fieldList.iterator();
			Node node = null;
			FieldMap map = null;
			String fieldName = null;
			while (ite.hasNext())
			{
				node = (Node) ite.next();
				fieldName = translator.getNodeName(node);
				map = anEntityMap.fetchFieldMap(fieldName);
				if (map != null)
				{
					fieldNodeList.add(new FieldNode(dataBase, map,
							9, null));
				}
			} // eof while
		}
		else
		{ // 生成全部字段
			// With no query-marked children every field of the entity is selected.
			Iterator iterator = anEntityMap.fetchFieldList().iterator();
			while (iterator.hasNext())
			{
				FieldMap fieldMap = (FieldMap) iterator.next();
				if (fieldMap != null)
				{
					fieldNodeList.add(new FieldNode(dataBase, fieldMap,
							9, null));
				}
			}
		}
		// 动态条件
		if ((criteriaList != null) && !criteriaList.isEmpty())
		{
			Iterator ite = criteriaList.iterator();
			Node node = null;
			FieldMap map = null;
			String fieldName = null;
			String value;
			while (ite.hasNext())
			{
				node = (Node) ite.next();
				fieldName = translator.getNodeName(node);
				map = anEntityMap.fetchFieldMap(fieldName);
				if (map != null)
				{
					// The criterion value is the child's element text, e.g. <NAME
					// criteria="yes">abc</NAME> gives a criterion on NAME with value abc.
					value = translator.getElementValue((Element) node);
					criteriaNodeList.add(new CriteriaNode(appID, dataBase, map,
							2, value));
				}
			}// end while
		}
		else
		{// 无动态条件
			criteriaNodeList = null;
		}
	}

	/**
	 * 从一个节点列表中取出扩展需要的动态节点和条件节点
	 * 
	 * @param aNode
	 * @param aFieldList 用于存放所有有query属性的节点
	 * @param aCriteriaList 用于存放所有有Criteria属性的节点
	 */
	private void fetchAllNode(Node aNode, List aFieldList, List aCriteriaList)
	{
		String attr;
		if (aFieldList == null)
		{
			aFieldList = new ArrayList();
		}
		if (aCriteriaList == null)
		{
			aCriteriaList = new ArrayList();
		}
		// Only direct children are scanned, and the attribute must equal "yes" exactly; one child
		// carrying both attributes ends up in both lists, each kept in document order.
		List list = translator.getChildNodesList(aNode);
		int size = list.size();
		Node node;
		for (int i = 0; i < size; i++)
		{
			node = (Node) list.get(i);
			attr = translator.getNodeAttr(node, QUERY_NAME);
			if ((attr!=null) && attr.equals(QUERY_YES))
			{
				aFieldList.add(node);
			}
		}
		for (int i = 0; i < size; i++)
		{
			node = (Node) list.get(i);
			attr = translator.getNodeAttr(node, CRITERIA_NAME);
			if ((attr!=null) && attr.equals(CRITERIA_YES))
			{
				aCriteriaList.add(node);
			}
		}
	}
	
	public List getCriteriaNodeList(){
		return criteriaNodeList;
	}
	
	public List getFieldNodeList(){
		return fieldNodeList;
	}
}
