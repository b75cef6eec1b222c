/*
 * Evaluates a parsed expression tree against one source of XPath values. A node's type picks the
 * operation and its children are the operands. getNodeBooleanValue handles comparisons, logic and
 * existence tests. It delegates to getNodeNumValue for float arithmetic, getNodeStringValue for
 * text and concatenation, and getXPathObject for raw values in null tests; these call back into it
 * for nested conditions. Each XPath leaf is looked up first in the key map, then in the
 * XPathValueGetter, then in the DOM node.
 */
package com.peldelia.tp.common.expr;

import antlr.collections.AST;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.util.XPathUtil;

import java.util.HashMap;

import org.w3c.dom.Node;

public class XPathExpr {

	private Node xmlNode = null;

	/**
	 * Overrides: an XPath string found as a key here yields its mapped value, which must be a
	 * String, and the other sources are not consulted.
	 */
	private HashMap keyMap = null;

	/**
	 * When set, this takes priority over xmlNode for both value lookups and existence tests.
	 */
	private XPathValueGetter xPathValueGetter = null;

	public XPathExpr(Node xmlNode) {
		this(xmlNode, null);
	}

	public XPathExpr(Node xmlNode, HashMap keyMap) {
		this.xmlNode = xmlNode;
		this.keyMap = keyMap;
	}

	public XPathExpr(XPathValueGetter xPathValueGetter) {
		this(xPathValueGetter, null);
	}

	public XPathExpr(XPathValueGetter xPathValueGetter, HashMap keyMap) {
		this.xPathValueGetter = xPathValueGetter;
		this.keyMap = keyMap;
	}

	/**
	 * Returns the truth value of node; leftNode and rightNode are its first two children, or null
	 * for a leaf. node must not be null, because the switch dereferences it. Node kinds not
	 * listed, including XPath or numeric leaves reached directly, yield false rather than an
	 * error.
	 */
	public boolean getNodeBooleanValue(AST node) throws Exception {
		AST leftNode = null;
		AST rightNode = null;
		if (node != null)
			leftNode = node.getFirstChild();
		if (leftNode != null)
			rightNode = leftNode.getNextSibling();
		switch (node.getType()) {
			case XPathExprParserTokenTypes.OP_EQ:
				// Equality picks its comparison from the operand kinds, in this order: text, null
				// identity, boolean, then numeric. An XPath with value "3.0" compared to the
				// integer literal 3 reaches the numeric branch and is equal, since both become
				// 3.0f. Compared to the string literal "3", it is compared as text and is not
				// equal.
				if ((leftNode.getType() == XPathExprParserTokenTypes.TK_XPATH && rightNode.getType() == XPathExprParserTokenTypes.TK_XPATH)
						|| leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_STRING
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_STRING
						|| leftNode.getType() == XPathExprParserTokenTypes.OP_CONCAT
						|| rightNode.getType() == XPathExprParserTokenTypes.OP_CONCAT)
					return getNodeStringValue(leftNode).equals(getNodeStringValue(rightNode));
				// Compares references: getXPathObject gives the looked-up String or null, so the
				// test holds only when the XPath has no value. An operand of any other kind makes
				// getXPathObject throw.
				if (leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_NULL
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_NULL)
					return getXPathObject(leftNode) == getXPathObject(rightNode);
				// Boolean comparison applies when either side is a true or false literal; an XPath
				// side is read through getOperandBooleanValue.
				if ((leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_TRUE
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_TRUE
						|| leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_FALSE
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_FALSE))
					return getOperandBooleanValue(leftNode) == getOperandBooleanValue(rightNode);
				// A bare identifier has no value source, so it is reported instead of being parsed
				// as a number.
				if (leftNode.getType() == XPathExprParserTokenTypes.TK_IDENT)
					throw new EOSXPathExpressionException(leftNode.getText()
							+ " cannot be resolved, please check xpathexpr!");
				if (rightNode.getType() == XPathExprParserTokenTypes.TK_IDENT)
					throw new EOSXPathExpressionException(rightNode.getText()
							+ " cannot be resolved, please check xpathexpr!");
				return getNodeNumValue(leftNode) == getNodeNumValue(rightNode);
			case XPathExprParserTokenTypes.OP_NE:
				// Mirrors the OP_EQ branch with each result negated.
				if ((leftNode.getType() == XPathExprParserTokenTypes.TK_XPATH && rightNode.getType() == XPathExprParserTokenTypes.TK_XPATH)
						|| leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_STRING
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_STRING
						|| leftNode.getType() == XPathExprParserTokenTypes.OP_CONCAT
						|| rightNode.getType() == XPathExprParserTokenTypes.OP_CONCAT)
					return !getNodeStringValue(leftNode).equals(getNodeStringValue(rightNode));
				if (leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_NULL
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_NULL)
					return getXPathObject(leftNode) != getXPathObject(rightNode);
				if ((leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_TRUE
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_TRUE
						|| leftNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_FALSE
						|| rightNode.getType() == XPathExprParserTokenTypes.TK_LITERAL_FALSE))
					return getOperandBooleanValue(leftNode) != getOperandBooleanValue(rightNode);
				if (leftNode.getType() == XPathExprParserTokenTypes.TK_IDENT)
					throw new EOSXPathExpressionException(leftNode.getText()
							+ " cannot be resolved, please check xpathexpr!");
				if (rightNode.getType() == XPathExprParserTokenTypes.TK_IDENT)
					throw new EOSXPathExpressionException(rightNode.getText()
							+ " cannot be resolved, please check xpathexpr!");
				return getNodeNumValue(leftNode) != getNodeNumValue(rightNode);
			case XPathExprParserTokenTypes.OP_GT:
				// Ordering is always numeric; an XPath value that is not a number makes
				// Float.parseFloat throw.
				return getNodeNumValue(leftNode) > getNodeNumValue(rightNode);
			case XPathExprParserTokenTypes.OP_GE:
				return getNodeNumValue(leftNode) >= getNodeNumValue(rightNode);
			case XPathExprParserTokenTypes.OP_LT:
				return getNodeNumValue(leftNode) < getNodeNumValue(rightNode);
			case XPathExprParserTokenTypes.OP_LE:
				return getNodeNumValue(leftNode) <= getNodeNumValue(rightNode);
			case XPathExprParserTokenTypes.OP_AND:
				// Short-circuit evaluation: the right operand is not evaluated, and so cannot
				// throw, when the left one decides the result.
				return getNodeBooleanValue(leftNode) && getNodeBooleanValue(rightNode);
			case XPathExprParserTokenTypes.OP_OR:
				return getNodeBooleanValue(leftNode) || getNodeBooleanValue(rightNode);
			case XPathExprParserTokenTypes.OP_NOT:
				return getNodeBooleanValue(leftNode) ? false : true;
			case XPathExprParserTokenTypes.TK_LITERAL_TRUE:
				return true;
			case XPathExprParserTokenTypes.TK_LITERAL_FALSE:
				return false;
			// Reads the path from the first child's text and never fetches its value; the key map
			// is not consulted for existence.
			case XPathExprParserTokenTypes.OP_EXIST: {
				String xPathStr = leftNode.getText();
				if (xPathValueGetter != null) return xPathValueGetter.nodeExist(xPathStr);
				// The path passes through XPathUtil.checkRoot before the DOM search, as in every
				// DOM lookup here; a null from findNode means the node is absent.
				return XmlUtil.findNode(xmlNode, XPathUtil.checkRoot(xPathStr)) != null;
			}
			default:
				return false;
		}
	}

