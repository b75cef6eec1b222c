package com.peldelia.tp.core.dataservice;

/**
 * 字段的函数(field属性)：名称与代码的转换。
 * 0 不取该字段，1 ADD 加上值，2 SUB 减去值，3 NEXT 加一，4 PREVIOUS 减一，5 CLEAR 清零，
 * 6 MAX，7 MIN，8 COUNT，9 SET 取出或设置为值，10 NOP 只取出不修改。
 */
public class Function {

	private static final String[] NAMES = { DBTagMacro.ATTR_FIELD_VALUE_NOT, "ADD", "SUB", "NEXT", "PREVIOUS",
			"CLEAR", "MAX", "MIN", "COUNT", "SET", "NOP" };

	/**
	 * 名称(不分大小写)的代码，未知名称为-1
	 */
	public static int convertStringToInt(String aName) {
		if (aName != null) {
			for (int i = 0; i < NAMES.length; i++) {
				if (NAMES[i].equalsIgnoreCase(aName.trim())) {
					return i;
				}
			}
		}
		return -1;
	}
}
