package com.peldelia.tp.common.xml;

import com.peldelia.tp.common.exception.EOSException;

/**
 * Exception Class.
 * 
 */
public class XmlUtilException extends EOSException
{
    /**
     * Default constructor
     */
    public XmlUtilException()
    {
        super();

    }

    /**
     * Constructor
     * 
     * @param message
     *            the message
     * @param params
     *            parameters
     */
    public XmlUtilException(String message, Object params[])
    {
        super(message, params);
    }

    /**
     * Constructor
     * 
     * @param message
     *            message
     */
    public XmlUtilException(String message)
    {
        super(message);
    }

    /**
     * Constructor
     * 
     * @param cause
     *            Throwable
     */
    public XmlUtilException(Throwable cause)
    {
        super(cause);

    }
}
