package com.peldelia.tp.core.dataservice.database;

/**
 * Sybase 数据库，与SQL Server同属T-SQL，值的转换相同
 */
public class SybaseDataBase extends MSSQLServerDataBase {

	public SybaseDataBase(String appID) {
		super(appID);
	}
}
