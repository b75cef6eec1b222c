package com.peldelia.tp.core.api.event;

import java.io.Serializable;
import java.util.List;

/**
 * 描述事件消息体的接口，事件的主要内容的描述对象
 *
 */
public interface EventObject extends Cloneable, Serializable{

	/**
     * @return        返回事件消息名称
     */
	public String getName();

	/**
     * 设置事件消息名称
     */
	public void setName(String name);


    /**
     * @return        返回消息中的指定参数
     */
	public Object getParam(String name);

	/**
     * 设置事件消息中指定的参数
     */
	public void setParam(String name, Object obj);
	
	/**
	 * 获得消息中所有的参数名
	 */
	
	public List getParamNames();
    			  
    /**
     *        构造消息体的副本
     */
    public Object clone();
}
