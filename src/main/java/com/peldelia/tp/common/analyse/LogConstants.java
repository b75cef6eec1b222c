/*
 * Shared string constants for the log format: level values, the field keys a record can carry, and
 * the delimiters Str2Obj uses to split a line into key and value pairs written as [@key][value].
 */
package com.peldelia.tp.common.analyse;

public class LogConstants {

    public static final String EMPTY = "";
    public static final String DUBUG = "DEBUG";
    public static final String INFO = "INFO";
    public static final String ERROR = "ERROR";
    
    public static final String LEVEL = "@level";
    public static final String REQUEST_ID = "@requestID";
    public static final String MODULE = "@module";
    public static final String BIZ_NAME = "@bizName";
    public static final String BL_NAME = "@blName";
    public static final String OTHER = "@other";
    public static final String SENDER = "@sender";
    public static final String TIMESTAMP = "@timestamp";
    public static final String BIZ_CONTEXT = "@bizContext";
    public static final String SQL = "@sql";
    public static final String SQL_PARAMS = "@sqlParams";
    public static final String PR_NAME = "@prName";
    public static final String CLIENT_IP = "@clientIP";
    
    public static final String HEAD_FLAG = "- @@[@";
    public static final String TAIL_FLAG = "$$";
    /**
     * Str2Obj skips only the bracket of KEY_LEFT, so parsed keys keep their @ and match the key
     * constants above.
     */
    public static final String KEY_LEFT = "[@";
    public static final String VALUE_LEFT = "[";
    public static final String KEY_RIGHT = "]";
    public static final String VALUE_RIGHT = "]";
    
}
