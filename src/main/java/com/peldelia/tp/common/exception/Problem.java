package com.peldelia.tp.common.exception;

import java.io.Serializable;

public interface Problem extends Serializable {

    /**
     * @return whether this (Failure or Exception) has a cause.
     */
    public boolean hasCause();

    /**
     * @return the cause of this (Failure or Exception) or null if it has no
     *         cause.
     */
    public Throwable getCause();

    public String getMessage();

    public void setExceptionCode(String code);

    public String getExceptionCode();

    public void setParameters(Object[] params);

    public Object[] getParameters();

}
