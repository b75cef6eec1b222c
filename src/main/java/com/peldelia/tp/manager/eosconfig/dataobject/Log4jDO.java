/*
 * Holds logging settings under short snake-case keys and translates them to and from log4j
 * property names. batchFillProperties takes eight values in log4jArrayParam order, converting the
 * file size to kilobytes through toKiloBytes and the backup count to an int. getRetValuesArray
 * writes the values back under the property names and re-appends the KB unit. The three DOM-log
 * switches are stored alongside but are neither filled by batchFillProperties nor listed in
 * log4jArrayParam; they are exported only through getDOMRetValuesArray, under their own names.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class Log4jDO extends DataObject {
	
	//log4jArrayParam 用于保存属性名组合,这个组合决定读取哪些属性，以及这些属性的名称是什么。
	public static final String[] log4jArrayParam={"log4j.logger.defaultAppID.com.peldelia","log4j.logger.defaultAppID.com.peldelia.tp.core.bizservice",
											"log4j.logger.defaultAppID.com.peldelia.tp.core.dataservice","log4j.logger.defaultAppID.com.peldelia.tp.core.prservice",
											"log4j.logger.defaultAppID.com.peldelia.tp.web.driver.webdriver","log4j.appender.R.File","log4j.appender.R.MaxFileSize",
											"log4j.appender.R.MaxBackupIndex"};
	
	
	public static final String log_file_name="log_file_name";
	public static final String default_log_level="default_log_level";
	public static final String dataservice_level="dataservice_level";
	public static final String prservice_level="prservice_level";
	public static final String bizservice_level="bizservice_level";
	public static final String webdirver_level="webdirver_level";
	public static final String log_size="log_size";
	public static final String max_bak_index="max_bak_index";
	public static final String enable_request_dom_log="enable_request_dom_log";
	public static final String enable_session_dom_log="enable_session_dom_log";
	public static final String enable_bizcontext_dom_log="enable_bizcontext_dom_log";

	public Log4jDO(){
		// Eleven keys: the eight log4j-backed settings plus the three DOM-log switches.
		String[] attrs = new String[]{log_file_name,default_log_level,webdirver_level,prservice_level,
									  bizservice_level,dataservice_level,log_size,max_bak_index,enable_request_dom_log,enable_session_dom_log,enable_bizcontext_dom_log};
		setAttrNames(attrs);
	}
	
	public void set(String key, Object value) {
		put(key,value);
	}
	

	public String[] getPKs() {
		return new String[]{log_file_name} ;
	}

	public String[] getPKValues() {
		return new String[]{ ( String ) get( log_file_name ) };
	}
	
	
	public String getLogFileName(){
		return (String)get(log_file_name);
	}
	
	public void setLogFileName(String log_file_name){
		put(Log4jDO.log_file_name,log_file_name);
	}
	
	public String getRequestDom(){
		return (String)get(enable_request_dom_log);
	}
	
	public void setRequestDom(String enable_request_dom_log){
		put(Log4jDO.enable_request_dom_log,enable_request_dom_log);
	}
	
	public String getSessionDom(){
		return (String)get(enable_session_dom_log);
	}
	
	public void setSessionDom(String enable_session_dom_log){
		put(Log4jDO.enable_session_dom_log,enable_session_dom_log);
	}
	
	public String getBizDom(){
		return (String)get(enable_bizcontext_dom_log);
	}
	
	public void setBizDom(String enable_bizcontext_dom_log){
		put(Log4jDO.enable_bizcontext_dom_log,enable_bizcontext_dom_log);
	}
	
	public String getDefaultLogLevel(){
		return (String)get(default_log_level);
	}
	
	public void setDefaultLogLevel(String default_log_level){
		put(Log4jDO.default_log_level,default_log_level);
	}
	
	public String getDataserviceLevel(){
		return (String)get(dataservice_level);
	}
	
	public void setDataserviceLevel(String dataservice_level){
		put(Log4jDO.dataservice_level,dataservice_level);
	}
	
	public String getPrserviceLevel(){
		return (String)get(prservice_level);
	}
	
	public void setPrserviceLevel(String prservice_level){
		put(Log4jDO.prservice_level,prservice_level);
	}
	
	public String getBizserviceLevel(){
		return (String)get(bizservice_level);
	}
	
	public void setBizserviceLevel(String bizservice_level){
		put(Log4jDO.bizservice_level,bizservice_level);
	}
	
	public String getWebdirverLevel(){
		return (String)get(webdirver_level);
	}
	
	public void setWebdirverLevel(String webdirver_level){
		put(Log4jDO.webdirver_level,webdirver_level);
	}
	
	public int getLogSize(){
		try{
			// A missing or non-numeric stored size, e.g. "abc", gives 0 instead of an exception,
			// because any Exception from the cast or the parse is caught; getMaxBakIndex falls
			// back the same way.
			return Integer.parseInt((String)get(log_size));
		}
		catch(Exception e){
			return 0;
		}
	}
	
	public void setLogSize(int log_size){
		// The int is stored as its plain decimal text, e.g. 512 becomes "512", so getLogSize can
		// parse it back.
		put(Log4jDO.log_size,(new StringBuffer()).append("").append(log_size).toString());
	}
	
	public int getMaxBakIndex(){
		try{
			return Integer.parseInt((String)get(max_bak_index));
		}
		catch(Exception e){
			return 0;
		}
	}
	
	public void setMaxBakIndex(int max_bak_index){
		put(Log4jDO.max_bak_index,(new StringBuffer()).append("").append(max_bak_index).toString());
	}
	
	//getRetValuesArray 返回导出属性名与属性值的对应数组，属性名与导出文件中的属性名一一对应。
	public String[][] getRetValuesArray() {
		
		// MaxFileSize is rebuilt from the stored kilobyte count, e.g. 10240 exports as "10240KB",
		// and a missing or bad size exports as "0KB". MaxBackupIndex likewise exports "0" when it
		// can't be parsed. Level and file-name rows carry the stored strings unchanged.
		String[][] attrValues = new String[][]{{"log4j.logger.defaultAppID.com.peldelia",getDefaultLogLevel()},{"log4j.logger.defaultAppID.com.peldelia.tp.core.bizservice",getBizserviceLevel()},
											  {"log4j.logger.defaultAppID.com.peldelia.tp.core.dataservice",getDataserviceLevel()},{"log4j.logger.defaultAppID.com.peldelia.tp.core.prservice",getPrserviceLevel()},
											  {"log4j.logger.defaultAppID.com.peldelia.tp.web.driver.webdriver",getWebdirverLevel()},{"log4j.appender.R.File",getLogFileName()},
											  {"log4j.appender.R.MaxFileSize",(new StringBuffer()).append(String.valueOf(getLogSize())).append("KB").toString()},{"log4j.appender.R.MaxBackupIndex",String.valueOf(getMaxBakIndex())}};
		
		return attrValues;
	}
	
	// 返回request/session/bizcontext的DOM日志开关，对应属性值为空或为"false"时为"false"，否则为"true"
	public String[][] getDOMRetValuesArray() {
		// An empty string or "false" exports "false", and any other stored value exports "true".
		String[][] attrValues = new String[][]{{"requestDOMLogEnabled",(getRequestDom().equalsIgnoreCase("")||getRequestDom().equalsIgnoreCase("false")?"false":"true")},{"sessionDOMLogEnabled",getSessionDom().equalsIgnoreCase("")||getSessionDom().equalsIgnoreCase("false")?"false":"true"},
											   {"bizContextDOMLogEnabled",getBizDom().equalsIgnoreCase("")||getBizDom().equalsIgnoreCase("false")?"false":"true"}};
		// The comparison ignores case, so a stored "FALSE" also exports "false". The export names
		// here are fixed strings, not the stored keys.
		return attrValues;
	}
	

    
	//该方法用于将传递过来的数据依次设置到各属性，达到批处理的目的。
	public void batchFillProperties(String[] propertyValues) {
		// Indexes follow log4jArrayParam: 0 default level, 1 bizservice, 2 dataservice, 3
		// prservice, 4 webdriver, 5 log file, 6 max file size, 7 max backup index.
		// NumberFormatException from indexes 6 or 7 is not caught here, unlike in the getters, and
		// the indexes already processed stay set.
		this.setDefaultLogLevel(propertyValues[0]);

		this.setBizserviceLevel(propertyValues[1]);

		this.setDataserviceLevel(propertyValues[2]);

		this.setPrserviceLevel(propertyValues[3]);

		this.setWebdirverLevel(propertyValues[4]);

		this.setLogFileName(propertyValues[5]);
		// 按末尾的单位(KB/MB/GB，无单位为字节)换算为KB
		this.setLogSize(toKiloBytes(propertyValues[6]));
		this.setMaxBakIndex(Integer.parseInt(propertyValues[7]));
	}

	private static int toKiloBytes(String value) {
		// Trimming and upper-casing let "10mb " and "10MB" parse alike. The two-letter unit is
		// then cut off before the number is parsed.
		String s = value.trim().toUpperCase();
		if (s.endsWith("KB")) {
			return Integer.parseInt(s.substring(0, s.length() - 2).trim());
		}
		if (s.endsWith("MB")) {
			// Megabytes and gigabytes are multiplied as long and then cast to int, e.g. "10MB"
			// gives 10 × 1024 = 10240 and "2GB" gives 2 × 1024 × 1024 = 2097152.
			return (int) (Long.parseLong(s.substring(0, s.length() - 2).trim()) * 1024);
		}
		if (s.endsWith("GB")) {
			return (int) (Long.parseLong(s.substring(0, s.length() - 2).trim()) * 1024 * 1024);
		}
		// A bare number is taken as bytes and rounded up to whole kilobytes: "1500" gives (1500 +
		// 1023) / 1024 = 2 and "1024" gives exactly 1. Any other suffix, such as "B", fails to
		// parse and throws NumberFormatException.
		return (int) ((Long.parseLong(s) + 1023) / 1024);
	}

}
