/*
 * Builds form widgets as HTML fragments appended to the caller's StringBuffer. These are a select
 * list, a radio group and a checkbox group, all filled from ConstantsCache's values and display
 * values for the field, plus icon images that open a popup window, a calendar or hover help. Every
 * widget is named componentType + componentName + "." + fieldName. The select, radio and checkbox
 * builders each open a TD, fill it, add the help icon through buildPopUpHelpWindow when needHelp
 * is set, and then close the TD.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.international.HelpSupport;

public class SpecialTag {

	// 下拉列表框
	private static final String _SELECT_START = "<TD class=\"field\"><select style=\"width:150\" name=\"";

	private static final String _EMPTY_DISPALY_VALUE = "---请选择---";

	private static final String _SELECT_END = "</select>";

	private static final String _OPTION_START = "<option value=\"";

	private static final String _OPTION_START_SELECTED = "<option selected=\"selected\" value=\"";

	private static final String _OPTION_END = "</option>";

	/**
	 * Closes a quoted attribute value and its tag. It follows the name, the option value and the
	 * input value, so each fragment written before it must leave a quote open.
	 */
	private static final String _END = "\">";

	// 单选框 checkbox
	private static final String _RADIO_START = "<input type=\"radio\" ";

	private static final String _CHECKBOX_START = "<input type=\"checkbox\" ";

	private static final String _CHECKED = " checked ";

	private static final String _NAME = "\" name=\"";

	private static final String _VALUE = "\" value=\"";

	// 用于普通页面TABLE布局的LABEL
	private static final String _TD_START = "<TD class=\"field\">";

	// 用于grid布局的LABEL
	private static final String _GRID_TD_START = "<TD>";

	private static final String _TD_END = "</TD>";

	private static final String _GRID_SELECT_START = "<TD><select class=\"gridFld\" name=\"";

	// POPUP-WINDOW
	private static final String _POPUP_WINDOW_START_1 = "&nbsp<img style=cursor:hand;  border=0 width=16 height=16 src=img/dialog_icon.gif onclick=popUp_";

	private static final String _POPUP_WINDOW_START_2 = "() bindingFld=";

	// POPUP-DATE-WINDOW
	private static final String _POPUP_DATE_WINDOW_START = "&nbsp<img style=cursor:hand;  border=0 width=16 height=16 src=img/date_icon.gif onclick=showCalendar(this) bindingFld=";

	private static final String _POPUP_HELP_START = "&nbsp<img style=cursor:hand;  border=0 width=16 height=16 src=img/help.gif onMouseOut=\"closeHelp()\" onMouseOver=\"popUpHelp('";

	private static final String _POPUP_HELP_END = "')\">";

	private static final String _POPUP_WINDOW_END = ">";

	/**
	 * 构造弹出窗口按钮HTML字符串
	 * 
	 * @param strBuff
	 *            表格拼接好的Html字符串
	 * @param componentName
	 *            组面板名
	 * @param componentType
	 *            组面板类型名
	 * @param fieldName
	 *            属性名
	 */
	public static void buildPopUpWindow(StringBuffer strBuff,
		String componentType, String componentName, String fieldName) {

		// For type "T", name "form" and field "sex" this writes onclick=popUp_sex()
		// bindingFld=Tform.sex. The click calls a function named after the field, and bindingFld
		// names the bound widget.
		strBuff.append(_POPUP_WINDOW_START_1).append(fieldName).append(
			_POPUP_WINDOW_START_2).append(componentType).append(componentName)
			.append(".").append(fieldName).append(_POPUP_WINDOW_END);
	}

	/**
	 * 构造弹出窗口日历按钮HTML字符串
	 * 
	 * @param strBuff
	 *            表格拼接好的Html字符串
	 * @param componentName
	 *            组面板名
	 * @param componentType
	 *            组面板类型名
	 * @param fieldName
	 *            属性名
	 */
	public static void buildPopUpDateWindow(StringBuffer strBuff,
		String componentType, String componentName, String fieldName) {

		// Uses the same bindingFld as the popup button, but the click runs showCalendar(this)
		// rather than a field-specific function.
		strBuff.append(_POPUP_DATE_WINDOW_START).append(componentType).append(
			componentName).append(".").append(fieldName).append(
			_POPUP_WINDOW_END);
	}

	public static void buildPopUpHelpWindow(StringBuffer strBuff,
		String componentType, String componentName, String fieldName) {

		// Help text is looked up by componentName + "." + fieldName, without componentType. It is
		// HTML-encoded before it is placed inside the quoted popUpHelp argument.
		String helpContent = HelpSupport.getDisplayName(componentName + "."
			+ fieldName);
		strBuff.append(_POPUP_HELP_START).append(
			ConstantsCache.htmlEncoder(helpContent)).append(_POPUP_HELP_END);
	}

	/**
	 * 构造SelectTag的Html字符串 peldelia.submit.forminfo.sex
	 * 
	 * @param strBuff
	 *            Html字符串
	 * @param componentName
	 *            组面板名
	 * @param componentType
	 *            组面板类型名
	 * @param fieldName
	 *            属性名
	 * @param fieldValue
	 *            ob对象中的值
	 * @param hasEmptyRow
	 *            是否有空行
	 * @param inGrid
	 *            是不是报表中的
	 * @param needHelp
	 *            是否需要帮助
	 * @throws Exception
	 */
	public static void buildSelectHtml(StringBuffer strBuff,
		String componentName, String componentType, String fieldName,
		String fieldValue, boolean hasEmptyRow, boolean inGrid, boolean needHelp)
		throws Exception {

		// Grid cells use the gridFld class, while normal form cells get a fixed width of 150.
		if (inGrid) {
			strBuff.append(_GRID_SELECT_START);
		} else {
			strBuff.append(_SELECT_START);
		}
		strBuff.append(componentType).append(componentName).append(".").append(
			fieldName).append(_END);

		// 取缓存中全部的列表
		String[] values = ConstantsCache.getValues(fieldName);

		// values and displayValues are read in parallel by index. The loop runs to
		// displayValues.length and reads values[i], so values must be at least as long.
		String[] displayValues = ConstantsCache.getDisplayValues(fieldName);

		// 构造OPTION
		if (hasEmptyRow) {
			// The empty row has an empty value and the fixed placeholder text, and it is never
			// marked selected.
			strBuff.append(_OPTION_START).append(_END).append(
				_EMPTY_DISPALY_VALUE).append(_OPTION_END);
		}
		for (int i = 0; i < displayValues.length; i++) {
			// values[i].equals(fieldValue) is used, so a null fieldValue selects nothing. Every
			// entry equal to fieldValue is marked selected.
			if (values[i].equals(fieldValue)) {
				strBuff.append(_OPTION_START_SELECTED).append(values[i])
					.append(_END).append(displayValues[i]).append(_OPTION_END);
			} else {
				strBuff.append(_OPTION_START).append(values[i]).append(_END)
					.append(displayValues[i]).append(_OPTION_END);
			}
		}

		strBuff.append(_SELECT_END);

		// The help icon goes inside the same cell, after the closing select tag and before the TD
		// closes.
		if (needHelp) {
			buildPopUpHelpWindow(strBuff, componentType, componentName,
				fieldName);
		}

		strBuff.append(_TD_END);
	}

	public static void buildRadioHtml(StringBuffer strBuff,
		String componentName, String componentType, String fieldName,
		String fieldValue, boolean inGrid, boolean needHelp) throws Exception {

		String[] values = ConstantsCache.getValues(fieldName);

		String[] displayValues = ConstantsCache.getDisplayValues(fieldName);

		if (inGrid) {
			strBuff.append(_GRID_TD_START);
		} else {
			strBuff.append(_TD_START);
		}

		// All radios share one name, so the browser allows only one choice. Each input is followed
		// by its display text and a non-breaking space as a separator.
		for (int i = 0; i < displayValues.length; i++) {
			strBuff.append(_RADIO_START);
			if (values[i].equals(fieldValue)) {
				strBuff.append(_CHECKED);

			}
			strBuff.append(_NAME).append(componentType).append(componentName)
				.append(".").append(fieldName).append(_VALUE).append(values[i])
				.append(_END).append(displayValues[i]).append("&nbsp");
		}

		if (needHelp) {
			buildPopUpHelpWindow(strBuff, componentType, componentName,
				fieldName);
		}

		strBuff.append(_TD_END);
	}

	public static void buildCheckBoxHtml(StringBuffer strBuff,
		String componentName, String componentType, String fieldName,
		String fieldValue, boolean inGrid, boolean needHelp) throws Exception {

		String[] values = ConstantsCache.getValues(fieldName);

		String[] displayValues = ConstantsCache.getDisplayValues(fieldName);

		if (inGrid) {
			strBuff.append(_GRID_TD_START);
		} else {
			strBuff.append(_TD_START);
		}

		// Only entries whose value equals the single fieldValue string are checked, and all boxes
		// share the same name.
		for (int i = 0; i < displayValues.length; i++) {
			strBuff.append(_CHECKBOX_START);
			if (values[i].equals(fieldValue)) {
				strBuff.append(_CHECKED);

			}
			strBuff.append(_NAME).append(componentType).append(componentName)
				.append(".").append(fieldName).append(_VALUE).append(values[i])
				.append(_END).append(displayValues[i]).append("&nbsp");
		}

		if (needHelp) {
			buildPopUpHelpWindow(strBuff, componentType, componentName,
				fieldName);
		}

		strBuff.append(_TD_END);
	}

}
