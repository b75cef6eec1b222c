package com.peldelia.tp.common.exception;

import java.text.MessageFormat;

final class ProblemImpl implements Problem {

    private static final long serialVersionUID = -2028791782458336499L;

    private final String mMessagePattern;

    private Object[] mParameters;

    private final Throwable mCause;
    
    private String exceptionCode;

    private ProblemImpl() {
        mMessagePattern = null;
        mParameters = null;
        mCause = null;
        exceptionCode = null;
    }

    public ProblemImpl(final String message, final Object[] params, final Throwable cause) {
        this(null, message, params, cause);

    }

    /**
     * Construct a new problem with the specified code, message pattern,
     * parameters and cause.
     */
    public ProblemImpl(String code, final String message, final Object[] params, final Throwable cause) {
    	this.exceptionCode = code;
        this.mMessagePattern = message;
        this.mParameters = params;
        this.mCause = cause;
    }

    /**
     * Does this failure have a cause?
     */
    public final boolean hasCause() {
        return getCause() != null;
    }

    /**
     * Get the cause of this failure.
     */
    public final Throwable getCause() {
        return mCause;
    }

    /**
     * Get the parameters of this exception
     */
    public final Object[] getParameters() {
        return mParameters;
    }
    
    public final void setParameters(Object[] paras) {
    	this.mParameters = paras;
    }

    public final String getMessage() {

        String msg = null;
        try {
            msg = MessageFormat.format(mMessagePattern, mParameters);
        } catch (Exception e) {
            // Fall back to the raw pattern if formatting fails.
            msg = mMessagePattern;
        }
        return msg;
    }

	public void setExceptionCode(String code) {
		this.exceptionCode = code;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}

}
