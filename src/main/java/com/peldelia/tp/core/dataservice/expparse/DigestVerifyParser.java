/*
 * Collects digest fields and the values they must be checked against. parse() resolves the entity
 * map and the header, then calls fetchDigestNode. That method keeps only children whose field map
 * is a DigestFieldMap, forces each one to the NOP function, builds its FieldNode and records the
 * child's text in verifyStringHash. Key criteria come last and are taken from the primary-key
 * children. getVerifyStr later reads a recorded value back by field name.
 */
package com.peldelia.tp.core.dataservice.expparse;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.DigestFieldMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	解析块包括块条件和块操作
 */
public class DigestVerifyParser extends Parser {
	
	/**
	 * Maps each field name to the text to verify. If two children share a field name, the later
	 * one overwrites the earlier one.
	 */
	Hashtable verifyStringHash = new Hashtable();
	
	public DigestVerifyParser(String appID, Element anElement, XMLTranslator aXmlTrans, RelationalDB aDataBase) throws MapException, FormatException {
		super(appID, anElement, aXmlTrans, aDataBase);
	}
	
	public String getVerifyStr(String name){
		return (String)verifyStringHash.get(name);
	}
	
	/**
	 * 孩子结点  <代表关键字的孩子结点,被视为字段条件>
	 * 		   <其余结点视为字段>
	 * 	 	   <当条件为空时，函数值有意义,默认给配的字段为NOP>
	 */
	public void parse() throws MapException,FormatException {
		searchEntityMap();
		fetchHeader();
		fetchDigestNode();
		// getKeyCriteriaList can return null, so criteriaNodeList may be null after parsing.
		criteriaNodeList = getKeyCriteriaList();
	}
	
	
	/**
	 * 收集摘要字段结点，并保存其待校验的值
	 */
	private void fetchDigestNode() throws MapException,FormatException{
		NodeList nodeList = element.getChildNodes();
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Node node = nodeList.item(i);
			if(node.getNodeType()!=Element.ELEMENT_NODE) {
				continue;
			}
			// Unlike CursorParser, a MapException here is not caught and aborts the whole parse.
			FieldMap fieldMap = searchFieldMap((Element)node);
			if(fieldMap!=null) {
				if(!(fieldMap instanceof DigestFieldMap))
					continue;
				((Element)node).setAttribute("field","NOP");
				// The field attribute set just above changes the DOM element itself. It gives
				// buildFieldNode an explicit function name, so the isDefaultField check cannot
				// drop this child.
				FieldNode fieldNode =buildFieldNode((Element)node,fieldMap);
				if(fieldNode!=null){
					// A value is recorded only when a FieldNode was actually built.
					verifyStringHash.put(fieldMap.fieldName,xmlTrans.getElementValue((Element)node));
					fieldNodeList.add(fieldNode);
				}	
			}

		}	
	}
	

}
