/*
 * Renders Java strings as SQL literals chosen by a java.sql.Types code and adapts string column
 * values for this RelationalDB subclass. getDataValueString is the entry point: it checks numeric
 * text by parsing it and quotes character data. It hands date, time and timestamp values to
 * getDateString, which reparses them and wraps them in DATE, TIME or TIMESTAMP calls. Any failure
 * on that path is reported as a FormatException through DBError.
 */
package com.peldelia.tp.core.dataservice.database;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.util.DBError;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CloudscapeDataBase extends RelationalDB {

	public CloudscapeDataBase(String appID) {
		super(appID);
	}
	/**
     * Locking is not supported for this database; does nothing.
     */
	public void lock(DBBroker db, String sql,
			List aValueList, List aDataTypes)
			throws SQLException, DataBaseException {
		
	}

	/**
	 * Convert a empty String to null for char type.
	 * 
	 * @param aValue
	 * @return
	 */
	protected Object convertChar(String aValue) {
		// aValue must be non-null; blank or whitespace-only text becomes null, so an empty CHAR
		// value is stored as SQL NULL.
		if (aValue.trim().equals("")) {
			return null;
		} 
		return aValue;
	}

	/**
	 * VARCHAR and LONGVARCHAR values pass through unchanged, blank strings included.
	 */
	protected Object convertVarchar(String aValue) {
		return aValue;
	}

	protected Object convertLongVarchar(String aValue) {
		return aValue;
	}

	/**
	 * Return the big String represents the Value of corresponded dataType. E.g.
	 * dataType in (VARCHAR,CHAR) will return the Value in single quotes, dataType
	 * in (INT,BIGINT) will return the Value int String.
	 * 
	 * @param aValueString -
	 *            the value String.
	 * @param aDataType -
	 *            the type of value.
	 * @return the String represent the value.
	 */
	public String getDataValueString(String aValueString, int aDataType)
			throws FormatException {
		// Null becomes the unquoted SQL keyword NULL.
		if (aValueString == null) {
			return "NULL";
		}

		StringBuffer sqlString = new StringBuffer();
		try {
			// 字符类型
			if (aDataType == Types.CHAR) {
				sqlString.append("'");
				// Single quotes are doubled so the value stays one literal: it's becomes 'it''s'.
				sqlString.append(aValueString.replaceAll("'", "''"));
				sqlString.append("'");
				return sqlString.toString();
			} else if (aDataType == Types.DOUBLE) {
				// The numeric branches parse only to validate and then emit the original text. So
				// 007 stays 007 for INTEGER, while 1.5 for INTEGER throws NumberFormatException
				// and ends in the catch below.
				Double.parseDouble(aValueString);
				sqlString.append(aValueString);
				return sqlString.toString();
			} else if (aDataType == Types.FLOAT) {
				Float.parseFloat(aValueString);
				sqlString.append(aValueString);
				return sqlString.toString();
			} else if (aDataType == Types.NUMERIC) {
				new BigDecimal(aValueString);
				sqlString.append(aValueString);
				return sqlString.toString();
			} else if (aDataType == Types.INTEGER) {
				Integer.parseInt(aValueString);
				sqlString.append(aValueString);
				return sqlString.toString();
			} else if (aDataType == Types.BIGINT) {
				Long.parseLong(aValueString);
				sqlString.append(aValueString);
				return sqlString.toString();
			} else if (aDataType == Types.VARCHAR) {
				sqlString.append("'");
				sqlString.append(aValueString.replaceAll("'", "''"));
				sqlString.append("'");
				return sqlString.toString();
			} else if (aDataType == Types.DATE) {
				return getDateString(aValueString, aDataType);
			}else if (aDataType == Types.TIME) {
				return getDateString(aValueString, aDataType);
			}else if (aDataType == Types.TIMESTAMP) {
				return getDateString(aValueString, aDataType);
			}
			// Reached only for types no branch names; the buffer is still empty, so toLiteral
			// picks the form.
			String str = sqlString.toString();
			if (str.trim().equals("")) str = toLiteral(aValueString);
			return str;
		} catch (Exception e) {
			// Every exception, including a ParseException from the date branches, becomes a
			// type-conversion FormatException naming the value and type.
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT, "\""
					+ aValueString + "\"" + " | "
					+ DataTypes.getDataTypeName(aDataType));
		}
		// Reached only if DBError.throwFormatException returns without throwing.
		return null;
	}

	/**
	 * Anything BigDecimal accepts, such as -12.50, stays unquoted; everything else is quoted with
	 * its single quotes doubled.
	 */
	private static String toLiteral(String aValueString) {
		try {
			new BigDecimal(aValueString);
			return aValueString;
		} catch (NumberFormatException e) {
			return "'" + aValueString.replaceAll("'", "''") + "'";
		}
	}

	/**
	 * Output patterns; the input patterns DATE_FORMAT, TIME_FORMAT and TIMESTAMP_FORMAT come from
	 * the supertype.
	 */
	private static String DATE = "yyyy-MM-dd";
	private static String TIME = "HH:mm:ss";
	private static String TIMESTAMP = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Parses the text with the input pattern for its type, reformats it with the matching output
	 * pattern and wraps it in a function call such as DATE('...'). The TIMESTAMP case falls into
	 * default, which only breaks. Other types return the text unchanged.
	 */
	private String getDateString(String aDateString, int type)
			throws ParseException {
		SimpleDateFormat indf = null;
		SimpleDateFormat outdf = null;
		Date date = null;
		switch (type) {
		case Types.DATE: {
			indf = new SimpleDateFormat(DATE_FORMAT);
			date = indf.parse(aDateString);
			outdf = new SimpleDateFormat(DATE);
			aDateString = "DATE('"+outdf.format(date)+"')";
			break;
		}
		case Types.TIME: {
			indf = new SimpleDateFormat(TIME_FORMAT);
			date = indf.parse(aDateString);
			outdf = new SimpleDateFormat(TIME);
			aDateString = "TIME('"+outdf.format(date)+"')";
			break;
		}
		case Types.TIMESTAMP: {
			indf = new SimpleDateFormat(TIMESTAMP_FORMAT);
			date = indf.parse(aDateString);
			outdf = new SimpleDateFormat(TIMESTAMP);
			aDateString = "TIMESTAMP('"+outdf.format(date)+"')";
		}
		default:
			break;
		}
		if (aDateString == null) {
			throw new FormatException("Can't format " + aDateString
					+ " | type = " + type);
		}
		return aDateString;
	}
}
