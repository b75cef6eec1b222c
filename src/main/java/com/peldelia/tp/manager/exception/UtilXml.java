package com.peldelia.tp.manager.exception;

import com.peldelia.tp.common.xml.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers for the exception record files. Child lookups look at direct child elements only.
 */
public class UtilXml {

	/**
	 * Returns null when the file does not exist.
	 */
	public static Document readXmlDocument(String fileName) throws Exception {
		return new File(fileName).exists() ? XmlUtil.parseFile(fileName) : null;
	}

	public static Document makeEmptyXmlDocument(String rootName) {
		return XmlUtil.newDocument(rootName);
	}

	public static void writeXmlDocument(String fileName, Document doc) throws Exception {
		XmlUtil.saveToFile(doc, fileName);
	}

	public static Element addChildElement(Element parent, String name, Document doc) {
		Element child = doc.createElement(name);
		parent.appendChild(child);
		return child;
	}

	public static Element addChildElement(Element parent, String name, String attrName, String attrValue, Document doc) {
		Element child = addChildElement(parent, name, doc);
		child.setAttribute(attrName, attrValue);
		return child;
	}

	public static void addChildElementValue(Element parent, String name, String value, Document doc) {
		Element child = addChildElement(parent, name, doc);
		if (value != null) {
			child.appendChild(doc.createTextNode(value));
		}
	}

	public static List childElementList(Element parent, String name) {
		List list = new ArrayList();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
				list.add(n);
			}
		}
		return list;
	}

	public static Element firstChildElement(Element parent, String name) {
		List list = childElementList(parent, name);
		return list.isEmpty() ? null : (Element) list.get(0);
	}

	public static Element firstChildElement(Element parent, String name, String attrName, String attrValue) {
		List list = childElementList(parent, name);
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			if (attrValue.equals(e.getAttribute(attrName))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * The text of the first child element so named, or null when there is none.
	 */
	public static String childElementValue(Element parent, String name) {
		Element e = firstChildElement(parent, name);
		return e == null ? null : e.getTextContent();
	}
}
