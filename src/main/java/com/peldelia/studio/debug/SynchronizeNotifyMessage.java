/*
 * Serializable client request that DebugServer queues to synchronize one deployed component.
 */
package com.peldelia.studio.debug;

import java.io.Serializable;

/**
 * @功能说明:自动机同步通知消息
 */
public class SynchronizeNotifyMessage implements Serializable{

    public String packageName;
    public String comType;
    public String autoID;
}
