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
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 实体元素的解析：&lt;Customer criteria="=" alias="c"&gt;&lt;id&gt;1&lt;/id&gt;&lt;name/&gt;&lt;/Customer&gt;。
 * <p>
 * 实体名为entityName属性或元素名，子元素名(或其fieldName属性)为字段名。
 * 子元素的field属性(见Function)决定字段结点，没有时用实体元素的field属性，都没有时为SET；
 * criteria属性(见Operate)决定条件结点，没有时用实体元素的criteria属性，都没有时不作条件。
 * 条件值为criteriaValue属性或元素文本，criteriaPattern属性为其格式；
 * criteriaType="search"的子元素的值是直接加入where的条件(见getCond)。
 * 映射中没有的字段若带有field、criteria属性或作为条件，则报错9100，否则忽略。
 */
public class ElementTranslator implements DBTagMacro {

	List fieldNodeList = new ArrayList();

	List criteriaNodeList = new ArrayList();

	EntityMap entityMap = null;

	private Element element;

	private XMLTranslator xmlTrans;

	private RelationalDB dataBase;

	private String appID;

	private String entityAlias;

	private boolean isDefaultField = false;

	private int defaultFunc = 9;

	private boolean isDefaultCriteria = false;

	private int defaultOpe = 2;

	private String cond = null;

