/*
 * Writes one "B" line when a traced step starts and one "E" line when it finishes, for a request,
 * iterator, business logic or bizlet step, to a log4j logger named after the app id. Static
 * per-type switches are shared by every instance, and they decide which types are written; by
 * default only the request type is. A caller builds an instance with its ids, calls begin before
 * the work and end after it, and may call setError in between so that the end line records the
 * outcome. Each line reads marker, requestID, userID, type, logicName, total memory, free memory,
 * outcome, separated by spaces.
 */
package com.peldelia.tp.common.logger;

import com.peldelia.tp.core.config.EOSAppConfiguration;

/**
 * 分析日志类，完整描述一个请求（PR或BL）操作的时间信息
 */
public class AccessLogger {
	/**
	 * Type codes: the constructors store one in type, it is written as the fourth field of each
	 * line, and begin/end compare it against these codes to pick which switch applies.
	 */
	public static final String ACCESS_PRLOGIC = "P";

	public static final String ACCESS_ITERATER = "I";

	public static final String ACCESS_BIZLOGIC = "B";

	public static final String ACCESS_BIZLET = "b";

	/**
	 * Static switches, so they are shared by every instance in the process; the static setters at
	 * the end of the class change them for all loggers at once.
	 */
	private static boolean isLogPrlogic = true;

	private static boolean isLogBizlogic = false;

	private static boolean isLogBizlet = false ;
	
	private static boolean isLogIterater = false;

	private String requestID;

	private String userID;

	private String status;

	private String type; // P:request ;I:iterater ;B:business logic ;b:bizlet

	private String logicName; // RequestURL ；Logicflow type+id

	private String totalMemory;

	private String freeMemory;
	
	/**
	 * Outcome word written as the last field; it starts as "success" and only setError changes it.
	 */
	private String error = "success";

	/**
	 * Resolved once, when the class loads; with an app id of app1 the logger name becomes
	 * "app1.userAccessMonitor".
	 */
	private static String appId = EOSAppConfiguration.getDefaultAppID();

	/**
	 * Defaults the type to the request code "P".
	 */
	public AccessLogger(String requestID, String userID, String logicName) {
		this.requestID = requestID;
		this.userID = userID;
		this.type = ACCESS_PRLOGIC;
		this.logicName = logicName;
	}

	public AccessLogger(String requestID, String userID, String logicName,
			String type) {
		this.requestID = requestID;
		this.userID = userID;
		this.type = type;
		this.logicName = logicName;
	}

	/**
	 * An int of 1 selects business logic with the user id "_bizlogic"; any other value, such as 0
	 * or 2, selects bizlet with "_bizlet".
	 */
	public AccessLogger(String requestID, String logicName, int type) {
		this.requestID = requestID;
		this.logicName = logicName;
		if (type == 1) {
			this.userID = "_bizlogic";
			this.type = ACCESS_BIZLOGIC;
		} else {
			this.userID = "_bizlet" ;
			this.type  = ACCESS_BIZLET ;
		}
	}

	public void begin() {
		begin(false);
	}

	/**
	 * Returns without writing when every switch is off or when the switch for this instance's type
	 * is off; a type string that matches none of the four codes is still written as long as at
	 * least one switch is on.
	 */
	public void begin(boolean printMemory) {
		// 判断对应类型的日志是否开启，满足条件才打印
		if (!isLogPrlogic && !isLogIterater && !isLogBizlogic && !isLogBizlet) {
			return;
		}
		if (!isLogPrlogic && type.equals(ACCESS_PRLOGIC)) {
			return;
		}
		if (!isLogIterater && type.equals(ACCESS_ITERATER)) {
			return;
		}
		if (!isLogBizlogic && type.equals(ACCESS_BIZLOGIC)) {
			return;
		}
		if (!isLogBizlet && type.equals(ACCESS_BIZLET)) {
			return;
		}
		// Looks the logger up by name on every call rather than caching it.
		org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(new StringBuffer().append(appId)
				.append(".userAccessMonitor").toString());
		if (null != log) {
			StringBuffer sb = new StringBuffer("B ");
			sb.append(requestID).append(" ");
			sb.append(userID).append(" ");
			sb.append(type).append(" ");
			sb.append(logicName).append(" ");
			// When memory is not requested, "0 0" fills both memory fields, so a line always has
			// eight space-separated fields, for example "B 42 u1 P /login 0 0 success".
			if (printMemory) {
				sb.append(String.valueOf(Runtime.getRuntime().totalMemory()))
						.append(" ").append(
								String.valueOf(Runtime.getRuntime()
										.freeMemory()));
			} else {
				sb.append("0 0");
			}
			sb.append(" ").append(error);
			log.info(sb.toString());
		}
	}

