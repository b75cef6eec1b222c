package com.peldelia.tp.core.dataservice.management.dbinit.util;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 数据库初始化的索引文件(sql_app_*.xml, sqlscripts.xml)：解析一个 XML 文件，按 XPath 取节点。
 */
public class XMLFile {

	private Document doc = null;

	/**
	 * @param filePath XML 文件路径，文件不存在或不能解析时抛出 XmlUtilException
	 */
	public XMLFile(String filePath) throws XmlUtilException {
		doc = XmlUtil.parseFile(filePath);
	}

	/**
	 * 从文档根开始按 XPath 取节点列表
	 */
	public NodeList selectNodeList(String xpath) throws XmlUtilException {
		return XmlUtil.findNodes(doc, xpath);
	}

	/**
	 * 取 e 的第一个名为 name 的子元素的文本(去掉首尾空白)，没有时返回 null
	 */
	public String getChildElementValue(Element e, String name) {
		for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
				return XmlUtil.getNodeValue(child).trim();
		}
		return null;
	}
}
