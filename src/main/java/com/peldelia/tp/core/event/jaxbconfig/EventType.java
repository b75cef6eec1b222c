package com.peldelia.tp.core.event.jaxbconfig;

import java.util.List;

/**
 * 事件的配置文件信息。<br>
 * 
 */
public interface EventType {

  /**
   * 事件的名称。<br>
   * @return String
   */
  String getName();

  /**
   * 事件的名称。<br>
   * @param name String
   */
  void setName(String name);

  /**
   * 事件联动的超时时间。<br>
   * @return String
   */
  String getTimeOut();

  /**
   * 事件联动的超时时间。<br>
   * @param timeOut String
   */
  void setTimeOut(String timeOut);

  /**
   * 事件信息的超时时间。<br>
   * @return String
   */
  String getInfoTimeOut();

  /**
   * 事件信息的超时时间。<br>
   * @param infoTimeOut String
   */
  void setInfoTimeOut(String infoTimeOut);

  /**
   * 如果通知是异步的情况下，指定回送上下文信息的超时时间。<br>
   * @return String
   */
  String getReturnContextTimeOut();

  /**
   * 如果通知是异步的情况下，指定回送上下文信息的超时时间。<br>
   * @param returnContextTimeOut String
   */
  void setReturnContextTimeOut(String returnContextTimeOut);

  /**
   * 事件的参数列表配置。<br>
   * @return java.util.List
   */  
  List getParam();

  /**
   * 该事件是否为运行结束时通知的事件。<br>
   * @return boolean
   */  
  boolean  isIsEndNotify();

  /**
   * 设置true或者false。<br>
   * @param isEndNotify boolean
   */  
  void setIsEndNotify(boolean isEndNotify);

  /**
   * 描述。<br>
   * @return String
   */
  String getDesc();

  /**
   * 描述。<br>
   * @param desc String
   */
  void setDesc(String desc);

  /** 内部接口 - 配置事件触发时的参数列表。<br> */
  interface ParamType {

    /**
     * 参数的名称。<br>
     * @return String
     */
    String getName();

    /**
     * 参数的名称。<br>
     * @param name String
     */
    void setName(String name);

    /**
     * 参数的数据。<br>
     * @return String
     */  
    String getValue();

    /**
     * 参数的数据。<br>
     * @param value String
     */  
    void setValue(String value);

 }

}