	/**
	 * An XPath operand is read as "true" (any case) or not; other operands are evaluated as
	 * boolean expressions.
	 */
	private boolean getOperandBooleanValue(AST node) throws Exception {
		if (node.getType() == XPathExprParserTokenTypes.TK_XPATH)
			return Boolean.valueOf((String) getXPathObject(node)).booleanValue();
		return getNodeBooleanValue(node);
	}

	/**
	 * Returns the raw value for null comparisons; unlike the numeric and string readers, it does
	 * not throw when the XPath has no value.
	 */
	private Object getXPathObject(AST node) throws Exception {
		switch (node.getType()) {
			case XPathExprParserTokenTypes.TK_XPATH: {
				String xPathStr = node.getText();
				String xPathValue = null;
				if (keyMap != null && keyMap.containsKey(xPathStr)) {
					xPathValue = (String) keyMap.get(xPathStr);
				} else if (xPathValueGetter != null) {
					xPathValue = xPathValueGetter.getXPathValue(xPathStr);
				} else if (xmlNode != null) {
					xPathValue = XmlUtil.getNodeValue(xmlNode, XPathUtil.checkRoot(xPathStr));
				}
				return xPathValue;
			}
			case XPathExprParserTokenTypes.TK_LITERAL_NULL:
				return null;
			default:
				throw new EOSXPathExpressionException(node.getText()
						+ " cannot be resolved, please check xpathexpr!");
		}
	}

