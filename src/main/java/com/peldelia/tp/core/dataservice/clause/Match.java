/*
 * Translates a compact match expression for one field into a parenthesised SQL condition. The
 * constructor fixes the expression, field name, data type and database. parse then scans the
 * expression one character at a time. Each operator becomes SQL text that repeats the field name,
 * and the characters between operators are collected as a value. Each collected value is rendered
 * through fecthSQLValueString, which asks the RelationalDB for a type-specific literal. A
 * malformed operator ends parsing with a FormatException.
 */
package com.peldelia.tp.core.dataservice.clause;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.database.DataTypes;
import com.peldelia.tp.core.dataservice.database.OracleDataBase;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

public class Match {
    /**
     * Operator characters recognised by parse; AND and OR count only when doubled, and NOT only
     * when followed by EQUAL.
     */
    private static char EQUAL = '=';
    private static char GREATER = '>';
    private static char LESSER = '<';
    private static char AND = '&';
    private static char OR = '|';
    private static char NOT = '!';
    private static char LEFT_BRACKET = '(';
    private static char RIGHT_BRACKET = ')';

    /**
     * The raw expression given at construction; parse reads it and never changes it.
     */
    private String matchedString;
    private int dataType;
    /**
     * Holds only the characters gathered since the last operator or bracket; every flush is
     * followed by a fresh buffer.
     */
    private StringBuffer valueString; //store the value

    /**
     * Written before every comparison and every NULL test that parse emits.
     */
    private StringBuffer fieldName;

    private String appID;    // The application id.

    /**
     * Renders values and the IS, NOT and NULL words, so it must be set before parse meets any
     * value or NULL keyword.
     */
    private RelationalDB database;


    /**
    * Default constructor
    * @param aMatchString
    * @param aFieldName
    * @param aDataType
    */
    public Match(
        String appID,
        String aMatchString,
        String aFieldName,
        int aDataType) {
        // Passes no database, so an instance built this way can only parse expressions that
        // contain neither values nor NULL keywords.
        this(appID, aMatchString, aFieldName, aDataType, null);
    }

    public Match(
        String appID,
        String aMatchString,
        String aFieldName,
        int aDataType,
        RelationalDB aDataBase) {
        this.appID = appID;
        matchedString = aMatchString;
        this.dataType = aDataType;
        fieldName = new StringBuffer(aFieldName);
        valueString = new StringBuffer();
        this.database = aDataBase;
    }

