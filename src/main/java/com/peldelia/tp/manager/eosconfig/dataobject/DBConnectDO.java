/*
 * Holds one database connection setting as string values whose keys are also the names used in the
 * export file, so each key constant doubles as its exported name. batchFillProperties reads a
 * positional array in dbConnectArrayParam order, and getRetValuesArray writes name/value rows back
 * out in that same order, so import and export line up pair for pair. The typed accessors all go
 * through the inherited get and put, and the context factory value is the sole key reported by
 * getPKs and getPKValues.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class DBConnectDO extends DataObject {
	
	//dbConnectArrayParam 用于保存属性名组合,这个组合决定读取哪些属性，以及这些属性的名称是什么。
	public static final String[] dbConnectArrayParam={"dbType","context-initial-factory","dbprovider","defaultDataSource","TxJNDIName",
											"single","username","password","jdbcurl","jdbcdriver"};
	
	
	public static final String FACTORY = "context-initial-factory";
	public static final String DB_PROVIDER = "dbprovider";
	public static final String TXJNDINAME = "TxJNDIName";
	public static final String SINGLE = "single";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String JDBC_URL = "jdbcurl";
	public static final String JDBC_DIRVER = "jdbcdriver";
	public static final String NAME = "dbConnect";
	public static final String DB_TYPE = "dbType";
	public static final String DEFAULT_DATASOURCE = "defaultDataSource";
	
	public DBConnectDO(){
		// These are the same ten keys as dbConnectArrayParam in a different order;
		// batchFillProperties and getRetValuesArray do not follow this order.
		String[] attrs = new String[]{DB_TYPE,DEFAULT_DATASOURCE,TXJNDINAME,SINGLE,USERNAME,PASSWORD,FACTORY,DB_PROVIDER,JDBC_URL,JDBC_DIRVER};
		setAttrNames(attrs);
	}
	
	/**
	 * Any Object is accepted, but every getter casts to String, so a non-String value under one of
	 * these keys makes that getter throw ClassCastException.
	 */
	public void set(String key, Object value) {
		put(key,value);
	}
	

	public String[] getPKs() {
		// The factory name is the only primary-key column, so two connections with the same
		// factory have the same key value.
		return new String[]{FACTORY} ;
	}

	public String[] getPKValues() {
		return new String[]{ ( String ) get( FACTORY ) };
	}
	
	
	public String getFactory(){
		return (String)get(FACTORY);
	}
	
	public void setFactory(String factory){
		put(FACTORY,factory);
	}
	
	public String getDBProvider(){
		return (String)get(DB_PROVIDER);
	}
	
	public void setDBProvider(String dBProvider){
		put(DB_PROVIDER,dBProvider);
	}
	
	public String getSingle(){
		return (String)get(SINGLE);
	}
	
	public void setSingle(String single){
		put(SINGLE,single);
	}
	
	public String getUserName(){
		return (String)get(USERNAME);
	}
	
	public void setUserName(String userName){
		put(USERNAME,userName);
	}
	
	public String getPassword(){
		return (String)get(PASSWORD);
	}
	
	public void setPassword(String password){
		put(PASSWORD,password);
	}
	
	public String getJdbcUrl(){
		return (String)get(JDBC_URL);
	}
	
	public void setJdbcUrl(String jdbcUrl){
		put(JDBC_URL,jdbcUrl);
	}
	
	public String getJdbcDriver(){
		return (String)get(JDBC_DIRVER);
	}
	
	public void setJdbcDriver(String jdbcDriver){
		put(JDBC_DIRVER,jdbcDriver);
	}
	public String getDbType() {
		return (String)get(DB_TYPE);
	}

	public void setDbType(String dbType) {
		put(DB_TYPE,dbType);
	}
	
	public String getDefaultDataSource() {
		return (String)get(DEFAULT_DATASOURCE);
	}

	public void setDefaultDataSource(String value) {
		put(DEFAULT_DATASOURCE,value);
	}
	
	public String getTxJNDIName() {
		return (String)get(TXJNDINAME);
	}

	public void setTxJNDIName(String value) {
		// This goes through set, which only calls put, so it behaves the same as the other
		// setters.
		this.set(TXJNDINAME, value);
	}
	
	
	//getRetValuesArray 返回导出属性名与属性值的对应数组，属性名与导出文件中的属性名一一对应。
	public String[][] getRetValuesArray() {
		
		// Rows follow dbConnectArrayParam order. Each name is the stored key itself, because keys
		// and exported names coincide here. single exports "false" when unset, stored as an empty
		// string or stored as "false", and "true" for any other value.
		String[][] attrValues = new String[][]{{DB_TYPE,getDbType()},{FACTORY,getFactory()},{DB_PROVIDER,getDBProvider()},
											   {DEFAULT_DATASOURCE,getDefaultDataSource()},{TXJNDINAME,getTxJNDIName()},
											   {SINGLE,( getSingle().equalsIgnoreCase( "" ) || getSingle().equalsIgnoreCase( "false" ) ? "false" : "true" )},
											   {USERNAME,getUserName()},{PASSWORD,getPassword()},{JDBC_URL,getJdbcUrl()},
											   {JDBC_DIRVER,getJdbcDriver()}};
		return attrValues;
	}
	
	//该方法用于将传递过来的数据依次设置到各属性，达到批处理的目的。
	public void batchFillProperties(String[] propertyValues) {
		// Indexes follow dbConnectArrayParam: 0 dbType, 1 factory, 2 provider, 3 default data
		// source, 4 TxJNDIName, 5 single, 6 username, 7 password, 8 jdbcurl, 9 jdbcdriver. A
		// shorter array throws ArrayIndexOutOfBoundsException, and every index before it stays
		// set. Extra entries are ignored. single is stored as raw text and is only normalized to
		// true/false on export.
		this.setDbType(propertyValues[0]);
		this.setFactory(propertyValues[1]);
		this.setDBProvider(propertyValues[2]);
		this.setDefaultDataSource(propertyValues[3]);
		this.setTxJNDIName(propertyValues[4]);
		this.setSingle(propertyValues[5]);		
		this.setUserName(propertyValues[6]);
		this.setPassword(propertyValues[7]);
		this.setJdbcUrl(propertyValues[8]);
		this.setJdbcDriver(propertyValues[9]);
	}

}