	/**
	 * Computes a float from a numeric subtree. All arithmetic is done in float, so large integers
	 * lose precision: 16777217 becomes 16777216.
	 */
	private float getNodeNumValue(AST node) throws Exception {
		float retNum = 0;
		AST leftNode = null;
		AST rightNode = null;
		if (node != null)
			leftNode = node.getFirstChild();
		if (leftNode != null)
			rightNode = leftNode.getNextSibling();
		switch (node.getType()) {
			case XPathExprParserTokenTypes.TK_XPATH: {
				String xPathStr = node.getText();
				String xPathValue = null;
				if (keyMap != null && keyMap.containsKey(xPathStr)) {
					xPathValue = (String) keyMap.get(xPathStr);
				} else if (xPathValueGetter != null) {
					xPathValue = xPathValueGetter.getXPathValue(xPathStr);
				} else if (xmlNode != null) {
					xPathValue = XmlUtil.getNodeValue(xmlNode, XPathUtil.checkRoot(xPathStr));
				}
				// A missing value is an error here rather than zero.
				if (xPathValue == null)
					throw new EOSXPathExpressionException("XPath:" + xPathStr + "is null!");
				retNum = Float.parseFloat(xPathValue);
				break;
			}
			case XPathExprParserTokenTypes.TK_LITERAL_INTEGER:
				String intValue = node.getText();
				// Uses C-style prefixes: "0x1F" is read in base 16 as 31 and "017" in base 8 as
				// 15. A lone "0", or "17", is read in base 10. A literal outside int range makes
				// parseInt throw.
				if (intValue.startsWith("0") && intValue.length() > 1) {
					if (intValue.startsWith("x", 1) || intValue.startsWith("X", 1)) {
						retNum = Integer.parseInt(intValue.substring(2), 16);
					} else {
						retNum = Integer.parseInt(intValue.substring(1), 8);
					}
				} else {
					retNum = Integer.parseInt(intValue);
				}
				break;
			case XPathExprParserTokenTypes.TK_LITERAL_FLOAT:
				retNum = Float.parseFloat(node.getText());
				break;
			case XPathExprParserTokenTypes.OP_PLUS:
				retNum = getNodeNumValue(leftNode) + getNodeNumValue(rightNode);
				break;
			case XPathExprParserTokenTypes.OP_MINUS:
				retNum = getNodeNumValue(leftNode) - getNodeNumValue(rightNode);
				break;
			case XPathExprParserTokenTypes.OP_MUL:
				retNum = getNodeNumValue(leftNode) * getNodeNumValue(rightNode);
				break;
			case XPathExprParserTokenTypes.OP_DIV:
				// Float division: a zero divisor gives infinity or NaN rather than throwing, and %
				// by zero gives NaN.
				retNum = getNodeNumValue(leftNode) / getNodeNumValue(rightNode);
				break;
			case XPathExprParserTokenTypes.OP_MOD:
				retNum = getNodeNumValue(leftNode) % getNodeNumValue(rightNode);
				break;
			case XPathExprParserTokenTypes.OP_NEG:
				// Unary minus uses only the first child.
				retNum = -getNodeNumValue(leftNode);
				break;
			// Conditional node with three children (condition, then-value, else-value); only the
			// chosen branch is evaluated.
			case XPathExprParserTokenTypes.OP_CONDITION:
				if (getNodeBooleanValue(leftNode)) {
					retNum = getNodeNumValue(rightNode);
				} else {
					retNum = getNodeNumValue(rightNode.getNextSibling());
				}
				break;
			default:
				throw new EOSXPathExpressionException(node.getText()
						+ " cannot be resolved, please check xpathexpr!");
		}
		return retNum;
	}

	/**
	 * Produces text for equality and concatenation. Numeric literals fall to the default and
	 * throw, so comparing a string literal with an integer literal fails.
	 */
	private String getNodeStringValue(AST node) throws Exception {
		String retStr = null;
		AST leftNode = null;
		AST rightNode = null;
		if (node != null) leftNode = node.getFirstChild();
		if (leftNode != null) rightNode = leftNode.getNextSibling();
		switch (node.getType()) {
			case XPathExprParserTokenTypes.OP_CONCAT:
				retStr = getNodeStringValue(leftNode) + getNodeStringValue(rightNode);
				break;
			case XPathExprParserTokenTypes.TK_LITERAL_CHAR:
			case XPathExprParserTokenTypes.TK_LITERAL_STRING:
				retStr = node.getText();
				break;
			case XPathExprParserTokenTypes.OP_CONDITION:
				if (getNodeBooleanValue(leftNode)) {
					retStr = getNodeStringValue(rightNode);
				} else {
					retStr = getNodeStringValue(rightNode.getNextSibling());
				}
				break;
			case XPathExprParserTokenTypes.TK_XPATH: {
				String xPathStr = node.getText();
				if (keyMap != null && keyMap.containsKey(xPathStr)) {
					retStr = (String) keyMap.get(xPathStr);
				} else if (xPathValueGetter != null) {
					retStr = xPathValueGetter.getXPathValue(xPathStr);
				} else if (xmlNode != null) {
					retStr = XmlUtil.getNodeValue(xmlNode, XPathUtil.checkRoot(xPathStr));
				}
				// A missing value is an error, so string equality on an absent XPath throws unless
				// the comparison is against null.
				if (retStr == null) {
					throw new EOSXPathExpressionException("XPath:" + xPathStr + "is null!");
				}
				break;
			}
			default:
				throw new EOSXPathExpressionException(node.getText()
						+ " cannot be resolved, please check xpathexpr!");
		}
		return retStr;
	}

}
