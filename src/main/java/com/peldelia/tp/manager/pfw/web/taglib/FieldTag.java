package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.constants.SysConstants;

/**
 * 输入框标记.
 *
 */
public class FieldTag {

	private static final String _FIELD_TD_START = "<TD class=\"field\">";
	private static final String _FIELD_TD_READONLY_START = "<TD nowrap class=field>";
	/**
	 * Each of these opening fragments includes its <TD>. buildHtml appends the closing </TD>
	 * itself.
	 */
	private static final String _FIELD_1 = "<TD nowrap class=\"field\"><input class=\"fieldtxt\" type=\"text\" name=\"";    
    private static final String _FIELD_PASSWORD = "<TD nowrap class=\"field\"><input  class=\"fieldtxt\" type=\"password\" name=\"";    
    private static final String _GRID_FIELD = "<TD nowrap ><input class=\"gridFld\" type=\"text\" name=\"";    
    private static final String _GRID_FIELD_HAS_POP = "<TD nowrap ><input class=\"gridFld_pop\" type=\"text\" name=\"";    
	private static final String _DATE_TYPE = "\" dtype=\"";
	private static final String _FIELD_1_FILE = "<input type=\"file\" name=\"";
	private static final String _FIELD_1_HIDDEN = "<input type=\"hidden\" name=\"";
	private static final String _FIELD_1_HIDDEN_DISABLED = "<input type=\"hidden\" disabled=\"disabled\" name=\"";
	private static final String _FIELD_1_READ_ONLY = "<TD nowrap class=\"field\"><input type=\"text\" readonly=\"true\" name=\"";
	private static final String _FIELD_1_VIEW_ONLY = "<TD class=\"field\">";
	private static final String _FIELD_2 = "\" value=\"";
	private static final String _FIELD_3 = "\">";
	private static final String _FIELD_END = "</TD>";
	private static final String _FIELD_5 = "\">";
	/**
	 * This is written after the value and followed by the size number, then _FIELD_3.
	 */
	private static final String _SIZE = "\" style=width:\"";

