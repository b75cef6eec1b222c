package com.peldelia.tp.core.dataservice.database;

import java.lang.reflect.Field;
import java.sql.Types;

/**
 * 数据类型常量，取值同java.sql.Types，可用作case标签
 */
public class DataTypes {

	public static final int CHAR_TYPE = Types.CHAR;

	public static final int VARCHAR_TYPE = Types.VARCHAR;

	public static final int INTEGER_TYPE = Types.INTEGER;

	public static final int BIGINT = Types.BIGINT;

	public static final int FLOAT_TYPE = Types.FLOAT;

	public static final int DOUBLE_TYPE = Types.DOUBLE;

	public static final int DATE_TYPE = Types.DATE;

	public static final int TIME_TYPE = Types.TIME;

	public static final int TIMESTAMP_TYPE = Types.TIMESTAMP;

	/**
	 * 取得类型的名称，如12得到"VARCHAR"，未知类型得到其数字
	 */
	public static String getDataTypeName(int aDataType) {
		Field[] fields = Types.class.getFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				if (fields[i].getInt(null) == aDataType) {
					return fields[i].getName();
				}
			} catch (IllegalAccessException e) {
			}
		}
		return Integer.toString(aDataType);
	}
}
