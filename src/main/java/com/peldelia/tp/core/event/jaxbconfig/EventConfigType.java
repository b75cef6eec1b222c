package com.peldelia.tp.core.event.jaxbconfig;

import java.util.List;

/**
 * 事件的配置文件配置。<br>
 * 
 */
public interface EventConfigType {

  /**
   * 允许的事件发起者。<br>
   * @return NotifiersType
   */  
  NotifiersType getNotifiers();

  /**
   * 允许的事件发起者。<br>
   * @param notifiers NotifiersType
   */  
  void setNotifiers(NotifiersType notifiers);
  
  /**
   * 事件通知时的默认队列类型。<br>
   * @return String
   */
  String getDefaultAsynTargetType();
  
  /**
   * 事件通知时的默认队列类型。<br>
   * @param defaultAsynTargetType String
   */
  void setDefaultAsynTargetType(String defaultAsynTargetType);

  /**
   * 允许的事件监听器注册。<br>
   * @return ListenersType
   */
  ListenersType getListeners();

  /**
   * 允许的事件监听器注册。<br>
   * @param listeners ListenersType
   */
  void setListeners(ListenersType listeners);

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
   * 事件的默认的异步目标名称。<br>
   * @return String
   */
  String getDefaultAsynTarget();
  
  /**
   * 事件的默认的异步目标名称。<br>
   * @param defaultAsynTarget String
   */
  void setDefaultAsynTarget(String defaultAsynTarget);

  /** 内部接口 - 允许的事件发起者。<br> */
  interface NotifiersType {

    /**
     * 注册允许的事件发起对象，或者说，是必需预先设置的事件源。<br>
     * @return java.util.List
     */
    List getNotify();

  }

  /** 内部接口 - 允许的事件监听器列表。<br> */
  interface ListenersType {

    /**
     * 注册事件监听器列表。<br>
     * @return java.util.List
     */
    List getEventListener();

  }

}
