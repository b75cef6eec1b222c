package com.peldelia.tp.common.expr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class EOSXPathExpressionTest {

	private static Document order() throws Exception {
		String xml = "<root><data><order><price>12.5</price><qty>8</qty><name>pen</name><paid>true</paid></order></data></root>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void computesOverTheDocumentsNodeValues() throws Exception {
		Document doc = order();
		assertTrue(EOSXPathExpression.run(doc, "$[order/price] * $[order/qty] - 10 % 4 == 98 && $[order/name] == \"pen\"", null));
		assertTrue(EOSXPathExpression.run(doc, "!($[order/qty] < 8 || $[order/name] != 'p' & \"en\") && exist([order/qty])", null));
		assertTrue(EOSXPathExpression.run(doc, "(exist([order/tax]) ? 1 : $[order/qty] / 2) == 4", null));
		assertFalse(EOSXPathExpression.run(doc, "$[order/price] >= 13", null));
		assertTrue(EOSXPathExpression.run(doc, "$[order/paid] == true && $[order/paid] != false", null));
		HashMap keyMap = new HashMap();
		keyMap.put("retCode", "0");
		assertTrue(EOSXPathExpression.run(doc, "$[retCode] == 0", keyMap));
	}

	@Test
	public void scansNumberFormsEscapesAndComments() throws Exception {
		HashMap keyMap = new HashMap();
		keyMap.put("q", "a\"b!");
		assertTrue(EOSXPathExpression.run(order(), "0x1F == 31 && 010 == 8 /* octal */ && 1.5e1f == 15 && .5 == 0.5\n"
				+ "&& \"a\\\"b\\u0021\" == $[q] // escapes", keyMap));
	}

	@Test
	public void refusesMalformedOrUnresolvableExpressions() throws Exception {
		String[] bad = { "$[order/qty", "1 # 2", "1 ? 2 : 3", "$[order/none] + 1 > 0" };
		for (int i = 0; i < bad.length; i++) {
			try {
				EOSXPathExpression.run(order(), bad[i], null);
				fail(bad[i]);
			} catch (EOSXPathExpressionException expected) {
			}
		}
	}
}
