package com.peldelia.tp.core.api.event;

import java.io.Serializable;

/**
 * 描述事件消息通知者的接口
 *
 */
public interface Notifier extends Serializable {
	
	
    /** 同步通知者 */
    public final static int NOTIFIER_SYN = 0;

    /** 异步通知者 */
    public final static int NOTIFIER_ASYN = 1;

    /**
     * @return        返回通知器的name
     */
    public String getName();
    
    /**
     *        设置通知器的name
     */
    public void setName(String name);
    
    /**
     * 返回该通知器是否为同步类型
     */
    public boolean isSyn();

    /**
     * @return        返回通知器的类型
     */
    public int getType();
    
    
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                         事件管理方法                                 //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    /**
     * 在通知器中注册一个事件
     */
    public boolean registerEvent(String eventName) throws EOSEventException;

    /**
     * 在通知器中注册事件，如果该通知器已经注册了该事件返回false
     * 如果isPersistence为真则将该事件放入持久化存储对象中
     * 如果事物是延期的，那么事物提交时才发送持久化结果
     */
    public boolean registerEvent(String eventName , boolean isPersistence) throws EOSEventException;
    
    /**
     * 卸载一个事件，如果该通知器没有该事件返回false
     * 当事物提交时，持久化存储对象中的该事件将会被卸载
     */
    public boolean unregisterEvent(String eventName) throws EOSEventException;
    
    /**
     * 卸载一个事件，如果该通知器没有该事件返回false
     * 如果isPersistence为真，卸载持久化存储对象中的该事件
     * 如果事物是延期的，当事物提交时才卸载事件
     */
    public boolean unregisterEvent(String eventName, boolean isPersistence)throws EOSEventException;
    
    /**
     * 在通知器中注册一个事件
     * 如果isPersistence为真则将该事件放入持久化存储对象中
     * 如果事物是延期的，那么事物提交时才发送持久化结果
     */
    public boolean registerEvent(String eventName, boolean isPersistence, boolean flag) throws EOSEventException;
    
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                         侦听器管理方法                               //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * 向通知器为指定的事件增加一个侦听器
     * 如果该listener没有注册过该事件，则返回false
     */
    public boolean addListener(String eventName, Listener listener) throws EOSEventException;
    
    /**
     * 向通知器为指定的事件增加一个侦听器
     * 并将更新后的监听器列表放入持久化存储对象中
     * 如果事物是延期的，当事物提交时才增加监听器
     * 参数为真表示同步注册
     */
    public boolean addListener(String eventName, Listener listener, boolean isPersistence, boolean flag) throws EOSEventException;
    
    /**
     * 去除通知器中为指定的事件注册的一个侦听器
     * 如果该listener没有注册过该事件，则返回false
     */
    public boolean removeListener(String eventName, String listenerName) throws EOSEventException;
    
    
    /**
     * 去除通知器中为指定的事件注册的一个侦听器
     * 并将更新后的监听器列表放入持久化存储对象中
     * 如果事物是延期的，当事物提交时才去除监听器
     * 参数flag为真表示同步去除侦听器
     */
    public boolean removeListener(String eventName, String listenerName, boolean isPersistence, boolean flag) throws EOSEventException;
    
    
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                            事件通知方法                              //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * 以事件名通知为指定名称的事件注册的侦听器
     * 根据通知器的类型，同步或异步通知，
     * 同步通知需要返回结果，而异步通知不需要
     * 如果通知器中没有该事件，返回null
     */
    public String signalEvent(String eventName) throws EOSEventException;
    
    /**
     * 以事件内容通知为指定名称的事件注册的侦听器
     * 根据通知器的类型，同步或异步通知，
     * 同步通知需要返回结果，而异步通知不需要
     * 如果通知器中没有该事件，返回null
     */
    public String signalEvent(EventObject eventObject) throws EOSEventException;

}
