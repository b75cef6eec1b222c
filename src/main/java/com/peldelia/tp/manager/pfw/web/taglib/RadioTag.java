/*
 * Appends one table cell holding a radio input to the caller's buffer. The input is named
 * componentName plus "_switch", and its value lists the key fields joined by commas.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

public class RadioTag {

	// 单选按钮
	private static final String _RADIO_1 = "<TD width = \"25\"><INPUT type=\"radio\" name=\"";
	
	private static final String _CHECKED = " checked";
	
	private static final String _RADIO_11 = "_switch\" value=\"";
	
	private static final String _RADIO_2 = "\"";
	
	private static final String _RADIO_22 = "></TD>";
	
	/**
	 * 构造组页面TABLE HTML
	 * 
	 * @param componentName
	 *            组面板名
	 * @param strBuff
	 *            表格拼接好的Html字符串
	 */
	public static void buildHtml(StringBuffer strBuff, String componentName,
		String componentType, String[] pknames, boolean checked) throws Exception {

		strBuff.append(_RADIO_1);
		strBuff.append(componentName).append(_RADIO_11);
		if (pknames != null) {
			// Each key becomes componentType + componentName + "." + key, and a comma goes only
			// between entries. For type "T", name "user" and keys {"id","code"} the value is
			// "Tuser.id,Tuser.code". A null or empty key array leaves the value empty.
			for (int i = 0; i < pknames.length; i++) {
				strBuff.append(componentType).append(componentName).append(".")
					.append(pknames[i]);
				if (i != pknames.length - 1) {
					strBuff.append(",");
				}
			}
		}

		strBuff.append(_RADIO_2);
		// The checked attribute is written after the value's closing quote and before the tag
		// closes.
		if (checked) {
			strBuff.append(_CHECKED);
		}
		strBuff.append(_RADIO_22);
	}

}
