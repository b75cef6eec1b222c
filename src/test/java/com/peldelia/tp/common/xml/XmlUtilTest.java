package com.peldelia.tp.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtilTest {

	@Test
	public void findsAndChangesNodesOfADocument() throws Exception {
		Document doc = XmlUtil.parseString("<root><data><item id=\"1\">a</item><item id=\"2\">b</item></data></root>");
		assertEquals("b", XmlUtil.getNodeValue(doc, "root/data/item[@id='2']"));
		assertEquals(2, XmlUtil.findNodes(doc, "/root/data/item").getLength());
		assertEquals("a", XmlUtil.getNodeValue(XmlUtil.findNodeIterator(doc, "root/data/item").nextNode()));
		XmlUtil.setNodeValue(XPathAPI.selectSingleNode(doc, "root/data/item"), "c");
		XmlUtil.setNodeValue(doc, "/root/return/code", "0");
		XmlUtil.removeNodes(doc, "root/data/item[@id='2']");
		assertEquals(1, XPathAPI.selectNodeList(doc, "//item").getLength());
		assertEquals("<root><data><item id=\"1\">c</item></data><return><code>0</code></return></root>",
				XmlUtil.node2String(doc));
	}

	@Test
	public void pathsFromAnElementBeginWithItsOwnName() throws Exception {
		Document doc = XmlUtil.newDocument();
		Element info = doc.createElement("EventInfo");
		XmlUtil.setNodeValue(info, "EventInfo/eventID", "e1");
		assertEquals("e1", XmlUtil.getNodeValue(info, "EventInfo/eventID"));
		assertNull(XmlUtil.findNode(info, "data/eventID"));
		assertNull(XmlUtil.appendNode(info, "data/x"));
		doc.appendChild(info);
		assertEquals("e1", XmlUtil.getNodeValue(XmlUtil.findNode(info, "EventInfo/eventID"), "/EventInfo/eventID"));
	}

	@Test
	public void appendNodeReusesThePathAndCreatesItsLastStep() throws Exception {
		Document doc = XmlUtil.newDocument("PrConfig");
		XmlUtil.appendNode(doc, "PrConfig/package[@name=\"p\"]/file[@path=\"a.xml\"]");
		XmlUtil.appendNode(doc, "/PrConfig/package[@name=\"p\"]/file[@path=\"b.xml\"]");
		assertEquals("<PrConfig><package name=\"p\"><file path=\"a.xml\"/><file path=\"b.xml\"/></package></PrConfig>",
				XmlUtil.node2String(doc));
		assertNull(XmlUtil.appendNode(doc, "Other/x"));
		assertNull(XmlUtil.appendNode(doc, "PrConfig/text()"));
	}

	@Test
	public void savesAndParsesFilesAndRefusesBadInput() throws Exception {
		File file = File.createTempFile("xmlutil", ".xml");
		file.deleteOnExit();
		Document doc = XmlUtil.newDocument("root");
		XmlUtil.setNodeValue(doc, "root/name", "\u4e2d\u6587");
		XmlUtil.saveToFile(doc, file.getPath());
		assertEquals("\u4e2d\u6587", XmlUtil.getNodeValue(XmlUtil.parseFile(file.getPath()), "root/name"));
		assertNull(XmlUtil.parseFile(file.getPath() + ".missing"));
		try {
			XmlUtil.findNode(doc, "root/[[");
			fail("a malformed path was read");
		} catch (XmlUtilException expected) {
		}
		try {
			XmlUtil.parseString("<root>");
			fail("malformed XML was parsed");
		} catch (XmlUtilException expected) {
		}
	}
}
