package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.bizservice.util.XPathUtil;
import com.peldelia.tp.core.util.automation.ParameterType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * This class's role is connecting the EOSParameter for iteration usecase with
 * Parameter Vector for EOSParameter calling usecase.<br>
 * ParameterHandler is designed for both functioning, it can deal with varialbe,
 * constant and iteration node.<br>
 * Also for primitive type(e.g. xsd:Integer), the varialbe, constant type will
 * be differed.<br>
 */
public class ParameterHandler {

	/**
	 * Holds one converted value or DOM node per accepted parameter, in list order; typeVector
	 * keeps the matching declared type at the same position.
	 */
	private Vector paraVector = new Vector();

	private Vector typeVector = new Vector();

	/**
	 * Maps a parameter name to the counter i at the time it was added. Only the non-iteration
	 * handlers add entries or advance i.
	 */
	private HashMap paraNameMap = new HashMap();

	private Document dataDoc = null;

	private int i = 0;

	/**
	 * <b>Constructor</b> This constructor is designed only for EOSParameter for
	 * iteration.
	 * 
	 * @param parameterList
	 *            A list containing parameters
	 * @param dataDoc
	 *            DataDocument
	 * @param eosPara
	 *            EOS Parameter node
	 * @throws ProcessException
	 *             Exception when processing error
	 */
	public ParameterHandler(List parameterList, Document dataDoc,
			EOSParameter eosPara) throws ProcessException {
		if (parameterList.size() > 0) {
			// dataDoc is only set when the list is non-empty. An empty list leaves both vectors
			// empty.
			this.dataDoc = dataDoc;
			for (int i = 0; i < parameterList.size(); i++) {
				ParameterType para = (ParameterType) parameterList.get(i);
				// Parameters with any other passing mode are skipped entirely and add nothing to
				// either vector.
				if (para.getPassing().equals("in_out")
						|| para.getPassing().equals("in")) {
					if (para.getValue().indexOf("ITERATION") != -1) {
						// if should iterate
						Node n = getIterParaNode(para.getValue(), eosPara);
						if (para.getType().equals("variable")) {
							// A text first child gives the value. Element children mean the path
							// points at a structure rather than a field, which is error 00008. A
							// node with no children is read as an empty string.
							if (n.hasChildNodes()
									&& n.getFirstChild().getNodeType() == Node.TEXT_NODE) {
								String paraValue = XmlUtil.getNodeValue(n);
								this.paraVector.addElement(parseParaByType(
										paraValue, para.getParaType()));
							} else if (n.hasChildNodes()) {
								String logStr1 = LogStringUtil.matchStr(
										I18NUtil
												.getString(BizServiceMacro.XPATH_LOCATE_ERROR),
										para.getValue());
								ProcessException pe = new ProcessException(
										logStr1);
								pe.setErrorCode("00008_biz");
								throw pe;
							} else {
								// For numeric types parseParaByType turns this empty value into
								// zero.
								String paraValue = "";
								this.paraVector.addElement(parseParaByType(
										paraValue, para.getParaType()));
							}
						} else {
							// An "in" parameter gets a deep clone, so the callee's edits never
							// reach the iteration data. An "in_out" parameter shares the live
							// node, so edits are written back in place.
							if (para.getPassing().equals("in"))
								this.paraVector.addElement(n.cloneNode(true));
							else
								this.paraVector.addElement(n);
						}
						this.typeVector.addElement(para.getParaType());
					} else
					// node iteration end
					if (para.getType().equals("constant")) {// constant
						handleConstPara(para);
					} else if (para.getType().equals("variable")) {
						// handle variable or argument
						handleVarPara(para);
					} else if (para.getType().equals("argument")) {
						handleVarPara(para);
					} else {// EOSEntity or EOSEntityList
						handleNodePara(para);
					}
				}
			}
		}
	}

