/*
 * Turns an XML data element and a data-model definition into a JFreeChart and renders it as a
 * JPEG. createDataSet reads the series tags from the model's serial children, then walks the
 * data's point elements, filling per-point arrays of x values, labels and per-series y values. It
 * builds a category dataset from these arrays and shapes it to the requested style. createChart
 * rejects some styles, gets the dataset and picks the matching ChartFactory call. The drawChart
 * overloads style that chart and hand it to writeFile or writeOutputStream. All methods are static
 * and share no state.
 */
package com.peldelia.tp.common.chart;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.CombinedDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.category.DefaultIntervalCategoryDataset;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.general.SeriesDataset;
import org.jfree.data.general.SubSeriesDataset;
import org.jfree.data.xy.XYDataset;
import com.peldelia.tp.common.xml.XmlUtil;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ChartPainter {
	/**
	 * Reads x-tag, series-num, entity-tag and x-label-tag from modelDef and rowNum from
	 * dataElement. Returns null when style matches none of the branches below, as with AREA.
	 */
	public static Dataset createDataSet(Element dataElement,Element modelDef,String style){
		if(!modelDef.getNodeName().equals("data-model")) {}
		//get dataModel def. such as x-tag, entity-tag, series-num.
		String x_tag = modelDef.getAttribute("x-tag").trim();
		// series-num must parse as an integer, or a NumberFormatException ends the call; it sizes
		// every series array.
		int series_num =  Integer.parseInt(modelDef.getAttribute("series-num"));
		String point_tag = modelDef.getAttribute("entity-tag");
		String point_label_tag = modelDef.getAttribute("x-label-tag");
		
        String[] serialTags = new String[series_num];
        String[] seriesLabels = new String[series_num];
        Node serialDef = modelDef.getFirstChild();
        int i =0;
        // Only element children named serial are counted, and at most series_num of them; if there
        // are fewer, the remaining slots stay null.
        while(serialDef!=null&&i<series_num){
        	if(serialDef instanceof Element) {
	        	if(((Element)serialDef).getNodeName().equals("serial")){
	        		serialTags[i] = ((Element)serialDef).getAttribute("tag");
	        		if(serialTags[i]==null) {}

	        		seriesLabels[i] = ((Element)serialDef).getAttribute("label");
	        		
	        		i++;
	        	}
        	}
        	serialDef = serialDef.getNextSibling();
        }        
                
        // rowNum sizes the per-point arrays, and pointCursor indexes them, so rowNum must be at
        // least the number of point elements that match.
        int point_num =Integer.parseInt(dataElement.getAttribute("rowNum")); 
        String[] pointLabels = new String[point_num];
        Double[] xvalues = new Double[point_num];
        Double[][] yvalues = new Double[series_num][point_num];
        
        Node pointElement = dataElement.getFirstChild();
        int pointCursor = 0;//start
        while(pointElement!=null){
        	//it must be a node whose type is element, for there are some
        	//free text string or something else.
        	if(!(pointElement instanceof Element)) {
        		pointElement = pointElement.getNextSibling();
				continue;
        	}
        	//if the defination of entity-tag exists, the consistence of 
        	//the defination and the real data should be concerned. 
        	if(point_tag.length()>0&&!pointElement.getNodeName().equals(point_tag)){
        		pointElement = pointElement.getNextSibling();
				continue;
        	}
        	//now, it's the node we wanna deal.
			Node valueElement = pointElement.getFirstChild();
			int valuenum = 0;
			// Allows at most series_num + 2 recognised values per point: one x value, one label
			// and one per series. For example, with 3 series the loop ends once 5 have been read.
			while(valueElement!=null&& ( valuenum <= series_num +1)){
				if(!(valueElement instanceof Element)) {
					valueElement = valueElement.getNextSibling();
					continue;
				}
				
				//if the node is x-tag ( x value of this point )
				if(valueElement.getNodeName().equals(x_tag)){
					// The node text must be numeric, or new Double throws NumberFormatException.
					xvalues[pointCursor] = new Double(XmlUtil.getNodeValue(valueElement));
					valuenum++;
				}else if(valueElement.getNodeName().equals(point_label_tag)){
					//if the node is x-label-tag
					pointLabels[pointCursor] = XmlUtil.getNodeValue(valueElement);
					valuenum++;
				}else{
					// Child elements whose names match no tag are skipped and do not count toward
					// valuenum.
					int index = getSerialIndex(serialTags,valueElement.getNodeName());
					if(index !=-1){
						//if the node is an y value for a serial
						yvalues[index][pointCursor] = new Double(XmlUtil.getNodeValue(valueElement));
						valuenum++;
					}
					// there are some data in the xml can not be hit in this step.
				}
				valueElement = valueElement.getNextSibling();
			}//while(valueElement!=null)
        	// The cursor advances for every matching point, even one with no recognised children,
        	// so its missing values stay null.
        	pointCursor++;
           pointElement = pointElement.getNextSibling();
        }//while(pointElement!=null)

        // The same array is passed as both start and end, so each interval has zero width; rows
        // are series and columns are points.
        DefaultIntervalCategoryDataset categoryDS = new DefaultIntervalCategoryDataset(yvalues, yvalues);
        // Series keys are set only when the first label exists; otherwise the dataset keeps its
        // own default keys.
        if(seriesLabels[0]!=null)
        	categoryDS.setSeriesKeys(seriesLabels);
        // Point labels win over x values as category keys; the point_num check keeps index 0 from
        // being read on empty arrays.
        if(point_num>0&&pointLabels[0]!=null){
        	categoryDS.setCategoryKeys(pointLabels);   	
        }else if(point_num>0&&xvalues[0]!=null){
        	categoryDS.setCategoryKeys(xvalues);
        }

		//now we get the dataset, so we beging to make it as a subClass depends on the style.
        
        
		Dataset ds = null;		
        if(style.equals(IReportMacro.PIECHART)&&point_num==0){
			// An empty report draws an empty pie.
			ds = new org.jfree.data.general.DefaultPieDataset();
		}else if(style.equals(IReportMacro.PIECHART)){
			PieDataset pieDS = null;
			// The pie column key is the first point's label, else its x value, else "Category 1".
			Comparable cat = "Category 1";
			if(pointLabels[0]!=null)
				cat=pointLabels[0];
			else if(xvalues[0]!=null)
				cat=xvalues[0];
			
			pieDS = DatasetUtilities.createPieDatasetForColumn(categoryDS,cat);
			ds = pieDS;
		}
		else if(style.equals(IReportMacro.BARCHART)||style.equals(IReportMacro.LINECHART)||style.equals(IReportMacro.STACKBARCHART)||style.equals(IReportMacro.BARCHART3D)||style.equals(IReportMacro.H_BARCHART)||style.equals(IReportMacro.STACKBARCHART3D)){
			ds = categoryDS;
		}else if(style.equals(IReportMacro.HILOCHART)||style.equals(IReportMacro.CANDLECHART)){
			// HILO and CANDLE wrap series 0.
			ds = new SubSeriesDataset(categoryDS ,0);
		}else if(style.equals(IReportMacro.SCATTERPLOTCHART)||style.equals(IReportMacro.XYCHART)){
			CombinedDataset combinedDS = new CombinedDataset();
			combinedDS.add(categoryDS);
			ds = combinedDS;
		}
				
		// For a non-empty pie, ds is rebuilt here from values with exact zeros removed, replacing
		// the pie set above.
		if(style.equals(IReportMacro.PIECHART)&&point_num>0){
			//we define the pie chart an diffrient form
			//because PieChart is not only usable for one category or one serial
			//it will throw an exception in ChartFactory if we donnot disposite
			//this kind of chart expeciall.
			int cc = 0;
			// cc is the largest count, over all points, of series whose value is not exactly zero;
			// null values count as kept. Example: points with values [5,0,2] and [0,0,4] give 2
			// and 1, so cc = 2.
			for(int count=0;count<point_num;count++){
				int kept = series_num;
				for(int j=0;j<series_num;j++){
					if(yvalues[j][count]!=null&&yvalues[j][count].doubleValue()==0){
						kept--;
					}
				}
				cc = Math.max(cc, kept);
			}
			Double[][] yyvalues = new Double[cc][point_num];
			String[] sseriesLabels = new String[cc];
			
			// Each point's kept values are packed to the top of its column. With the example
			// above, column 0 becomes [5,2] and column 1 becomes [4,null].
			for(int count = 0 ;count<point_num;count++){
				int jj = 0;
				for(int j=0;j<series_num;j++) {
					//delete all value node whose value is zero.
					if(yvalues[j][count]==null||yvalues[j][count].doubleValue()!=0){
						yyvalues[jj][count] = yvalues[j][count];
						// Labels are rewritten for every point, so each slot ends with the label
						// from the last point that filled it.
						sseriesLabels[jj] = seriesLabels[j];
						jj++;
					}
				}
			}
			
			categoryDS = new DefaultIntervalCategoryDataset(yyvalues, yyvalues);
	        if(sseriesLabels[0]!=null)
	        	categoryDS.setSeriesKeys(sseriesLabels);
	        if(pointLabels[0]!=null){
	        	categoryDS.setCategoryKeys(pointLabels);   	
	        }else if(xvalues[0]!=null){
	        	categoryDS.setCategoryKeys(xvalues);
	        }
			
			
			//now, we get a new DefaultCategoryDataset.
			//the next step, covert it into PieDataset.
			
			PieDataset pieDS = null;
			Comparable cat = "Category 1";
			if(pointLabels[0]!=null)
				cat=pointLabels[0];
			else if(xvalues[0]!=null)
				cat=xvalues[0];
			
			// Only the first point's column becomes the pie, so the slices are the series values
			// of that one point.
			pieDS = DatasetUtilities.createPieDatasetForColumn(categoryDS,cat);
			ds = pieDS;
		}
		
		//return DataSet.
		return ds;
	}//createDataSet(Element dataElement,Element modelDef,String style)


	/**
	 * Builds the chart for style, or throws ChartStyleNotSupportException for styles it cannot
	 * draw.
	 */
	public static JFreeChart createChart(String header,String style,Element dataElement, Element modelDef )throws ChartStyleNotSupportException{
		// These four styles are refused before any dataset is built.
		if(style.equals(IReportMacro.HILOCHART)||style.equals(IReportMacro.CANDLECHART)||
		   style.equals(IReportMacro.SCATTERPLOTCHART)||style.equals(IReportMacro.XYCHART))
		{
			throw new ChartStyleNotSupportException("This kind of Chart is not supported now in the system yet: "+style);
		}

    Dataset ds = createDataSet(dataElement, modelDef, style);
        // Only prints the dataset's types to standard output.
        testDS(ds);
        JFreeChart jChart = null;
        if (style.equals(IReportMacro.PIECHART)) {
            // Legend on, tooltips and URLs off; the category charts below use the same flags.
            jChart = ChartFactory.createPieChart(header, (PieDataset) ds, true, false, false);
            PiePlot pPlot = (PiePlot) jChart.getPlot();
            //section label type: percent
            pPlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{2}"));
        }
        else if (style.equals(IReportMacro.BARCHART))
            jChart = ChartFactory.createBarChart(header, null, null, (CategoryDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else if (style.equals(IReportMacro.LINECHART))
            jChart = ChartFactory.createLineChart(header, null, null, (CategoryDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else if (style.equals(IReportMacro.HILOCHART))
            jChart = ChartFactory.createHighLowChart(header, null, null, (OHLCDataset) ds, true);
        else if (style.equals(IReportMacro.CANDLECHART))
            jChart = ChartFactory.createHighLowChart(header, null, null, (OHLCDataset) ds, true);
        else if (style.equals(IReportMacro.SCATTERPLOTCHART))
            jChart = ChartFactory.createScatterPlot(header, null, null, (XYDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else if (style.equals(IReportMacro.STACKBARCHART))
            jChart = ChartFactory.createStackedBarChart(header, null, null, (CategoryDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else if (style.equals(IReportMacro.XYCHART))
            jChart = ChartFactory.createXYLineChart(header, null, null, (XYDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else if (style.equals(IReportMacro.H_BARCHART))
            jChart = ChartFactory.createBarChart(header, null, null, (CategoryDataset) ds, PlotOrientation.HORIZONTAL, true, false, false);
        else if (style.equals(IReportMacro.BARCHART3D))
            jChart = ChartFactory.createBarChart3D(header, null, null, (CategoryDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else if (style.equals(IReportMacro.STACKBARCHART3D))
            jChart = ChartFactory.createStackedBarChart3D(header, null, null, (CategoryDataset) ds, PlotOrientation.VERTICAL, true, false, false);
        else {
            // Styles with no branch here, such as AREA and STACKAREA, end here.
            throw new ChartStyleNotSupportException("This kind of Chart is not supported now in the system : " + style );
        }
        return jChart;
    }




    /**
     * Renders the chart to a JPEG file; false means no chart was made or the write failed.
     */
    public static boolean drawChart(String header, int width, int height, String xAxisLabel, String yAxisLabel, String style, Element data, Element model, String filename) throws ChartStyleNotSupportException
    {
        JFreeChart chart = createChart( header, style, data, model);
        if (chart == null) {
            return false;
        }

        // The gradient runs horizontally from white at x = 0 to blue at x = 1000, whatever the
        // image width.
        chart.setBackgroundPaint(new GradientPaint(0.0F, 0.0F, Color.white, 1000F, 0.0F, Color.blue));
        Plot bPlot = chart.getPlot();
        // Only category plots have axes here, so a pie chart gets no axis labels.
        Axis xAxis = bPlot instanceof CategoryPlot ? ((CategoryPlot) bPlot).getDomainAxis() : null;
        Axis yAxis = bPlot instanceof CategoryPlot ? ((CategoryPlot) bPlot).getRangeAxis() : null;
        if (xAxis != null)
            xAxis.setLabel(xAxisLabel);
        if ( yAxis != null)
            yAxis.setLabel(yAxisLabel);

        return writeFile(chart, width, height, filename);
    }

    /**
     * Repeats the file variant's styling but writes to a stream, so styling changes must be made
     * in both.
     */
    public static boolean drawChart(String header, int width, int height, String xAxisLabel, String yAxisLabel, String style, Element data, Element model, OutputStream out) throws ChartStyleNotSupportException
    {
        JFreeChart chart = createChart(header, style, data, model);
        if (chart == null) return false;
        chart.setBackgroundPaint( new GradientPaint(0.0F, 0.0F, Color.white, 1000F, 0.0F, Color.blue ));
        Plot bPlot = chart.getPlot();
        Axis xAxis = bPlot instanceof CategoryPlot ? ((CategoryPlot) bPlot).getDomainAxis() : null;
        Axis yAxis = bPlot instanceof CategoryPlot ? ((CategoryPlot) bPlot).getRangeAxis() : null;
        if(xAxis!=null) xAxis.setLabel(xAxisLabel);
        if(yAxis!=null) yAxis.setLabel(yAxisLabel);

        return writeOutputStream(chart, width, height, out);
    }


    /**
     * Takes the title, axis labels and style from the model's head, x-labelName, y-labelName and
     * style attributes.
     */
    public static boolean drawChart(int width, int height, Element data, Element model, OutputStream out) throws ChartStyleNotSupportException
    {
        String header = model.getAttribute("head");
        String xAxisLabel = model.getAttribute("x-labelName");
        String yAxisLabel = model.getAttribute("y-labelName");
        String style = model.getAttribute("style");
        return drawChart(header, width, height, xAxisLabel, yAxisLabel, style, data, model, out);
    }

    public static boolean drawChart(int width, int height, Element data, Element model, String filename) throws ChartStyleNotSupportException
    {
        String header = model.getAttribute("head");
        String xAxisLabel = model.getAttribute("x-labelName");
        String yAxisLabel =  model.getAttribute("y-labelName");
        String style =  model.getAttribute("style");
        return drawChart(header, width, height, xAxisLabel, yAxisLabel, style, data, model, filename);
    }

	/**
	 * Draws the chart onto an RGB image with no alpha channel, which suits JPEG, and saves it.
	 */
	private static boolean writeFile(JFreeChart chart, int width, int height, String filename) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		chart.draw((Graphics2D)g,new Rectangle(width, height));		
    	FileOutputStream out = null;
    	try{
        	// ".jpg" is added unless the trimmed name already ends with it, so "report" is written
        	// as "report.jpg".
        	out = new FileOutputStream(filename + (filename.trim().endsWith(".jpg")?"":".jpg"));
			ImageIO.write(image, "jpeg", out);

			out.close();		    		
		}catch(IOException e){
			e.printStackTrace();
			// A failure while closing after an error is ignored so that false can still be
			// returned.
			if(out!=null) try{ out.close(); }catch(IOException ce){}
			if(g!=null) g.dispose();
			return false;
		}	
		
		if(g!=null) g.dispose();

		return true;
	}

        /**
         * Writes JPEG bytes to out without closing it; the caller owns the stream.
         */
        private static boolean writeOutputStream(JFreeChart chart, int width, int height, OutputStream out) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		chart.draw((Graphics2D)g,new Rectangle(width, height));
    	try{
			ImageIO.write(image, "jpeg", out);
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}

		if(g!=null) g.dispose();

		return true;
	}

	/**
	 * Linear search returning the first index whose tag equals tag, or -1; with duplicate tags the
	 * earlier series wins.
	 */
	private static int getSerialIndex(String[] serialtags,String tag){
		for(int i=0;i<serialtags.length;i++)
			if(serialtags[i].equals(tag)) return i;
		return -1;
	}
	
	/**
	 * Prints one line to standard output for each dataset interface ds implements; changes
	 * nothing.
	 */
	private static void testDS(Dataset ds){
		if( ds instanceof Dataset)
			System.out.println("ds is an instance of Dataset");
		if( ds instanceof XYDataset)
			System.out.println("ds is an instance of XYDataset ");	
		if( ds instanceof SeriesDataset)
			System.out.println("ds is an instance of SeriesDataset ");
		if( ds instanceof OHLCDataset)
			System.out.println("ds is an instance of HiLODataset ");
		if( ds instanceof XYDataset)
			System.out.println("ds is an instance of XYDataset ");
		if( ds instanceof CategoryDataset)
			System.out.println("ds is an instance of CategoryDataset ");
		if( ds instanceof PieDataset)
			System.out.println("ds is an instance of PieDataset ");
		if( ds instanceof IntervalXYDataset)
			System.out.println("ds is an instance of IntervalXYDataset ");
	}
}
