/*
 * Exception of the key generator, created empty or with a message.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.common.exception.EOSException;

/**
 *
 *
 * 主键生成器的异常.
 */
public class UniqueException extends EOSException {

    public UniqueException() {
        super();
    }

    public UniqueException(String param1) {
        super( param1 );
    }

}
