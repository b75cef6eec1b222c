/*
 * Holds the metadata database connection settings as string values whose keys are also the names
 * used in the export file. batchFillProperties reads eight values positionally in
 * metaDBConnectArrayParam order, and getRetValuesArray returns name/value rows in that same order,
 * so a round trip keeps each value in its slot. The accessors all go through the inherited get and
 * put. The context factory value is the primary key.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class MetaDBConnectDO extends DataObject {
	
	//metaDBConnectArrayParam 用于保存属性名组合,这个组合决定读取哪些属性，以及这些属性的名称是什么。
	public static final String[] metaDBConnectArrayParam={"context-initial-factory","dbprovider","datasource","useConnectPool",
											"username","password","jdbcurl","jdbcdriver"};
	
	
	public static final String FACTORY = "context-initial-factory";
	public static final String DB_PROVIDER = "dbprovider";
	public static final String DATA_SOURCE = "datasource";
	public static final String USER_CONNECT_POOL = "useConnectPool";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String JDBC_URL = "jdbcurl";
	public static final String JDBC_DIRVER = "jdbcdriver";
	public static final String NAME = "MetaDBConnect";
	
	public MetaDBConnectDO(){
		// These are registered in the same order as metaDBConnectArrayParam, and each constant
		// equals its array entry, so the two lists agree name for name.
		String[] attrs = new String[]{FACTORY,DB_PROVIDER,DATA_SOURCE,USER_CONNECT_POOL,
									  USERNAME,PASSWORD,JDBC_URL,JDBC_DIRVER};
		setAttrNames(attrs);
	}
	
	public void set(String key, Object value) {
		// Any Object is accepted, but the getters cast to String, so any other type under these
		// keys makes them throw ClassCastException.
		put(key,value);
	}
	

	public String[] getPKs() {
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
	
	public String getDataSource(){
		return (String)get(DATA_SOURCE);
	}
	
	public void setDataSource(String dataSource){
		put(DATA_SOURCE,dataSource);
	}
	
	public String getUserConnectPool(){
		return (String)get(USER_CONNECT_POOL);
	}
	
	public void setUserConnectPool(String userConnectPool){
		put(USER_CONNECT_POOL,userConnectPool);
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
	
	//getRetValuesArray 返回导出属性名与属性值的对应数组，属性名与导出文件中的属性名一一对应。
	public String[][] getRetValuesArray() {
		
		// useConnectPool is exported exactly as stored, with no true/false normalization, so
		// whatever text was imported comes back out unchanged.
		String[][] attrValues = new String[][]{{FACTORY,getFactory()},{DB_PROVIDER,getDBProvider()},
											   {DATA_SOURCE,getDataSource()},{USER_CONNECT_POOL,getUserConnectPool()},
											   {USERNAME,getUserName()},{PASSWORD,getPassword()},
											   {JDBC_URL,getJdbcUrl()},{JDBC_DIRVER,getJdbcDriver()}};
		return attrValues;
	}
	
	//该方法用于将传递过来的数据依次设置到各属性，达到批处理的目的。
	public void batchFillProperties(String[] propertyValues) {
		// Index 0 is the factory and index 7 the JDBC driver, in metaDBConnectArrayParam order.
		// The array needs eight entries, and later ones are ignored.
		this.setFactory(propertyValues[0]);
		this.setDBProvider(propertyValues[1]);
		this.setDataSource(propertyValues[2]);
		this.setUserConnectPool(propertyValues[3]);
		this.setUserName(propertyValues[4]);
		this.setPassword(propertyValues[5]);
		this.setJdbcUrl(propertyValues[6]);
		this.setJdbcDriver(propertyValues[7]);
	}

}
