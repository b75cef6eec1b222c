/*
 * Turns runtime monitoring data from remote management objects into data object rows for
 * statistics display. Each method builds an object name and calls one named operation through
 * getRemote().invoke, passing argument and signature arrays that line up. It then copies fields
 * from the returned StatisticsMessage, RunTimeMessage, PrRuntimeMessage or SQLStatementMBean
 * values into the matching data objects. Every method catches its own exceptions and prints the
 * stack trace, then falls back to null, a default value or no action, so callers must be ready for
 * null lists. Nothing is kept between calls except what BaseBusiness holds.
 */
package com.peldelia.tp.manager.statist.business;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.dataservice.sql.SQLStatementMBean;
import com.peldelia.tp.core.management.StatisticsMessage;
import com.peldelia.tp.core.prservice.monitor.PrRuntimeMessage;
import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.statist.dataobject.BizRunTimeMessageDO;
import com.peldelia.tp.manager.statist.dataobject.DbRunTimeMessageDO;
import com.peldelia.tp.manager.statist.dataobject.FrequenceStatistDO;
import com.peldelia.tp.manager.statist.dataobject.PrRunTimeMessageDO;
import com.peldelia.tp.manager.statist.dataobject.TimeStatistDO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatistBO extends BaseBusiness {
	/**
	 * The level suffixes PR, BIZ and DB are appended to the StatisticsMBeanImpl prefix to pick one
	 * statistics object; PR gives com.peldelia.tp.core.management.StatisticsMBeanImpl.PR.
	 */
	public static final String PR = "PR";
	
	public static final String BIZ = "BIZ";
	
	public static final String DB = "DB";
	
	/**
	 * Operation names invoked on the three MonitorManager objects by getAllPrRunTimeMessage,
	 * getAllBizRunTimeMessage and getAllDBRunTimeMessage respectively.
	 */
	public static final String RT_PR = "getCurrentPrAutomation";
	
	public static final String RT_BIZ = "currentBizAutomation";
	
	public static final String RT_DB = "currentOperates";

	/**
	 * Hands sysUserDO to the BaseBusiness constructor; anything that constructor throws
	 * propagates.
	 */
	public StatistBO(SysUserDO sysUserDO) throws Exception {
		super(sysUserDO);
	}
	
	/**
	 * Returns the largest-quantity record for appName from the statistics object chosen by level,
	 * or null when the call returns nothing or throws.
	 */
	public TimeStatistDO getMaxTimeStatist(String level,String appName){
		try {
			// level is appended unchecked, so any string becomes part of the object name; passing
			// BIZ targets ...StatisticsMBeanImpl.BIZ.
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(level).toString();
			StatisticsMessage old = (StatisticsMessage)getRemote().invoke(objectName, 
				      	                                    			  "getMaxQuantity", 
				      	                                    			  new Object[]{appName}, 
				      	                                    			  new String[] { "java.lang.String" });
			if (null == old) {
				return null;
			}
			TimeStatistDO statist = new TimeStatistDO();
			statist.setRequestId(old.getRequestID());
			// The quantity becomes text by appending it to an empty string, so a quantity of 250
			// is stored as "250".
			statist.setTimeConsume(new StringBuffer().append("").append(old.getQuantity()).toString());
			statist.setOperation(old.getName());
			// The raw begin time is handed to TimeStatistDO, which formats it itself.
			statist.setBeginTime(old.getBeginTime());
			return statist;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only the PR statistics object gets the new count; the BIZ and DB objects are left as they
	 * are, and failures are printed and ignored.
	 */
	public void setTopCount(int count){
		try {
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(PR).toString();
			// The signature names java.lang.Integer to match the boxed argument built from count.
			getRemote().invoke(objectName, 
				      	       "setTopCount", 
				      	       new Object[]{new Integer(count)}, 
				      	       new String[] { "java.lang.Integer" });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads the PR object's top count as text. Any failure yields "10", and so does a null result,
	 * because its toString throws inside the try.
	 */
	public String getTopCount(){
		try {
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(PR).toString();
			Object o = getRemote().invoke(objectName, 
				      	                  "getTopCount", 
				      	                  new Object[]{}, 
				      	                  new String[] { });
			return o.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "10";
	}
	
	/**
	 * Clears PR, then BIZ, then DB inside one try, so an exception on an earlier call skips the
	 * clears that follow it.
	 */
	public void clear(){
		try {
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(PR).toString();
			getRemote().invoke(objectName, 
				      	       "clear", 
				      	       new Object[]{}, 
				      	       new String[] { });
			objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(BIZ).toString();
			getRemote().invoke(objectName, 
				      	       "clear", 
				      	       new Object[]{}, 
				      	       new String[] { });
			objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(DB).toString();
			getRemote().invoke(objectName, 
				      	       "clear", 
				      	       new Object[]{}, 
				      	       new String[] { });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Works the same way as getMaxTimeStatist but calls getMaxFrequency; the quantity is stored as
	 * the frequency number and no begin time is set.
	 */
	public FrequenceStatistDO getMaxFrequenceStatist(String level,String appName){
		try {
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(level).toString();
			StatisticsMessage old = (StatisticsMessage)getRemote().invoke(objectName, 
				      	                                    			  "getMaxFrequency", 
				      	                                    			  new Object[]{appName}, 
				      	                                    			  new String[] { "java.lang.String" });
			if (null == old) {
				return null;
			}
			FrequenceStatistDO statist = new FrequenceStatistDO();
			statist.setRequestId(old.getRequestID());
			statist.setFrequenceNum(new StringBuffer().append("").append(old.getQuantity()).toString());
			statist.setOperation(old.getName());
			old = null;
			return statist;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the top-N quantity records as TimeStatistDO rows. Returns null for a null or empty
	 * array or any exception, and never returns an empty list.
	 */
	public ArrayList getAllTimeStatist(String level,String appName){
		StatisticsMessage[] old = null;
		ArrayList list = null;
		TimeStatistDO statist = null;
		try {
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(level).toString();
			old = (StatisticsMessage[])getRemote().invoke(objectName, 
				      	                                  "getTopNQuantity", 
				      	                                  new Object[]{appName}, 
				      	                                  new String[] { "java.lang.String" });
			if (null == old || old.length == 0) {
				return null;
			}
			list = new ArrayList();
			// The loop walks backwards, so the list reverses the array: an array [a, b, c] yields
			// rows for c, b, a.
			for (int i = old.length - 1; i >=0; i--) {
				statist = new TimeStatistDO();
				statist.setRequestId(old[i].getRequestID());
				statist.setTimeConsume(new StringBuffer().append("").append(old[i].getQuantity()).toString());
				statist.setOperation(old[i].getName());
				statist.setBeginTime(old[i].getBeginTime());
				list.add(statist);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		old = null;
		return list;
	}
	
	/**
	 * Frequency counterpart of getAllTimeStatist, calling getTopNFrequency and keeping the same
	 * reversed order and the same null rules.
	 */
	public ArrayList getAllFrequenceStatist(String level,String appName){
		StatisticsMessage[] old = null;
		ArrayList list = null;
		FrequenceStatistDO statist = null;
		try {
			String objectName = new StringBuffer().append("com.peldelia.tp.core.management.StatisticsMBeanImpl.").append(level).toString();
			old = (StatisticsMessage[])getRemote().invoke(objectName, 
				      	                                  "getTopNFrequency", 
				      	                                  new Object[]{appName}, 
				      	                                  new String[] { "java.lang.String" });
			if (null == old || old.length == 0) {
				return null;
			}
			list = new ArrayList();
			for (int i = old.length - 1; i >=0; i--) {
				statist = new FrequenceStatistDO();
				statist.setRequestId(old[i].getRequestID());
				statist.setFrequenceNum(new StringBuffer().append("").append(old[i].getQuantity()).toString());
				statist.setOperation(old[i].getName());
				list.add(statist);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		old = null;
		return list;
	}
	
	 /**
	  * Lists every business automaton run returned by the bizservice MonitorManager, with no
	  * filtering. Returns null for a null or empty list or any exception.
	  */
	 public ArrayList getAllBizRunTimeMessage(String appName){
		 List old = null;
		 ArrayList list = null;
		 BizRunTimeMessageDO bizMsgDo = null;
		 try{
			 String objectName = new StringBuffer().append("com.peldelia.tp.core.bizservice.monitor.MonitorManager").toString();
			 old = (List)getRemote().invoke(objectName, 
		      	                            RT_BIZ,
		      	                            null, 
		      	                            null);
			if (null == old || old.size() == 0) {
				return null;
			}
			list = new ArrayList();
			// One Date is reused: setTime runs before each format. The formatter is local to this
			// call, so it is never shared between threads.
			java.util.Date msgDate = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    for(int i=0; i<old.size();i++){
				RunTimeMessage msg = (RunTimeMessage)old.get(i);
				bizMsgDo = new BizRunTimeMessageDO();
		    	// Times are millisecond values given to Date.setTime and printed as yyyy-MM-dd
		    	// HH:mm:ss, so milliseconds are dropped.
		    	msgDate.setTime(msg.automataBeginTime);
		    	bizMsgDo.setAutomataBeginTime(dateFormat.format(msgDate));
		    	bizMsgDo.setAutomataName(msg.automataName);
		    	// A null context is stored as an empty string; otherwise XmlUtil.doc2String turns
		    	// the document into text.
		    	if(msg.bizDataContext==null){
		    		bizMsgDo.setBizDataContext("");
		    	}else{
		    		bizMsgDo.setBizDataContext(XmlUtil.doc2String(msg.bizDataContext));
		    	}
		    	// A null state name is stored as an empty string.
		    	bizMsgDo.setCurrentStateName(msg.currentStateName==null?"":msg.currentStateName);
		    	bizMsgDo.setRunTrace(msg.runTrace);
		    	msgDate.setTime(msg.stateBeginTime);
		    	bizMsgDo.setStateBeginTime(dateFormat.format(msgDate));
		    	bizMsgDo.setThreadId(msg.threadId);
		    	list.add(bizMsgDo);
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		old = null;
		return list;
	 }
	 
	 /**
	  * Lists the PR automaton runs for appName from the prservice MonitorManager, keeping only
	  * entries whose isEnd() is false. If every entry has ended, the result is an empty list
	  * rather than null.
	  */
	 public ArrayList getAllPrRunTimeMessage(String appName){
		 List old = null;
		 ArrayList list = null;
		 PrRunTimeMessageDO prMsgDO = null;
		 try{
			 String objectName = new StringBuffer().append("com.peldelia.tp.core.prservice.monitor.MonitorManager").toString();
			 old = (List)getRemote().invoke(objectName, 
		      	                            RT_PR,
		      	                            new Object[]{appName}, 
		      	                            new String[]{"java.lang.String"});
			if (null == old || old.size() == 0) {
				return null;
			}
			list = new ArrayList();
			java.util.Date msgDate = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    for(int i=0; i<old.size();i++){
		    	PrRuntimeMessage prm = (PrRuntimeMessage)old.get(i);
		    	if(!prm.isEnd()){
		    		prMsgDO = new PrRunTimeMessageDO();
			    	msgDate.setTime(prm.getAutomataBeginTime());
			    	prMsgDO.setAutomataBeginTime(dateFormat.format(msgDate));
			    	prMsgDO.setThreadId(prm.getThreadID());
			    	prMsgDO.setAutomataName(prm.getAutomataName());
			    	prMsgDO.setRequestContext(XmlUtil.doc2String(prm.getRequestContext()));
			    	list.add(prMsgDO);
		    	}
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		old = null;
		return list;
	 }
	 
	 /**
	  * Lists SQL statements from the dataservice MonitorManager whose message is not the finished
	  * marker. An exception while reading any entry makes the whole result null.
	  */
	 public ArrayList getAllDBRunTimeMessage(String appName){
		 List old = null;
		 ArrayList list = null;
		 DbRunTimeMessageDO dbMsgDO = null;
		 try{
			 String objectName = new StringBuffer().append("com.peldelia.tp.core.dataservice.sql.MonitorManager").toString();
			 old = (List)getRemote().invoke(objectName, 
		      	                            RT_DB,
		      	                            null, 
		      	                            null);
			if (null == old || old.size() == 0) {
				return null;
			}
			list = new ArrayList();
			java.util.Date msgDate = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    for(int i=0; i<old.size();i++){
		    	SQLStatementMBean sql = (SQLStatementMBean)old.get(i);
		    	// The match is exact and case-sensitive, so a message that differs in any
		    	// character is listed.
		    	if(!sql.getMessage().equals("Run SQLStatement finished!")){
		    		dbMsgDO = new DbRunTimeMessageDO();
			    	msgDate.setTime(sql.getStartTime());
			    	dbMsgDO.setStartTime(dateFormat.format(msgDate));
			    	dbMsgDO.setThreadId(sql.getThreadID());
			    	dbMsgDO.setSql(sql.getSQL());
			    	list.add(dbMsgDO);
		    	}
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		old = null;
		return list;
	 }
}
