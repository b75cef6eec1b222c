/*
 * Holds OLAP analysis limits under upper-case keys and exports them under camel-case names. The
 * four counts are kept as decimal strings: setters format an int, and getters parse it back and
 * fall back to 0. batchFillProperties parses its positional input in olapAnalysisArrayParam order.
 * getRetValuesArray emits rows in that same order, with the show-message flag last even though it
 * is the first registered key and the primary key.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class OLAPAnalysisDO extends DataObject {

	public static final String[] olapAnalysisArrayParam = { "maxDimRecordCount",
			"maxSqlDimRecordCount", "maxQueryRecordCount", "maxConnectionCount", "showMsg" };
	

	public static final String SHOW_MSG = "SHOW_MSG";
	public static final String MAX_DIM_RECORD_COUNT = "MAX_DIM_RECORD_COUNT";
	public static final String MAX_SQL_DIM_RECORD_COUNT = "MAX_SQL_DIM_RECORD_COUNT";
	public static final String MAX_QUERY_RECORD_COUNT = "MAX_QUERY_RECORD_COUNT";
	public static final String MAX_CONNECTION_COUNT = "MAX_CONNECTION_COUNT";

	public OLAPAnalysisDO() {
		String[] attrs = new String[] { SHOW_MSG, MAX_DIM_RECORD_COUNT,
				MAX_SQL_DIM_RECORD_COUNT, MAX_QUERY_RECORD_COUNT, MAX_CONNECTION_COUNT };
		setAttrNames(attrs);
	}

	public void set(String key, Object value) {
		put(key, value);
	}

	public String[] getPKs() {
		return new String[] { SHOW_MSG };
	}

	public String[] getPKValues() {
		return new String[] { (String) get(SHOW_MSG) };
	}

	public String getShowMsg() {
		return (String) get(SHOW_MSG);
	}

	public void setShowMsg(String showMsg) {
		put(SHOW_MSG, showMsg);
	}

	public int getMaxDimRecordCount() {
		try {
			// A missing or non-numeric value, e.g. "abc", reads as 0 because any Exception is
			// caught. The other count getters behave the same way, so a bad value exports as "0".
			return Integer.parseInt((String) get(MAX_DIM_RECORD_COUNT));
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setMaxDimRecordCount(int maxDimRecordCount) {
		put(MAX_DIM_RECORD_COUNT, (new StringBuffer()).append("").append(
				maxDimRecordCount).toString());
	}

	public int getMaxSqlDimRecordCount() {
		try {
			return Integer.parseInt((String) get(MAX_SQL_DIM_RECORD_COUNT));
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setMaxSqlDimRecordCount(int maxSqlDimRecordCount) {
		put(MAX_SQL_DIM_RECORD_COUNT, (new StringBuffer()).append("").append(
				maxSqlDimRecordCount).toString());
	}

	public int getQueryRecordCount() {
		try {
			return Integer.parseInt((String) get(MAX_QUERY_RECORD_COUNT));
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setQueryRecordCount(int queryRecordCount) {
		put(MAX_QUERY_RECORD_COUNT, (new StringBuffer()).append("").append(
				queryRecordCount).toString());
	}

	public int getMaxConnectionCount() {
		try {
			return Integer.parseInt((String) get(MAX_CONNECTION_COUNT));
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setMaxConnectionCount(int maxConnectionCount) {
		put(MAX_CONNECTION_COUNT, (new StringBuffer()).append("").append(
				maxConnectionCount).toString());
	}

	// getRetValuesArray 返回导出属性名与属性值的对应数组，属性名与导出文件中的属性名一一对应。
	public String[][] getRetValuesArray() {

		// Numeric rows are re-formatted from the parsed ints, so a stored "007" exports as "7".
		// showMsg is passed through as stored.
		String[][] attrValues = new String[][] {
				{ "maxDimRecordCount",
						String.valueOf(getMaxDimRecordCount()) },
				{ "maxSqlDimRecordCount",
						String.valueOf(getMaxSqlDimRecordCount()) },
				{ "maxQueryRecordCount",
						String.valueOf(getQueryRecordCount()) },
				{ "maxConnectionCount",
						String.valueOf(getMaxConnectionCount()) },
				{ "showMsg", getShowMsg() } };
		return attrValues;
	}

	// 该方法用于将传递过来的数据依次设置到各属性，达到批处理的目的。
	public void batchFillProperties(String[] propertyValues) {
		// Indexes 0 to 3 must be plain integers. Integer.parseInt throws NumberFormatException on
		// text like "100 rows", and any count set before the failing index stays set. Index 4,
		// showMsg, is stored as given, and the array needs five entries.
		this.setMaxDimRecordCount(Integer.parseInt(propertyValues[0]));
		this.setMaxSqlDimRecordCount(Integer.parseInt(propertyValues[1]));
		this.setQueryRecordCount(Integer.parseInt(propertyValues[2]));
		this.setMaxConnectionCount(Integer.parseInt(propertyValues[3]));
		this.setShowMsg(propertyValues[4]);
	}
}
