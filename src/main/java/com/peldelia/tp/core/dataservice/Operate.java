package com.peldelia.tp.core.dataservice;

/**
 * 条件的操作符(criteria属性)：名称与代码的转换。
 * 0 不作条件，1 NOTNULL，2 EQ(=)，3 NE(&lt;&gt;)，4 LT(&lt;)，5 LE(&lt;=)，6 GT(&gt;)，7 GE(&gt;=)，
 * 8 LIKE，9 BETWEEN(值为"a:b")，10 MATCH(值为匹配表达式，见Match)，11 NULL。
 */
public class Operate {

	private static final String[] NAMES = { DBTagMacro.ATTR_FIELD_VALUE_NOT_CRITERIA, "NOTNULL", "EQ", "NE", "LT",
			"LE", "GT", "GE", "LIKE", "BETWEEN", "MATCH", "NULL" };

	private static final String[] SIGNS = { null, null, "=", "<>", "<", "<=", ">", ">=", null, null, null, null };

	/**
	 * 名称(不分大小写)或符号的代码，未知操作符为-1
	 */
	public static int convertStringToInt(String aName) {
		if (aName != null) {
			String name = aName.trim();
			for (int i = 0; i < NAMES.length; i++) {
				if (NAMES[i].equalsIgnoreCase(name) || name.equals(SIGNS[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 代码的名称，未知代码为null
	 */
	public static String convertIntToString(int aCode) {
		if (aCode >= 0 && aCode < NAMES.length) {
			return NAMES[aCode];
		}
		return null;
	}
}
