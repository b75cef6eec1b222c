package com.peldelia.tp.core.prservice.context;

import com.peldelia.tp.common.xml.XmlUtil;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Data of one context kept as an XML document under a root element of the given name. Paths
 * handed to the helpers are relative to that root element ("a/b" and "/a/b" both mean
 * "/rootName/a/b"); a path that already starts with the root element is used as it is. Lookup
 * failures are thrown as the unchecked ContextException. When a visitor is set, setValue and
 * removeNode go to it.
 */
public class Context {

	/** The value that makes setValue create the node without any text. */
	private static final String EMPTY_NODE = "hciCreateEmptyNode";

	protected Document doc;

	protected Vistor curVisitor;

	private String rootName;

	public Context(String rootName) {
		this.rootName = rootName;
		doc = XmlUtil.newDocument();
		doc.appendChild(doc.createElement(rootName));
	}

	/**
	 * The document is read from dataFile; its root element should be rootName.
	 */
	public Context(String rootName, String dataFile) {
		this.rootName = rootName;
		try {
			doc = XmlUtil.parseFile(dataFile);
		} catch (Exception e) {
			throw new ContextException("can not read context data file " + dataFile, e);
		}
	}

	public Context(Vistor vistor) {
		this.curVisitor = vistor;
	}

	public Document getDocument() {
		return doc;
	}

	/**
	 * Removes everything under the root element; the root element itself stays.
	 */
	public void clearContext() {
		Element root = doc.getDocumentElement();
		while (root.getFirstChild() != null) {
			root.removeChild(root.getFirstChild());
		}
	}

	/**
	 * Examples with root "root": "" and "/" give "/root", "a/b" and "/a/b" give "/root/a/b",
	 * "/root/a" stays. Null stays null.
	 */
	public String processXPath(String xpath) {
		if (xpath == null)
			return null;
		String root = "/" + rootName;
		if (xpath.equals(root) || xpath.startsWith(root + "/") || xpath.startsWith(root + "["))
			return xpath;
		if (xpath.length() == 0 || xpath.equals("/"))
			return root;
		if (xpath.startsWith("/"))
			return root + xpath;
		return root + "/" + xpath;
	}

	public Node getNode(String xpath) {
		try {
			return XmlUtil.findNode(doc, processXPath(xpath));
		} catch (Exception e) {
			throw new ContextException("can not locate " + xpath, e);
		}
	}

	/**
	 * The element children of the node at xpath; an empty list when there is no such node.
	 */
	public NodeList getNodeList(String xpath) {
		try {
			return XmlUtil.findNodes(doc, processXPath(xpath) + "/*");
		} catch (Exception e) {
			throw new ContextException("can not locate " + xpath, e);
		}
	}

	/**
	 * An attribute gives its value and an element the text of its direct text children ("" when
	 * it has none). A missing node gives null.
	 */
	public String getValue(String xpath) {
		Node node = getNode(xpath);
		if (node == null)
			return null;
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return node.getNodeValue();
		StringBuffer sb = new StringBuffer();
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() == Node.TEXT_NODE
					|| nl.item(i).getNodeType() == Node.CDATA_SECTION_NODE)
				sb.append(nl.item(i).getNodeValue());
		}
		return sb.toString();
	}

	/**
	 * Removes every node at xpath.
	 */
	public void removeNode(String xpath) {
		if (curVisitor != null) {
			curVisitor.removeNode(xpath);
			return;
		}
		try {
			NodeList nl = XmlUtil.findNodes(doc, processXPath(xpath));
			for (int i = nl.getLength() - 1; i >= 0; i--) {
				Node n = nl.item(i);
				if (n.getNodeType() == Node.ATTRIBUTE_NODE)
					((Attr) n).getOwnerElement().removeAttributeNode((Attr) n);
				else if (n.getParentNode() != null)
					n.getParentNode().removeChild(n);
			}
		} catch (Exception e) {
			throw new ContextException("can not remove " + xpath, e);
		}
	}

	/**
	 * Appends a deep copy of entity under the root element.
	 */
	public void setNode(Node entity) {
		setNode("", entity);
	}

	/**
	 * Appends a deep copy of entity under the node at xpath, which is created when missing.
	 */
	public void setNode(String xpath, Node entity) {
		if (entity == null)
			return;
		Node parent = getOrCreate(processXPath(xpath), false);
		parent.appendChild(doc.importNode(entity, true));
	}

	/**
	 * Appends deep copies of the children of parent under the node at xpath, which is created
	 * when missing. The parent node itself is not copied.
	 */
	public void setNodeListFromParent(String xpath, Node parent) {
		if (parent == null)
			return;
		Node target = getOrCreate(processXPath(xpath), false);
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			target.appendChild(doc.importNode(nl.item(i), true));
		}
	}

	/**
	 * Sets the text of the node at xpath, creating the node when missing; any former content of
	 * the node is replaced. The value "hciCreateEmptyNode" leaves the node empty.
	 * isProcessXPath false is for a path that already starts at the root element.
	 */
	public void setValue(String xpath, String value, boolean isProcessXPath) {
		if (curVisitor != null) {
			curVisitor.setValue(xpath, value, isProcessXPath);
			return;
		}
		String path = isProcessXPath ? processXPath(xpath) : xpath;
		fill(getOrCreate(path, false), value);
	}

	/**
	 * Like setValue, but the last step of the path is always added as a new node, so repeated
	 * calls with one path leave one node per value.
	 */
	public void setValue2(String xpath, String value, boolean isProcessXPath) {
		String path = isProcessXPath ? processXPath(xpath) : xpath;
		fill(getOrCreate(path, true), value);
	}

	private void fill(Node node, String value) {
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			node.setNodeValue(value == null || value.equals(EMPTY_NODE) ? "" : value);
			return;
		}
		while (node.getFirstChild() != null) {
			node.removeChild(node.getFirstChild());
		}
		if (value != null && !value.equals(EMPTY_NODE))
			node.appendChild(doc.createTextNode(value));
	}

	/**
	 * Walks the path step by step from the root element, taking the first child element of each
	 * name and creating it when missing ("[...]" conditions are not evaluated). A last step
	 * "@name" stands for an attribute. With newLast the last element is always created.
	 */
	private Node getOrCreate(String path, boolean newLast) {
		path = processXPath(path);
		if (!newLast) {
			Node found = getNode(path);
			if (found != null)
				return found;
		}
		String[] steps = path.split("/");
		Element cur = doc.getDocumentElement();
		for (int i = 2; i < steps.length; i++) {
			String step = steps[i];
			if (step.length() == 0 || step.equals("."))
				continue;
			if (step.startsWith("@")) {
				cur.setAttribute(step.substring(1), "");
				return cur.getAttributeNode(step.substring(1));
			}
			int p = step.indexOf('[');
			if (p > 0)
				step = step.substring(0, p);
			Element next = null;
			if (!(newLast && i == steps.length - 1)) {
				for (Node n = cur.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(step)) {
						next = (Element) n;
						break;
					}
				}
			}
			if (next == null)
				next = (Element) cur.appendChild(doc.createElement(step));
			cur = next;
		}
		return cur;
	}
}
