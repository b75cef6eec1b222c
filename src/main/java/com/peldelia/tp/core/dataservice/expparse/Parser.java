/*
 * Base for parsers that turn one entity's XML element into field and criteria nodes for the
 * relational layer. A subclass's parse() calls searchEntityMap first and then fetchHeader.
 * fetchHeader reads the element's field, criteria and alias attributes into defaults, and
 * buildFieldNode combines those defaults with each child's own attributes. getKeyCriteriaList
 * builds criteria from primary-key children using operator code 2. Results are read through the
 * getters after parse.
 */
package com.peldelia.tp.core.dataservice.expparse;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.Function;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.Operate;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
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
 *	1 构造函数解析节点头，实体名称
 *	2 getCriteriaNodeList() 方法获得孩子结点列表，如果其中包括主关键字，那么通过
 *	  getKeyCriteriaList()方法创建主关键字条件结点并返回。
 *	注意: 解析结果对于不同的解析器可能引用同一个实体映象,因为实体映象一次创建，即多个请求引
 *		 用同一个实体映象
 *  
 */
public abstract class Parser implements ParserInterface{
	/**实体映象，以后的全部关于映象的方法通过此变量进行执行*/
	protected EntityMap entityMap=null;
	/**子结点解析构造的字段结点列表*/
	protected List fieldNodeList = new ArrayList();
	
	/**子结点解析构造的条件结点列表*/
	protected List criteriaNodeList = new ArrayList();
	/**XML节点*/
	protected Element element = null;
	/**XML转换工具**/
	protected XMLTranslator xmlTrans = null;
	/**本XML节点对应的的关系型数据库工具*/
	protected RelationalDB dataBase = null;
	/**实体所用别名（查询时可为他人父亲实体）*/
	protected String entityAlias=null;
	/** true: 字段结点没有设置字段属性 ， false：字段节点设置了字段属性*/
	protected boolean isDefaultField = false;
	/** true: 条件结点没有设置条件符属性 ， false：条件节点设置了条件符属性*/
	protected boolean isDefaultCriteria = false;
	/** defaultFunc: 字段节点功能默认值*/
	protected int defaultFunc = 9; 
	/** defaultOpe: 条件节点默认操作符*/
	protected int defaultOpe = 2;
	
	/**
	 * Used for the entity lookup and passed into every CriteriaNode this class builds.
	 */
	private String appID;
	/**
	 * 构造方法，设置基本需要信息
	 * @param appID
	 * @param anElement
	 * @param aXmlTrans
	 * @param aDataBase
	 * @PreCondition 无
	 * @PostCondition 成功完成调用后，可调用解析的结果获得方法
	 */
	public Parser(String appID, Element anElement,XMLTranslator aXmlTrans,RelationalDB aDataBase) throws MapException,FormatException{
		// Only references are stored here; the entity map and alias stay null until parse runs.
		this.appID = appID;
		element = anElement;
		xmlTrans = aXmlTrans;
		dataBase = aDataBase;
	}

	/**
	 * 获得条件列表
	 * @return List 条件结点列表
	 * @PreCondition 成功完成解析并返回
	 * @PostCondition 无 
	 */
	public List getCriteriaNodeList(){
		// Returns the live list rather than a copy, so changes made by a caller affect the parser.
		return criteriaNodeList;
	}
	
	/**
	 *获得字段列表
	 * @return List 字段结点列表
	 * @PreCondition 成功完成解析并返回
	 * @PostCondition 无 
	 */
	public List getFieldNodeList(){
		return fieldNodeList;
	}
	
	
	/**
	 * 获得实体映象
	 * @return EntityMap 实体映象
	 * @PreCondition 成功完成解析并返回
	 * @PostCondition 无
	 */
	public EntityMap getEntityMap(){
		return entityMap;	
	}
	
	/**
	 * 获得实体别名 
	 */
	public String getAliasName(){
		return entityAlias;
	}
	
	/**
	 * 获得元素项的默认功能
	 * @return int 默认功能编码
	 */
	public int getElementFunction(){
		// Returns 9 unless the header's field attribute replaced it.
		return defaultFunc;
	}
	
	
	/**
	 * 获得元素项的条件
	 * @return int 默认条件编码
	 */
	public int getElementCriteria(){
		// Returns 2 unless the header's criteria attribute replaced it.
		return defaultOpe;
	}
	
	
	/**
	 * 解析子结点,子类实现
	 * @throws FormatException
	 */
	protected abstract void parse()	throws MapException,FormatException;
		
	
	
