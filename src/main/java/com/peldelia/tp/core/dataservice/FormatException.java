/*
 * Raised for errors in the format nodes of a mapping file; each constructor only passes its
 * message, cause or both to DBManagerRuntimeException.
 */
package com.peldelia.tp.core.dataservice;

/**
 *  利用本类记录映象文件中的 format 节点中的出错信息
 */
public class FormatException extends DBManagerRuntimeException {

    public FormatException() {
        super();
    }

    public FormatException(String message) {
        super(message);
    }

    public FormatException(Exception e) {
        super(e);
    }
    
    /**
     * Constructor for FormatException.
     */
    public FormatException(String message,
                           Throwable cause) {
        super(message, cause);
    }


}
