/*
 * Turns an entity's XML element into field nodes for a cursor. parse() first resolves the entity
 * map and the header defaults through the inherited Parser methods. It then walks the element's
 * child elements and builds one FieldNode for each child that has a field map. This buildFieldNode
 * replaces the base version in two ways: a bad function name raises an unchecked exception, and no
 * element value is read when the function code is 9. No criteria nodes are built here.
 */
package com.peldelia.tp.core.dataservice.expparse;

import com.peldelia.tp.core.dataservice.DBManagerRuntimeException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.Function;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CursorParser extends Parser{

	public CursorParser(String appID, Element anElement, XMLTranslator aXmlTrans, RelationalDB aDataBase) throws MapException,FormatException {
		super(appID, anElement, aXmlTrans, aDataBase);
	}

	public void parse() throws MapException {
		// This must run before fetchHeader, because fetchHeader reads entityMap.entityName to fill
		// in the default alias.
		searchEntityMap();
		fetchHeader();
		NodeList nodeList = element.getChildNodes();
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) continue;
			FieldMap fieldMap =null;
			try{
				fieldMap = searchFieldMap((Element)node);
			}catch(MapException e){	
				// A child whose field lookup fails is skipped, and the rest of the children are
				// still parsed.
				continue;
			}
			if(fieldMap!=null){
				FieldNode fieldNode=buildFieldNode((Element)node,fieldMap);
				if(fieldNode!=null) fieldNodeList.add(fieldNode);
			}
		}
	}
	
	protected FieldNode buildFieldNode(Element anFieldElement,FieldMap aFieldMap){

		String funcName = null;
		funcName = xmlTrans.getNodeAttr(anFieldElement, "field");
		// If neither the child nor the header gives a field attribute, the child adds no node.
		if ( !isDefaultField && funcName == null) return null;
		int func = defaultFunc;
		String attrValue=null;
		if(funcName!=null) func = Function.convertStringToInt(funcName);
		if ( func == -1 )
			throw new DBManagerRuntimeException(funcName+"不是有效的操作符");
		// Function code 0 produces no node, so the caller drops this child.
		if (func == 0) return null;
		else{
			// For code 9 attrValue stays null, so the FieldNode is built without the element's
			// text.
			if(func!=9){
				attrValue = xmlTrans.getElementValue(anFieldElement);
			}
		}
		return new FieldNode(dataBase,aFieldMap,func,attrValue);
	}

	public void ignoreKey() {
		throw new UnsupportedOperationException("Method ignoreKey() not yet implemented.");
	}
	
	

}
