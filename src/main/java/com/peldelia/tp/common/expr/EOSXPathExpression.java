/*
 * Evaluates boolean expressions that mix XPath references with arithmetic, comparison and logic.
 * Each expression string is lexed and parsed once, and the first child of the resulting tree is
 * cached under that string. Each run call builds a fresh XPathExpr over either a DOM node or an
 * XPathValueGetter, plus an optional key map, takes the cached tree and asks it for a boolean.
 * Failures from parsing or evaluation are rethrown as EOSXPathExpressionException.
 */
package com.peldelia.tp.common.expr;

import antlr.collections.AST;

import com.peldelia.tp.common.util.ConcurrentHashMap;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XPath语法扩展，提供一些简单的数学计算和逻辑运算
 * 
 */
public class EOSXPathExpression {

	/**
	 * Static cache from expression text to its parsed tree, shared by every caller; nothing in
	 * this class removes entries.
	 */
	private final static ConcurrentHashMap exprMap = new ConcurrentHashMap();

	/**
	 * 预先解析XPath语句，加入缓存
	 * 
	 * @param expression
	 * @throws EOSXPathExpressionException
	 */
	public static void preParese(String expression) throws EOSXPathExpressionException {
		XPathExprLexer lexer = new XPathExprLexer(new StringReader(expression));
		try {
			AST rootNode = XPathExprParserFactory.getInstance().getExprRootNode(lexer);
			// Only the first child is stored, skipping the root the parser returns; run evaluates
			// that child directly.
			exprMap.put(expression, rootNode.getFirstChild());
		} catch (Exception e) {
			// Unwraps one level: when the caught exception has a cause, that cause is wrapped
			// instead of the exception itself.
			throw new EOSXPathExpressionException(e.getCause() != null ? e.getCause() : e);
		}
	}

	public static boolean run(Node doc, String expression, HashMap keyMap) throws EOSXPathExpressionException {
		boolean exprResult = false;
		XPathExpr xe = new XPathExpr(doc, keyMap);
		// Parses on first use; a parse failure leaves preParese already wrapped and is thrown
		// before the evaluation try block.
		if(!exprMap.containsKey(expression)) {
			preParese(expression);
		}
		try {
			exprResult = xe.getNodeBooleanValue((AST) exprMap.get(expression));
		} catch (Exception e) {
			throw new EOSXPathExpressionException(e.getCause() != null ? e.getCause() : e);
		}
		return exprResult;
	}

	/**
	 * Same flow as the Node overload, but XPath values come from the getter instead of a DOM tree.
	 */
	public static boolean run(XPathValueGetter xPathValueGetter,
							  String expression, HashMap keyMap) throws EOSXPathExpressionException {
		boolean exprResult = false;
		XPathExpr xe = new XPathExpr(xPathValueGetter, keyMap);
		if(!exprMap.containsKey(expression)) {
			preParese(expression);
		}
		try {
			exprResult = xe.getNodeBooleanValue((AST) exprMap.get(expression));
		} catch (Exception e) {
			throw new EOSXPathExpressionException(e.getCause() != null ? e.getCause() : e);
		}
		return exprResult;
	}

	/**
	 * Manual entry point: parses an XML file and evaluates one sample comparison with no key map,
	 * discarding the result.
	 */
	public static void main(String[] args) throws SAXException, IOException, ParserConfigurationException, EOSXPathExpressionException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document doc = dbf.newDocumentBuilder().parse("C:\\text.xml");
		EOSXPathExpression.run(doc, "$[entity/field2] == -1", null);
	}

}
