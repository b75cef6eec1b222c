/*
 * Holds named lists of allowed option values. Each list is stored under its field name, with a
 * parallel list of display labels stored under that name plus the _DISPLAY suffix. A static
 * initializer fills the shared ConcurrentHashMap once, when the class loads, so every built-in
 * entry exists before any lookup. Callers fetch codes with getValues and labels with
 * getDisplayValues and pair them by index. addFieldInfos adds or replaces a pair at run time, and
 * htmlEncoder is an unrelated string helper.
 */
package com.peldelia.tp.manager.pfw.cache;

import java.util.concurrent.ConcurrentHashMap;

public class ConstantsCache {

	/**
	 * Keys are field names or field names plus _DISPLAY, and values are String arrays. Index i of
	 * a value array matches index i of its display array, so both must keep the same length and
	 * order.
	 */
	private static ConcurrentHashMap _CONSTANTS_CACHE = new ConcurrentHashMap();

	/**
	 * This suffix turns a field name into the key of its label array, and getDisplayValues and
	 * addFieldInfos rely on the same suffix.
	 */
	private final static String _DISPLAY = "_DISPLAY";

	static {
		init();
	}

	private static void init() {

		// 字段类型
		_CONSTANTS_CACHE.put("fieldType", new String[] { "String", "int", "long", "double", "char", "DataObject", "boolean" });
		_CONSTANTS_CACHE.put("fieldType_DISPLAY", new String[] { "String", "int", "long", "double", "char", "DataObject", "boolean" });

		// 主键
		String[] isPK = { "true", "false" };
		String[] isPKDisplay = { "是", "否" };
		_CONSTANTS_CACHE.put("isPK", isPK);
		_CONSTANTS_CACHE.put("isPK_DISPLAY", isPKDisplay);
		// display stores the isPK arrays themselves, not copies, so a change to either array is
		// seen through both keys.
		_CONSTANTS_CACHE.put("display", isPK);
		_CONSTANTS_CACHE.put("display_DISPLAY", isPKDisplay);

		// 控件模板
		String[] componentType = { "FORM", "LIST", "TREE", "TAB" };
		String[] componentTypeDisplay = { "FORM", "LIST", "TREE", "TAB" };
		_CONSTANTS_CACHE.put("component_type", componentType);
		_CONSTANTS_CACHE.put("component_type_DISPLAY", componentTypeDisplay);

		// 控件类型
		_CONSTANTS_CACHE.put("displayStyle", new String[] { "0", "3", "1", "2", "5", "6", "7", "4" });
		_CONSTANTS_CACHE.put("displayStyle_DISPLAY", new String[] { "normal", "select", "checkBox", "radio", "popUp_window",
				"popUp_dateWindow", "file", "linkAgeSelect" });

		// 表单
		_CONSTANTS_CACHE.put("form_style", new String[] { "normal", "readOnly", "viewOnly" });
		_CONSTANTS_CACHE.put("form_style_DISPLAY", new String[] { "normal", "readOnly", "viewOnly" });

		// 列表
		_CONSTANTS_CACHE.put("list_style", new String[] { "singleSelected", "multiSelected", "girdStyle" });
		_CONSTANTS_CACHE.put("list_style_DISPLAY", new String[] { "singleSelected", "multiSelected", "girdStyle" });

		String[] sex = { "male", "famale", "other" };
		String[] sex_display = { "男", "女", "其他" };

		String[] degree = { "c", "g", "d" };
		String[] degree_display = { "初中", "高中", "大学" };

		String[] SINGLE = { "true" };
		String[] SINGLE_DISPLAY = { "单一" };
		_CONSTANTS_CACHE.put("single", SINGLE);
		// The literal "_DISPLAY" in the earlier entries and + _DISPLAY here build the same key
		// string, "single_DISPLAY".
		_CONSTANTS_CACHE.put("single" + _DISPLAY, SINGLE_DISPLAY);

		String[] TRUE_FALSE = { "true", "false" };
		String[] TRUE_FALSE_DISPLAY = { "是", "否" };

		String[] TRUE = { "true" };
		String[] TRUE_DISPLAY = { "是" };
		_CONSTANTS_CACHE.put("open_access_log", TRUE);
		_CONSTANTS_CACHE.put("open_access_log" + _DISPLAY, TRUE_DISPLAY);
		_CONSTANTS_CACHE.put("enable_request_dom_log", TRUE);
		_CONSTANTS_CACHE.put("enable_request_dom_log" + _DISPLAY, TRUE_DISPLAY);
		_CONSTANTS_CACHE.put("enable_session_dom_log", TRUE);
		_CONSTANTS_CACHE.put("enable_session_dom_log" + _DISPLAY, TRUE_DISPLAY);
		_CONSTANTS_CACHE.put("enable_bizcontext_dom_log", TRUE);
		_CONSTANTS_CACHE.put("enable_bizcontext_dom_log" + _DISPLAY, TRUE_DISPLAY);
		_CONSTANTS_CACHE.put("enable_userAccess_log", TRUE);
		_CONSTANTS_CACHE.put("enable_userAccess_log" + _DISPLAY, TRUE_DISPLAY);

		String[] LOG_LEVEL = { "INFO", "DEBUG", "WARN", "ERROR", "FATAL" };
		String[] LOG_LEVEL_DISPLAY = { "INFO", "DEBUG", "WARN", "ERROR", "FATAL" };
		_CONSTANTS_CACHE.put("LOG_LEVEL", LOG_LEVEL);
		_CONSTANTS_CACHE.put("LOG_LEVEL" + _DISPLAY, LOG_LEVEL_DISPLAY);

		_CONSTANTS_CACHE.put("sex", sex);
		_CONSTANTS_CACHE.put("sex" + _DISPLAY, sex_display);

		_CONSTANTS_CACHE.put("degree", degree);
		_CONSTANTS_CACHE.put("degree" + _DISPLAY, degree_display);
		// Each level key maps both its codes and its labels to the one LOG_LEVEL array, so code
		// and label are identical at every index.
		_CONSTANTS_CACHE.put("default_log_level", LOG_LEVEL);
		_CONSTANTS_CACHE.put("default_log_level" + _DISPLAY, LOG_LEVEL);
		_CONSTANTS_CACHE.put("dataservice_level", LOG_LEVEL);
		_CONSTANTS_CACHE.put("dataservice_level" + _DISPLAY, LOG_LEVEL);
		_CONSTANTS_CACHE.put("prservice_level", LOG_LEVEL);
		_CONSTANTS_CACHE.put("prservice_level" + _DISPLAY, LOG_LEVEL);
		_CONSTANTS_CACHE.put("bizservice_level", LOG_LEVEL);
		_CONSTANTS_CACHE.put("bizservice_level" + _DISPLAY, LOG_LEVEL);
		_CONSTANTS_CACHE.put("webdirver_level", LOG_LEVEL);
		_CONSTANTS_CACHE.put("webdirver_level" + _DISPLAY, LOG_LEVEL);

		_CONSTANTS_CACHE.put("search_type", new String[] { "all", "user_id", "request" });
		_CONSTANTS_CACHE.put("search_type" + _DISPLAY, new String[] { "all", "user_id", "request" });

		// 数据库产品名称
		_CONSTANTS_CACHE.put("dbType", new String[] { "oracle", "db2", "sqlserver2000", "sybase", "informix", "hsql" });
		_CONSTANTS_CACHE.put("dbType" + _DISPLAY, new String[] { "oracle", "db2", "sqlserver2000", "sybase", "informix", "hsql" });
		_CONSTANTS_CACHE.put("handle_type", new String[] { "aftAct", "preAct", "aftApp", "preApp" });
		_CONSTANTS_CACHE.put("handle_type" + _DISPLAY, new String[] { "aftAct", "preAct", "aftApp", "preApp" });
		_CONSTANTS_CACHE.put("handle_actiontype", new String[] { "app", "package", "component", "automata" });
		_CONSTANTS_CACHE.put("handle_actiontype" + _DISPLAY, new String[] { "app", "package", "component", "automata" });
		_CONSTANTS_CACHE.put("handle_time", new String[] { "before", "after" });
		_CONSTANTS_CACHE.put("handle_time" + _DISPLAY, new String[] { "before", "after" });

		_CONSTANTS_CACHE.put("DISABLE_PAGINGSELECT", new String[] { "true", "false" });
		_CONSTANTS_CACHE.put("DISABLE_PAGINGSELECT" + _DISPLAY, new String[] { "true", "false" });
		_CONSTANTS_CACHE.put("IS_XMLFILE", new String[] { "true", "false" });
		_CONSTANTS_CACHE.put("IS_XMLFILE" + _DISPLAY, new String[] { "true", "false" });
		_CONSTANTS_CACHE.put("enabled", new String[] { "true", "false" });
		_CONSTANTS_CACHE.put("enabled" + _DISPLAY, new String[] { "true", "false" });
		_CONSTANTS_CACHE.put("loop_type", new String[] { "ONCE", "REPEAT" });
		// Here the labels differ from the codes: ONCE at index 0 pairs with the first label, and
		// REPEAT with the second.
		_CONSTANTS_CACHE.put("loop_type" + _DISPLAY, new String[] { "固定时间触发", "循环触发" });
		_CONSTANTS_CACHE.put("schdule_type", new String[] { "DAY", "WEEK", "MONTH" });
		_CONSTANTS_CACHE.put("schdule_type" + _DISPLAY, new String[] { "每天", "每周", "每月" });
	}

