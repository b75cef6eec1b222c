/*
 * Hook that BizHandleObject runs when its configured scope matches; anything it throws becomes a
 * ProcessException.
 */
package com.peldelia.tp.core.bizservice.handle;

import org.w3c.dom.Document;

/**
 * <p>
 * 引擎前后处理的接口
 * </p>
 */
public interface BizServiceHandle {
    public abstract void doProcess(String appID, String packageName,
                                   String componentName, String automataName, Document bizContext)
            throws Exception;
}