	ElementTranslator(Element anElement, XMLTranslator aXmlTrans, RelationalDB aDataBase, DBBroker dbBroker)
			throws MapException, FormatException {
		this.element = anElement;
		this.xmlTrans = aXmlTrans;
		this.dataBase = aDataBase;
		this.appID = dbBroker.getAppID();
		String entityName = xmlTrans.getNodeAttr(element, ATTR_ENTITY_NAME);
		if (entityName == null) {
			entityName = xmlTrans.getNodeName(element);
		}
		entityMap = MapFactory.fetchEntity(appID, entityName);
		if (entityMap == null) {
			DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND, entityName);
		}
		fetchHeader();
	}

	/**
	 * 读实体元素的field、criteria和alias属性
	 */
	void fetchHeader() throws FormatException {
		String funcName = xmlTrans.getNodeAttr(element, ATTR_ENTITY_FUNCTIONALL);
		isDefaultField = funcName != null;
		defaultFunc = isDefaultField ? toFunction(funcName) : 9;
		String opeName = xmlTrans.getNodeAttr(element, ATTR_ENTITY_CRITERIAALL);
		isDefaultCriteria = opeName != null;
		if (isDefaultCriteria) {
			defaultOpe = toOperate(opeName);
		}
		String alias = xmlTrans.getNodeAttr(element, ATTR_ALIAS);
		entityAlias = (alias == null || alias.trim().equals("")) ? entityMap.entityName : alias;
	}

	String getEntityAlias() {
		return entityAlias;
	}

	/**
	 * criteriaType="search"的条件，多个时以and连接，没有时为null
	 */
	String getCond() {
		return cond;
	}

	/**
	 * 查询：字段结点和条件结点
	 */
	void parseFind() throws MapException, FormatException {
		parse(true, true, false, true);
	}

	/**
	 * 查询实体的全部字段：所有字段的结点和条件结点
	 */
	void parseExpandAll() throws MapException, FormatException {
		parse(false, true, false, true);
		buildAllFieldNode(entityMap);
	}

	void parseInsert() throws MapException, FormatException {
		parse(true, false, true, true);
	}

	/**
	 * @param isIgnoreNull true时没有值的字段不修改，false时修改为NULL
	 */
	void parseUpdate(boolean isIgnoreNull) throws MapException, FormatException {
		parse(true, true, true, isIgnoreNull);
	}

	void parseDelete() throws MapException, FormatException {
		parse(false, true, false, true);
	}

	/**
	 * 实体的每个字段一个字段结点
	 */
	void buildAllFieldNode(Object anEntityMap) {
		fieldNodeList = new ArrayList();
		Iterator iterator = ((EntityMap) anEntityMap).fetchFieldList().iterator();
		while (iterator.hasNext()) {
			fieldNodeList.add(new FieldNode(dataBase, (FieldMap) iterator.next(), 9, null));
		}
	}

	/**
	 * 以主键字段的值为条件；有主键字段没有值时为null。
	 * 
	 * @param isMark true时在主键字段元素上设field="0"，使parseUpdate不修改主键
	 */
	List getKeyCriteriaNodeList(boolean isMark) throws MapException {
		List keyFields = entityMap.fetchKeyFieldList();
		if (keyFields.isEmpty()) {
			return null;
		}
		List list = new ArrayList();
		for (int i = 0; i < keyFields.size(); i++) {
			FieldMap fieldMap = (FieldMap) keyFields.get(i);
			Element field = xmlTrans.getLowElementByName(element, fieldMap.fieldName);
			String value = xmlTrans.getElementValue(field);
			if (value == null || value.trim().equals("")) {
				return null;
			}
			list.add(new CriteriaNode(appID, dataBase, fieldMap, 2, value));
			if (isMark) {
				field.setAttribute(ATTR_FIELD_FUNCTION, ATTR_FIELD_VALUE_NOT);
			}
		}
		return list;
	}

	private void parse(boolean isField, boolean isCriteria, boolean isWrite, boolean isIgnoreNull)
			throws MapException, FormatException {
		fieldNodeList = new ArrayList();
		criteriaNodeList = new ArrayList();
		cond = null;
		List children = xmlTrans.getChildNodesList(element);
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			String value = xmlTrans.getElementValue(child);
			if (CRITERIA_TYPE_SEARCH.equals(xmlTrans.getNodeAttr(child, ATTR_CRITERIA_TYPE))) {
				String criteriaValue = xmlTrans.getNodeAttr(child, ATTR_FIELD_CRITERIA_VALUE);
				addCond(criteriaValue == null ? value : criteriaValue);
				continue;
			}
			String fieldName = xmlTrans.getNodeAttr(child, ATTR_FIELD_NAME);
			if (fieldName == null) {
				fieldName = xmlTrans.getNodeName(child);
			}
			FieldMap fieldMap = entityMap.fetchFieldMap(fieldName);
			if (fieldMap == null) {
				if (xmlTrans.getNodeAttr(child, ATTR_FIELD_FUNCTION) != null
						|| xmlTrans.getNodeAttr(child, ATTR_FIELD_CRITERIA) != null
						|| (isCriteria && isDefaultCriteria && value != null && !value.trim().equals(""))) {
					DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND, entityMap.entityName + "." + fieldName);
				}
				continue;
			}
			if (isField) {
				FieldNode fieldNode = buildFieldNode(child, fieldMap, value, isWrite, isIgnoreNull);
				if (fieldNode != null) {
					fieldNodeList.add(fieldNode);
				}
			}
			if (isCriteria) {
				CriteriaNode criteriaNode = buildCriteriaNode(child, fieldMap, value);
				if (criteriaNode != null) {
					criteriaNodeList.add(criteriaNode);
				}
			}
		}
	}

	private FieldNode buildFieldNode(Element child, FieldMap fieldMap, String value, boolean isWrite,
			boolean isIgnoreNull) throws FormatException {
		String funcName = xmlTrans.getNodeAttr(child, ATTR_FIELD_FUNCTION);
		int func = funcName == null ? defaultFunc : toFunction(funcName);
		if (func == 0) {
			return null;
		}
		if (isWrite) {
			// 写入时只有SET和ADD、SUB、NEXT、PREVIOUS、CLEAR，ADD、SUB和SET要有值
			if (func > 5 && func != 9) {
				return null;
			}
			if (value == null && (func == 1 || func == 2 || (func == 9 && isIgnoreNull))) {
				return null;
			}
		}
		return new FieldNode(dataBase, fieldMap, func, value, xmlTrans.getNodeAttr(child, ATTR_ALIAS));
	}

	private CriteriaNode buildCriteriaNode(Element child, FieldMap fieldMap, String value) throws FormatException {
		String opeName = xmlTrans.getNodeAttr(child, ATTR_FIELD_CRITERIA);
		if (opeName == null && !isDefaultCriteria) {
			return null;
		}
		int ope = opeName == null ? defaultOpe : toOperate(opeName);
		if (ope == 0) {
			return null;
		}
		String criteriaValue = null;
		if (ope != 1 && ope != 11) {
			criteriaValue = xmlTrans.getNodeAttr(child, ATTR_FIELD_CRITERIA_VALUE);
			if (criteriaValue == null) {
				criteriaValue = value;
			}
			if (criteriaValue == null || criteriaValue.trim().equals("")) {
				return null;
			}
		}
		CriteriaNode node;
		if (CRITERIA_TYPE_JOIN.equals(xmlTrans.getNodeAttr(child, ATTR_CRITERIA_TYPE))) {
			node = new JoinCriteriaNode(appID, dataBase, fieldMap, ope, criteriaValue);
		} else {
			node = new CriteriaNode(appID, dataBase, fieldMap, ope, criteriaValue);
		}
		node.setPattern(xmlTrans.getNodeAttr(child, ATTR_CRITERIA_PATTERN));
		return node;
	}

	private void addCond(String aCond) {
		if (aCond == null || aCond.trim().equals("")) {
			return;
		}
		cond = cond == null ? "(" + aCond + ")" : cond + " and (" + aCond + ")";
	}

	private static int toFunction(String aName) throws FormatException {
		int func = Function.convertStringToInt(aName);
		if (func == -1) {
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_ERROR_OPERATOR, aName);
		}
		return func;
	}

	private static int toOperate(String aName) throws FormatException {
		int ope = Operate.convertStringToInt(aName);
		if (ope == -1) {
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_ERROR_OPERATOR, aName);
		}
		return ope;
	}
}
