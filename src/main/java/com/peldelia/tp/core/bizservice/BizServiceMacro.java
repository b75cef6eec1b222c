/*
 * Code strings 4001 to 4015 for process-layer messages. The fields are public static but not
 * final, so any code can reassign them at runtime.
 */
package com.peldelia.tp.core.bizservice;

public class BizServiceMacro {

	public static String AUTO_NOT_LOAD="4001";
	
	public static String AUTO_FAILUE="4002";
  
	public static String AUTO_STATEID="4003";
  
	public static String AUTO_TIMEOUT="4004";
  
	public static String AUTO_USE_TIME="4005";
  
	public static String AUTO_END="4006";
	
	public static String CAN_NOT_READ_MODULE_INFO="4007";
	
	public static String CAN_NOT_FIND_FILE="4008";
  
	public static String AOTO_SUCESS_LOAD="4009";

	public static String AOTO_FAILUE_LOAD="4010";
  
	public static String XPATH_LOCATE_ERROR="4011";
  
	public static String CAN_NOT_FIND_METHOD="4012";
  
	public static String CAN_NOT_FIND_CLASS="4013";
  
	public static String SUB_PROCESS_INPUT_ERROR="4014";
	
	public static String SUB_PROCESS_OUTPUT_ERROR="4015";
	
}
