/*
 * Exception type for manager failures; each constructor (none, message, wrapped exception, message
 * with cause) simply forwards to EOSException.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.common.exception.EOSException;

public class ManagerException
extends EOSException {
    
    public ManagerException() {
        super();
    }

    public ManagerException(String arg0) {
        super(arg0);
    }

    public ManagerException(Exception arg0) {
        super(arg0);
    }

    public ManagerException(java.lang.String str, Throwable cause) {
        super(str, cause);
    }
}
