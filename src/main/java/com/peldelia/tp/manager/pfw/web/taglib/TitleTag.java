/*
 * Builds a panel's title bar as a one-row table. The localized title sits in the left cell, and
 * the wide right-aligned cell stays empty or holds action buttons written by ButtonTag.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.international.InternationalSupport;

/**
 * 构造组面板的标题栏
 * 
 */
public class TitleTag {

	// 标题栏的HTML片段
	public static final String _TITLE_1 = "<table class=\"titleTable\" cellspacing=0 >"
		+ "<TD nowrap height=24 background=\"img/outline_left.gif\" "
		+ "style=\"padding-left:30;\">";

	public static final String _TITLE_2 = "</td><td nowrap width=\"90%\" "
		+ "background=\"img/outline_right.gif\" style=\"padding-right:3;\" align=right>";

	public static final String _TITLE_3 = "</TD></table>";

	/**
	 * 构造标题栏字符串
	 * 
	 * @param strBuff
	 *            表格拼接好的Html字符串
	 * @param titleName
	 *            标题名
	 */
	public static void buildHtml(StringBuffer strBuff, String titleName)
		throws Exception {

		strBuff.append(_TITLE_1).append(
			InternationalSupport.getDisplayName(null, titleName)).append(
			_TITLE_2).append(_TITLE_3);
	}

	// 显示带按钮的标题栏
	public static void buildTitleWithButton(StringBuffer strBuff,
		String titleName, String[] actionNames, int type) throws Exception {

		// Unlike buildHtml, the right cell is left open so ButtonTag can write into it before
		// _TITLE_3 closes it. ButtonTag receives the raw titleName, not the display name.
		strBuff.append(_TITLE_1).append(
			InternationalSupport.getDisplayName(null, titleName)).append(
			_TITLE_2);

		ButtonTag.buildHtml(strBuff, titleName, actionNames, null, type);

		strBuff.append(_TITLE_3);
	}

}
