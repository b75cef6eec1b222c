package com.peldelia.tp.core.dataservice.management.dbinit;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 数据库脚本类
 * 
 */
public abstract class Script {
	/**
	 * unknow db type
	 */
	public static final int UNKNOWN_TYPE = 0;
	
	/**
	 * oracle db type
	 */
	public static final int ORACLE_TYPE = 1;
	
	/**
	 * sql server types
	 */
	public static final int SQLSERVER_TYPE = 2;
	
	/**
	 * DB2 type
	 */
	public static final int DB2_TYPE = 3;
	
	/**
	 * informix type
	 */
	public static final int INFORMIX_TYPE = 4;
	
	/**
	 * sybase type
	 */
	public static final int SYBASE_TYPE = 5;
	
	
	/**
	 * These names must match the dbType attribute of the groups in each package's sqlscripts.xml.
	 */
	public static final String UNKNOWN_TYPE_STR = "unknown";
	public static final String ORACLE_TYPE_STR = "oracle";
	public static final String SQLSERVER_TYPE_STR = "sqlserver2000";
	public static final String DB2_TYPE_STR = "db2";
	public static final String INFORMIX_TYPE_STR = "informix";
	public static final String SYBASE_TYPE_STR = "sybase";
	
	
	/**
	 * System message StringBuffer
	 */
	private StringBuffer sb = new StringBuffer(500);
	
	/**
	 * Interface method, to get script type
	 * @return The script type
	 */
	public abstract int getScriptType();
	
	/**
	 * Get the string of the db type name
	 * @return the db type name
	 */
	public String getDBTypeName(){
		// An unlisted code yields "unknown", which matches no script group.
		switch(this.getScriptType()){
			case ORACLE_TYPE:
				return ORACLE_TYPE_STR;
			case SQLSERVER_TYPE:
				return SQLSERVER_TYPE_STR;
			case DB2_TYPE:
				return DB2_TYPE_STR;
			case INFORMIX_TYPE:
				return INFORMIX_TYPE_STR;
			case SYBASE_TYPE:
				return SYBASE_TYPE_STR;
			default:
				return UNKNOWN_TYPE_STR;
		}
	}
	
	/**
	 * Interface method, to run a <code>File</code> object 
	 * @param f  The <code>File</code> object
	 * @param single  True if the file holds one single sql statement
	 * @param conn  The <code>Connection</code>
	 * @return True if run succesfully, else false.
	 */
	public abstract boolean run(File f, boolean single, Connection conn);

	
	/**
	 * Interface method, to run a script file, 
	 * if filePath refer to one sql statement use its content to build a 
	 * sql statement object and execute it, else use this file as a 
	 * source file and run it using the sql statement in it.
	 * @param filePath The script file path.
	 * @param single  True if the file holds one single sql statement
	 * @param conn The <code>Connection</code>
	 * @return True if run succesfully, else false.
	 */
	public abstract boolean run(String filePath, boolean single, Connection conn);
	
	/**
	 * run a sql statement
	 * @param sql The sql statement
	 * @param conn The jdbc connection
	 * @return True if run succesfully, else false.
	 */
	protected boolean execStmt(String sql, Connection conn) {
		Statement stmt = null;
	
	    try {
			
	      // A new Statement is created for each SQL string and closed in the finally block.
	      stmt = conn.createStatement();
	      //execute so that it can execute all sql statements
	      stmt.execute(sql);
	      // A success is passed with result true, which logMsg does not record, so the log holds
	      // only failures.
	      logMsg(sql, true, "");

	    } catch (SQLException sqle) {
		  logMsg(sql, false, sqle.getMessage());
	      // Errors are not thrown, so the caller continues with the next statement.
	      return false;
	    }finally{
	    	if (stmt!=null){
	    		try{
	    			stmt.close();
	    		}catch(SQLException sqle){
	    			
	    		}
	    	}
	    }
	    return true;
	}
	
	/**
	 * Add the message to StringBuffer when the statement failed
	 * @param strStmt
	 * @param result
	 * @param msg
	 */
	public void logMsg(String strStmt,boolean result,String msg){
		if (!result && !result)
			sb.append("Fail to run sql,due to ").append(msg).append("  SQL is:").append(strStmt).append("<br><br>\n");
		
	}
	
	/**
	 * Add the message to StringBuffer
	 * @param msg
	 */
	public void logMsg(String msg){
		// Entries end with two HTML line breaks plus a newline, so the log can be shown in a page.
		sb.append(msg).append("<br><br>\n");
	}
	
	/**
	 * Get the message string.
	 * @return msg
	 */
	public String fetchLogMsg(){
		return sb.toString();
	}

	/**
	 * 移去多余的空格，保留1个空格
	 * @param oldString 原始字符串
	 * @return 去除多余的空格
	 */
	public String trimString(String oldString){
		// Leading whitespace is dropped and each inner or trailing run becomes one space, e.g. "
		// a \t\n b  " gives "a b ".
		char[] chars = oldString.toCharArray();
		int i=0;
		while (i<chars.length && Character.isWhitespace(chars[i])){
			i++;
		}
		
				
		StringBuffer sb = new StringBuffer();
		while(i<chars.length){
			if (Character.isWhitespace(chars[i])){
				sb.append(' ');
				i++;
				
				while(i<chars.length && Character.isWhitespace(chars[i])){
					i++;
				}
				continue;
			}
			sb.append(chars[i]);
			i++;
		}
		return sb.toString();
	}

}
