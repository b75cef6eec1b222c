/*
 * Renders Java strings as SQL literals by java.sql.Types code, adapts string column values and
 * rewrites queries for paging. getDataValueString validates numbers by parsing them and quotes
 * text. It routes date, time and timestamp values through getDateString, which reformats them into
 * plain quoted strings. getLimitString either appends a fetch-first clause with the limit written
 * inline or wraps the query in a row-numbering subquery. In the wrapping case the bound parameters
 * go at the end of the caller's lists. getSqlType overrides the inherited type mapping for one
 * Java type code.
 */
package com.peldelia.tp.core.dataservice.database;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.util.DBError;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IBMDb2DataBase extends RelationalDB {

	public IBMDb2DataBase(String appID) {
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
		// Requires non-null input; text that trims to empty is turned into null so a blank CHAR is
		// stored as SQL NULL.
		if (aValue.trim().equals("")) {
			return null;
		} 
		return aValue;
	}

	/**
	 * No conversion is applied to VARCHAR or LONGVARCHAR values.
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
		// Null input is rendered as the SQL keyword NULL, without quotes.
		if (aValueString == null) {
			return "NULL";
		}

		StringBuffer sqlString = new StringBuffer();
		try {
			// 字符类型
			if (aDataType == Types.CHAR) {
				sqlString.append("'");
				// Doubled quotes keep embedded apostrophes inside the literal: x'y is written as
				// 'x''y'.
				sqlString.append(aValueString.replaceAll("'", "''"));
				sqlString.append("'");
				return sqlString.toString();
			} else if (aDataType == Types.DOUBLE) {
				// Validation by parsing; the text sent on is exactly what came in, and invalid
				// text lands in the catch below.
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
			// Used only for types no branch covers; toLiteral leaves BigDecimal-parsable text bare
			// and quotes the rest.
			String str = sqlString.toString();
			if (str.trim().equals("")) str = toLiteral(aValueString);
			return str;
		} catch (Exception e) {
			// Any exception, including a ParseException from getDateString, is reported as a
			// type-conversion FormatException.
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT, "\""
					+ aValueString + "\"" + " | "
					+ DataTypes.getDataTypeName(aDataType));
		}
		return null;
	}
	/**
	 * For example, 42 is returned bare, while abc becomes 'abc' with any single quotes doubled.
	 */
	private static String toLiteral(String aValueString) {
		try {
			new BigDecimal(aValueString);
			return aValueString;
		} catch (NumberFormatException e) {
			return "'" + aValueString.replaceAll("'", "''") + "'";
		}
	}

	private static String DATE = "yyyy-MM-dd";
	private static String TIME = "HH:mm:ss";
	private static String TIMESTAMP = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Reparses the value with the supertype's input pattern and rewrites it with the output
	 * pattern above. The TIMESTAMP case falls into default, which only breaks.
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
			aDateString = outdf.format(date);
			break;
		}
		case Types.TIME: {
			indf = new SimpleDateFormat(TIME_FORMAT);
			date = indf.parse(aDateString);
			outdf = new SimpleDateFormat(TIME);
			aDateString = outdf.format(date);
			break;
		}
		case Types.TIMESTAMP: {
			indf = new SimpleDateFormat(TIMESTAMP_FORMAT);
			date = indf.parse(aDateString);
			outdf = new SimpleDateFormat(TIMESTAMP);
			aDateString = outdf.format(date);
		}
		default:
			break;
		}
		if (aDateString == null) {
			throw new FormatException("Can't format " + aDateString
					+ " | type = " + type);
		}
		// Unlike the function-call form, the value is a plain quoted string, e.g. '12:30:00' for
		// TIME.
		return "'".concat(aDateString).concat("'");
	}
    /**
     * Reports that getLimitString can page inside the SQL.
     */
    public boolean supportsLimit() {
        return true;
    }
    
    public String getLimitString(String oldSql, ResultNodeImpl resultInfo, boolean requireAllRows, List paramValueList, List paramTypeList) {

        // Unlimited results are returned as written, with no parameters added.
        if (resultInfo.isUnlimitedResultLength()) {
            return oldSql;
        }

        int offset = resultInfo.getBeginRow();
        int limit = resultInfo.getResultLength();
        
        // With no offset, the limit is written into the SQL as a number rather than a parameter: a
        // limit of 10 appends ' fetch first 10 rows only '.
        if (offset <= 0) {
            StringBuffer pagingSelect = new StringBuffer( oldSql.length() + 40 )
                .append( oldSql )
                .append(" fetch first ")
                .append(limit)
                .append(" rows only ");
           return pagingSelect.toString();
        } else {
            // SQL containing ' ORDER ', in any case and after its first character, is returned
            // unchanged with beginRow left as it is.
            if(oldSql.toUpperCase().indexOf(" ORDER ") > 0 ){
                return oldSql;
            }
            // Numbers every row of the original query and keeps those from offset+1 to
            // offset+limit.
            StringBuffer pagingSelect = new StringBuffer( oldSql.length() + 150 )
                .append("select * from (select temp_.*, rownumber() over() as rownum_ from ( ")
                .append( oldSql )
                .append(" ) as temp_ ) as temp1_  where rownum_ between ")
                .append("?+1 and ?");
            // These placeholders follow all placeholders of the inner SQL, so their values are
            // appended at the end. beginRow 20 and length 10 give 20 and 30, selecting rows 21 to
            // 30.
            paramValueList.add(new Integer(offset));
			paramTypeList.add(new Integer(Types.INTEGER));
			paramValueList.add(new Integer(offset+limit));
			paramTypeList.add(new Integer(Types.INTEGER));
            // The subquery has already skipped the offset rows, so beginRow drops to 0.
            resultInfo.setBeginRow(0);
            return pagingSelect.toString();
        }
    }

	/**
	 * Java type code 100 is bound as DECIMAL; every other code uses the inherited mapping.
	 */
	public int getSqlType(DefineType eosDataType){
		if(eosDataType.getTheDataType().getJavaTypeCode() == 100){
			return Types.DECIMAL;
		}
		
		return super.getSqlType(eosDataType);
	}
}
