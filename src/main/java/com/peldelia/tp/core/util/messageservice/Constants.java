/*
 * String keys and the default handler class name that MDBDispatch uses to route JMS messages.
 */
package com.peldelia.tp.core.util.messageservice;

/**
 * 发送消息的时候，封装消息，消息配置属性
 * 			消息头属性, 消息的参数属性,消息里面的内容
 * 
 */

public class Constants {

    /*
     * 消息的处理类, 如果消息有这个属性，代表这个消息由哪个类去处理，
     * 	如果没有 从预定义的类加载.
     */
    public static final String EOSMessageHandle = "EOSMessageHandle";
	
    /**
     * 消息的类
     */
    public static final String EOSEventManagerMessage  = "EOSEventManagerMessage";
    
    /**
     * MDBDispatch.init maps "default" to this class when MDBProperties lacks that key or fails to
     * load.
     */
    public static final String DEFAULT_CLASS = "com.peldelia.tp.core.util.messageservice.MessageHandleImpl";

}
