/*
 * Declares another EOSEventException subtype that adds no state; each of its four constructors
 * passes its arguments unchanged to the superclass constructor.
 */
package com.peldelia.tp.core.api.event;

/**
 * 通知产生错误时往调用者抛出的类型
 *
 */
public class InvalidNotifierException extends EOSEventException {

    public InvalidNotifierException(){
        super();
    }

    public InvalidNotifierException(String mes){
        super(mes);
    }

    public InvalidNotifierException(Exception ex){
        super(ex);
    }
    public InvalidNotifierException (String mes, Throwable throwable) {
    	super (mes, throwable);
    }
}
