/*
 * Converts attribute values for an Informix database. getDataValueString turns a value string and
 * a DataTypes code into an SQL literal, and hands date, time and timestamp codes to getDateString,
 * which reparses the text with the inherited input patterns and wraps it in a TO_DATE call. lock
 * runs a select with the database type's for-update clause appended, taking the connection out of
 * auto-commit while it runs. The convert methods map fetched character values, turning blank CHAR
 * values into null.
 */
package com.peldelia.tp.core.dataservice.database;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Informix数据库 属性的Value值的转换方法。
 *
 */
public class InformixDataBase extends RelationalDB {
    /**
     * yyyy-MM-dd
     */
    public static final String INFORMIX_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * HH:mm:ss
     */
    public static final String INFORMIX_TIME_FORMAT = "HH:mm:ss";

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static final String INFORMIX_TS_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * %Y-%m-%d
     */
    public static final String INFORMIX_SQL_DATE_FORMAT = "%Y-%m-%d";

    /**
     * %H:%M:%S
     */
    public static final String INFORMIX_SQL_TIME_FORMAT = "%H:%M:%S";

    /**
     * %Y-%m-%d %H:%M:%S
     */
    public static final String INFORMIX_SQL_TS_FORMAT = "%Y-%m-%d %H:%M:%S";

    public InformixDataBase(String appID) {
        super(appID);
    }

