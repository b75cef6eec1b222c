package com.peldelia.tp.common.expr;

/**
 * Supplies the values of the XPath operands of an expression in place of a DOM node, for
 * EOSXPathExpression.run(XPathValueGetter, ...). The path is the text written inside $[...] or,
 * for exist, inside [...].
 */
public interface XPathValueGetter {

	/**
	 * The value at xPath, or null when it has none.
	 */
	String getXPathValue(String xPath) throws Exception;

	/**
	 * Whether a node is found at xPath.
	 */
	boolean nodeExist(String xPath) throws Exception;
}
