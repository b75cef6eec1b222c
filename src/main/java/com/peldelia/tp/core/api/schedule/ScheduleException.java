package com.peldelia.tp.core.api.schedule;

/**
 * 调度服务往调用者抛出的异常类型
 * 这是checked exception
 */
public class ScheduleException extends Exception {

  public ScheduleException(String mes) {
	  super(mes);
  }

  public ScheduleException(Throwable throwable) {
	  super(throwable);
  }

  public ScheduleException(String mes, Throwable throwable) {
	  super(mes, throwable);
  }

  /**
   * @param code 错误代码，如 alreadyExit、notExit、saveError
   */
  public ScheduleException(String code, String mes) {
	  super(code + " : " + mes);
  }

  public ScheduleException(String code, String mes, Throwable throwable) {
	  super(code + " : " + mes, throwable);
  }
}
