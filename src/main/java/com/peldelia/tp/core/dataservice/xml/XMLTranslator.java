package com.peldelia.tp.core.dataservice.xml;

import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 数据服务读写XML实体的工具。名字一律不计名字空间前缀，
 * 如 &lt;ns4:col1&gt; 的名字为 "col1"。
 */
public class XMLTranslator {

	/**
	 * 结点不计前缀的名字
	 */
	public String getNodeName(Node aNode) {
		String name = aNode.getLocalName();
		if (name == null) {
			name = aNode.getNodeName();
			int pos = name.indexOf(':');
			if (pos != -1) {
				name = name.substring(pos + 1);
			}
		}
		return name;
	}

	/**
	 * 元素的属性值，不是元素或没有该属性时为null
	 */
	public String getNodeAttr(Node aNode, String anAttrName) {
		if (!(aNode instanceof Element) || !((Element) aNode).hasAttribute(anAttrName)) {
			return null;
		}
		return ((Element) aNode).getAttribute(anAttrName);
	}

	/**
	 * 名字为aName的第一个子元素，没有时为null
	 */
	public Element getLowElementByName(Element anElement, String aName) {
		if (anElement == null) {
			return null;
		}
		for (Node node = anElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && getNodeName(node).equals(aName)) {
				return (Element) node;
			}
		}
		return null;
	}

	/**
	 * 元素所含文本，没有文本时为null
	 */
	public String getElementValue(Element anElement) {
		if (anElement == null) {
			return null;
		}
		StringBuffer value = null;
		for (Node node = anElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				if (value == null) {
					value = new StringBuffer();
				}
				value.append(node.getNodeValue());
			}
		}
		return value == null ? null : value.toString();
	}

	/**
	 * 以aValue替换元素的文本，aValue为null时只删除文本
	 */
	public void setElementValue(Element anElement, Object aValue) {
		Node node = anElement.getFirstChild();
		while (node != null) {
			Node next = node.getNextSibling();
			if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				anElement.removeChild(node);
			}
			node = next;
		}
		if (aValue != null) {
			anElement.appendChild(anElement.getOwnerDocument().createTextNode(aValue.toString()));
		}
	}

	/**
	 * 设置实体中名为aFieldName的字段元素的值，没有该元素时新建
	 */
	public void setFieldValue(Element anEntity, String aFieldName, String aValue) {
		Element field = getLowElementByName(anEntity, aFieldName);
		if (field == null) {
			field = getElementInstance(anEntity.getOwnerDocument(), aFieldName);
			anEntity.appendChild(field);
		}
		setElementValue(field, aValue);
	}

	public Element getElementInstance(Document aDoc, String aName) {
		return aDoc.createElement(aName);
	}

	/**
	 * 子元素的列表
	 */
	public List getChildNodesList(Node aNode) {
		List list = new ArrayList();
		NodeList nodes = aNode.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add(nodes.item(i));
			}
		}
		return list;
	}

	/**
	 * 实体元素中对应主键字段的子元素，实体没有映射时为null
	 */
	public List fetchKeyFields(String appID, Element anEntity) throws MapException {
		String entityName = getNodeAttr(anEntity, "entityName");
		if (entityName == null) {
			entityName = getNodeName(anEntity);
		}
		EntityMap entityMap = MapFactory.fetchEntity(appID, entityName);
		if (entityMap == null) {
			return null;
		}
		List list = new ArrayList();
		List children = getChildNodesList(anEntity);
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			FieldMap fieldMap = entityMap.fetchFieldMap(getNodeName(child));
			if (fieldMap != null && fieldMap.isKey) {
				list.add(child);
			}
		}
		return list;
	}
}
