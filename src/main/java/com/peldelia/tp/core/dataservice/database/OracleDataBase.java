/*
 * Converts attribute values for Oracle and pages queries with ROWNUM. getDataValueString builds
 * SQL literals and passes date, time and timestamp values to getDateString, which wraps the text
 * in to_Date with an inherited pattern as the mask instead of parsing it in Java. Long fetched
 * text comes back as char arrays. getLimitString wraps a select in ROWNUM bounds and appends the
 * matching bind values and types to the caller's lists, so those lists must be bound together with
 * the returned SQL.
 */
package com.peldelia.tp.core.dataservice.database;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.ReplacedVirtualView;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.DataUtil;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

/**
 * Oracle 数据库 属性的Value值的转换方法
 * 
 */
public class OracleDataBase extends RelationalDB {
	
    public OracleDataBase(String appID) {
      super(appID);
    }

    /**
     * The database type's for-update clause is appended and the statement runs through update()
     * rather than query(), leaving the commit mode as it is. The statement is closed in finally
     * whether or not execution succeeds.
     */
    public void lock(DBBroker db, String sql, List aValueList,
            List aDataTypes) throws SQLException, DataBaseException {
        SQLStatement stmt = new SQLStatement(db.getAppID());

        try {
            StringBuffer sqlForUpdate = new StringBuffer(sql);

            sqlForUpdate.append(' ');
            sqlForUpdate.append(db.fetchDatabaseType().getClauseStringForUpdate());

            stmt.init(db.getConnection(), sqlForUpdate.toString());

            stmt.setValueList(aValueList, aDataTypes);

            stmt.update();
        } finally {
            stmt.close();
        }
    }

    protected Object convertChar(String aValue) {
        if (aValue.trim().equals("")) {
            return null;
        }
        
        return aValue;
    }

    /**
     * Blank values become null. The threshold uses DataUtil.nativeLength, not String.length, so
     * 1280 is counted in that unit; a value at or above it is copied into a char array of
     * aValue.length() characters.
     */
    protected Object convertVarchar(String aValue) {
        if (aValue.trim().equals("")) {
            return null;
        }

        // 较长的字符串以字符数组形式返回
        if (DataUtil.nativeLength(aValue) >= 1280) {
            char[] chars = new char[aValue.length()];
            aValue.getChars(0, chars.length, chars, 0);

            return chars;
        }

        return aValue;
    }

    /**
     * Every non-blank value is returned as a char array, whatever its length.
     */
    protected Object convertLongVarchar(String aValue) {
        if (aValue.trim().equals("")) {
            return null;
        }
        
        char[] chars = new char[aValue.length()];
        aValue.getChars(0, chars.length, chars, 0);

        return chars;
    }

    /**
     * NULL for null, doubled quotes for character codes, parse-checked numbers emitted as typed,
     * to_Date for time codes. Failures are logged and reported through
     * DBError.throwFormatException.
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
                // The date text is not checked here; it goes into to_Date as is, so a mismatch
                // with the mask shows up only when Oracle runs the statement.
                return getDateString(aValueString, DATE_FORMAT);
            }
            
            if (aDataType == DataTypes.TIME_TYPE) {
                return getDateString(aValueString, TIME_FORMAT);
            }
            
            if (aDataType == DataTypes.TIMESTAMP_TYPE) {
                return getDateString(aValueString, TIMESTAMP_FORMAT);
            }

            // All appending branches return first, so an unknown type code always yields
            // aValueString unquoted.
            String str = sqlString.toString();

            if (str.trim().equals("")) {
                str = aValueString;
            }

            return str;
        } catch (Exception e) {
            Debug.dump(appID, e + "");
            DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT,
                "\"" + aValueString + "\"" + " | " +
                DataTypes.getDataTypeName(aDataType));

            return null; //Make Java Compiler happy
        }
    }

    private String getDateString(String aDateString, String aFormat) throws FormatException {
        // The fallback mask applies only when aFormat is null. The text is quote-escaped like a
        // string literal, so 19991210 with mask YYYYMMDD gives to_Date('19991210','YYYYMMDD').
        if (aFormat == null) {
            aFormat = "YYYYMMDDHH24MISS";
        }
        
        StringBuffer dateString = new StringBuffer("to_Date(");
        dateString.append("'");
        dateString.append(aDateString.replaceAll("'", "''"));
        dateString.append("','");
        dateString.append(aFormat);
        dateString.append("')");
        
        Debug.log(appID, dateString.toString());
        return dateString.toString();  
    }

    /**
     * 将数值对象转换为字符串，null时返回空串
     * @param obj
     * @return
     */
    protected String number2String(Object obj){
    	
    	if(obj == null) return  "";
    	return obj.toString();
    }
    
    public ReplacedVirtualView getReplacedVirtualViewInstance(String appID) {
        // 1: Oracle
        return ReplacedVirtualView.getInstance(ReplacedVirtualView.ORACLE_SQL, appID);
    }
    
    public boolean supportsLimit(){
    	return true;
    }
    
    public String getLimitString(String oldSql, ResultNodeImpl resultInfo, boolean requireAllRows,  List paramValueList, List paramTypeList){
       // With an unlimited result node nothing is paged, and the SQL and both parameter lists come
       // back unchanged.
       if(resultInfo.isUnlimitedResultLength()){
    	   return oldSql;
       }
       // 取序列值的语句不分页
       String tempSql = oldSql.toLowerCase();
       // Lower-casing makes the check case-insensitive. Both substrings must occur after position
       // 0 for a sequence fetch from dual to be returned unwrapped.
       if(tempSql.indexOf(".nextval") > 0 && tempSql.indexOf("dual")  > 0){
    	   return oldSql;
       }
       int offset = resultInfo.getBeginRow();
       int limit = resultInfo.getResultLength();
       StringBuffer pagingSelect = new StringBuffer( oldSql.length()+ 150 );
       // With no offset one wrapper suffices, e.g. limit 10 gives select * from ( sql ) where
       // rownum<=? bound to 10.
       if(offset <= 0){
    	   pagingSelect.append("select * from ( ");
       }  
       else{
           pagingSelect.append("select * from ( select row_.*, rownum rownum_ from ( ");
       }
       
       pagingSelect.append(oldSql);
       
       if (offset <= 0 ) {
       	   pagingSelect.append(" ) where rownum<=?");
    	   paramValueList.add(new Integer(limit));   
    	   paramTypeList.add(new Integer(DataTypes.INTEGER_TYPE));

       }
       else{
    	   // For offset 20 and limit 10, the inner query keeps rownum<=30 and the outer keeps
    	   // rownum_>20, returning rows 21 to 30. The values are appended in placeholder order,
    	   // after any placeholders already in oldSql.
    	   pagingSelect.append(" ) row_ where rownum<=?") 
    	               .append(" ) where rownum_>?");
           paramValueList.add(new Integer(offset+limit));   
    	   paramTypeList.add(new Integer(DataTypes.INTEGER_TYPE));
    	   paramValueList.add(new Integer(offset));
    	   paramTypeList.add(new Integer(DataTypes.INTEGER_TYPE));
    	   // The SQL now skips the rows itself, so the shared resultInfo's begin row is reset to
    	   // 0; a second call with the same node takes the offset-free branch.
    	   resultInfo.setBeginRow(0);          // 设置从0开始
       }
     
       return pagingSelect.toString();
    }
}
