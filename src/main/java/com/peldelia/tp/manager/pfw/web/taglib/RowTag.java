/*
 * Wraps one data row in its own bordered TABLE and writes one TD per attribute of the DataObject,
 * in getAttrNames order. Each value goes through String.valueOf and then
 * ConstantsCache.htmlEncoder, so a null attribute value shows as the text "null".
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class RowTag {
	// 用于grid布局的row
	private static final String _TD_START = "<TD bordercolor=\"#EECC99\" >";

	private static final String _TD_END = "</TD>";

	private static final String _BASE_FRAME_1 = "<TABLE  border=\"1\" width=97%>";

	private static final String _BASE_FRAME_2 = "</TABLE>";

	/**
	 * 构造一个Row Html字符串
	 * 
	 * @param strBuff
	 *            表格拼接好的Html字符串
	 * @param dataObject
	 *            当前行数据（<code>dataObject.get(attrName)</code>）
	 */
	public static void buildHtml(StringBuffer strBuff, DataObject dataObject) {

		strBuff.append(_BASE_FRAME_1);
		if (dataObject != null && dataObject.getAttrNames() != null) {
			for (int i = 0; i < dataObject.getAttrNames().length; i++) {
				strBuff.append(_TD_START)
					.append(ConstantsCache.htmlEncoder(String.valueOf(dataObject
						.get(dataObject.getAttrNames()[i]))))
					.append(_TD_END);
			}
		} else {
			// If the object or its attribute names are null, a single empty cell is still written,
			// so the table is never empty.
			strBuff.append(_TD_START).append(_TD_END);
		}

		strBuff.append(_BASE_FRAME_2);
	}

}
