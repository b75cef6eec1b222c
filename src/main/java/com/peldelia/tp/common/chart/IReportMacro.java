/*
 * Holds the style names that are compared, case-sensitively, with the model's style attribute to
 * pick a chart type. The values are plain public static strings.
 */
package com.peldelia.tp.common.chart;

public class IReportMacro {

    public static String LINECHART = "LINE";
    public static String PIECHART = "PIE";
    public static String BARCHART = "BAR";

    public static String H_BARCHART = "HBAR";
    public static String BARCHART3D = "BAR3D";
    public static String CANDLECHART = "CANDLE";
    public static String SCATTERPLOTCHART = "SCATTER_PLOT";
    public static String HILOCHART = "HILO";
    /**
     * AREA and STACKAREA have no branch in createChart, so asking for either throws
     * ChartStyleNotSupportException.
     */
    public static String AREACHART = "AREA";
    public static String STACKAREACHART= "STACKAREA";
    public static String STACKBARCHART = "STACKBAR";
    public static String STACKBARCHART3D = "STACKBAR3D";
    public static String XYCHART = "XY";

}
