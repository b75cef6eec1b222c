package com.peldelia.tp.core.dataservice.memory;

import java.io.Serializable;

/**
 * 内存数据库对象(EOSDatabase, EOSSchema, EOSTable, EOSRecord, EOSField, EOSPrimaryKey)的基类,
 * 保存所属应用的appID及对象名称。可序列化, 因为主键和字段值会随集群通知广播。
 */
public class EOSDataObject implements Serializable {

	/** 所属应用的ID */
	protected String appID = null;

	/** 对象名称: 表名或字段的列名 */
	String name = null;

	public EOSDataObject(String appID) {
		this.appID = appID;
	}

	public String getName() {
		return name;
	}

	public void setName(String aName) {
		name = aName;
	}
}
