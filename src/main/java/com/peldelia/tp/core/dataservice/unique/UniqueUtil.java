/*
 * Logging helpers for the key generator. They pass the owning object to Logger when one is given
 * and use the variants without it when it is null.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.common.logger.Logger;

public class UniqueUtil {

	private static final String UNIQUE_ERROR_KEY = "UniqueError";

    /**
     * Errors are logged under the UniqueError key, together with the exception's message and the
     * exception itself.
     */
    public static void doException(Object obj, Exception e){
        if (obj == null){
            Logger.error(UNIQUE_ERROR_KEY, e.getMessage(), e);
        }else{
            Logger.error(obj,UNIQUE_ERROR_KEY, e.getMessage(), e);
        }
    }

    public static void logMessage(Object obj, String aMessage, String aMethodName) {
        if (obj == null){
            Logger.info(aMessage + " -" +aMethodName);
        }else{
            Logger.info(obj, aMessage + " -" +aMethodName);
        }
    }

    public static void logDebug(Object obj,String aMessage) {
        if (obj == null){
            Logger.debug(aMessage);
        }else{
            Logger.debug(obj,aMessage);
        }
    }

}
