package com.peldelia.tp.manager.pfw.web.taglib;

/**
 * 类 <code>TagConstants</code> 标签常量定义
 */

public class TagConstants {

	/**
	 * 标签 label部分css值
	 */
	public static final String LABEL = "label";

	/**
	 * 标签文本框
	 */
	public static final String FIELD = "field";

	/**
	 * 标签当panel为FORM时 BODY 部分css值
	 */
	public static final String FORM = "form";

	/**
	 * 标签当panel为FORM时 TITILE部分css值
	 */
	public static final String FORM_TITLE = "form_title";

	/**
	 * 标签当panel为LIST时 BODY部分css值
	 */
	public static final String LIST = "list";

	/**
	 * 标签当panel为LIST时 TITLE部分css值
	 */
	public static final String LIST_TITLE = "list_title";

	/**
	 * 标签当panel为LIST时 row有阴影css值
	 */
	public static final String ROW_DEEP = "row_deep";

	/**
	 * 标签当panel为LIST时 row无阴影css值
	 */
	public static final String ROW_LOW = "row_low";

	/**
	 * 标签当panel为LIST时 row 被选择的css值
	 */
	public static final String ROW_SELECTED = "row_selected";

	/**
	 * 标签 html空值
	 */
	public static final String HTML_EMPTY = "&nbsp";

}
