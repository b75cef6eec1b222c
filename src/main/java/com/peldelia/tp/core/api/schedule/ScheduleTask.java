/*
 * Base class for timed jobs: a subclass supplies getName and the work in runTask, and may override
 * schedule, initTask, reschedule, isEnabled and getTaskConfig. newTimerTask wraps the task in a
 * ScheduleTimerTask that a java.util.Timer can fire, and the timerTask field keeps the latest
 * wrapper so cancel can stop it. When the wrapper fires, run logs start and end at info level
 * under a lazily built log context, runs the work, and then calls reschedule with isreschedule set
 * to true. The flag is cleared afterwards.
 */
package com.peldelia.tp.core.api.schedule;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.LogUtil;
import com.peldelia.tp.common.logger.TPLogger;

import java.util.TimerTask;

/**
 * 定时任务的实现类的基类；
 * 此基类是一个抽象类： 定时任务的实现类必须需要继承。
 * 在继承的子类中实现schedule任务 
 */

public abstract class ScheduleTask { 
  /**
   * 请求名
   */	
  public  static final String REQUEST_NAME="ScheduleTask";
  /**
   * 模块名
   */
  public  static final String MODULE_NAME="PR";
  /**
   * log部分的变量
   */ 
  private LogContext logctxt=null;
  /**
   * Filled together with logctxt by initLogContext, so it stays null until getLogContext or
   * getRequestID is first called.
   */
  private String requestID=null;
  /**
   * 此定时任务所包装的TimerTask
   */  
  private ScheduleTimerTask timerTask = null;
  /**
   * 此调度任务是否为定时重复调度；
   */
  private boolean isreschedule = false;
  
  /**
   * 返回任务的名字：此方法由定时任务的实现类实现；
   */   
  public abstract String getName();
  
  /**
   * 调度此任务，由子类实现；
   *
   */   
  public void schedule() throws ScheduleException{};  	  
  /**
   * 执行任务的初始化；
   *
   */  
  public void initTask(Object taskInfo) throws ScheduleException{}
  /**
   * 返回一个此任务的ScheduleTimerTask对象。
   * ScheduleTimerTask对象是一个基于java.util.TimerTask的对象，其内部
   * 封装java版本的schedule任务。
   * @return TimerTask
   */
  public TimerTask newTimerTask() throws ScheduleException{
  	  // A one-shot task that already holds a wrapper is refused. A new wrapper is allowed while
  	  // run is inside reschedule (isreschedule true) or after cancel has cleared timerTask. For
  	  // example, reschedule calling newTimerTask replaces the field with a fresh wrapper.
  	  if (!isreschedule && timerTask != null) // 当前不是定时重复调度且已经设置过调度；
	      throw new ScheduleException("task already scheduled");
	  else  
  	      return timerTask = new ScheduleTimerTask(this);
  }   

  /**
   * 再次调度一次任务；
   *
   */
  public void reschedule() throws ScheduleException{};
  
  /**
   * 当前任务是否定时调度；
   * isreschedule为true；当前schedule为定时调度；
   * 否则当前schedule为一次（单个）schedule
   * @return boolean：定时调度， true；非定时，false
   */  
  public boolean isReschedule() {
  	// True only while run is executing reschedule, because the finally block resets it.
  	return isreschedule;
  }
  /**
   * 判定是否需要启动此任务；
   *
   * @return boolean
   */
  public boolean isEnabled() {
	  return true;  
  }
  
  /**
   * 返回任务的配置数据；
   *
   * @return Object
   */
  public Object getTaskConfig() throws ScheduleException{
	  return null;  
  }   

  /**
   * 具体任务的实现体；
   */  
  public abstract void runTask();
  /**
   * 取消该任务；
   *
   */  
  public void cancel() { 
    // Requires a wrapper from newTimerTask; with timerTask null this dereference throws
    // NullPointerException.
    timerTask.cancel();
    timerTask = null;    
  }
    
  /**
   * 初始化LogContext；
   *
   */  
  private void initLogContext() {
    // A new context is built, cleared, then tagged with a fresh request ID and the REQUEST_NAME
    // and MODULE_NAME constants.
    logctxt = new LogContext();
    requestID=LogUtil.createID();
    logctxt.clear();
    logctxt.setRequestID(requestID);
    logctxt.setRequestName(REQUEST_NAME);
    logctxt.setModual(MODULE_NAME);
  }
  
  /**
   * 获取当前的LogContext；
   *
   * @return LogContext
   */
  public synchronized LogContext getLogContext() {
	  // Synchronized lazy creation, so concurrent first callers share one context and one request
	  // ID.
	  if (logctxt == null)
	  	  initLogContext();
	  return logctxt;  
  }
  
  /**
   * 取得Log日志的RequestID成员
   * @return String
   */
  public synchronized String getRequestID(){
    if(logctxt==null){
        initLogContext();
    }   
    return requestID;
  }
  
  /**
   * 运行任务；
   *
   */
  void run() {    
    try{
      if(TPLogger.isInfoEnabled(this)) {
	    TPLogger.log(this,
					 TPLogger.LEVEL_INFO,
					 null,
					 "ScheduleTask :: start schedule task: " + this.getName(), 
          getLogContext());
	  }   	  
      // An exception from runTask or the logging is printed and swallowed, so the reschedule step
      // below still runs.
      runTask();
      if(TPLogger.isInfoEnabled(this)) {
	    TPLogger.log(this,
					 TPLogger.LEVEL_INFO,
					 null,
					 "ScheduleTask :: end schedule task: " + this.getName(), 
          getLogContext());
	  }   
    }catch(Exception e) {e.printStackTrace();}
    try{
      // Set before reschedule so a newTimerTask call made inside it may replace the existing
      // wrapper.
      isreschedule=true;
      reschedule(); 
    }catch(Exception e) {e.printStackTrace();}
    finally{
      isreschedule=false;
    }  
  }  
}