	/**
	 * To get specified iterate parameter object.
	 * 
	 * @param xPath
	 *            A XPath string constant, 'ITERATION'<br>
	 *            For example, the method can deal with 2 forms:<br>
	 *            form 1: xPath = "ITERATION";<br>
	 *            form2: xPath = "ITERATION/FormHandler/LastName";
	 * @param eosPara
	 *            EOSParameter instance
	 * @return The iterate parameter object
	 * @throws ProcessException
	 *             Exception when method processing error occurs.
	 */
	private Node getIterParaNode(String xPath, EOSParameter eosPara)
			throws ProcessException {
		if (xPath.equals("ITERATION")) {
			return eosPara.getIterateObject();
		} else if (xPath.indexOf("ITERATION/") != -1) {
			String tagName = eosPara.getIterateObject().getNodeName();
			String iterPath = new StringBuffer().append(tagName).append("/")
					.append(xPath.substring(xPath.indexOf("/") + 1))
					.toString();
			Node n = null;
			try {
				n = XmlUtil.findNode(eosPara.getIterateObject(), iterPath);
			} catch (Exception e) {
				ProcessException pe = new ProcessException(e);
				pe.setErrorCode("00009_biz");
				pe.setParameters(new Object[] { iterPath });
				throw pe;
			}
			try {
				// A missing node is created rather than reported, so this form never returns null.
				// A failed lookup raises 00009 and a failed create raises 00011.
				if (n == null) {
					n = XmlUtil.appendNode(eosPara.getIterateObject(), iterPath);
				}
				return n;
			} catch (Exception e) {
				ProcessException pe = new ProcessException(e);
				pe.setErrorCode("00011_biz");
				pe.setParameters(new Object[] { iterPath });
				throw pe;
			}
		} else {
			ProcessException pe = new ProcessException(new StringBuffer()
					.append("xPath '").append(xPath).append(
							"' can't locate any iteration element!").toString());
			pe.setErrorCode("00011_biz");
			pe.setParameters(new Object[] { xPath });
			throw pe;
		}
	}

	/**
	 * Method to handle constant type of parameter
	 * 
	 * @param para
	 *            ParameterType instance
	 * @throws ProcessException
	 */
	private void handleConstPara(ParameterType para) throws ProcessException {
		String paraValue = para.getValue();
		String paraType = para.getParaType();
		this.typeVector.addElement(paraType);
		this.paraVector.addElement(parseParaByType(paraValue, paraType));
		this.paraNameMap.put(para.getName(), new Integer(this.i));
		this.i++;
	}

	/**
	 * Method to handle variable or argument type of parameter
	 * 
	 * @param para
	 *            ParameterType instance
	 * @throws ProcessException
	 *             Exception when processing error occurs
	 */
	private void handleVarPara(ParameterType para) throws ProcessException {
		String xPath = para.getValue();
		String paraType = para.getParaType();
		String paraValue = getStringbyPath(this.dataDoc, xPath);
		this.typeVector.addElement(paraType);
		this.paraVector.addElement(parseParaByType(paraValue, paraType));
		this.paraNameMap.put(para.getName(), new Integer(this.i));
		this.i++;
	}

	/**
	 * Method to handle EOSEntity or EOSEntityList type of parameter
	 * 
	 * @param para
	 *            ParameterType instance
	 * @throws ProcessException
	 *             Exception when processing error occurs
	 */
	private void handleNodePara(ParameterType para) throws ProcessException {
		String nodeType = para.getType();
		String xPath = para.getValue();
		String paraType = para.getParaType();
		String entityName = para.getName();
		Node paraValue = getNodebyPath(this.dataDoc, xPath, paraType,
				entityName, nodeType);
		if (paraValue == null) {
			String logStr1 = LogStringUtil.matchStr(I18NUtil
					.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath);
			ProcessException pe = new ProcessException(logStr1);
			pe.setErrorCode("00008_biz");
			throw pe;
		}
		if (para.getPassing().equals("in"))
			this.paraVector.addElement(paraValue.cloneNode(true));
		else
			this.paraVector.addElement(paraValue);
		this.typeVector.addElement(paraType);
		this.paraNameMap.put(para.getName(), new Integer(this.i));
		this.i++;
	}

	/**
	 * Method to retrieve string node's value
	 * 
	 * @param doc
	 *            DataDocument
	 * @param xPath
	 *            String
	 * @return String
	 * @throws ProcessException
	 *             Exception when processing error occurs.
	 */
	private String getStringbyPath(Document doc, String xPath)
			throws ProcessException {
		String xPath1 = null;
		xPath1 = XPathUtil.checkRoot(xPath);
		try {
			Node n = XmlUtil.findNode(doc, xPath1);
			if (n == null) {
				String logStr1 = LogStringUtil.matchStr(I18NUtil
						.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath1);
				ProcessException pe = new ProcessException(logStr1);
				pe.setErrorCode("00012_biz");
				throw pe;
			}
			// Attribute nodes carry their value directly. An element without children counts as an
			// empty string rather than an error.
			if (n.getNodeType() == Node.ATTRIBUTE_NODE)
				return n.getNodeValue();
			if (n.hasChildNodes() == false)
				return "";
			else
				return XmlUtil.getNodeValue(n);
		} catch (Exception e) {
			String logStr1 = LogStringUtil.matchStr(I18NUtil
					.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath1);
			ProcessException pe = new ProcessException(logStr1);
			pe.setErrorCode("00012_biz");
			throw pe;
		}
	}

