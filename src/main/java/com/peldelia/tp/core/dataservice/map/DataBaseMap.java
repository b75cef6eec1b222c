/*
 * Holds the name of a database.
 */
package com.peldelia.tp.core.dataservice.map;

public class DataBaseMap {
	public String dataBaseName;

	public DataBaseMap()
	{
	}
}
