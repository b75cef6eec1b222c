package com.peldelia.tp.core.dataservice.map;

/**
 * 实体对应的表：表名、Schema、建表(或视图)的SQL和过滤条件
 */
public class TableMap {

	protected int entityID;

	public String tableName;

	protected String schema;

	public String createSQL;

	public String filterString;

	public void setEntityID(int entityID) {
		this.entityID = entityID;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public void setCreateSQL(String createSQL) {
		this.createSQL = createSQL;
	}
}
