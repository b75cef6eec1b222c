package com.peldelia.tp.core.dataservice.management.dbinit;

/**
 * Sybase 数据库初始化脚本类，语句的分隔与注释同 OraScript
 */
public class SybaseScript extends OraScript {

	/**
	 * Create a SybaseScript instance
	 */
	public SybaseScript() {}

	/* (non-Javadoc)
	 * @see Script#getScriptType()
	 */
	public int getScriptType() {
		// The type code maps to "sybase" in getDBTypeName, which selects the matching group in
		// each package's sqlscripts.xml.
		return SYBASE_TYPE;
	}
}
