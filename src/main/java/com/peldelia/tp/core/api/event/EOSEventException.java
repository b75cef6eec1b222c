package com.peldelia.tp.core.api.event;

/**
 * 事件服务往调用者抛出的异常类型
 * 这是checked exception
 */
public class EOSEventException extends Exception {

    public EOSEventException(){
        super();
    }

    public EOSEventException(String mes){
        super(mes);
    }

    public EOSEventException(Exception ex){
        super(ex);
    }

    public EOSEventException (String mes, Throwable throwable) {
    	super (mes, throwable);
    }
}
