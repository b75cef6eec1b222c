/*
 * Declares an EOSEventException subtype whose four constructors each hand their message and cause
 * arguments straight to the matching superclass constructor.
 */
package com.peldelia.tp.core.api.event;

/**
 * 通知产生错误时往调用者抛出的类型
 * 这是checked exception
 */
public class InvalidEventException extends EOSEventException {

    public InvalidEventException(){
        super();
    }

    public InvalidEventException(String mes){
        super(mes);
    }

    public InvalidEventException(Exception ex){
        super(ex);
    }
    public InvalidEventException (String mes, Throwable throwable) {
    	super (mes, throwable);
    }
}
