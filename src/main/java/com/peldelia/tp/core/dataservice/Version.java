/*
 * Holds fixed product name, version and build strings, which toString joins into one line.
 */
package com.peldelia.tp.core.dataservice;

class Version
{
	String productName = "DataService";

	String version = "5.0";

	String buildNum = "20040808";

	/**
	 * 返回产品名称、版本号及构建号。
	 * 
	 */
	public String toString()
	{

		return productName + " [version = " + version + "]" + "[buildNum = "
				+ buildNum + "]";

	}

}
