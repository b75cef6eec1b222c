/*
 * Every constructor forwards its arguments unchanged to EOSException, covering a message, a cause,
 * message arguments, and their combinations.
 */
package com.peldelia.tp.core.api;

import com.peldelia.tp.common.exception.EOSException;

public class BizServiceException extends EOSException {

    public BizServiceException() {
        super();
    }

    public BizServiceException(String msg) {
        super(msg);
    }

    public BizServiceException(Throwable cause) {
        super(cause);
    }

    public BizServiceException(String msg, Object[] args) {
        super(msg, args);
    }

    public BizServiceException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public BizServiceException(String msg, Object[] args, Throwable cause) {
        super(msg, args, cause);
    }

}
