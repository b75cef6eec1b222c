package com.peldelia.tp.core.dataservice.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 数据转换的静态工具：十进制精确的加减和比较、日期加减天数、LIKE匹配、
 * 本地编码(GBK)与Unicode之间的转换。
 */
public class DataUtil {

	/**
	 * 本地编码
	 */
	private static final String NATIVE = "GBK";

	private static final long DAY = 24L * 60 * 60 * 1000;

	public static double addDouble(double a, double b) {
		return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
	}

	public static double subDouble(double a, double b) {
		return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
	}

	/**
	 * 按precision位小数四舍五入后比较，返回负数、0或正数；precision为0（未定义精度，如double）时直接比较
	 */
	public static int compareDouble(Double a, Double b, int precision) {
		return round(a.doubleValue(), precision).compareTo(round(b.doubleValue(), precision));
	}

	public static int compareFloat(Float a, Float b, int precision) {
		return round(a.doubleValue(), precision).compareTo(round(b.doubleValue(), precision));
	}

	private static BigDecimal round(double d, int precision) {
		BigDecimal value = new BigDecimal(Double.toString(d));
		return precision > 0 ? value.setScale(precision, BigDecimal.ROUND_HALF_UP) : value;
	}

	/**
	 * 加上天数后的时间(毫秒)
	 */
	public static long addDate(Date aDate, int days) {
		return aDate.getTime() + days * DAY;
	}

	public static long subDate(Date aDate, int days) {
		return aDate.getTime() - days * DAY;
	}

	/**
	 * LIKE匹配："*"匹配任意多个字符，"?"匹配一个字符
	 */
	public static boolean likeString(String aValue, String aPattern) {
		if (aValue == null || aPattern == null) {
			return false;
		}
		return like(aValue, 0, aPattern, 0);
	}

	private static boolean like(String s, int i, String p, int j) {
		if (j == p.length()) {
			return i == s.length();
		}
		char c = p.charAt(j);
		if (c == '*') {
			for (int k = i; k <= s.length(); k++) {
				if (like(s, k, p, j + 1)) {
					return true;
				}
			}
			return false;
		}
		if (i < s.length() && (c == '?' || c == s.charAt(i))) {
			return like(s, i + 1, p, j + 1);
		}
		return false;
	}

	/**
	 * 在右边补空格，使本地编码的长度达到aLength
	 */
	public static String addSpace(String aValue, int aLength) {
		if (aValue == null) {
			return null;
		}
		StringBuffer result = new StringBuffer(aValue);
		for (int n = nativeLength(aValue); n < aLength; n++) {
			result.append(' ');
		}
		return result.toString();
	}

	/**
	 * 本地编码的字节数
	 */
	public static int nativeLength(String aValue) {
		if (aValue == null) {
			return 0;
		}
		try {
			return aValue.getBytes(NATIVE).length;
		} catch (UnsupportedEncodingException e) {
			return aValue.length();
		}
	}

	/**
	 * 按ISO-8859-1读入的本地编码字符串转换为Unicode字符串
	 */
	public static String native2unicode(String aValue) {
		if (aValue == null) {
			return null;
		}
		try {
			return new String(aValue.getBytes("ISO-8859-1"), NATIVE);
		} catch (UnsupportedEncodingException e) {
			return aValue;
		}
	}

	/**
	 * Unicode字符串转换为按ISO-8859-1传给数据库的本地编码字符串
	 */
	public static String unicode2native(String aValue) {
		if (aValue == null) {
			return null;
		}
		try {
			return new String(aValue.getBytes(NATIVE), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return aValue;
		}
	}
}
