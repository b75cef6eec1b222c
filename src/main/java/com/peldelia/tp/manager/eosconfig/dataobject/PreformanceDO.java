/*
 * Holds one application's performance settings as string attributes in the inherited DataObject
 * store, keyed by APP_NAME, with typed getters and setters over the same constants. The six
 * settings are also mapped to configuration paths. The triples in preformanceArrayParam, the rows
 * built by getRetValuesArray and the indices read by batchFillProperties all follow one order:
 * cache length, disable paging select, fetch size, max count, warn time, warn log header. Changing
 * one of the three means changing the other two.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class PreformanceDO extends DataObject {

	/**
	 * Each triple is component, section and parameter name; row i here matches row i of
	 * getRetValuesArray and properties[i] in batchFillProperties.
	 */
	public final static String[][] preformanceArrayParam = {
			{ "unique",
					"common",
					"cacheLength" },
			{ "dbmanager",
					"query",
					"disablePagingSelect" },
			{ "dbmanager",
					"query",
					"fetchSize" },
			{ "dbmanager",
					"query",
					"maxCount" },
			{ "dbmanager",
					"optimization",
					"warnTime" },
			{ "dbmanager",
					"optimization",
					"warnLogHeader" }};
	
	public final static String[] logArrayParam = {
			"requestDOMLogEnabled",
			"sessionDOMLogEnabled",
			"bizContextDOMLogEnabled",
			"userAccessLogEnabled"};

	
	public static final String SERVER_NAME = "SERVER_NAME";
	public static final String APP_NAME = "APP_NAME";
	public static final String CACHE_LENGTH = "CACHE_LENGTH";
	public static final String MAX_RECORD_NUM = "MAX_RECORD_NUM";
	public static final String WARNING_TIME = "WARNING_TIME";
	public static final String WARN_LOG_HEAD = "WARN_LOG_HEAD";
	public static final String FETCH_SIZE="FETCH_SIZE";
	public static final String DISABLE_PAGINGSELECT="DISABLE_PAGINGSELECT";
	
	public PreformanceDO() {
		// SERVER_NAME and APP_NAME are plain attributes here as well, but only APP_NAME forms the
		// key returned by getPKs.
		setAttrNames(new String[] {SERVER_NAME,APP_NAME,CACHE_LENGTH,MAX_RECORD_NUM,WARNING_TIME,WARN_LOG_HEAD,DISABLE_PAGINGSELECT,FETCH_SIZE});
	}

	public void set(String name, Object value) {
		put(name, value);
	}

	public String[] getPKs() {
		return new String[] {APP_NAME};
	}
	
	public String[] getPKValues() {
		// The cast throws ClassCastException if a non-String value was stored under APP_NAME
		// through set.
		return new String[] {(String)get(APP_NAME)};
	}
	
	public String getServerName() {
		return (String) get(SERVER_NAME);
	}

	public void setServerName(String serverName) {
		put(SERVER_NAME, serverName);
	}
	
	public String getAppName() {
		return (String) get(APP_NAME);
	}

	public void setAppName(String appName) {
		put(APP_NAME, appName);
	}
	
	public String getCacheLength() {
		return (String) get(CACHE_LENGTH);
	}

	public void setCacheLength(String cacheLength) {
		put(CACHE_LENGTH, cacheLength);
	}
	
	public String getMaxRecordNum() {
		return (String) get(MAX_RECORD_NUM);
	}

	public void setMaxRecordNum(String maxRecordNum) {
		put(MAX_RECORD_NUM, maxRecordNum);
	}
	
	public String getWarningTime() {
		return (String) get(WARNING_TIME);
	}

	public void setWarningTime(String warningTime) {
		put(WARNING_TIME, warningTime);
	}
	
	public String getWarningLogHead() {
		return (String) get(WARN_LOG_HEAD);
	}

	public void setWarningLogHead(String warningLogHead) {
		put(WARN_LOG_HEAD, warningLogHead);
	}
	
	public String getFetchSize(){
		return (String) get(FETCH_SIZE);
	}
	public void setFetchSize(String value){
		put(FETCH_SIZE, value);
	}
	
	public boolean isDisablePagingSelect(){
		// Only the exact lowercase string "true" counts, so null, "TRUE" or "1" all read as false.
		return "true".equals((String) get(DISABLE_PAGINGSELECT));
	}
	public void setDisablePagingSelect(boolean value){
		if (value)
			put(DISABLE_PAGINGSELECT,"true");
		else
			put(DISABLE_PAGINGSELECT,"false");
	}

	/**
	 * @return each row holds the component, section, parameter name and the current value
	 */
	public String[][] getRetValuesArray() {
		// The disablePagingSelect row is never null, since a missing flag is written as "false";
		// the other values may be null.
		return new String[][] { 
					{"unique","common","cacheLength",getCacheLength()}, 
					{"dbmanager","query","disablePagingSelect",String.valueOf(isDisablePagingSelect())}, 
					{"dbmanager","query","fetchSize",getFetchSize()},
					{"dbmanager","query","maxCount",getMaxRecordNum()},					
					{"dbmanager","optimization","warnTime",getWarningTime()},
					{"dbmanager","optimization","warnLogHeader", getWarningLogHead()}};
	}
	/**
	 * Needs an array of at least six entries in the order of preformanceArrayParam, else
	 * ArrayIndexOutOfBoundsException; every entry except index 1 is stored as given, null
	 * included.
	 */
	public void batchFillProperties(String[] properties){
		setCacheLength(properties[0]);
		// Boolean.valueOf ignores case, so "TRUE" is stored as "true", and null or any other text
		// as "false".
		setDisablePagingSelect(Boolean.valueOf(properties[1]).booleanValue());
		setFetchSize(properties[2]);
		setMaxRecordNum(properties[3]);
		setWarningTime(properties[4]);
		setWarningLogHead(properties[5]);
	}
}
