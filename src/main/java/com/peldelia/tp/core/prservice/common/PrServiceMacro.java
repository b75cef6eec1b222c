/*
 * Two groups of string codes: numbered codes 3001 to 3017 held in non-final static fields, and
 * final codes of the form P000n_view.
 */
package com.peldelia.tp.core.prservice.common;

/**
 * Server端常量参数定义
 * 
 * 
 */
public class PrServiceMacro {  
    /**
     * These fields are not final. Callers read them at runtime, and any code can reassign them,
     * which changes what every later reader sees.
     */
    public static String CONTROLLER_START = "3001";
    
    public static String CAN_NOT_FIND_HCI_AUTO = "3002";
    
    public static String PR_HANDLER_BEGIN = "3003";
    
    public static String PR_HANDLER_UNKNOWN_EXCEPTION = "3004";
    
    public static String PR_HANDLER_FAILUE = "3005";
    
    public static String CONTROLLER_DO_ACTION_START = "3006";
    
    public static String CONTROLLER_PREPARED_DATE_FAILUE = "3007";
    
    public static String BEFORE_PR_AUTO = "3008";
    
    public static String MODIFY_SESSION_FAILUE = "3009";
    
    public static String AFTER_PR_AUTO = "3010";
    
    public static String AF_HANDLER_UNKNOWN_EXCEPTION = "3011";
    
    public static String AF_HANDLER_FAILUE = "3012";
    
    public static String AF_HANDLER_BEGIN = "3013";
    
    public static String CAN_NOT_GET_DATA = "3014";
    
    public static String CONDITION_VALUE_NOT_NUM = "3015";
    
    public static String SESSION_ENTITY_LOSE = "3016";
    
    public static String CAN_FIND_SESSION_ENTITY = "3017";
    
    /**
     * These codes are final compile-time constants, so Java copies their values into the classes
     * that use them. Changing one means recompiling those classes.
     */
    public static final String CANT_FIND_PRLOGIC = "P0001_view";

    public static final String FAILED_SYNC_PRLOGIC = "P0002_view";

    public static final String PR_HANDLER_EXCEPTION = "P0003_view";

    public static final String CANT_FIND_NEXT_STATE = "P0004_view";
    
    public static final String CANT_SET_RETURN_CODE = "P0005_view";

    public static final String PR_TRANSACTION_EXCEPTION = "P0006_view";
}
