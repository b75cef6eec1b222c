/*
 * Checked exception thrown when a style string cannot be charted.
 */
package com.peldelia.tp.common.chart;

public class ChartStyleNotSupportException extends Exception{
	public ChartStyleNotSupportException()
	{
	}

	public ChartStyleNotSupportException(String msg)
	{
		super(msg);
	}
}
