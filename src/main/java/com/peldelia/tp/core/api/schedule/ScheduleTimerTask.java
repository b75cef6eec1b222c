/*
 * Adapts a ScheduleTask to java.util.TimerTask. Each firing starts a new thread that calls the
 * task's package-level run, so the timer's single thread returns at once and a slow job does not
 * hold back other tasks on that timer.
 */
package com.peldelia.tp.core.api.schedule;

import java.util.TimerTask;

/**
 * 定时调度实现类；通过此类把schedule任务包装成为java TimerTask
 * 
 */
public class ScheduleTimerTask extends TimerTask {

  private static class TimerThread extends Thread{ 
      ScheduleTimerTask timertask ;
      private final ScheduleTimerTask owner;
      
	  TimerThread(ScheduleTimerTask owner ,ScheduleTimerTask task){ 
        this.owner = owner;
        timertask = null;
		timertask = task;
	  }
	  
	  public void run(){
        timertask.task.run();
      }  
  }
  
  /**
   * 待调度的任务；
   */
  ScheduleTask task = null;
  
  public ScheduleTimerTask(ScheduleTask scheduletask){
  	task = scheduletask;
  }
  
  
  /**
   * 实现TimerTask的线程函数，在新线程中执行此task。
   *  
   */
  public void run() {

      // Both constructor arguments are this wrapper, and the thread reads the task through it.
      TimerThread thread=new TimerThread(this,this);  
      thread.start();
	    
  }  

}
