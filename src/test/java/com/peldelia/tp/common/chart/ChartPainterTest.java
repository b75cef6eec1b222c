package com.peldelia.tp.common.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.peldelia.tp.common.xml.XmlUtil;

public class ChartPainterTest {

	private static final String SALES = "<r><data rowNum=\"2\">"
			+ "<p><x>1</x><lb>Jan</lb><s1>3</s1><s2>4</s2></p><p><x>2</x><lb>Feb</lb><s1>5</s1><s2>1</s2></p></data>"
			+ "<data-model x-tag=\"x\" x-label-tag=\"lb\" entity-tag=\"p\" series-num=\"2\" head=\"Sales\""
			+ " x-labelName=\"month\" y-labelName=\"count\" style=\"BAR\"><serial tag=\"s1\" label=\"A\"/>"
			+ "<serial tag=\"s2\" label=\"B\"/></data-model></r>";

	@Test
	public void writesAChartImageFromASmallDataSet() throws Exception {
		Document doc = XmlUtil.parseString(SALES);
		Element data = (Element) XmlUtil.findNode(doc, "r/data");
		Element model = (Element) XmlUtil.findNode(doc, "r/data-model");
		String[] styles = { "BAR", "PIE", "LINE" };
		for (int i = 0; i < styles.length; i++) {
			model.setAttribute("style", styles[i]);
			File file = File.createTempFile("chart", ".jpg");
			file.deleteOnExit();
			assertTrue(ChartPainter.drawChart(320, 240, data, model, file.getPath()));
			BufferedImage image = ImageIO.read(file);
			assertEquals(320, image.getWidth());
			assertEquals(240, image.getHeight());
		}
	}

	@Test
	public void readsThePointsOfAModelWithoutAnEntityTag() throws Exception {
		Document doc = XmlUtil.parseString(SALES);
		Element model = (Element) XmlUtil.findNode(doc, "r/data-model");
		model.removeAttribute("entity-tag");
		CategoryPlot plot = (CategoryPlot) ChartPainter.createChart("Sales", "BAR", (Element) XmlUtil.findNode(doc, "r/data"),
				model).getPlot();
		assertEquals(Double.valueOf(1), plot.getDataset().getValue("B", "Feb"));
	}

	@Test
	public void drawsAPieWhereOnePointHasAZeroAndAnEmptyPie() throws Exception {
		Document doc = XmlUtil.parseString(SALES.replace("<s2>4</s2>", "<s2>0</s2>"));
		PiePlot plot = (PiePlot) ChartPainter.createChart("Sales", "PIE", (Element) XmlUtil.findNode(doc, "r/data"),
				(Element) XmlUtil.findNode(doc, "r/data-model")).getPlot();
		assertEquals(Double.valueOf(3), plot.getDataset().getValue("A"));
		doc = XmlUtil.parseString("<r><data rowNum=\"0\"/>" + SALES.substring(SALES.indexOf("<data-model")));
		plot = (PiePlot) ChartPainter.createChart("Sales", "PIE", (Element) XmlUtil.findNode(doc, "r/data"),
				(Element) XmlUtil.findNode(doc, "r/data-model")).getPlot();
		assertEquals(0, plot.getDataset().getItemCount());
	}

	@Test
	public void refusesAStyleItDoesNotDraw() throws Exception {
		Document doc = XmlUtil.parseString(SALES);
		try {
			ChartPainter.createChart("Sales", "AREA", (Element) XmlUtil.findNode(doc, "r/data"),
					(Element) XmlUtil.findNode(doc, "r/data-model"));
			fail("an unsupported style was drawn");
		} catch (ChartStyleNotSupportException expected) {
		}
	}
}
