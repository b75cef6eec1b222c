/*
 * Creates BizServiceCaller objects. Each overload builds a new ProcessCaller from the same
 * arguments, so callers never share an instance. The overloads differ only in whether a request ID
 * and a synchronization flag are passed on.
 */
package com.peldelia.tp.core.api;

import com.peldelia.tp.core.bizservice.ProcessCaller;

public class BizServiceCallerFactory {

    public static BizServiceCaller newInstance(String packageName, String unitId)
            throws BizServiceException {
        return new ProcessCaller(packageName, unitId);
    }

    public static BizServiceCaller newInstance(String packageName, String unitId, String requestId)
            throws BizServiceException {
        return new ProcessCaller(packageName, unitId, requestId);
    }

    public static BizServiceCaller newInstance(String packageName, String unitId,
            String requestId, boolean isSynchronization) throws BizServiceException {
        return new ProcessCaller(packageName, unitId, requestId, isSynchronization);
    }
}
