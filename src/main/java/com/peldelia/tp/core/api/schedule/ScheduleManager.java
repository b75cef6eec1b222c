package com.peldelia.tp.core.api.schedule;

import com.peldelia.tp.core.schedule.Scheduler;

import java.util.Date;

/**
 * 调度任务管理类
 */

public class ScheduleManager {
	/**
	 * 构造方法
	 */
	public ScheduleManager() {
	}
/**
 * 初始化方法：参数为配置文件路径
 * @param configpath  配置文件路径：为配置文件所在的文件夹的路径
 * @throws ScheduleException
 */
  public static void init(String configpath ) throws ScheduleException {
	  // Every method in this class only forwards to Scheduler. configpath names the folder that
	  // holds the configuration, not the file itself.
	  Scheduler.init(configpath);

  }
 
  /**
   * 注册任务
   * @param task：任务对象
   * @param isPersistent： 是否写入xml配置文件中。			
   * @return String 任务的名字
   * @throws ScheduleException
   */
  public static String registerTask(ScheduleTask task,boolean isPersistent)
								throws ScheduleException {
	 // Returns the name the task is registered under. With isPersistent true, the task is also
	 // written to the XML configuration file.
	 return Scheduler.registerTask(task,isPersistent); 
  }
  
  /**
   * 任务调度
   * @param task：任务对象
   * @param time：任务开始执行时间
   * @throws ScheduleException
   */
  public static void scheduleTask(ScheduleTask task,Date time)
  									throws ScheduleException {
  	// Runs the task once at the absolute time given.
  	Scheduler.scheduleTask(task,time);
	  
  }
  /**
   * 任务调度 ： 每隔一定时间执行一次调度任务
   * @param task：任务对象
   * @param firstTime：开始时间
   * @param period：以后执行任务的间隔时间
   * @throws ScheduleException
   */
  public static void scheduleTask(ScheduleTask task,Date firstTime, long period)
  										throws ScheduleException {
  	// First run at firstTime, then again every period after that.
  	Scheduler.scheduleTask(task, firstTime,period);
  }
  /**
   * 任务调度
   * @param task：任务对象
   * @param delay：相对时间：一定时间后执行
   * @throws ScheduleException
   */
  public static void scheduleTask(ScheduleTask task,long delay)
										throws ScheduleException {
  	// delay is relative to now, and the task runs only once.
  	Scheduler.scheduleTask(task, delay);										
  }
  /**
   * 任务调度
   * @param task：任务对象
   * @param delay：相对时间：一定时间后执行
   * @param period：以后执行任务的间隔时间
   * @throws ScheduleException
   */
  public static void scheduleTask(ScheduleTask task,long delay, long period)
  									throws ScheduleException {
  	// Relative start followed by repeats: first run after delay, then every period.
  	Scheduler.scheduleTask(task,delay, period);									
  }
  /**
   *  对外提供任务调度的接口:/任务固定调度
   * @param task
   * @param firstTime
   * @param period
   * @throws ScheduleException
   */
  public static void scheduleAtFixedRateTask(ScheduleTask task,Date firstTime, long period)
  										throws ScheduleException {
  	Scheduler.scheduleAtFixedRateTask(task, firstTime,period);
  }
  /**
   * 对外提供任务调度的接口：一定时间后开始的固定任务调度
   * @param task
   * @param delay
   * @param period
   * @throws ScheduleException
   */
  public static void scheduleAtFixedRateTask(ScheduleTask task,long delay, long period)
									throws ScheduleException {
	Scheduler.scheduleAtFixedRateTask(task, delay, period);
  }
  /**
   * 取消一个任务的调度
   * @param taskName
   * @throws ScheduleException
   */
  public static void cancelTask(String taskName) throws ScheduleException{
  	// Stops the scheduling only. The registration stays until unregisterTask is called.
  	Scheduler.cancelTask(taskName);
  }
  
  /**
   * 取消一个注册过的任务
   * @param taskName: 任务的名字
   * @param isPersistent：如果store参数为true,则同时删除配置文件中的任务信息
   * 											如果为false，则不进行此项操作
   * @throws ScheduleException
   */
  public static void unregisterTask(String taskName,boolean isPersistent)
  										throws ScheduleException{
  	// With isPersistent true, the task's entry is also removed from the configuration file.
  	Scheduler.unregisterTask(taskName, isPersistent);
  }
  /**
	  * 任务调度，需要继承任务调度类，并具体实现任务的内容
	  * @param task : 任务
	  * @param isPersistent : 如果需要保存到配置文件中则为true
	  * 						否则为false
	  * @throws ScheduleException
	  */
  public static void modifyTask(ScheduleTask task,boolean isPersistent)
							throws ScheduleException{
	Scheduler.modifyTask(task, isPersistent);						
  }
  /**
   * 返回当前所有调度任务的名字数组；
   * @return String[]： 如果当前没有注册任务，则为长度为0的数组
   */
  public static String[] getTaskNames() {
	// Returns an array of length 0, not null, when no task is registered.
	return Scheduler.getTaskNames();								
  }

}
