package com.peldelia.tp.core.dataservice.management.dbinit;

/**
 * DB2 数据库初始化脚本类，语句的分隔与注释同 OraScript
 */
public class DB2Script extends OraScript {

	/**
	 * Create a DB2Script instance
	 */
	public DB2Script() {}

	/* (non-Javadoc)
	 * @see Script#getScriptType()
	 */
	public int getScriptType() {
		// The type code maps to "db2" in getDBTypeName, which selects the matching group in
		// each package's sqlscripts.xml.
		return DB2_TYPE;
	}
}
