package com.peldelia.tp.common.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class EOSFailure extends RuntimeException implements Problem{

	private static final long serialVersionUID = 5328316739808065617L;
	
    private final ProblemImpl mProblem;

    public EOSFailure() {
        mProblem = new ProblemImpl(null, null, null);
    }

    /**
     * Construct a new (runtime) exception with the specified detail message.
     */
    public EOSFailure(final String message) {
        super(message);
        mProblem = new ProblemImpl(null, null, null);
    }

    /**
     * Construct a new exception with the specified cause and a null detail
     * message.
     */
    public EOSFailure(final Throwable cause) {
        mProblem = new ProblemImpl(null, null, cause);
    }

    /**
     * Construct a new exception with the specified detail message and
     * parameters.
     */
    public EOSFailure(final String message, final Object[] params) {
        super(message);
        mProblem = new ProblemImpl(message, params, null);
    }
    
    /**
     * Construct a new exception with the specified detail message and cause.
     * Note that the detail message associated with <code>cause</code> is not
     * automatically incorporated into the exception's detail message.
     */
    public EOSFailure(final String message, final Throwable cause) {
        super(message);
        mProblem = new ProblemImpl(message, null, cause);
    }

    /**
     * Construct a new exception with the specified detail message, parameters
     * and cause. Note that the detail message associated with
     * <code>cause</code> is not automatically incorporated into the
     * exception's detail message.
     */
    public EOSFailure(final String message, final Object[] params, final Throwable cause) {
        super(message);
        mProblem = new ProblemImpl(message, params, cause);
    }

    /**
     * Does this exception have a cause?
     */
    public final boolean hasCause() {
        return mProblem == null ? false : mProblem.hasCause();
    }

    /**
     * Get the cause of this exception.
     */
    public final Throwable getCause() {
        return mProblem == null ? null : mProblem.getCause();
    }

    public String getMessage() {
        final String msg = mProblem == null ? null : mProblem.getMessage();
        return msg == null ? super.getMessage() : msg;
    }

    public void printStackTrace() {
        printStackTrace(System.err);
    }

    public void printStackTrace(final PrintStream s) {
        super.printStackTrace(s);
        if (!Util.isCauseSupportedByThrowable() && hasCause()) {
            s.print("CAUSED BY: ");
            getCause().printStackTrace(s);
        }
    }

    public void printStackTrace(final PrintWriter s) {
        super.printStackTrace(s);
        if (!Util.isCauseSupportedByThrowable() && hasCause()) {
            s.print("CAUSED BY: ");
            getCause().printStackTrace(s);
        }
    }

	public void setExceptionCode(String code) {
		mProblem.setExceptionCode(code);
	}

	public String getExceptionCode() {
		return mProblem.getExceptionCode();
	}

	public void setParameters(Object[] params) {
		mProblem.setParameters(params);
	}

	public Object[] getParameters() {
		return mProblem.getParameters();
	}
}