	/**
	 * Returns the stored array itself, or null when the key is absent. A null fieldName makes
	 * ConcurrentHashMap.get throw NullPointerException.
	 */
	public static String[] getValues(String fieldName) {
		if (_CONSTANTS_CACHE.get(fieldName) == null) {
			return null;
		}
		return (String[]) _CONSTANTS_CACHE.get(fieldName);
	}

	public static String[] getDisplayValues(String fieldName) {
		// getDisplayValues("sex") reads the key "sex_DISPLAY". A null fieldName concatenates to
		// "null_DISPLAY", so it returns null instead of throwing.
		if (_CONSTANTS_CACHE.get(fieldName + _DISPLAY) == null) {
			return null;
		}
		return (String[]) _CONSTANTS_CACHE.get(fieldName + _DISPLAY);
	}

	/**
	 * Overwrites any existing pair. ConcurrentHashMap rejects null values, so a null displayValues
	 * throws only after the new values are already stored.
	 */
	public static void addFieldInfos(String fieldName, String[] values, String[] displayValues) {
		_CONSTANTS_CACHE.put(fieldName, values);
		_CONSTANTS_CACHE.put(fieldName + _DISPLAY, displayValues);
	}

	/**
	 * Escapes backslashes and single quotes with a backslash, turns double quotes into &quot; and
	 * drops line breaks. Null or "" gives "". Example: a'b"c\d becomes a\'b&quot;c\\d.
	 */
	public static String htmlEncoder(String src) {
		if (src == null || src.equals(""))
			return "";
		String dst = src;
		// Backslashes are doubled first so that the ones added before single quotes next are not
		// doubled again. In replaceAll, both the regex and the replacement treat a backslash as an
		// escape.
		dst = dst.replaceAll("\\\\", "\\\\\\\\");
		dst = dst.replaceAll("'", "\\\\'");

		dst = dst.replaceAll("\"", "&quot;");
		// Removing CRLF pairs before bare LF also drops the CR of each pair; a CR with no LF after
		// it is kept.
		dst = dst.replaceAll("\r\n", "");
		dst = dst.replaceAll("\n", "");
		return dst;
	}

}
