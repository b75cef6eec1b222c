/*
 * Map-backed data object holding the database connection fields entered on the init, confirm and
 * failure forms. The static constants are attribute keys. They are used by the typed getters and
 * setters here and by the forms' structure lists, so changing a key affects both.
 */
package com.peldelia.tp.manager.dbinit.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class DBConntDO extends DataObject{
  
  public static final String dbtype = "dbType";
  public static final String username="username"; 
  public static final String passwd="passwd"; 
  public static final String jdbcurl="jdbcurl"; 
  /**
   * The stored key is jdbdriver, and every other class reaches it only through this constant.
   */
  public static final String jdbcdriver="jdbdriver"; 
  public static final String exceptionInfo="exceptionInfo"; 
  

  public DBConntDO() {
    setAttrNames(new String[]{dbtype,username,passwd,jdbcurl,jdbcdriver,exceptionInfo});
  }

  public void set(String attrName, Object attrValue){
    put(attrName, attrValue);
  }
  /**
   * The JDBC URL serves as the primary key.
   */
  public String[] getPKs(){
	  return new String[]{jdbcurl};
  };
  public String[]getPKValues(){
	  return new String[]{(String)get(jdbcurl)};
  };
 
  public String getUser(){
	  return (String)get(username);
  }
  public void setUser(String user){
	  put(username,user);
  }
  public String getPasswd(){
	  return (String)get(passwd);
  }
  public void setPasswd(String passwd){
	  // Qualified because the parameter shadows the passwd key constant.
	  put(DBConntDO.passwd,passwd);
  }
  public String getJdbcurl(){
	  return (String)get(DBConntDO.jdbcurl);
  }
  public void setJdbcurl(String jdbcurl){
	  put(DBConntDO.jdbcurl,jdbcurl);
  }
  public String getJdbclass(){
	  return (String)get(jdbcdriver);
  }
  public void setJdbclass(String jdbclass){
	  put(jdbcdriver,jdbclass);
  }
  public String getInfo(){
	  return (String)get(exceptionInfo);
  }
  public void setInfo(String info){
	  put(exceptionInfo,info);
  }
  public String getDbType() {
	return (String)get(dbtype);
  }
  public void setDbType(String dbType) {
	  put(dbtype,dbType);
  }
  
}
