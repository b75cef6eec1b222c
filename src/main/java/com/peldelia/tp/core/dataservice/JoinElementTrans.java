/*
 * Turns one Join XML element into the entity maps, returned-field nodes and condition nodes that a
 * joined query is built from. The constructor stores the collaborators and reads the "alias"
 * attribute, but entity parsing only happens when parseJoinEntitys is called afterwards. Each
 * child element names an entity, which searchEntityMap resolves for the broker's app ID. Each
 * grandchild element is a field and may add one FieldNode and one CriteriaNode to the shared
 * lists. Entity-level "field" and "criteria" attributes give default codes, and field-level
 * attributes override them.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.clause.JoinCriteriaNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Join标签处理类。
 */
public class JoinElementTrans implements DBTagMacro
{
	/**
	 * One EntityMap per entity child, appended in document order by parseOneEntity.
	 */
	List entityMapList = new ArrayList(5);

	/**
	 * FieldNodes appended by parseOneFieldForFieldNode, at most one per field element.
	 */
	List fieldNodeList = new ArrayList();

	/**
	 * CriteriaNode or JoinCriteriaNode objects appended by parseOneFieldForCriteriaNode, at most
	 * one per field element.
	 */
	List criteriaNodeList = new ArrayList();

	Element element = null;

	XMLTranslator xmlTrans = null;

	RelationalDB dataBase = null;

	DBBroker dbBroker = null;

	private String entityAlias = null;

	/**
	 * App ID taken from the broker at construction and handed to every criteria node.
	 */
	private String appID;

	/**
	 * 构造器。
	 * 
	 * @param anElement
	 * @param aXmlTrans
	 * @param aDataBase
	 * @param dbBroker
	 * @throws MapException
	 * @throws FormatException
	 */
	protected JoinElementTrans(Element anElement, XMLTranslator aXmlTrans, RelationalDB aDataBase,
			DBBroker dbBroker) throws MapException, FormatException
	{
		appID = dbBroker.getAppID();
		this.dbBroker = dbBroker;
		element = anElement;
		xmlTrans = aXmlTrans;
		dataBase = aDataBase;
		// Runs last because it reads element and xmlTrans through their fields, which must already
		// be assigned.
		fetchHeader();
	}

	/**
	 * 获得"alias"属性代表的内容。
	 * 
	 * @return
	 */
	String getEntityAlias()
	{
		return entityAlias;
	}

	/**
	 * 获得"alias"属性代表的内容。
	 * 
	 * @throws MapException
	 * @throws FormatException
	 */
	void fetchHeader() throws MapException, FormatException
	{
		String alias = xmlTrans.getNodeAttr(element, "alias");
		// A missing alias and an empty alias both fall back to "entity".
		if (alias != null && !alias.equals(""))
		{
			entityAlias = alias;
		} else
		{
			entityAlias = "entity";
		}

	}