    /**
     * 
     * Description: Parse the String to optimize to right format.<br>
     * @return
     * @throws FormatException
     *
     */
    public String parse() throws FormatException {
        // Operators append their text at once, while a value is appended only when the next
        // operator, bracket or the end of input flushes it. For field age, integer type and the
        // input =5&&>=3, the trace is: '=' emits ' age = ', then 5 is collected, then '&&' flushes
        // it and emits ' and ', then '>=' emits ' age>=', then 3 is flushed at the end, giving '(
        // age = 5 and  age>=3)' when the database renders both numbers unchanged.
        StringBuffer result = new StringBuffer();

        Debug.dump(appID, "The match String = " + matchedString);
        int len = matchedString.length();
        char[] chars = new char[len];
        matchedString.getChars(0, matchedString.length(), chars, 0);

        // Only comparison and logical operators clear it. Brackets and NULL keywords leave it
        // true, so a right bracket reached before any such operator raises the bracket
        // FormatException. Characters before the first operator are dropped rather than flushed.
        boolean isBegin = true; //mark is begin
        // Branches below may advance i themselves to consume the second character of a
        // two-character operator or the rest of a keyword.
        for (int i = 0; i < chars.length; i++) {
             if (chars[i] == GREATER) { //It is '>'
                 if (isBegin){
                     isBegin = false;
                 }else{
                     result.append(fecthSQLValueString(valueString, dataType));
                 }
                 valueString = new StringBuffer();
                 result.append(" ");
                 result.append(fieldName.toString());
                 // A trailing operator character is rejected before chars[i+1] is read, which also
                 // keeps the look-ahead inside the array.
                 if (i+1 >= len){ DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString); }
                 // Advancing i consumes the '=' so the loop does not treat it as a separate
                 // equality operator.
                 if (chars[i+1] == EQUAL){ //It is '>='
                     result.append(">=");
                     i ++;
                 } else{//It is '>'
                     result.append(">");
                 }
            } else if (chars[i] == EQUAL) { //It is '='
                if (isBegin){
                    isBegin = false;
                }else{
                    result.append(fecthSQLValueString(valueString, dataType));
                }
                valueString = new StringBuffer();
                result.append(" ");
                result.append(fieldName.toString());
                // A lone '=' needs no look-ahead because it has no two-character form here.
                result.append(" = ");
            } else if (chars[i] == LESSER) { //It is '<'
                if (isBegin){
                    isBegin = false;
                }else{
                    result.append(fecthSQLValueString(valueString, dataType));
                }
                valueString = new StringBuffer();
                result.append(" ");
                result.append(fieldName.toString());
                if (i+1 >= len){ DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString); }
                if (chars[i+1] == EQUAL){ //It is '<='
                    result.append(" <= ");
                    i ++;
                } else { //It is '<'
                    result.append("<");
                }
             }else if (chars[i] == NOT){ //It is '!='
                 if (isBegin){
                     isBegin = false;
                 }else{
                     result.append(fecthSQLValueString(valueString, dataType));
                 }
                 valueString = new StringBuffer();
                 result.append(" ");
                 result.append(fieldName.toString());
                 if (i+1 >= len){ DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString); }
                 // '!' is accepted only as '!=', which becomes SQL '<>'; any other following
                 // character raises the match FormatException.
                 if (chars[i+1] == EQUAL){ //It is '!='
                    result.append(" <> ");
                    i ++;
                 }else{
                     if (chars[i+1] == ' '){
                         DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString);                     
                     } else{
                         DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString);                     
                     }
                 }
            }else if (chars[i] == AND){ //It is '&&'
                if (isBegin){
                    isBegin = false;
                }else{
                    result.append(fecthSQLValueString(valueString, dataType));
                }
                 valueString = new StringBuffer();
                 // Unlike the comparisons, the logical operators emit no field name; they only
                 // join the conditions on either side.
                 if (i+1 >= len){ DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString); }
                 if (chars[i+1] == AND){
                     result.append(" and ");
                     i ++;
                 }else{
                     if (chars[i+1] == ' '){
                         DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString);                     
                     } else{
                         DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString);                     
                     }
                 }
            }else if (chars[i] == OR){ //It is '||'
                if (isBegin){
                    isBegin = false;
                }else{
                    result.append(fecthSQLValueString(valueString, dataType));
                }
                valueString = new StringBuffer();
                if (i+1 >= len){ DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString); }
                if (chars[i+1] == OR){
                    result.append(" or ");
                    i ++;
                }else{
                    if (chars[i+1] == ' '){
                        DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString);                     
                    } else{
                        DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_MATCH, matchedString);                     
                    }
                }
            }else if (chars[i] == 'N'){//It is 'NULL'
                // NULL is tested before NOTNULL, and each length guard keeps substring inside the
                // string. The pending value is flushed first, then the field and the database's IS
                // and NULL words are written.
                if (len >= i+"NULL".length() && matchedString.substring(i, i+"NULL".length()).equals("NULL")){ //It is 'NULL'
                    result.append(fecthSQLValueString(valueString, dataType));
                    result.append(fieldName.toString());
                    result.append(' ');
                    result.append(database.getClauseStringIs());
                    result.append(' ');
                    result.append(database.getClauseStringNULL());
                    result.append(' ');
                    // The for loop adds the final step, so only length minus one is added here;
                    // for NULL at index 3, i is left at 6 and the next read is index 7.
                    i = i + "NULL".length() - 1;
                    valueString = new StringBuffer();
                } else if(len >= i+"NOTNULL".length() && matchedString.substring(i, i+"NOTNULL".length()).equals("NOTNULL")){ //It is 'NOT NULL'
                    result.append(fecthSQLValueString(valueString, dataType));
                    result.append(fieldName.toString());
                    result.append(' ');
                    result.append(database.getClauseStringIs());
                    result.append(' ');
                    result.append(database.getClauseStringNot());
                    result.append(' ');
                    result.append(database.getClauseStringNULL());
                    result.append(' ');
                    i = i + "NOTNULL".length() - 1;
                    valueString = new StringBuffer();
                } else {
                    // an 'N' that starts neither keyword is part of the value
                    valueString.append(chars[i]);
                }
            }else if (chars[i] == LEFT_BRACKET){
                // At the start there is nothing to flush; the reset below discards anything
                // collected so far.
                if (!isBegin){
                    result.append(fecthSQLValueString(valueString, dataType));
                }
                valueString = new StringBuffer();
                result.append("(");
            }else if (chars[i] == RIGHT_BRACKET){
                if (isBegin){
                    DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_BRACKET, "(");
                }
                result.append(fecthSQLValueString(valueString, dataType));
                valueString = new StringBuffer();
                result.append(")");
            }else if (chars[i] != ' '){
            valueString.append(chars[i]);
        }
        }
        // Flushes the value after the last operator.
        result.append(fecthSQLValueString(valueString, dataType));
        
        // An expression that produced only blanks is returned unwrapped instead of as '()'.
        if (result.toString().trim().equals("")){
            return result.toString();
        }
        // The outer parentheses keep an 'or' inside this condition from binding to neighbouring
        // SQL when the result is combined with other clauses.
        result.insert(0, '(');
        result.append(')');
        return result.toString();
    }

    /**
     * Description: Get the value String by dataType.
     * @param aValueString
     * @param aDataType
     * @return
     * @throws FormatException
     */
    public String fecthSQLValueString(StringBuffer aValueString,
                                      int aDataType) throws FormatException {
        // Null and blank values both render as an empty string, which is why two operators in a
        // row, or an operator after a bracket, add nothing between them.
        if (aValueString == null){
            return "";
        }
        String str = aValueString.toString().trim();
        if (str.equals("")){
            return "";
        }
        // The trimmed text goes to the database, which chooses quoting and validation by data
        // type.
        return database.getDataValueString(str,
                                           aDataType).toString();
    }
    
    /**
     * Demo entry point: parses a sample expression for field person as VARCHAR against
     * OracleDataBase, discards the result and logs any exception.
     */
    public static void main(String[] args){
        String appID = XMLConfigLoader.getDefaultAppID();
        int type = DataTypes.VARCHAR_TYPE;
        String matchedString = "(NULL|| >= 11111234  || NOTNULL<4111)&&NOTNULL";
        
        Debug.dump(appID, "" + matchedString.length());
        Debug.dump(appID, matchedString);
        String fieldName = "person";
        Match match = new Match(appID, matchedString, fieldName, type, new OracleDataBase(XMLConfigLoader.getDefaultAppID()));
        try {
            match.parse();
        } catch (Exception e) {
            Debug.log(appID, "" + e);
        }
    }
}
