package com.peldelia.tp.core.event.jaxbconfig;

import java.util.List;

/**
 * 事件发起者的配置。<br>
 * 
 */
public interface NotifyType {

  /**
   * 事件发起对象的名称。<br>
   * @return String
   */
  String getName();

  /**
   * 事件发起对象的名称。<br>
   * @param name String
   */
  void setName(String name);

  /**
   * 该事件源所允许发出的事件列表。<br>
   * @return EventsType
   */  
  EventsType getEvents();

  /**
   * 该事件源所允许发出的事件列表。<br>
   * @param events EventsType
   */  
  void setEvents(EventsType events);

  /**
   * 异步通知时的目标类型。<br>
   * @return String
   */
  String getTargetType();

  /**
   * 异步通知时的目标类型。<br>
   * @param targetType String
   */
  void setTargetType(String targetType);

  /**
   * 异步通知时的目标名称。<br>
   * @return String
   */
  String getTarget();

  /**
   * 异步通知时的目标名称。<br>
   * @param target String
   */
  void setTarget(String target);
  
  /**
   * 当前的事件通知是否采取同步的事件触发分发。<br>
   * @return boolean
   */
  boolean isSyn();
  
  /**
   * 当前的事件通知是否采取同步的事件触发分发。<br>
   * @param syn boolean
   */
  void setSyn(boolean syn);

  /** 内部接口 - 事件对象所允许发出的事件列表。<br> */
  interface EventsType {

    /**
     * 注册该事件源对象所允许发出的事件列表。<br>
     * @return java.util.List
     */    
    List getEvent();

  }

}
