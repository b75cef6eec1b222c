package com.peldelia.tp.core.api.event;

import java.io.Serializable;

/**
 * 描述事件消息接收者的接口
 *
 */
public interface Listener extends Serializable {


    /**
     * @return        返回消息接收者的name
     */
    public String getName();

    /**
     *   设置消息接收者的name
     */
    public void setName(String name);   

    /**
     * 处理事件消息的入口
     */
    public String dispatch(EventObject eventObject) throws Throwable;

}
