/*
 * Picks out the children of a list element that name a known entity. parse() reads each child
 * element's entityName attribute, falling back to its tag name. It keeps the node when MapFactory
 * returns an entity for the broker's application. Lookup failures are logged and that child is
 * skipped. getEntityList then hands back the kept nodes.
 */
package com.peldelia.tp.core.dataservice.expparse;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 *	列表语法解析器
 */
public class ListElementParser {
	Element listElement = null;
	XMLTranslator xmlTool =null;
	RelationalDB dataBase =null;
	DBBroker dbBroker = null;
	private String appID;
	//将实体结点进行保存
	List entityElementList = new ArrayList();

	public ListElementParser(Element anElement,XMLTranslator aXmlTrans,RelationalDB aDataBase,DBBroker dbBroker){
		listElement = anElement;
		xmlTool = aXmlTrans;
		dataBase = aDataBase;
		this.dbBroker = dbBroker;
		// This cached ID is used only for logging; the lookup in parse asks the broker again.
		this.appID = dbBroker.getAppID();
	}

	public void parse(){	
		NodeList nodeList = listElement.getChildNodes();
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			Node node = nodeList.item(i);
			if(node.getNodeType() != Element.ELEMENT_NODE){
				continue;
			}
			String entityName = xmlTool.getNodeAttr(node,"entityName");
			if(entityName == null){			
				entityName=xmlTool.getNodeName(node);
			}
			
			try{
				if(MapFactory.fetchEntity(dbBroker.getAppID(), entityName)!=null){
					entityElementList.add(node);			
				}
			}catch(MapException e){
				// One unresolvable name is logged and does not stop the scan of the remaining
				// children.
				Debug.dump(appID, "ListElementParser parse() : "+e);	
			}
			
		}	
	}	
	
	public List getEntityList(){	
		// Callers get null rather than an empty list when no child matched.
		if(entityElementList==null||entityElementList.isEmpty()) return null;
		else return entityElementList;
	}	

}