	public void end() {
		end(false);
	}

	/**
	 * Same checks and format as begin(boolean) except for the leading "E" marker; the memory
	 * figures are read from the runtime at call time, not taken from the totalMemory/freeMemory
	 * fields.
	 */
	public void end(boolean printMemory) {
		// 判断对应类型的日志是否开启，满足条件才打印
		if (!isLogPrlogic && !isLogIterater && !isLogBizlogic && !isLogBizlet) {
			return;
		}
		if (!isLogPrlogic && type.equals(ACCESS_PRLOGIC)) {
			return;
		}
		if (!isLogIterater && type.equals(ACCESS_ITERATER)) {
			return;
		}
		if (!isLogBizlogic && type.equals(ACCESS_BIZLOGIC)) {
			return;
		}
		if (!isLogBizlet && type.equals(ACCESS_BIZLET)) {
			return;
		}
		org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(new StringBuffer().append(appId)
				.append(".userAccessMonitor").toString());
		if (null != log) {
			StringBuffer sb = new StringBuffer("E ");
			sb.append(requestID).append(" ");
			sb.append(userID).append(" ");
			sb.append(type).append(" ");
			sb.append(logicName).append(" ");
			if (printMemory) {
				sb.append(String.valueOf(Runtime.getRuntime().totalMemory()))
						.append(" ").append(
								String.valueOf(Runtime.getRuntime()
										.freeMemory()));
			} else {
				sb.append("0 0");
			}
			sb.append(" ").append(error);
			log.info(sb.toString());
		}
	}

	/**
	 * These memory and status accessors only hold values; begin and end never read them.
	 */
	public String getFreeMemory() {
		return freeMemory;
	}

	public void setFreeMemory(String freeMemory) {
		this.freeMemory = freeMemory;
	}

	public String getLogicName() {
		return logicName;
	}

	public void setLogicName(String logicName) {
		this.logicName = logicName;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(String totalMemory) {
		this.totalMemory = totalMemory;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * @return Returns the error.
	 */
	public String getError() {
		return error;
	}
	/**
	 * @param isError whether the access ended with an error
	 */
	public void setError(boolean isError) {
		if(isError){
			this.error = "error" ;
		}else{
			this.error = "success" ;
		}
	}
	/**
	 * Static accessors for the per-type switches; a change takes effect for every instance on its
	 * next begin or end.
	 */
	public static boolean isLogBizlet() {
		return isLogBizlet;
	}

	public static void setLogBizlet(boolean isLogBizlet) {
		AccessLogger.isLogBizlet = isLogBizlet;
	}

	public static boolean isLogBizlogic() {
		return isLogBizlogic;
	}

	public static void setLogBizlogic(boolean isLogBizlogic) {
		AccessLogger.isLogBizlogic = isLogBizlogic;
	}

	public static boolean isLogIterater() {
		return isLogIterater;
	}

	public static void setLogIterater(boolean isLogIterater) {
		AccessLogger.isLogIterater = isLogIterater;
	}

	public static boolean isLogPrlogic() {
		return isLogPrlogic;
	}

	public static void setLogPrlogic(boolean isLogPrlogic) {
		AccessLogger.isLogPrlogic = isLogPrlogic;
	}

}
