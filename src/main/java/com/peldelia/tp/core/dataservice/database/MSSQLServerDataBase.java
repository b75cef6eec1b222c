/*
 * Converts attribute values for SQL Server. getDataValueString builds SQL literals from a value
 * string and a DataTypes code, and getDateString renders date, time and timestamp values as JDBC
 * escape sequences such as {d '1999-12-10'}. Fetched CHAR, VARCHAR and LONGVARCHAR values all pass
 * through convertChar, which nulls blanks and applies DataUtil.unicode2native when the
 * application's configuration asks for it. lock runs the given select unchanged, and
 * getReplacedVirtualViewInstance chooses the SQL Server variant of ReplacedVirtualView.
 */
package com.peldelia.tp.core.dataservice.database;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.sql.ReplacedVirtualView;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * MSSQLServer 属性的Value值的转换方法
 * </p>
 * 
 */
public class MSSQLServerDataBase extends RelationalDB {

    /**
     * yyyy-MM-dd
     */
    public static final String SQLSERVER_SQL_DATE_FORMAT = "yyyy-MM-dd";
	
    /**
     * HH:mm:ss
     */
    public static final String SQLSERVER_SQL_TIME_FORMAT = "HH:mm:ss";
    
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static final String SQLSERVER_SQL_TS_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
    /**
     * 构造函数
     * 
     * @param appID
     */
    public MSSQLServerDataBase(String appID) {
       super(appID);
    }

    /**
     * Delegating gives long text the same blank-to-null rule and native conversion as CHAR.
     */
    protected Object convertLongVarchar(String aValue) {
        return convertChar(aValue);
    }

    /**
     * No for-update clause is appended and auto-commit is not touched: the sql runs exactly as
     * passed, with values bound by setValueList. The statement is closed even if binding or the
     * query fails.
     */
    public void lock(DBBroker db, String sql, List aValueList,
        List aDataTypes) throws SQLException, DataBaseException {
        // conn is fetched before the try, so a failure in getConnection leaves no statement to
        // close.
        Connection conn = db.getConnection();
        SQLStatement stmt = new SQLStatement(db.getAppID());

        try {
            stmt.init(conn, sql);

            stmt.setValueList(aValueList, aDataTypes);

            stmt.query();
        } finally {
            stmt.close();
        }
    }

    protected Object convertChar(String aValue) {
        if (aValue.trim().equals("")) {
            return null;
        }
        
        // The flag is read from XMLConfigLoader for this appID on every call; when it is off, the
        // value is returned untouched.
        if (XMLConfigLoader.isUnicode2native(appID)) {
            // CHAR和VARCHAR类型的字段需要支持Unicode <-> Native transfer
            return DataUtil.unicode2native(aValue);
        }
        
        return aValue;
    }

    protected Object convertVarchar(String aValue) {
        return convertChar(aValue);
    }

    /**
     * NULL for null, doubled quotes for CHAR and VARCHAR, parse-checked numbers passed through as
     * typed, escape sequences for time codes. Any failure, including a ParseException, is wrapped
     * directly in a FormatException.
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
                sqlString.append("'");
                sqlString.append(aValueString.replaceAll("'", "''"));
                sqlString.append("'");

                return sqlString.toString();
            }

            //双精度
            if (aDataType == DataTypes.DOUBLE_TYPE) {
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

            // Every appending branch has already returned, so sqlString is empty and an unknown
            // type code always yields aValueString unquoted.
            String str = sqlString.toString();

            if (str.trim().equals("")) {
                str = aValueString;
            }

            return str;
        } catch (Exception e) {
            throw new FormatException(e);
        }
    }
    
    /**
     * 类型是时间类型的，用JDBC转义语法({d}, {t}, {ts})转换
     * @param aDateString
     * @param type
     * @return 转义表达式，类型不是时间类型时返回null
     */
    private String getDateString(String aDateString, int type) throws ParseException{
    	// The three cases differ only in input pattern, output pattern and escape keyword; for any
    	// other code buffer stays null and the method returns null.
    	StringBuffer buffer = null;
    	
    	SimpleDateFormat indf = null;
    	SimpleDateFormat outdf = null;
		Date date =null;
    	
    	// 将字符串按格式转换
    	switch(type){
    	case DataTypes.DATE_TYPE:{
    		// Input must match the inherited DATE_FORMAT; the parsed Date is rewritten as
    		// yyyy-MM-dd, so 10 December 1999 becomes {d '1999-12-10'}.
    		indf = new SimpleDateFormat(DATE_FORMAT);
    		date = indf.parse(aDateString);
    		outdf = new SimpleDateFormat(SQLSERVER_SQL_DATE_FORMAT);
    		buffer = new StringBuffer("{d '");
    		buffer.append(outdf.format(date));
    		break;
    	}
    	case DataTypes.TIME_TYPE:{
    		indf = new SimpleDateFormat(TIME_FORMAT);
    		date = indf.parse(aDateString);
    		outdf = new SimpleDateFormat(SQLSERVER_SQL_TIME_FORMAT);
    		buffer = new StringBuffer("{t '");
    		buffer.append(outdf.format(date));
    		break;
    	}
    	case DataTypes.TIMESTAMP_TYPE:{
    		indf = new SimpleDateFormat(TIMESTAMP_FORMAT);
    		date = indf.parse(aDateString);
    		outdf = new SimpleDateFormat(SQLSERVER_SQL_TS_FORMAT);
    		buffer = new StringBuffer("{ts '");
    		buffer.append(outdf.format(date));
    		break;
    	}
    	default:
    		break;
    	}
    	if(buffer == null){
    		return null;
    	}
		// A single closing quote and brace finishes each escape, e.g. a time of 13:02:03 yields {t
		// '13:02:03'}.
		buffer.append("'}");
		Debug.dump(appID, "The time String = " + buffer);
		return buffer.toString();
    }
    
    public ReplacedVirtualView getReplacedVirtualViewInstance(String appID) {
        // 3: SQL Server
        return ReplacedVirtualView.getInstance(ReplacedVirtualView.SQLSERVER_SQL,
                appID);
    }
    
    /**
     * Logs the literals produced for a sample date, time and timestamp string under the default
     * application ID, showing the escape output for RelationalDB's input patterns.
     */
    public static void main(String[] args) throws Exception{
    	String appID = XMLConfigLoader.getDefaultAppID();
    	MSSQLServerDataBase db = new MSSQLServerDataBase(appID);
    	Debug.dump(appID, "date = " + db.getDataValueString("19991210",DataTypes.DATE_TYPE));
    	Debug.dump(appID, "time = " + db.getDataValueString("130203",DataTypes.TIME_TYPE));
    	Debug.dump(appID, "ts = " + db.getDataValueString("12345678010203",DataTypes.TIMESTAMP_TYPE));
    }
}
