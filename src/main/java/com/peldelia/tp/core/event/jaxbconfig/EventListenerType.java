package com.peldelia.tp.core.event.jaxbconfig;

import java.util.List;

/**
 * 事件监听器配置。<br>
 * 
 */
public interface EventListenerType {

  /**
   * 事件监听器名称。<br>
   * @return String
   */
  String getName();

  /**
   * 事件监听器名称。<br>
   * @param name String
   */
  void setName(String name);

  /**
   * 事件监听器关注的事件列表。<br>
   * @return java.util.List
   */  
  List getInterestEvent();

  /**
   * 业务规则自动机集合。<br>
   * @return BizAutomataType
   */  
  BizAutomataType getBizAutomata();

  /**
   * 业务规则自动机集合。<br>
   * @param bizAutomata BizAutomataType
   */  
  void setBizAutomata(BizAutomataType bizAutomata);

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

  /**
   * 事件监听器Java代码类。<br>
   * @return String
   */
  String getJavaClass();

  /**
   * 事件监听器Java代码类。<br>
   * @param javaClass String
   */
  void setJavaClass(String javaClass);
  
  /**
   * 事件规则类型。<br>
   * @return String
   */
  String getRuleType();

  /**
   * 事件规则类型。<br>
   * @param ruleType String
   */
  void setRuleType(String ruleType);
  
  /** 内部接口 - 事件关注列表。<br> */
  interface InterestEventType {

    /**
     * 事件。<br>
     * @return String
     */  
    String getEvent();

    /**
     * 事件。<br>
     * @param event String
     */  
    void setEvent(String event);

    /**
     * 事件类型。<br>
     * @return String
     */
    String getEventType();

    /**
     * 事件类型。<br>
     * @param eventType String
     */
    void setEventType(String eventType);

    /**
     * 事件发起者名称。<br>
     * @return String
     */
    String getNotifier();

    /**
     * 事件发起者名称。<br>
     * @param notifier String
     */
    void setNotifier(String notifier);

}

  /** 内部接口 - 业务规则自动机集合。<br> */
  interface BizAutomataType { 

    /**
     * 业务规则自动机集合。<br>
     * @return String
     */  
    String getValue();

    /**
     * 业务规则自动机集合。<br>
     * @param value String
     */  
    void setValue(String value);

    /**
     * 业务规则自动机名称。<br>
     * @return String
     */
    String getAutomataName();

    /**
     * 业务规则自动机名称。<br>
     * @param automataName String
     */
    void setAutomataName(String automataName);

    /**
     * 指定业务规则自动机存放的单元类型。<br>
     * @return String
     */
    String getUnitIDType();

    /**
     * 指定业务规则自动机存放的单元类型。<br>
     * @param unitIDType String
     */
    void setUnitIDType(String unitIDType);

    /**
     * 指定业务规则自动机存放的单元标识。<br>
     * @return String
     */
    String getUnitID();

    /**
     * 指定业务规则自动机存放的单元标识。<br>
     * @param unitID String
     */
    void setUnitID(String unitID);

    /**
     * 业务规则自动机的存放路径，即Package包名。<br>
     * @return String
     */
    String getPackage();

    /**
     * 业务规则自动机的存放路径，即Package包名。<br>
     * @param package1 String
     */
    void setPackage(String package1);

}

}
