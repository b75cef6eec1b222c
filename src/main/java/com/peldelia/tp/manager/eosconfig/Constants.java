/*
 * Holds the module names that EosConfigBO sends as the second argument of the remote
 * getConfigValues and modifyConfigValues calls, such as "global" for database connections and
 * "log" for logging settings.
 */
package com.peldelia.tp.manager.eosconfig;

public class Constants {
	public static final String M_GLOBAL		 = "global";
	public static final String M_PROCESS 	 = "process";
	public static final String M_UNIQUE		 = "unique";
	public static final String M_DBMANAGER	 = "dbmanager";
	public static final String M_SCHEDULE	 = "schedule";
	public static final String M_EVENT		 = "event";
	public static final String M_WORKFLOW	 = "workflow";
	public static final String M_CLUSTER	 = "cluster";
	public static final String M_FILEMG		 = "filemg";
	public static final String M_MESSAGE  	 = "message";
	public static final String M_DW		     = "dw";
	public static final String M_LOG 	     = "log";
}