	/**
	 * 查找实体映象进行设置
	 * @throws MapException
	 */ 
	protected void  searchEntityMap()	throws MapException{		
		// The entityName attribute wins over the tag name; for example, a Cust element with
		// entityName Account looks up Account.
		String entityName = xmlTrans .getNodeAttr(element,"entityName");
		if(entityName == null) entityName=xmlTrans.getNodeName(element);
		entityMap = MapFactory.fetchEntity(appID, entityName);
		// A missing entity becomes a MapException, so later code can use entityMap without
		// checking it.
		if(entityMap==null)	DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND,entityName);	
		
	}
	/**
	 * 查找结点对应的字段映象
	 * @param aFieldElement 要查找的结点
	 * @return FieldMap 找到的字段映象，没有找到返回null
	 * @exception MapException 查找失败错误
	 */
	protected FieldMap searchFieldMap(Element aFieldElement)
	throws MapException{
		String fieldName = xmlTrans.getNodeAttr(aFieldElement,"fieldName"); 
		// The fieldName attribute wins over the tag name, and the result may be null when the
		// entity has no such field.
		if(fieldName== null) fieldName=xmlTrans.getNodeName(aFieldElement);
		return entityMap.fetchFieldMap(fieldName);
	}
	
	/**
	 * 获得头部属性
	 */
	protected void fetchHeader()	throws MapException{
		String fieldValue=xmlTrans.getNodeAttr(element,"field");
		if(fieldValue==null)isDefaultField = false;
		else{
			// isDefaultField is true only when the header itself carries a field attribute; this
			// is what lets children without one still produce nodes.
			isDefaultField = true;
			defaultFunc=Function.convertStringToInt(fieldValue);	
		}	
		//　查询实体头部信息
		String criteriaValue = xmlTrans.getNodeAttr(element,"criteria");
		if(criteriaValue==null)isDefaultCriteria = false;
		else{
			isDefaultCriteria = true;
			defaultOpe = Operate.convertStringToInt(criteriaValue);	
		}
		
		String aliasName = xmlTrans.getNodeAttr(element,"alias");
		// The alias falls back to the entity name when it is absent or blank; for example, an
		// alias of "  " gives entityMap.entityName.
		if(aliasName==null){
			entityAlias = entityMap.entityName;
		}
		else{
			if(aliasName.trim().equals("")){
				entityAlias = entityMap.entityName;
			}
			else{
				entityAlias = aliasName;				
			}
		}
	}
	
		

	/**
	 * 查找关键字条件
	 */
	public  List getKeyCriteriaList(){
		ArrayList list = new ArrayList();
		ArrayList matchedKeys = new ArrayList();
		NodeList nodeList = element.getChildNodes();
		List keyMapList = entityMap.fetchKeyFieldList();
		int length = nodeList.getLength();
		int keyCount = keyMapList.size();
		for(int i=0;i<length;i++){
			Node fieldEle = nodeList.item(i);
			if(!(fieldEle  instanceof Element)) 
				continue;
			// Keys are matched by tag name only; a fieldName attribute is not consulted here.
			String xmlFieldName = fieldEle.getNodeName();
			for(int j=0;j<keyCount;j++){
				FieldMap fieldMap = (FieldMap)keyMapList.get(j);
				if(xmlFieldName.equals(fieldMap.fieldName)) {
					// The same key appearing twice makes the whole result null.
					if(matchedKeys.contains(fieldMap)) return null;
					matchedKeys.add(fieldMap);
					String criteriaValue = xmlTrans.getElementValue((Element)fieldEle);
					// A key with a blank value also makes the whole result null.
					if(criteriaValue==null||criteriaValue.trim().equals("")) return null;
					CriteriaNode criteriaNode = new CriteriaNode(appID, dataBase,fieldMap,2,criteriaValue);
					list.add(criteriaNode);
					// Each child matches at most one key, then the scan moves on to the next
					// child.
					break;
				}
			}
		}
		// With no matching key children, or an entity with no keys, the result is null.
		if(list.isEmpty()) 
			return null;
		// Every key must be matched. For example, with two key fields and only one present, the
		// size is 1 against 2 and the result is null.
		if(list.size()!=keyMapList.size()){
			return null;
		}
		else
			return list;
	}


	/**
	 * @param anFieldElement
	 * @param aFieldMap
	 * @return
	 */
	protected FieldNode buildFieldNode(Element anFieldElement,FieldMap aFieldMap)
	throws FormatException{
		String funcName = null;
		funcName = xmlTrans.getNodeAttr(anFieldElement,"field");
		// A child without its own field attribute yields a node only if the header supplied a
		// default.
		if ( !isDefaultField && funcName == null) return null;
		int func = defaultFunc;
		String attrValue =null;
		// The child's attribute overrides the header default. With no header attribute and no
		// child attribute, the method has already returned.
		if(funcName!=null) func = Function.convertStringToInt(funcName);
		if ( func == -1 )
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_ERROR_OPERATOR,funcName);
		// Function code 0 means this child produces no node.
		if (func == 0) return null;
		else{
				// Unlike CursorParser, the value is always read, and the child's own alias is
				// passed on to the node.
				attrValue = xmlTrans.getElementValue(anFieldElement);
				String alias = xmlTrans.getNodeAttr(anFieldElement,"alias");
				return new FieldNode(dataBase,aFieldMap,func,attrValue,alias);
		}	
	}
	
	/**
	 * @param anCriteriaElement
	 * @param aFieldMap
	 * @return
	 */
	private CriteriaNode buildCriteriaNode(Element anCriteriaElement,FieldMap aFieldMap)
	throws FormatException{
		String opeName = xmlTrans.getNodeAttr(anCriteriaElement,"criteria");
		if ( !isDefaultCriteria && opeName == null) return null;
		int ope = defaultOpe;
		if(opeName!=null) ope = Operate.convertStringToInt(opeName);
		if ( ope == -1 )
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_ERROR_OPERATOR,opeName);
		if (ope == 0) return null;
		if(ope == 1||ope==11){
			return new CriteriaNode(appID, dataBase,aFieldMap,ope,null);	
		}	
		else{
				String criteriaValue = xmlTrans.getNodeAttr(anCriteriaElement,"criteriaValue");
				if(criteriaValue == null)
					criteriaValue = xmlTrans.getElementValue(anCriteriaElement);
				if(criteriaValue==null||criteriaValue.equals("")) 
					return null;
				return new CriteriaNode(appID, dataBase,aFieldMap,ope,criteriaValue);
		}	
	}

}
