/*
 * Single-attribute data object carrying the initialization result text that is shown read-only on
 * the result page.
 */
package com.peldelia.tp.manager.dbinit.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * 数据库初始化结果
 */
public class DBInitResultDO extends DataObject{

	public static final String info = "info";
	
	public DBInitResultDO() {
		setAttrNames(new String[] { info });
	}

	public void set(String attrName, Object attrValue) {
		put(attrName, attrValue);
	}

	/**
	 * The info text doubles as the primary key, since it is the only attribute.
	 */
	public String[] getPKs() {
		return new String[] { info};
	}

	public String[] getPKValues() {
		return new String[] { (String) get(info) };
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return (String) get(info);
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		// Qualified because the parameter shadows the info key constant.
		put(DBInitResultDO.info, info);
	}
}