	/**
	 * 生成普通输入框的html代码.
	 *
	 * @param strBuff
	 *            输入框的内容将会被PUT到该StringBuffer的尾部
	 * @param componentName
	 *            组件名称
	 * @param componentType
	 *            组件类型
	 * @param fieldName
	 *            输入框名称
	 * @param fieldValue
	 *            输入框的值
	 * @param displayStyle
	 *            文本框的展现风格
	 * @param readOnly
	 *            是否只读的
	 * @param hasEmptyRow
	 * 			  添加对hasEmptyRow的支持
	 * @param dateType
	 *            日期类型
	 * @param size
	 *            输入框的尺寸
	 * @param needHelp
	 *            是否需要帮助按钮
	 * @throws Exception
	 *             如果输入框的html代码生成时出错的话，该方法将会抛出此异常
	 */
	public static void buildHtml(StringBuffer strBuff, String componentName, String componentType, String fieldName,
			String fieldValue, int displayStyle, boolean readOnly, boolean viewOnly, boolean hasEmptyRow, String dateType, int size, boolean needHelp)
			throws Exception {
		//标记出grid中的文本框
        boolean inGrid = false;
        // Size 0 marks a field inside a grid. FormTag never passes 0, because it turns 0 into 150.
        if (size == 0) {
        	inGrid = true;
        }
		// viewOnly overrides displayStyle and readOnly. Only the encoded value is written into a
		// plain cell.
		if (viewOnly) {
			buildViewOnlyField(strBuff, fieldValue);
		} else {
			// The displayStyle codes are 0 text, 1 checkbox, 2 radio, 3 select, 5 text with
			// pop-up, 6 date, 7 file and 8 password. 4 and any other value write only the closing
			// </TD>.
			switch (displayStyle) {
			
				// Help buttons come after the input and before the closing </TD>.
				case SysConstants.DST_NORMAL: {
					if (readOnly) {
						buildReadOnlyField(strBuff, componentName, componentType, fieldName, fieldValue, size);
					} else {
						buildNormalField(strBuff, componentName, componentType, fieldName, fieldValue, size);
					}
					if(needHelp) {
						SpecialTag.buildPopUpHelpWindow(strBuff, componentType, componentName, fieldName);
					}
					break;
				}
				// inGrid lets the SpecialTag builders choose their grid variant.
				case SysConstants.DST_CHECK_BOX: {
					//增加对grid展现的支持
					SpecialTag.buildCheckBoxHtml(strBuff, componentName, componentType, fieldName, fieldValue, inGrid, needHelp);
					break;
				}
				case SysConstants.DST_RADIO: {
					SpecialTag.buildRadioHtml(strBuff, componentName, componentType, fieldName, fieldValue, inGrid, needHelp);
					break;
				}
				case SysConstants.DST_SELECT: {
					SpecialTag.buildSelectHtml(strBuff, componentName, componentType, fieldName, fieldValue, hasEmptyRow, inGrid, needHelp);
					break;
				}

				case SysConstants.DST_POPUP_WINDOW: {
					// In a grid, readOnly is not applied. The gridFld_pop input is used without a
					// size.
					if (inGrid) {
						buildInGridField(strBuff, componentName, componentType, fieldName, fieldValue);
					} else if (readOnly) {
						buildReadOnlyField(strBuff, componentName, componentType, fieldName, fieldValue, size);
					} else {
						buildNormalField(strBuff, componentName, componentType, fieldName, fieldValue, size);
					}
					if (needHelp) {
						SpecialTag.buildPopUpWindow(strBuff, componentType, componentName, fieldName);
					}
					break;
				}
				// Date fields in a grid lose the dtype and size attributes.
				case SysConstants.DST_POPUP_DATE_WINDOW: {
					if (inGrid) {
						buildInGridField(strBuff, componentName, componentType, fieldName, fieldValue);
					} else if (readOnly) {
						buildReadOnlyDateField(strBuff, componentName, componentType, fieldName, fieldValue, dateType, size);
					} else {
						buildNormalDateField(strBuff, componentName, componentType, fieldName, fieldValue, dateType, size);
					}
					if (needHelp) {
						SpecialTag.buildPopUpDateWindow(strBuff, componentType, componentName, fieldName);
					}
					break;
				}
				// The cell start depends on readOnly, but the file input itself is never marked
				// readonly.
				case SysConstants.DST_FILE: {
					
					if (readOnly) {
						strBuff.append(_FIELD_TD_READONLY_START);
					} else {
						strBuff.append(_FIELD_TD_START);
					}
					//当fieldValue为null时, 显示空字符串
					strBuff.append(_FIELD_1_FILE).append(componentType).append(componentName).append(".").append(fieldName)
						.append(_FIELD_2).append(encodeValue(fieldValue)).append(_SIZE).append(size).append(_FIELD_3);
					
					if(needHelp) {
						SpecialTag.buildPopUpHelpWindow(strBuff, componentType, componentName, fieldName);
					}
					break;
				}
				// Password fields ignore readOnly and always use the editable password input.
				case SysConstants.DST_PASSWORD: {					
					
					strBuff.append(_FIELD_PASSWORD);
					strBuff.append(componentType).append(componentName).append(".").append(fieldName)
						.append(_FIELD_2).append(encodeValue(fieldValue)).append(_SIZE).append(size).append(_FIELD_3);
					if (needHelp) {
						SpecialTag.buildPopUpHelpWindow(strBuff, componentType, componentName, fieldName);
					}
					break;
				}
				default :
					break;
			}
		}
		// Every path ends here, including viewOnly and unknown styles.
		strBuff.append(_FIELD_END);
	}
	
