package com.peldelia.tp.core.event;

/**
 * 支持异步消息收取事件的Notifier类型必须实现该接口
 * </p>
 */
public interface AsynHandler {

    /**
     * 异步消息收取，由定时任务周期性调用
     */
    public void handle();
}
