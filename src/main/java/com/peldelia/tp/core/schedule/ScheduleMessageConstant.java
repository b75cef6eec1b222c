package com.peldelia.tp.core.schedule;

/**
 * scheduler 消息常量声明
 * 
 */

public class ScheduleMessageConstant {
	
	//获取计数器 ID 失败
	public static final String FETCH_SCHEDULE_ID_FAILED = "14001";
	
	//初始化事件对象实例失败
	public static final String INIT_EVENT_FAILED = "14002";

	//初始化 JAXB 失败
	public static final String INIT_JAXB_FAILED = "14003";
	
	//保存 task 配置文件失败
	public static final String SAVE_TASK_FAILED = "14004";
	
	//任务调度已经存在
	public static final String TASK_SCHEDULE_EXIST = "14005";
	
	//任务调度不存在
	public static final String TASK_SCHEDULE_NOT_EXIST = "14006";
	
	//任务调度已经提交
	public static final String TASK_ALREADY_SCHEDULED = "14007";
	
	//任务执行失败
	public static final String RUN_TASK_FAILED ="14008";
	
	//重新配置任务失败
	public static final String RESCHEDULE_TASK_FAILED ="14009";
	
	//无效的时间字符串
	public static final String INVALID_TIME_STRING = "14010";

	//初始化任务失败
	public static final String INIT_TASK_FAILED = "14011";
	
	//无效的参数
	public static final String INVAILD_TASK_PARAM = "14012";
	
	//无效的日期字符串
	public static final String INVALID_DATE_STRING = "14013";
	
	//开始时间要早于结束时间
	public static final String TASK_TIME_NOT_IN_RANGE = "14014";
}