    /**
     * Auto-commit is switched off only if it was on, and isAutoCommit records this so the inner
     * finally restores the mode only when it was changed; a connection already in manual-commit
     * mode is left alone.
     */
    public void lock(DBBroker db, String sql, List aValueList,
            List aDataTypes) throws SQLException, DataBaseException {
        SQLStatement stmt = new SQLStatement(appID);

        try {
            // 设置Connection的setAutoCommit(false)
            Connection conn = db.getConnection();
            boolean isAutoCommit = conn.getAutoCommit();

            if (isAutoCommit) {
                conn.setAutoCommit(false);
            }

            // The clause comes from db.fetchDatabaseType(), so its exact text depends on the
            // broker's configured type; the single space keeps it from fusing with the last token
            // of sql.
            StringBuffer sqlForUpdate = new StringBuffer(sql);

            sqlForUpdate.append(' ');
            sqlForUpdate.append(db.fetchDatabaseType().getClauseStringForUpdate());

            try {
                stmt.init(db.getConnection(), sqlForUpdate.toString());
                stmt.setValueList(aValueList, aDataTypes);
                stmt.query();
            } finally {
                if (isAutoCommit) {
                    // 锁定之后设置setAutoCommit(true)
                    conn.setAutoCommit(true);
                }
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Whitespace-only values, including the empty string, become null; any other value is returned
     * untrimmed, so CHAR padding survives.
     */
    protected Object convertChar(String aValue) {
        if (aValue.trim().equals("")) {
            return null;
        }

        return aValue;
    }

    protected Object convertVarchar(String aValue) {
        return aValue;
    }

    protected Object convertLongVarchar(String aValue) {
        return aValue;
    }

    /**
     * Gives the text NULL for a null value, a quoted literal for character codes, the unchanged
     * text for numeric codes once it parses, and a TO_DATE expression for time codes.
     */
    public String getDataValueString(String aValueString, int aDataType)
            throws FormatException {
        if (aValueString == null) {
            return "NULL";
        }

        StringBuffer sqlString = new StringBuffer();

        try {
            //字符型
            if (aDataType == DataTypes.CHAR_TYPE) {
                // Doubling each single quote keeps the value inside one literal, e.g. O'Brien
                // becomes 'O''Brien'.
                sqlString.append("'");
                sqlString.append(aValueString.replaceAll("'", "''"));
                sqlString.append("'");

                return sqlString.toString();
            }

            //双精度
            if (aDataType == DataTypes.DOUBLE_TYPE) {
                // The parse result is discarded and serves only as a check; bad text goes to the
                // catch, and good text such as 1.5E3 is emitted as written, not reformatted.
                Double.parseDouble(aValueString);
                sqlString.append(aValueString);

                return sqlString.toString();
            }

            //浮点数
            if (aDataType == DataTypes.FLOAT_TYPE) {
                Float.parseFloat(aValueString);
                sqlString.append(aValueString);

                return sqlString.toString();
            }

            //大数
            if (aDataType == 2) {
                new BigDecimal(aValueString);
                sqlString.append(aValueString);

                return sqlString.toString();
            }

            //整形
            if (aDataType == DataTypes.INTEGER_TYPE) {
                Integer.parseInt(aValueString); // int类型
                sqlString.append(aValueString);

                return sqlString.toString();
            }

            //长整形
            if (aDataType == DataTypes.BIGINT) {
                Long.parseLong(aValueString);
                sqlString.append(aValueString);

                return sqlString.toString();
            }

            //字符串
            if (aDataType == DataTypes.VARCHAR_TYPE) {
                sqlString.append("'");
                sqlString.append(aValueString.replaceAll("'", "''"));
                sqlString.append("'");

                return sqlString.toString();
            }

            // 时间格式的转换
            if (aDataType == DataTypes.DATE_TYPE) {
                return getDateString(aValueString, aDataType);
            }

            if (aDataType == DataTypes.TIME_TYPE) {
                return getDateString(aValueString, aDataType);
            }

            if (aDataType == DataTypes.TIMESTAMP_TYPE) {
                return getDateString(aValueString, aDataType);
            }

            // Every branch that appends also returns, so sqlString is empty here and an unknown
            // type code always yields aValueString unquoted.
            String str = sqlString.toString();

            if (str.trim().equals("")) {
                str = aValueString;
            }

            return str;
        } catch (Exception e) {
            // Any failure, including a ParseException from getDateString, is logged and reported
            // through DBError.throwFormatException with the value and type name; the null return
            // is reached only if that call returns normally.
            Debug.dump(appID,  e + "");
            DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT,
                "\"" + aValueString + "\"" + " | " +
                DataTypes.getDataTypeName(aDataType));

            return null; //Make Java Compiler happy
        }
    }
    
    /**
     * 类型是时间类型的，用Informix的TO_DATE函数转换
     * @param aDateString
     * @param type
     * @return TO_DATE表达式，类型不是时间类型时返回null
     */
    private String getDateString(String aDateString, int type) throws ParseException{
    	// buffer stays null for any code other than the three time codes, and the method then
    	// returns null; getDataValueString calls it only with those three.
    	StringBuffer buffer = null;
    	
    	SimpleDateFormat indf = null;
    	SimpleDateFormat outdf = null;
		Date date =null;
    	
    	// 将字符串按格式转换
    	switch(type){
    	case DataTypes.DATE_TYPE:{
    		// DATE_FORMAT, TIME_FORMAT and TIMESTAMP_FORMAT are inherited from RelationalDB and
    		// fix the accepted input text. The parsed Date is rewritten with the Informix pattern,
    		// so a date parsed as 10 December 1999 yields TO_DATE('1999-12-10', '%Y-%m-%d').
    		indf = new SimpleDateFormat(DATE_FORMAT);
    		date = indf.parse(aDateString);
    		outdf = new SimpleDateFormat(INFORMIX_DATE_FORMAT);
    		buffer = new StringBuffer("TO_DATE('");
    		buffer.append(outdf.format(date));
    		buffer.append("', '");
    		buffer.append(INFORMIX_SQL_DATE_FORMAT); 
    		break;
    	}
    	case DataTypes.TIME_TYPE:{
    		indf = new SimpleDateFormat(TIME_FORMAT);
    		date = indf.parse(aDateString);
    		outdf = new SimpleDateFormat(INFORMIX_TIME_FORMAT);
    		buffer = new StringBuffer("TO_DATE('");
    		buffer.append(outdf.format(date));
    		buffer.append("', '");
    		buffer.append(INFORMIX_SQL_TIME_FORMAT); 
    		break;
    	}
    	case DataTypes.TIMESTAMP_TYPE:{
    		indf = new SimpleDateFormat(TIMESTAMP_FORMAT);
    		date = indf.parse(aDateString);
    		outdf = new SimpleDateFormat(INFORMIX_TS_FORMAT);
    		buffer = new StringBuffer("TO_DATE('");
    		buffer.append(outdf.format(date));
    		buffer.append("', '");
    		buffer.append(INFORMIX_SQL_TS_FORMAT); 
    		break;
    	}
    	default:
    		break;
    	}
    	if(buffer == null){
    		return null;
    	}
		// One closing quote and parenthesis here completes the mask argument opened by "', '" in
		// each of the three branches.
		buffer.append("')");
		Debug.dump(appID, "The time String = " + buffer);
		return buffer.toString();
    }
    
}
