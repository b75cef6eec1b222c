/*
 * Shared string and int constants for the business-process layer. They cover state types,
 * parameter passing directions and parameter kinds, next-state markers and branch kinds,
 * transaction modes, JMS request types and names, and a few file and path keys. Members are public
 * static final, so their values are inlined into the classes that use them at compile time.
 */
package com.peldelia.tp.core.bizservice;

/**
 * <p>
 * Title:常量定义
 * </p>
 */
public class BizConstants {
	
	/**
	 * Same text as STATE_PARAMETER_TYPE_CONSTANT, so the two compare equal with equals.
	 */
	public static final String CONSTANT="constant";
	
	/**
	 * Same text as STATE_PARAMETER_TYPE_VARIABLE, so either constant matches the same parameter
	 * type string.
	 */
	public static final String VARIABLE="variable";

	/**
   * 常量定义：模块名
   */
  public static final String MODULE_NAME="process";
  //配置项路径
  public static final String AUTOMATIONS_PATH="path";
  /**
   * 注册文件文件名
   */
  public static final String AUTOMATION_REGISTER_FILE_NAME="registerFile";

  
  //全局中使用路径的key
  public static final String GLOBAL="global";
  
  /**
   * 无请求id
   */
  public static final String NO_REQUEST_ID="-1";
  
	//ProcessState的StateType属性的取值
	/**
	 * 业务逻辑类型
	 */
	public static final String STATE_TYPE_BUSINESSLOGIC="businessLogic";
	/**
	 * 逻辑开关类型
	 */
	public static final String STATE_TYPE_SWITCH="processSwitch";
	/**
	 * 事务类型
	 */
	public static final String STATE_TYPE_TX="transaction";
  /**
   * 子流程类型
   */
  public static final String STATE_TYPE_SUBPROCESS="subProcess";
	
	/**
	 * 循环开始类型
	 */
	public static final String STATE_TYPE_ITERATION_BEGIN="iterationBegin";
	/**
	 * 循环结束类型
	 */
	public static final String STATE_TYPE_ITERATION_END="iterationEnd";

	
	//ProcessParameter的inorout属性的取值
	/**
	 * 传入参数
	 */
	public static final String STATE_PASSING_TYPE_IN="in";
	/**
	 * 传入传出类型
	 */
	public static final String STATE_PASSING_TYPE_IN_OUT="in_out";
	/**
	 * 传出参数
	 */
	public static final String STATE_PASSING_TYPE_OUT="out";
	
	//ProcessParameter的type属性的取值
	/**
	 * 常量参数
	 */
	public static final String STATE_PARAMETER_TYPE_CONSTANT="constant";
	/**
	 * 变量参数
	 */
	public static final String STATE_PARAMETER_TYPE_VARIABLE="variable";
	
	/**
	 * 实体属性参数
	 */
	public static final String STATE_PARAMETER_TYPE_FEILD="field";
	
	/**
	 * 实体参数
	 */
	public static final String STATE_PARAMETER_TYPE_ENTITY="EOSEntity";
	/**
	 * 实体列表参数
	 */
	public static final String STATE_PARAMETER_TYPE_ENTITYLIST="EOSEntityList";
	
	//ProcessState的nextState 结束标志
	/**
	 * nextStatedId结束标志
	 */
	public static final int    STATE_END_NEXT_ID=-1;
  /**
   * nextStatedId异常初始化标志
   */
  public static final int    EXCEPTION_INIT_NEXT_ID=-2;
	/**
	 * realNextStateId 实体属性分支
	 */
	public static final String STATE_NEXT_CASE_TYPE_FEILD="entityField";
	/**
	 * realNextStateId 事件号分支
	 */
	public static final String STATE_NEXT_CASE_TYPE_RETURN_CODE="retCode";
	/**
   * realNextStateId 表达式分支
   */
	public static final String STATE_NEXT_CASE_TYPE_EXPRESSION="expression";

  /**
   * 日志模块名
   */
  public static final String LOG_MODULE_NAME="BIZ";

  /**
   * 事务类型
   */
  public static final int TX_CMT_SUPPORTS=1;

  /**
   * Second transaction mode, paired with TX_CMT_SUPPORTS (1); the two int values must stay
   * distinct for callers to tell them apart.
   */
  public static final int TX_CMT_REQUIRES_NEW=2;

  /**
   * EOS版本常量
   */
  public static final String PRODUCT_VERSION = "3.0";
  

  /**
   * JMS请求的类型：循环处理
   */
  public static final String ITERATION="ITERATION";
  
  /**
   * JMS请求的类型：返回所有的Entity
   */
  public static final String RETURN_ALL_ENTITY="ALLENTITY";

  /**
   * 本地消息发送
   */
  public static final String JMS_FACTORY="EOSBizServiceFactory";
  /**
   * Paired with JMS_FACTORY under the local message-sending heading; JMSTopicListener is the
   * startup step that listens for topic messages.
   */
  public static final String JMS_TOPIC="EOSBizServiceJMSTopic";
  
  
  /**
   * Includes the leading dot, so it can be appended directly to a base file name.
   */
  public static final String BIZ_AUTO_EXT_NAME=".bzg";
  
  /**
   * Path segment name for bizlet classes within an application.
   */
  public static final String APP_BIZLET_PATH = "bizlet";
  
  /**
   * Key name for a session-level entity.
   */
  public static final String SESSION_ENTITY= "SessionEntity";
}
