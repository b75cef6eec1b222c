/*
 * Appends one table cell holding a checkbox named after the component plus "_switch". Its value
 * lists every primary key as a qualified field name, separated by commas. With type "X", component
 * "c" and keys {"id","no"}, the value is "Xc.id,Xc.no". A null or empty key array leaves the value
 * empty.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

public class CheckBoxTag {

	private static final String _CHECK_BOX_1 = "<TD><INPUT type=\"checkbox\" name=\"";
	private static final String _CHECK_BOX_11 = "_switch\" value=\"";
	private static final String _CHECK_BOX_2 = "\"></TD>";
	
	/**
	 * 构建checkbox html.
	 * 
	 * @param strBuff
	 *            checkbox标签的内容将会被append在$strBuff的尾部
	 * @param componentName
	 *            组件名称
	 * @param componentType
	 *            组件类型（__SLINE、__MLINE、__GRID、__TREE等）
	 * @param pknames
	 *            主键列表
	 * @throws Exception
	 *             如果生成checkbox标签时出错的话，该方法将会抛出异常。
	 */
	public static void buildHtml(StringBuffer strBuff, String componentName, String componentType, String[] pknames) throws Exception {
		strBuff.append(_CHECK_BOX_1).append(componentName).append(_CHECK_BOX_11);
		if (pknames != null) {
			for (int i = 0; i < pknames.length; i++) {
				// Each key is qualified as type + component + "." + key. FieldTag uses the same
				// pattern for input names.
				strBuff.append(componentType).append(componentName).append(".").append(pknames[i]);
				if (i != pknames.length - 1) {
					strBuff.append(",");
				}
			}
		}
		strBuff.append(_CHECK_BOX_2);
	}
}