	/**
	 * 解析Join标签中的每个关联实体标签的内容，包括：实体名、返回字段名、条件字段名、别名等。
	 * 
	 * @throws MapException
	 * @throws FormatException
	 */
	void parseJoinEntitys() throws MapException, FormatException
	{
		NodeList nodeList = element.getChildNodes();
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++)
		{
			Node node = nodeList.item(i);
			// Whitespace text and comment nodes between tags are skipped, so only element children
			// count as entities.
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				parseOneEntity((Element) node);
			}
		}
	}

	/**
	 * 解析单个关联实体标签的内容，包括：实体名、返回字段名、条件字段名、别名等。
	 * 
	 * @param anEntityElement
	 * @throws MapException
	 * @throws FormatException
	 */
	void parseOneEntity(Element anEntityElement) throws MapException, FormatException
	{
		String fieldValue = xmlTrans.getNodeAttr(anEntityElement, "field");
		// With no entity-level "field" attribute the default code is 9. With no entity-level
		// "criteria" attribute the default is -2, which means fields without their own criteria
		// attribute produce no condition.
		int defaultFunc = 9;
		if (fieldValue != null)
		{
			defaultFunc = Function.convertStringToInt(fieldValue);
		}

		String criteriaValue = xmlTrans.getNodeAttr(anEntityElement, "criteria");
		int defaultOpe = -2;
		if (criteriaValue != null)
		{
			defaultOpe = Operate.convertStringToInt(criteriaValue);
		}

		// The entity is resolved and recorded before its fields, so all of its nodes share this
		// one map.
		EntityMap entityMap = searchEntityMap(anEntityElement);
		entityMapList.add(entityMap);
		NodeList nodeList = anEntityElement.getChildNodes();
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				// Every field element is tried both as a returned field and as a condition, in
				// that order, and each attempt decides independently whether to add a node.
				parseOneFieldForFieldNode((Element) node, entityMap, defaultFunc);
				parseOneFieldForCriteriaNode((Element) node, entityMap, defaultOpe);
			}
		}
	}

	/**
	 * 从内存中查找对应的元数据(实体)内容。
	 * 
	 * @param anEntityElement
	 * @return
	 * @throws MapException
	 */
	private EntityMap searchEntityMap(Element anEntityElement) throws MapException
	{
		String entityName = xmlTrans.getNodeAttr(anEntityElement, "entityName");
		if (entityName == null) // 是否设置了实体的逻辑名，如果没有，取标签的名字
		{
			entityName = xmlTrans.getNodeName(anEntityElement);
		}
		
		// The lookup is keyed by app ID and logical name, so the same tag name can resolve to
		// different maps in different apps.
		EntityMap entityMap = MapFactory.fetchEntity(dbBroker.getAppID(), entityName);
		if (entityMap == null) // 如果找不到匹配的元数据，抛出异常
		{
			DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND, entityName);
		}
		return entityMap;
	}

	/**
	 * 解析单个字段标签(条件表达式的一部分)的内容，生成CriteriaNode或JoinCriteriaNode对象，放入list中。
	 * 
	 * @param aFieldElement
	 * @param anEntitymap
	 * @param defaultOpe
	 * @throws MapException
	 * @throws FormatException
	 */
	void parseOneFieldForCriteriaNode(Element aFieldElement, EntityMap anEntitymap,
			int defaultOpe) throws MapException, FormatException
	{
		String opeName = null;
		opeName = xmlTrans.getNodeAttr(aFieldElement, "criteria");
		// The field is not a condition when it has no criteria attribute and the entity gave no
		// default.
		if (opeName == null && defaultOpe == -2)
		{
			return;
		}

		String fieldName = xmlTrans.getNodeName(aFieldElement);
		// The tag name is the field name, and a name the entity map does not know is skipped
		// silently rather than reported.
		FieldMap fieldMap = anEntitymap.fetchFieldMap(fieldName);
		if (fieldMap == null)
		{
			return;
		}

		// A field's own attribute wins over the entity default.
		int ope = defaultOpe;
		if (opeName != null)
		{
			ope = Operate.convertStringToInt(opeName);
		}
		// A result of -1 from the converter is treated as an unrecognised operator.
		if (ope == -1)
		{
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_ERROR_OPERATOR, opeName);
		}

		// Operator code 0 excludes the field from the conditions.
		if (ope == 0)
		{
			return;
		}

		String criteriaType = xmlTrans.getNodeAttr(aFieldElement, "criteriaType");
		boolean isJoin = false;

		// Only the exact value "join" selects a JoinCriteriaNode; an absent value or any other
		// value gives a plain CriteriaNode.
		if (criteriaType != null && !criteriaType.equals("") && criteriaType.equals("join"))
		{
			isJoin = true;
		} else
		{
			isJoin = false;
		}

		CriteriaNode criteriaNode = null;

		// 操作符1和11不需要条件值
		if (ope == 1 || ope == 11)
		{
			if (isJoin)
			{
				criteriaNode = new JoinCriteriaNode(appID, dataBase, fieldMap, ope, null);
			} else
			{
				criteriaNode = new CriteriaNode(appID, dataBase, fieldMap, ope, null);
			}

		} else
		{
			// The attribute is preferred over the element text, so <age
			// criteriaValue="18">20</age> yields 18. An empty attribute is not null, so the text
			// is then not consulted and the field is dropped.
			String criteriaValue = xmlTrans.getNodeAttr(aFieldElement, "criteriaValue");
			if (criteriaValue == null)
			{
				criteriaValue = xmlTrans.getElementValue(aFieldElement);
			}
			if (criteriaValue == null || criteriaValue.equals(""))
			{
				// A condition that needs a value but has none is skipped without error.
				return;
			}

			if (isJoin)
			{
				criteriaNode = new JoinCriteriaNode(appID, dataBase, fieldMap, ope, criteriaValue);
			} else
			{
				criteriaNode = new CriteriaNode(appID, dataBase, fieldMap, ope, criteriaValue);
			}
		}
		criteriaNodeList.add(criteriaNode);
	}

	/**
	 * 解析单个字段标签(返回值的一部分)的内容，生成FieldNode对象，放入list中。
	 * 
	 * @param aFieldElement
	 * @param anEntitymap
	 * @param defaultFunc
	 * @throws MapException
	 * @throws FormatException
	 */
	void parseOneFieldForFieldNode(Element aFieldElement, EntityMap anEntitymap, int defaultFunc)
			throws MapException, FormatException
	{
		String funcName = null;
		funcName = xmlTrans.getNodeAttr(aFieldElement, "field");
		// The field is skipped only when it has no own "field" attribute and the entity default is
		// -2.
		if (funcName == null && defaultFunc == -2)
		{
			return;
		}

		String fieldName = xmlTrans.getNodeName(aFieldElement);
		FieldMap fieldMap = anEntitymap.fetchFieldMap(fieldName);
		if (fieldMap == null)
		{
			return;
		}

		// A field-level "field" attribute overrides the entity default code.
		int func = defaultFunc;
		String attrValue = null;
		if (funcName != null)
		{
			func = Function.convertStringToInt(funcName);
		}

		if (func == -1)
		{
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_ERROR_OPERATOR, funcName);
		}

		// Function code 0 means the field is not returned.
		if (func == 0)
		{
			return;
		}
		// The element text and the optional "alias" attribute are passed through as they are, and
		// the alias may be null.
		attrValue = xmlTrans.getElementValue(aFieldElement);
		String alias = xmlTrans.getNodeAttr(aFieldElement, "alias");
		FieldNode fieldNode = new FieldNode(dataBase, fieldMap, func, attrValue, alias);
		fieldNodeList.add(fieldNode);
	}

}
