package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.international.InternationalSupport;

/**
 * 用于生成标签Html代码.
 * <br>
 */
public class LabelTag {

	private static final String _LABEL_1 = "<TD class=\"nLabel\">";
	private static final String _OPTIONAL = "<font color=\"#009F55\">";
	private static final String _OPTIONAL_END = "</font>";
	private static final String _LABEL_11 = "<TD class=\"nLabel\"></TD><TD class=\"field\"></TD>";
	private static final String _LABEL_2 = "</TD>";

    /**
     * buildHtml.
     * @param strBuff $strBuff
     * @param componentName componentName
     * @param labelName labelName
     * @param optional optional
     * @throws Exception Exception
     */
	public static void buildHtml(StringBuffer strBuff, String componentName, String labelName, boolean optional) throws Exception {
		// Optional items have their display name wrapped in a coloured font tag. Required items
		// are shown plain.
		if (optional) {
			strBuff.append(_LABEL_1).append(_OPTIONAL).append(InternationalSupport.getDisplayName(componentName, labelName)).append(_OPTIONAL_END).append(_LABEL_2);
		} else {
			strBuff.append(_LABEL_1).append(InternationalSupport.getDisplayName(componentName, labelName)).append(_LABEL_2);
		}
	}

	
	/**
	 * buildFillinHtml.
	 * @param strBuff $strBuff
	 * @throws Exception Exception
	 */
	public static void buildFillinHtml(StringBuffer strBuff) throws Exception {
		// Writes one empty label cell and one empty field cell, the same two cells a real item
		// adds, so padded rows keep their column count.
		strBuff.append(_LABEL_11);
	}
}
