package com.peldelia.tp.manager.log;

/**
 * 日志常量定义
 * 
 */
public class LogConstants {
	/* 空串*/
	public static final String EMPTY  = "";
	/* 调试Debug */
	public static final String DUBUG  = "DEBUG";
	/* 信息Info */
	public static final String INFO   = "INFO";
	/* 错误Error */
	public static final String ERROR  = "ERROR";
	/* 属性头标志 */
	public static final String HEAD_FLAG = "- ";
	/* 属性尾标志*/
	public static final String TAIL_FLAG = "]";		
	/* key左侧*/
	public static final String KEY_LEFT  = "[@";
	/* value左侧*/
	public static final String VALUE_LEFT= "[";
	/* key右侧*/
	public static final String KEY_RIGHT = "]";
	/* value右侧*/
	public static final String VALUE_RIGHT = "]";
	/* 开始*/
	public static final String POS_BEGIN = "begin";
	/* 结束*/
	public static final String POS_END   = "end";
	/* 进行中*/
	public static final String POS_DOING = "processing";
	/* PR日志*/
	public static final String PR_LOG = "PR";
	/* 业务日志*/
	public static final String BIZ_LOG = "BIZ";
	/* 数据库*/
	public static final String DB = "DB";
}
