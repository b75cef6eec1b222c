/*
 * Holds the shared constants of the framework: output and resource paths, punctuation tokens,
 * request-parameter names and prefixes, component type names, numeric field display codes, Java
 * type names and date format strings. The six request prefixes (form, list, tree, tab,
 * records-per-page and current-page) are each exactly seven characters long. Request2PO cuts the
 * first seven characters of a parameter name to find the component name, so a prefix of any other
 * length breaks that parsing.
 */
package com.peldelia.tp.manager.pfw.constants;

public class SysConstants {
	
	/**
	 * These path fields are public and not final, so any code can reassign them at runtime.
	 */
	public static String OUT_JAVA_PATH = "d:/autoGen/";
	public static String OUT_JSP_PATH = "d:/autoGen/";
	public static String HOME_PATH = "";

	/**
	 * These three paths are built once, when the class is initialized, from the value HOME_PATH
	 * has at that moment. Assigning HOME_PATH later does not change them.
	 */
	public static String TEMPLATE_PATH = HOME_PATH + "/template/";
	public static String OBJECT_PERSISTENT_PATH = HOME_PATH + "/objects_persistent/";
	public static String INTERNATIONAL_PATH = HOME_PATH + "/international/china.properties";

	public static final boolean ALL_IN_PAGE = false;

	public static final String DOT = ".";
	public static final String QUOTATION = "\"";
	public static final String COMMA = ",";
	public static final String EMPTY_STRING = "";
	public static final String DOLLAR = "$";
	public static final String AND = "&";
	public static final String EQUAL = "=";
	public static final String FALSE = "false";
	public static final String TRUE = "true";
	public static final String VISIBLE = "visible";
	public static final String HIDDEN = "hidden";
	//==============================================
	//与dataexchange模块有关
	
	//PO_NAME 标识PO的名称;
	public static final String PO_NAME = "__PAGE";
	//CURRENT_ACTION 标识当前action的id;
	public static final String CURRENT_ACTION = "__CURRENT_ACTION";
	//PREFIX_FORM 标识field;
	public static final String PREFIX_FORM = "__FORM_";
	//PREFIX_LIST 标识列表组件的field;
	public static final String PREFIX_LIST = "__LIST_";
	//PREFIX_TREE 标识树组件的field;
	public static final String PREFIX_TREE = "__TREE_";
	//PREFIX_TAB 标识标签的id;
	public static final String PREFIX_TAB = "___TAB_";
	//PREFIX_RECORD_PER_PAGE 标识每页显示几条信息;
	public static final String PREFIX_RECORD_PER_PAGE = "__R_PP_";
	//PREFIX_CURRENT_PAGE_SYMBOL 标识分页;
	public static final String PREFIX_CURRENT_PAGE_SYMBOL = "__C_PS_";
	//DEFAULT_RECORD_PER_PAGE 每页默认显示记录数;
	public final static int DEFAULT_RECORD_PER_PAGE = 20;
	//==============================================

	//==============================================
	//组件类型
	public static final String CT_FORM = "FORM";
	/**
	 * Component type names sit next to CT_FORM; the tab type uses TAB_ACTIVE_INDEX as its
	 * attribute name.
	 */
	public static final String CT_LIST = "LIST";
	public static final String CT_TREE = "TREE";
	public static final String CT_TAB = "TAB";
	//--------------------------------------------
	//用于CT_TAB
	public static final String TAB_ACTIVE_INDEX = "ACTIVE_INDEX";
	//==============================================

	//==============================================
	//DST:Data Specific Type
	public static final int DST_NORMAL = 0;
	/**
	 * The DST codes run from DST_NORMAL 0 to 9 without gaps or repeats, so a new display type
	 * needs an unused number.
	 */
	public static final int DST_CHECK_BOX = 1;
	public static final int DST_RADIO = 2;
	public static final int DST_SELECT = 3;
	public static final int DST_LINKAGE_SELECT = 4;
	public static final int DST_POPUP_WINDOW = 5;
	public static final int DST_POPUP_DATE_WINDOW = 6;
	public static final int DST_FILE= 7;
	public static final int DST_PASSWORD = 8;  
	public static final int DST_POPUP_DATA_WINDOW = 9;
	//==============================================

	//==============================================
	//Java specific Type
	public static final String T_STRING = "String";
	/**
	 * T_OBJECT names the framework's DataObject class, not java.lang.Object.
	 */
	public static final String T_INT = "int";
	public static final String T_LONG = "long";
	public static final String T_DOUBLE = "double";
    public static final String T_CHAR = "char";
    public static final String T_OBJECT = "DataObject";    
    public static final String T_BOOLEAN = "boolean";
    //==============================================

	public static final String DT_YMD_HMS = "d(YYYY-MM-DD hh:mm:ss)";
	public static final String DT_YMD = "d(YYYY-MM-DD)";
}
