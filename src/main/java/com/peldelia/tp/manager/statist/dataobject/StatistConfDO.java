/*
 * Holds the top-count setting as text under top_count; unlike the other statistics rows here, it
 * does not override getPKs.
 */
package com.peldelia.tp.manager.statist.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class StatistConfDO extends DataObject {
	public static final String TOP_COUNT = "top_count";

	public StatistConfDO() {
		setAttrNames(new String[]{TOP_COUNT});
	}
	
	public void set(String attrName, Object attrValue) {
		put(attrName, attrValue);
	}
	
	public String getTopCount() {
		return (String)get(TOP_COUNT);
	}
	
	public void setTopCount(String topCount) {
		put(TOP_COUNT,topCount);
	}
}
