package com.peldelia.tp.core.dataservice.map;

import java.lang.reflect.Field;
import java.sql.Types;
import java.util.HashMap;

/**
 * 数据类型工厂的基类：按应用保存类型表，并把Java类型名和字段类型名转换为类型代码。
 * <p>
 * Java类型代码：1 int，2 Integer，3 float，4 Float，5 double，6 Double，7 String，
 * 8 Timestamp，9 Date，10 Time，100 BigDecimal，301 long，302 Long，303 short，304 Short，
 * 其余为0。字段类型代码为java.sql.Types的值。
 */
public class DefineTypeFactory {

	private static final String[] JAVA_TYPES = { "int", "java.lang.Integer", "float", "java.lang.Float",
			"double", "java.lang.Double", "java.lang.String", "java.sql.Timestamp", "java.sql.Date",
			"java.sql.Time", "java.math.BigDecimal", "long", "java.lang.Long", "short", "java.lang.Short" };

	private static final int[] JAVA_CODES = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 100, 301, 302, 303, 304 };

	/**
	 * 字段类型的别名及其java.sql.Types值，其余名称按java.sql.Types的常量名查找
	 */
	private static final String[] COL_ALIASES = { "INT", "NUMBER", "VARCHAR2", "NVARCHAR", "NVARCHAR2", "NCHAR",
			"TEXT", "LONG", "DATETIME" };

	private static final int[] COL_ALIAS_CODES = { Types.INTEGER, Types.NUMERIC, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.CHAR, Types.LONGVARCHAR, Types.LONGVARCHAR, Types.TIMESTAMP };

	/**
	 * 取得应用的类型表，没有时新建
	 */
	protected static Object getContainMap(String appID, HashMap appMap) {
		synchronized (appMap) {
			HashMap map = (HashMap) appMap.get(appID);
			if (map == null) {
				map = new HashMap();
				appMap.put(appID, map);
			}
			return map;
		}
	}

	/**
	 * Java类型名的代码，未知的类型为0
	 */
	public static int getJavaTypeCode(String javaType) {
		if (javaType != null) {
			for (int i = 0; i < JAVA_TYPES.length; i++) {
				if (JAVA_TYPES[i].equals(javaType.trim())) {
					return JAVA_CODES[i];
				}
			}
		}
		return 0;
	}

	/**
	 * 字段类型名的java.sql.Types值，如"VARCHAR(20)"为VARCHAR；字段类型为空时由Java类型决定
	 */
	public static int getColTypeCode(String javaType, String colType) {
		String name = colType == null ? "" : colType.trim().toUpperCase();
		int pos = name.indexOf('(');
		if (pos != -1) {
			name = name.substring(0, pos).trim();
		}
		if (name.length() == 0) {
			return getColCodeFromJava(getJavaTypeCode(javaType), 0);
		}
		for (int i = 0; i < COL_ALIASES.length; i++) {
			if (COL_ALIASES[i].equals(name)) {
				return COL_ALIAS_CODES[i];
			}
		}
		try {
			Field field = Types.class.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
			return Types.OTHER;
		}
	}

	/**
	 * 读写字段时用的java.sql.Types值：由Java类型决定，字符串和其他类型用字段类型
	 */
	public static int getColCodeFromJava(int javaTypeCode, int colTypeCode) {
		switch (javaTypeCode) {
		case 1:
		case 2:
			return Types.INTEGER;
		case 3:
		case 4:
			return Types.FLOAT;
		case 5:
		case 6:
			return Types.DOUBLE;
		case 7:
			if (colTypeCode == Types.CHAR || colTypeCode == Types.LONGVARCHAR || colTypeCode == Types.CLOB) {
				return colTypeCode;
			}
			return Types.VARCHAR;
		case 8:
			return Types.TIMESTAMP;
		case 9:
			return Types.DATE;
		case 10:
			return Types.TIME;
		case 100:
			return Types.NUMERIC;
		case 301:
		case 302:
			return Types.BIGINT;
		case 303:
		case 304:
			return Types.SMALLINT;
		default:
			return colTypeCode;
		}
	}
}