	/**
	 * 生成hidden标记代码.
	 *
	 * @param strBuff 输入框的内容将会被PUT到该StringBuffer的尾部
	 * @param componentName 组件名称
	 * @param componentType 组件类型
	 * @param fieldName 输入框名称
	 * @param fieldValue 输入框的值
	 * @exception Exception 如果hidden的html代码生成时出错的话，该方法将会抛出此异常
	 */
	public static void buildHiddenField(StringBuffer strBuff, String componentName,
			String componentType, String fieldName, String fieldValue) throws Exception {
		// Hidden fields write no cell and no closing tag, so they can be placed anywhere in a row.
		strBuff.append(_FIELD_1_HIDDEN).append(componentType).append(componentName).append(".").append(fieldName)
				.append(_FIELD_2).append(encodeValue(fieldValue)).append(_FIELD_3);
	}
	

	/**
	 * 生成hidden+disabled标记代码.
	 *
	 * @param strBuff 输入框的内容将会被PUT到该StringBuffer的尾部
	 * @param componentName 组件名称
	 * @param componentType 组件类型
	 * @param fieldName 输入框名称
	 * @param fieldValue 输入框的值
	 * @exception Exception 如果hidden的html代码生成时出错的话，该方法将会抛出此异常
	 */
	public static void buildHiddenDisabledField(StringBuffer strBuff, String componentName,
			String componentType, String fieldName, String fieldValue) throws Exception {
		// Browsers leave disabled inputs out of form submission.
		strBuff.append(_FIELD_1_HIDDEN_DISABLED).append(componentType).append(componentName).append(".").append(fieldName)
				.append(_FIELD_2).append(encodeValue(fieldValue)).append(_FIELD_3);
}
	
	/**
	 * 生成ViewOnly标记代码.
	 *
	 * @param strBuff 输入框的内容将会被PUT到该StringBuffer的尾部
	 * @param fieldValue 输入框的值
	 * @exception Exception 如果html代码生成时出错的话，该方法将会抛出此异常
	 */
	private static void buildViewOnlyField(StringBuffer strBuff, String fieldValue) throws Exception {
		// Opens a cell without closing it. buildHtml appends the </TD>.
		strBuff.append(_FIELD_1_VIEW_ONLY).append(encodeValue(fieldValue));
	}
	
	/**
	 * 生成只读型输入框的代码.
	 *
	 * @param strBuff
	 *            输入框的内容将会被PUT到该StringBuffer的尾部
	 * @param componentType
	 *            组件类型
	 * @param componentName
	 *            组件名称
	 * @param fieldName
	 *            输入框名称
	 * @param fieldValue
	 *            输入框的值
	 * @param size 尺寸
	 * @exception Exception
	 *                如果输入框的html代码生成时出错的话，该方法将会抛出此异常
	 */
	private static void buildReadOnlyField(StringBuffer strBuff, String componentName,
			String componentType, String fieldName, String fieldValue, int size) throws Exception {
		// The name is componentType + componentName + "." + fieldName. For example, "__FORM_",
		// "emp" and "age" give "__FORM_emp.age".
		strBuff.append(_FIELD_1_READ_ONLY).append(componentType).append(componentName).append(".").append(fieldName)
				.append(_FIELD_2).append(encodeValue(fieldValue)).append(_SIZE).append(size).append(_FIELD_3);
	}

	/**
	 * 生成普通型输入框的html代码.
	 *
	 * @param strBuff
	 *            输入框的内容将会被PUT到StringBuffer strBuff的尾部
	 * @param componentType
	 *            组件类型
	 * @param componentName
	 *            组件名称
	 * @param fieldName
	 *            输入框名称
	 * @param fieldValue
	 *            输入框的值
	 * @param size 尺寸
	 * @exception Exception
	 *                如果输入框的html代码生成时出错的话，该方法将会抛出此异常
	 */
	private static void buildNormalField(StringBuffer strBuff, String componentName,
			String componentType, String fieldName, String fieldValue, int size) throws Exception {
		//如果是grid中的文本框，应该省略掉size
		if (size == 0) {
			// This is reached only with size 0 from display style 0. Styles 5 and 6 send grid
			// fields to buildInGridField.
			strBuff.append(_GRID_FIELD);
			strBuff.append(componentType).append(componentName).append(".").append(fieldName)
			.append(_FIELD_2).append(encodeValue(fieldValue)).append(_FIELD_3);
		} else {
			strBuff.append(_FIELD_1);
			strBuff.append(componentType).append(componentName).append(".").append(fieldName)
				.append(_FIELD_2).append(encodeValue(fieldValue)).append(_SIZE).append(size).append(_FIELD_3);
		}
	}
	
