package com.peldelia.tp.core.dataservice.management.dbinit;

/**
 * SQL Server 数据库初始化脚本类，语句的分隔与注释同 OraScript
 */
public class SQLServerScript extends OraScript {

	/**
	 * Create an SQLServerScript instance
	 */
	public SQLServerScript() {}

	/* (non-Javadoc)
	 * @see Script#getScriptType()
	 */
	public int getScriptType() {
		// The type code maps to "sqlserver2000" in getDBTypeName, which selects the matching group in
		// each package's sqlscripts.xml.
		return SQLSERVER_TYPE;
	}
}