	/**
	 * Method to retrieve node's value
	 * 
	 * @param doc
	 *            DataDocument
	 * @param xPath
	 *            Relative XPath
	 * @param paraType
	 *            Parameter type
	 * @param entityName
	 *            Entity name
	 * @param nodeType
	 *            Node type
	 * @return Xnode
	 * @throws ProcessException
	 *             Exception when method processing error occurs.
	 */
	private Node getNodebyPath(Document doc, String xPath, String paraType,
			String entityName, String nodeType) throws ProcessException {
		String xPath1 = null;
		xPath1 = XPathUtil.checkRoot(xPath);
		Node n = null;
		try {
			n = XmlUtil.findNode(doc, xPath1);
			if (n != null) {
				return n;
			} else {
				if (nodeType.equals("field")) {
					return createFiled(xPath1);
				} else if (nodeType.equals("EOSEntity")) {
					if (paraType.equals("{Node}"))
						return createFiled(xPath1);
					else
						return createEntity(xPath1, paraType, entityName);
				} else if (nodeType.equals("EOSEntityList")) {
					if (paraType.equals("{Node}")) {
						return createFiled(xPath1);
					} else {
						return createEntityList(xPath1, paraType, entityName);
					}
				} else {
					ProcessException pe = new ProcessException("no this node type: "
							+ nodeType);
					pe.setErrorCode("00013_biz");
					pe.setParameters(new Object[] { xPath1, nodeType });
					throw pe;
				}
			}
		} catch (XmlUtilException e) {
			String logStr1 = LogStringUtil.matchStr(I18NUtil
					.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath1);
			ProcessException pe = new ProcessException(logStr1);
			pe.setErrorCode("00008_biz");
			throw pe;
		}
	}

	/**
	 * Method to retrieve Node by path
	 * 
	 * @param doc
	 *            DataDocument
	 * @param xPath
	 *            XPath
	 * @return XNode
	 * @throws ProcessException
	 *             Exception when method processing error occurs
	 */
	private Node getNodebyPath(Document doc, String xPath)
			throws ProcessException {
		NodeIterator nl = null;
		String xPath1 = null;
		xPath1 = XPathUtil.checkRoot(xPath);
		Node n = null;
		try {
			n = XmlUtil.findNode(doc, xPath1);
			// Returns null for a missing node; only a lookup failure throws.
			return n;
		} catch (Exception e) {
			String logStr1 = LogStringUtil.matchStr(I18NUtil
					.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath1);
			ProcessException pe = new ProcessException(logStr1);
			pe.setErrorCode("00008_biz");
			throw pe;
		}
	}

	/**
	 * Method to change the type of parameter Value
	 * 
	 * @param paraValue
	 *            String parameter value
	 * @param paraType
	 *            String parameter type
	 * @return Parameter value
	 * @throws ProcessException
	 *             Exception when method processing error occurs
	 */
	Object parseParaByType(String paraValue, String paraType)
			throws ProcessException {
		// String-like types match by prefix and are returned unchanged, including an empty value.
		if (paraType.startsWith("String") || paraType.startsWith("char")
				|| paraType.startsWith("string")
				|| paraType.startsWith("varchar")
				|| paraType.equals("IPAddress")) {
			return paraValue;
		}

		// An empty value becomes "0" for every remaining type. It yields 0, 0.0 or BigDecimal 0,
		// and false for boolean.
		if (paraValue.equals(""))
			paraValue = "0";
		if (paraType.equals("smallint") || paraType.equals("int")
				|| paraType.equals("Integer")) {
			// A malformed number raises NumberFormatException here. It is not turned into a
			// ProcessException.
			return new Integer(Integer.parseInt(paraValue));
		} else if (paraType.equals("float")) {
			return new Float(Float.parseFloat(paraValue));
		} else if (paraType.equals("boolean")) {
			return Boolean.valueOf(paraValue);
		} else if (paraType.equals("double")) {
			return new Double(Double.parseDouble(paraValue));
		} else if (paraType.equals("BigMoney") || paraType.equals("BigDecimal")) {
			return new BigDecimal(paraValue);
		} else {
			ProcessException pe = new ProcessException(new StringBuffer().append(
					paraValue).append(" can't convert to ").append(paraType)
					.toString());
			pe.setErrorCode("00014_biz");
			throw pe;
		}
	}