	/**
	 * 生成日期类型的html代码.
	 * @param strBuff
	 *            输入框的内容将会被PUT到StringBuffer strBuff的尾部
	 * @param componentType
	 *            组件类型
	 * @param componentName
	 *            组件名称
	 * @param fieldName
	 *            输入框名称
	 * @param fieldValue
	 *            输入框的值
	 * @param dateFlag 日期格式
	 * @param size 尺寸
	 * @exception Exception
	 *                如果输入框的html代码生成时出错的话，该方法将会抛出此异常
	 */
	private static void buildNormalDateField(StringBuffer strBuff, String componentName, String componentType,
			String fieldName, String fieldValue, String dateFlag, int size) throws Exception {
		// dateFlag goes into dtype exactly as given. A null dateFlag is appended as "null".
		strBuff.append(_FIELD_1);
		strBuff.append(componentType).append(componentName).append(".").append(fieldName)
				.append(_FIELD_2).append(encodeValue(fieldValue)).append(_SIZE).append(size)
				.append(_DATE_TYPE).append(dateFlag).append("\">");
	}
	
	/**
	 * 生成只读日期类型的html代码.
	 * @param strBuff
	 *            输入框的内容将会被PUT到StringBuffer strBuff的尾部        
	 * @param componentType
	 *            组件类型
	 * @param componentName
	 *            组件名称
	 * @param fieldName
	 *            输入框名称
	 * @param fieldValue
	 *            输入框的值
	 * @param dateFlag 日期格式
	 * @param size 尺寸
	 * @exception Exception
	 *                如果输入框的html代码生成时出错的话，该方法将会抛出此异常
	 */
	private static void buildReadOnlyDateField(StringBuffer strBuff, String componentName, String componentType,
			String fieldName, String fieldValue, String dateFlag, int size) throws Exception {
		strBuff.append(_FIELD_1_READ_ONLY);
		strBuff.append(componentType).append(componentName).append(".").append(fieldName)
				.append(_FIELD_2).append(encodeValue(fieldValue)).append(_SIZE).append(size)
				.append(_DATE_TYPE)
				.append(dateFlag).append("\">");
	}

	/**
	 * 添加在grid组件中使用的输入框。
	 * @param strBuff
	 * @param componentName
	 * @param componentType
	 * @param fieldName
	 * @param fieldValue
	 */
	private static void buildInGridField(StringBuffer strBuff, String componentName,
			String componentType, String fieldName, String fieldValue) {
		// This fragment uses the gridFld_pop class with no size. The caller decides whether a
		// pop-up button follows.
		strBuff.append(_GRID_FIELD_HAS_POP);
		strBuff.append(componentType).append(componentName).append(".").append(fieldName)
		.append(_FIELD_2).append(encodeValue(fieldValue)).append(_FIELD_3);
	}

	/**
	 * 对输入框的值进行HTML转义, null时返回空字符串.
	 * @param value 输入框的值
	 * @return 转义后的字符串
	 */
	private static String encodeValue(String value) {
		// null becomes an empty value instead of the text "null".
		if (value == null) {
			return "";
		}
		// The raw length is only the starting capacity. Each escape grows the buffer.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				// & is escaped so that existing entities show literally. With all five characters
				// escaped, the value stays inside both double- and single-quoted attributes, e.g.
				// a<"b becomes a&lt;&quot;b.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
