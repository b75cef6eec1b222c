/*
 * Holds the data-dictionary file settings under upper-case keys and maps them to camel-case export
 * names, so the stored key and the exported name differ. Values arrive positionally through
 * batchFillProperties in dbDictArrayParam order and leave as name/value rows in the same order
 * from getRetValuesArray. The file path is the primary key.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class DBDictDO extends DataObject {

	public static final String[] dbDictArrayParam = { "isXMLFile",
			"filePath", "dataTypeFile", "fileFilter" };

	public static final String IS_XMLFILE = "IS_XMLFILE";
	public static final String FILE_PATH = "FILE_PATH";
	public static final String DATA_TYPE_FILE = "DATA_TYPE_FILE";
	public static final String FILE_FILTER = "FILE_FILTER";

	public DBDictDO() {
		String[] attrs = new String[] { FILE_PATH, IS_XMLFILE,
				DATA_TYPE_FILE, FILE_FILTER };
		setAttrNames(attrs);
	}

	public void set(String key, Object value) {
		put(key, value);
	}

	public String[] getPKs() {
		return new String[] { FILE_PATH };
	}

	public String[] getPKValues() {
		return new String[] { (String) get(FILE_PATH) };
	}

	public String getDataTypeFile() {
		return (String) get(DATA_TYPE_FILE);
	}

	public String getFileFilter() {
		return (String) get(FILE_FILTER);
	}

	public String getFilePath() {
		return (String) get(FILE_PATH);
	}

	public void setDataTypeFile(String value) {
		put(DATA_TYPE_FILE, value);
	}

	public void setFileFilter(String value) {
		put(FILE_FILTER, value);
	}

	public void setFilePath(String value) {
		put(FILE_PATH, value);
	}

	public boolean isXMLFile() {
		// The check is case-sensitive: only the exact stored text "true" counts, so a raw "TRUE"
		// placed through set reads as false.
		return "true".equals((String) get(IS_XMLFILE));
	}

	public void setXMLFile(boolean value) {
		if (value) {
			put(IS_XMLFILE, "true");
		} else {
			put(IS_XMLFILE, "false");
		}
	}

	// getRetValuesArray 返回导出属性名与属性值的对应数组，属性名与导出文件中的属性名一一对应。
	public String[][] getRetValuesArray() {

		String[][] attrValues = new String[][] {
				{ "isXMLFile", String.valueOf(isXMLFile()) },
				{ "filePath", getFilePath() },
				{ "dataTypeFile", getDataTypeFile() },
				{ "fileFilter", getFileFilter() } };
		return attrValues;
	}

	// 该方法用于将传递过来的数据依次设置到各属性，达到批处理的目的。
	public void batchFillProperties(String[] propertyValues) {
		// new Boolean accepts "true" in any case and turns anything else, including null, into
		// false. As a result setXMLFile stores only the lower-case "true" or "false" that
		// isXMLFile expects.
		this.setXMLFile(new Boolean(propertyValues[0]).booleanValue());
		this.setFilePath(propertyValues[1]);
		this.setDataTypeFile(propertyValues[2]);
		this.setFileFilter(propertyValues[3]);
	}
}