	/**
	 * To create entity node according to path and entity type.
	 * 
	 * @param xPath
	 *            String
	 * @param paraType
	 *            String
	 * @param entityName
	 *            String
	 * @return Node
	 * @throws ProcessException
	 *             Exception when method processing error occurs
	 */
	private Node createEntity(String xPath, String paraType, String entityName)
			throws ProcessException {
		// The path must contain "/", otherwise substring throws. For example, "root/data/order"
		// gives the parent "root/data". The element is named after paraType.
		String parentPath = xPath.substring(0, xPath.lastIndexOf("/"));
		// find parent node
		Node parentNode = getNodebyPath(this.dataDoc, parentPath);
		// Returns null when the parent does not exist; nothing is created.
		if (parentNode != null) {
			Element entityNode = this.dataDoc.createElement(paraType);
			if (entityName != null && entityName.length() > 0) {
				entityNode.setAttribute("name", entityName);
			}
			parentNode.appendChild(entityNode);
			return entityNode;
		}
		return null;
	}

	/**
	 * To create field node according to path.
	 * 
	 * @param xPath
	 *            XPath string
	 * @return Field node
	 * @throws ProcessException
	 *             Exception when method processing error occurs
	 */
	private Node createFiled(String xPath) throws ProcessException {
		try {
			return XmlUtil.appendNode(this.dataDoc, xPath);
		} catch (Exception e) {
			ProcessException pe = new ProcessException(e);
			pe.setErrorCode("00015_biz");
			pe.setParameters(new Object[] { xPath });
			throw pe;
		}
	}

	/**
	 * To create entityList node according to path and entityList type.
	 * 
	 * @param xPath
	 *            XPath string
	 * @param paraType
	 *            parameter type
	 * @param entityName
	 *            entity name
	 * @return entityList node
	 * @throws ProcessException
	 *             Exception when method processing error occurs
	 */
	private Node createEntityList(String xPath, String paraType,
			String entityName) throws ProcessException {
		String parentPath = xPath.substring(0, xPath.lastIndexOf("/"));
		// find parent node
		Node parentNode = getNodebyPath(this.dataDoc, parentPath);
		if (parentNode != null) {
			Element entityNode = this.dataDoc.createElement("list");
			if (entityName != null && entityName.length() > 0) {
				entityNode.setAttribute("name", entityName);
			}
			if (paraType != null && paraType.length() > 0) {
				entityNode.setAttribute("type", paraType);
			}
			// A new list starts with count "0" and no children.
			entityNode.setAttribute("count", "0");
			parentNode.appendChild(entityNode);
			return entityNode;
		}
		return null;
	}

	/**
	 * To get the specifed node property.
	 * 
	 * @param findNode
	 *            node
	 * @param propertyName
	 *            name of the specifed node property.
	 * @return String
	 */
	private String getProperty(Node findNode, String propertyName) {
		// The cast fails for anything that is not an Element.
		Element myElement = (Element) findNode;
		if (myElement.hasAttribute(propertyName))
			return myElement.getAttribute(propertyName);
		else
			return null;
	}

	/**
	 * To get specified child node's value.
	 * 
	 * @param parameter
	 *            Node
	 * @param findName
	 *            Specified node name
	 * @return Node value
	 */
	private String getNodeChild(Node parameter, String findName) {
		// Returns the trimmed text of the first direct child with that name. It gives "" when that
		// child is empty and null when there is no such child.
		NodeList nl = parameter.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i).getNodeName().equals(findName)) {
				if (nl.item(i).hasChildNodes())
					return XmlUtil.getNodeValue(nl.item(i)).trim();
				else
					return "";
			}
		return null;
	}

	/**
	 * To return vector of parameter.
	 * 
	 * @return Vector
	 */
	public Vector getParaVector() {
		// Returns the live vector, so changes made by the caller affect this handler.
		return this.paraVector;
	}

	/**
	 * To return vector of parameter types.
	 * 
	 * @return Vector
	 */
	public Vector getTypeVector() {
		return this.typeVector;
	}

	/**
	 * To return parameter names and their index of vector
	 * 
	 * @return HashMap
	 */
	public HashMap getParaNameMap() {
		return this.paraNameMap;
	}
}
