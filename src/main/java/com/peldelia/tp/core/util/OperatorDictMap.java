/*
 * Loads every row of EOSOPERATOR into a static list of OperatorData when the singleton is first
 * built, then logs the list. Instance uses double-checked locking on a volatile field, with the
 * Class object as the lock. getOperatorDict and reloadDictMap are synchronized on the instance, so
 * a copy never overlaps a reload's clear-and-refill.
 */
package com.peldelia.tp.core.util;

import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.bizservice.EOSParameter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 ********************************************************
 * Title: OperatorDictMap.java.<br>
 * Description: 操作员数据字典类.<br>
 * 功能描述：该类采用单例模式.<br>
 ********************************************************
 */
public class OperatorDictMap {
  /**
   * 操作员数据列表.
   */
  private static ArrayList operList;

  /**
   * 单例对象.
   */
  private static volatile OperatorDictMap _instance;

  /**
   * 单例对象.
   * @return 单例对象.
   */
  public static OperatorDictMap Instance() {
    if (_instance == null) {
      // The lock is OperatorDictMap's Class object, loaded by name on first use and kept in
      // operatorDictMapClass.
      synchronized (operatorDictMapClass == null ? (operatorDictMapClass = classForName(
          "com.peldelia.tp.core.util.OperatorDictMap")) : operatorDictMapClass) {
        // Checked again under the lock so that a thread which waited does not build a second
        // instance.
        if (_instance == null) {
          _instance = new OperatorDictMap();
        }
      }
    }
    return _instance;
  }
  /**
	 * 构造方法.
	 */
  protected OperatorDictMap() {
    // operList is static, so building an instance replaces the list before init fills it.
    operList = new ArrayList();
    init();
    TPLogger.log(
		        this,
		        TPLogger.LEVEL_DEBUG,
		        null,
		        new StringBuffer().append(" The operator dictionary is ").append(
		            operList.toString()).toString(), null);
  }
  
	/**
	 * 初始化操作员数据集合.
	 */
  protected void init() {
    EOSParameter param = new EOSParameter();
    param.setUnitId("0");
    param.setUnitName("BNDICT");

    PersistenceBroker dbBroker = null;
    //查询操作员数据SQL
    String query = "select userID,operatorID,operatorName,status from EOSOPERATOR order by userID";

    try {
    	//初始化数据库连接
      dbBroker = param.getDBBroker();
      Connection conn = dbBroker.getConnection();
      Statement st = conn.createStatement();
      ResultSet rs = st.executeQuery(query);
      //遍历输入
      while (rs.next()) {
        // Rows arrive ordered by userID, and OperatorData turns a null name, userID or status into
        // "".
        String userID = rs.getString("userID");
        String operID = rs.getString("operatorID");
        String operatorName = rs.getString("operatorName");
        String status = rs.getString("status");
        OperatorData operData = new OperatorData(operID, operatorName, userID,
            status);
        operList.add(operData);
        
      }
      rs.close();
      st.close();
      conn = null;
    } catch (Exception e) {
    	// After a failure the list keeps the rows added before it, and construction or reload
    	// still completes.
    	TPLogger.log(
		        this,
		        TPLogger.LEVEL_ERROR,
		        null,
		        new StringBuffer().append("OperatorDictMap error :: Can't init operator Dictionary table!").append(e.getMessage()).toString(), null);
      e.printStackTrace();
    } finally {
      if (dbBroker != null) {
        try {
          dbBroker.close();
        } catch (Exception ex) {

        }
      }
    }
  }
  
  /**
   * toString() 方法的覆盖. 返回所有数据字典元素的String信息
   * @return String 操作员数据字典元素的String信息
   */
  public String toString() {
    return operList.toString();
  }
  
  public synchronized ArrayList getOperatorDict() {
	// Returns a copy taken under the lock a reload holds, so a reader never sees the list cleared or
	// half filled, and a later reload doesn't change a list already handed out.
	return new ArrayList(operList);
  }
  
  /**
   * 重新载入操作员数据字典信息.
   */
  public synchronized void reloadDictMap() {
	  // The list is cleared first so init does not append duplicate rows. If init fails, the list
	  // ends empty or partly filled.
	  operList.clear();
    this.init();
    TPLogger.log(
	        this,
	        TPLogger.LEVEL_DEBUG,
	        null,
	        new StringBuffer().append(" The operator dictionary is ").append(
	            operList.toString()).toString(), null);
  }
  
  static Class operatorDictMapClass;
  /**
   * 按类名反射载入类.
   * @param className 类名.
   * @return Class.
   */
  static Class classForName(String className) {
    // ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so this method can
    // be called inside the synchronized header in Instance.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
