/*
 * Declares an EOSEventException subtype that callers can catch on its own; each of its four
 * constructors forwards its arguments to the superclass constructor.
 */
package com.peldelia.tp.core.api.event;

/**
 * 监听器产生错误时往调用者抛出的类型
 * 这是checked exception
 */
public class InvalidListenerException extends EOSEventException
{
    public InvalidListenerException()
    {
        super();
    }

    public InvalidListenerException(String mes)
    {
        super(mes);
    }

    public InvalidListenerException(Exception ex)
    {
        super(ex);
    }
    public InvalidListenerException (String mes, Throwable throwable) {
		super(mes, throwable);
    }
}
