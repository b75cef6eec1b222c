/*
 * Static helpers for the data service: building a JNDI InitialContext and reading cluster settings
 * from XMLConfigLoader, testing whether the local host's IP or name appears in a cluster address
 * list, and converting between strings and JDBC-typed values. The number and string formatters
 * return the input unchanged when the pattern is blank. The Object and Date converters dispatch on
 * java.sql.Types codes and take their date formats from RelationalDB constants. No state is kept
 * between calls, and every formatter is built per call.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class BaseUtil {
	/**
	 * 按配置初始化InitialContext<br>
	 * <br>
	 * @return a new InitialContext instance with the specified env.
	 *
	 * @throws NamingException if an error occurs.
	 */
	public static InitialContext initContext(String appID) throws NamingException {
		// Only settings that the configuration supplies are put into the environment; when neither
		// is present, the empty Properties leaves JNDI to its default environment lookup.
		Properties props = new Properties();
		String factory = XMLConfigLoader.getWLContextFactory(appID);
		if (factory != null) {
			props.put(Context.INITIAL_CONTEXT_FACTORY, factory);
		}
		if (XMLConfigLoader.getWeblogicURL(appID) != null)
			props.put(Context.PROVIDER_URL, XMLConfigLoader.getWeblogicURL(appID));
		return new InitialContext(props);
	}
	/**
	 * 返回TransactionServer clusters 地址
	 */
	public static String getClusterIP(String appID) {
		// The configured cluster address is returned only in single mode; otherwise the result is
		// null, which isInClusterWithConfig reads as not clustered.
		if (Debug.isSingle(appID)) {
			return XMLConfigLoader.getClusterIP(appID);
		}
		return null;
	}

	/**
	 * 返回本地IP
	 */
	public static String getLocalHostIP() throws java.net.UnknownHostException {
		return java.net.InetAddress.getLocalHost().getHostAddress();
	}

	/**
	 * 返回主机名
	 */
	public static String getLocalHostName() throws java.net.UnknownHostException {
		return java.net.InetAddress.getLocalHost().getHostName();
	}
	/**
	 * 检查Local是否是配置文件里设定的IP 或 本机名
	 */
	public static boolean isLocalHost(String multicastIP) throws java.net.UnknownHostException {
		// multicastIP must be non-null; it matches when it equals either the local IP text or the
		// local host name exactly, with no trimming or case folding.
		if (!multicastIP.equals(getLocalHostIP()))
			if (!multicastIP.equals(getLocalHostName()))
				return false;
		return true;
	}
	/**
	 * 检查是否是管理集群节点服务Server
	 */
	public static boolean isInClusterWithConfig(String appID) {
		String cluster = null;
		// Any Throwable from reading the configuration is swallowed and treated the same as having
		// no cluster address; this only checks that an address is configured, not that this host
		// is in it.
		try {
			cluster = getClusterIP(appID);
		} catch (Throwable e) {
		}
		if (cluster == null) {
			return false;
		}
		if (cluster.trim().equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * @return 本机IP或本机名在逗号分隔的集群地址列表中时返回true，否则返回false
	 */
	public static boolean isInClusterWithAddr(String appID, String aClusterAddress) {
		if (aClusterAddress == null || aClusterAddress.trim().equals("")) {
			return false;
		}
		try {
			ArrayList nameList = new ArrayList(10);
			// Splits on commas and trims each piece, e.g. "nodeA, nodeB" yields [nodeA, nodeB]; an
			// empty piece between two commas is kept as an empty string, but a blank tail after
			// the last comma is dropped.
			int commaPos = aClusterAddress.indexOf(",");
			// get cluster nameList
			while (commaPos != -1) {
				String tmp = aClusterAddress.substring(0, commaPos);
				nameList.add(tmp.trim());
				aClusterAddress = aClusterAddress.substring(commaPos + 1).trim();
				commaPos = aClusterAddress.indexOf(",");
			}
			if (!aClusterAddress.trim().equals("")) {
				nameList.add(aClusterAddress.trim());
			}

			String hostIP = BaseUtil.getLocalHostIP(); // 本机IP
			String hostName = BaseUtil.getLocalHostName(); // 本机名
			Logger.debug(null, "The cluster nameList : " + nameList);
			// The first entry equal to the local IP or host name wins; the comparison is exact and
			// case-sensitive.
			for (int i = 0; i < nameList.size(); i++) {
				Object name = nameList.get(i);
				if (hostIP.equals(name)) {
					return true;
				}

				if (hostName.equals(name)) {
					return true;
				}
			}
		} catch (UnknownHostException e) {
			// A failed local host lookup is logged and reported as not in the cluster rather than
			// thrown.
			Debug.dump(appID, "UnknownHostException in isInCluster : " + e);
		}
		return false;
	}

	/**
	 *  格式化数字
	 *
	 *  @param  str 	 数字字符串
	 *  @param  pattern  数字格式
	 *  @return String  格式化后的数字
	 */
	public static String formatNumberString(String str, String pattern) {
		if (str == null) {
			return "";
		}
		if (pattern == null || pattern.trim().equals("")) {
			return str;
		}
		// Any failure, whether from a bad pattern or a non-numeric str, falls back to returning
		// str as given.
		try {
			DecimalFormat formater = new DecimalFormat(pattern);
			return formater.format(roundUp(str, pattern));
		} catch (Exception e) {
			return str;
		}
	}
	/**
	 * 四舍五入
	 */
	private static double roundUp(String str, String pattern) {
		// Rounds HALF_UP to as many decimals as the pattern shows after its dot, counting only the
		// run of 0 or # characters. It adds 2 for a % suffix or 3 for a per-mille suffix, because
		// DecimalFormat multiplies by 100 or 1000 there. Example: pattern "0.00%" with str
		// "0.123456" gives scale 4, so 0.1235, which the caller formats as 12.35%.
		BigDecimal decimal = new BigDecimal(str);
		int dotPos = pattern.indexOf(".");
		int scale = 0;
		if (dotPos == -1) {
			scale = 0;
		} else {
			char chars[] = pattern.toCharArray();
			for (int i = dotPos + 1; i < chars.length; i++) {
				if (chars[i] == '0' || chars[i] == '#') {
					scale++;
				} else {
					break;
				}
			}
		}
		// 千分比
		if (pattern.endsWith("\u2030")) {
			scale = scale + 3;
		} else if (pattern.endsWith("%")) {
			// 百分比
			scale = scale + 2;
		}
		return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	/**
	 *  格式化字符串
	 *
	 *  @param  aString 	 字符串
	 *  @param  pattern  格式
	 *  @return String   格式化后的字符串
	 */
	public static String formatString(String aString, String pattern) {
		if (aString == null) {
			return "";
		}
		if (pattern == null || pattern.trim().equals("")) {
			return aString;
		}

		Object objs[] = new Object[1];
		objs[0] = aString;
		// The string is the single {0} argument, e.g. pattern "[{0}]" with "x" gives "[x]"; unlike
		// formatNumberString, an exception from MessageFormat on a malformed pattern is not
		// caught.
		return MessageFormat.format(pattern, objs);
	}
	/**
	 * 转换Timestamp类型
	 */
	public static Date convertTimestampToDate(Timestamp time) {
		if (time == null) {
			return null;
		}
		return new java.util.Date(time.getTime());
	}

	/**
	 * 转换数字类型 将String 按data Type 以及格式(如果format is not null)转换为 Object
	 *
	 * @param str 字符串
	 * @param type 数据类型
	 * @param pattern 格式
	 */
	public static Object convertStringToNumber(String str, int type, String pattern) {
		if (str == null) {
			return null;
		}
		String tmp = null;
		// With a pattern, str is parsed by DecimalFormat and re-rendered through Number.toString,
		// so "1,234.50" under "#,##0.00" becomes "1234.5"; a parse failure falls back to the raw
		// text.
		if (pattern != null && !pattern.trim().equals("")) {
			try {
				DecimalFormat formatter = new DecimalFormat(pattern);
				Number number = formatter.parse(str);
				tmp = number.toString();
			} catch (Exception e) {
				tmp = str;
			}
		} else {
			tmp = str;
		}

		// Each supported type is built from the normalized text, so text the target constructor
		// cannot read (for example a fractional string for INTEGER) throws NumberFormatException;
		// Types.NULL yields null and every other code raises FormatException.
		switch (type) {
			case Types.BIGINT :
				return new Long(tmp);
			case Types.DECIMAL :
				return new java.math.BigDecimal(tmp);
			case Types.DOUBLE :
				return new Double(tmp);
			case Types.FLOAT :
				return new Float(tmp);
			case Types.INTEGER :
				return new Integer(tmp);
			case Types.NUMERIC :
				return new java.math.BigDecimal(tmp);
			case Types.SMALLINT :
				return new Integer(tmp);
			case Types.NULL :
				return null;
			default :
				String mes = "The type of convertNumberToString is invalidate : " + type;
				mes = mes + "[str = " + str + "]";
				mes = mes + "[pattern = " + pattern + "]";
				throw new FormatException(mes);
		}
	}

	/**
	 * 将数据库类型数据转换为String
	 */
	public static String convertObjectToString(String appID, Object anObject, int aDataType, int precision) {
		if (anObject == null) {
			return null;
		}
		// Numeric types require anObject to be a Number and character types require a String, or a
		// ClassCastException follows. BIT, the binary types and any unlisted code break out of the
		// switch, are logged, and return null.
		switch (aDataType) {
			case Types.SMALLINT :
			case Types.INTEGER :
				return Integer.toString(((Number) anObject).intValue());
			case Types.BIGINT :
				return Long.toString(((Number) anObject).longValue());
			case Types.FLOAT :
			case Types.DOUBLE :
				return Double.toString(((Number) anObject).doubleValue());
			case Types.NUMERIC :
			case Types.DECIMAL :
				return anObject.toString();
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR :
				{
					// When the application is configured for it, text from the database is passed
					// through DataUtil.native2unicode before it is returned.
					if (XMLConfigLoader.isNative2unicode(appID)) {
						return DataUtil.native2unicode((String) anObject);
					}
					return (String) anObject;
				}

			case Types.NULL :
				return null;

			case Types.BIT :
				break;
			case Types.BINARY :
			case Types.VARBINARY :
			case Types.LONGVARBINARY :
				break;
			case Types.DATE :
			case Types.TIME :
			case Types.TIMESTAMP :
				return convertDateToString((Date) anObject, aDataType);
		}
		Debug.log(appID, "convertObjectToString is " + anObject + " type is " + aDataType);
		return null;
	}

	/**
	 * 按数据类型(DATE/TIME/TIMESTAMP)将日期格式化为字符串
	 */
	public static String convertDateToString(Date aDate, int aDataType) {
		if (aDate == null) {
			return null;
		}
		// A new SimpleDateFormat is built per call, since instances of that class are not safe to
		// share across threads; codes other than DATE, TIME and TIMESTAMP return null.
		switch (aDataType) {
			case Types.DATE :
				{
					java.text.DateFormat df = new java.text.SimpleDateFormat(RelationalDB.DATE_FORMAT);
					return df.format(aDate);
				}
			case Types.TIME :
				{
					java.text.DateFormat df = new java.text.SimpleDateFormat(RelationalDB.TIME_FORMAT);
					return df.format(aDate);
				}
			case Types.TIMESTAMP :
				{
					java.text.DateFormat df = new java.text.SimpleDateFormat(RelationalDB.TIMESTAMP_FORMAT);
					return df.format(aDate);
				}
		}
		return null;
	}
	/**
	 * 按日期对象的实际java.sql类型将其格式化为字符串
	 */
	public static String convertDateToString(Date aDate) {
		if (aDate == null) {
			return null;
		}
		// Chooses the format from the runtime class instead of a type code. The three java.sql
		// classes are separate subclasses of java.util.Date, so the order of the tests does not
		// matter, and a plain java.util.Date returns null.
		if (aDate instanceof java.sql.Date) {
			java.text.DateFormat df = new java.text.SimpleDateFormat(RelationalDB.DATE_FORMAT);
			return df.format(aDate);
		} else if (aDate instanceof java.sql.Time) {
			java.text.DateFormat df = new java.text.SimpleDateFormat(RelationalDB.TIME_FORMAT);
			return df.format(aDate);
		} else if (aDate instanceof java.sql.Timestamp) {
			java.text.DateFormat df = new java.text.SimpleDateFormat(RelationalDB.TIMESTAMP_FORMAT);
			return df.format(aDate);
		}
		return null;
	}
	/**
	 * 格式日期字符串
	 *
	 * @param aDate 需要格式化的日期
	 * @param aDataType 日期的数据类型
	 * @param pattern 格式
	 */
	public static String convertDateToString(Date aDate, int aDataType, String pattern) {
		if (aDate == null) {
			return null;
		}
		// A null or empty pattern falls back to the type's RelationalDB format, while a non-empty
		// pattern is used as given for any of the three date types; other type codes return null
		// even when a pattern is supplied.
		switch (aDataType) {
			case Types.DATE:
				if(pattern == null || pattern.equals("")){
					pattern = RelationalDB.DATE_FORMAT;
				}
				break;
			case Types.TIME :
				if(pattern == null || pattern.equals("")){
					pattern = RelationalDB.TIME_FORMAT;
				}
				break;
			case Types.TIMESTAMP :
				if(pattern == null || pattern.equals("")){
					pattern = RelationalDB.TIMESTAMP_FORMAT;
				}
				break;
			 default :
			 	return null;
		}
		
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(aDate);
	}

}
