package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.state.BizState;

/**
 * General util class to manage BizState instances
 */
public class StateUtil {
    /**
     * Clone new BizState instance from the state parameter
     * @param state
     * @return A new BizState instance
     * @exception ProcessException if occurs.
     */
    public static BizState cloneBizState(BizState state) throws ProcessException {
        Object o = state.clone();
        if (o==null) {
            ProcessException pe = new ProcessException(" Clone BizState object error !");
            pe.setErrorCode("00061_biz");
            throw pe;
        }
        return (BizState)o;
    }
}
