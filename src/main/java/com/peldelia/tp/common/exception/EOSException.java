/*
 * Checked exception whose message, parameters, cause and code live in a ProblemImpl rather than in
 * Throwable's own fields. getMessage formats the stored pattern with the parameters through
 * MessageFormat, and falls back to the plain Throwable message when no pattern was stored.
 * Constructors that take a code first build the instance through the matching message constructor,
 * then set the code both in errorCode and in the problem.
 */
package com.peldelia.tp.common.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class EOSException extends Exception implements Problem {
	
    private ProblemImpl mProblem;

    /**
     * Kept apart from the problem's exception code: setErrorCode and the code constructors update
     * both, but setExceptionCode updates only the problem, so getErrorCode and getExceptionCode
     * can differ.
     */
    private String errorCode;
    
    /**
     * Only the plain message is kept, with no pattern in the problem, so getMessage returns it
     * unformatted.
     */
    public EOSException(String errorCode,String message) {
    	this(message);
    	this.errorCode = errorCode;
    	this.mProblem.setExceptionCode(errorCode);
    }
    
    public EOSException(String errorCode,String message,Throwable cause) {
    	this(message,cause);
    	this.errorCode = errorCode;
    	this.mProblem.setExceptionCode(errorCode);
    }
    
    public EOSException(String errorCode,String message,Object[] params) {
    	this(message,params);
    	this.errorCode = errorCode;
    	this.mProblem.setExceptionCode(errorCode);
    }
    
    public EOSException(String errorCode,String message,Object[] params,Throwable cause) {
    	this(message,params,cause);
    	this.errorCode = errorCode;
    	this.mProblem.setExceptionCode(errorCode);
    }
    
    public EOSException() {
        mProblem = new ProblemImpl(null, null, null);
    }

    public EOSException(final String message) {
        super(message);
        mProblem = new ProblemImpl(null, null, null);
    }

    /**
     * Throwable is given no message here, so getMessage returns null; the cause is held only in
     * the problem.
     */
    public EOSException(final Throwable cause) {
        mProblem = new ProblemImpl(null, null, cause);
    }

    /**
     * The message is also the MessageFormat pattern: "File {0} missing" with params {"a.txt"}
     * reads "File a.txt missing". A single quote in the pattern acts as MessageFormat quoting and
     * is dropped.
     */
    public EOSException(final String message, final Object[] params) {
        super(message);
        mProblem = new ProblemImpl(message, params, null);
    }

    public EOSException(final String message, final Throwable cause) {
        super(message);
        mProblem = new ProblemImpl(message, null, cause);
    }

    public EOSException(final String message, final Object[] params, final Throwable cause) {
        super(message);
        mProblem = new ProblemImpl(message, params, cause);
    }

    public Object[] getParameters() {
        if (mProblem == null)
            return null;
        return mProblem.getParameters();
    }
    
    public void setParameters(Object[] paras) {
    	mProblem.setParameters(paras);
    }
    
    public final boolean hasCause() {
        return mProblem == null ? false : mProblem.hasCause();
    }

    /**
     * Rebuilds the problem because its cause is final, carrying over the code and parameters. The
     * pattern is Throwable's raw message when a formatted message existed, and null otherwise.
     * Throwable.initCause is not called.
     */
    public void setCause(Throwable cause) {
    	 String code = this.mProblem.getExceptionCode();
    	 this.mProblem = new ProblemImpl(this.mProblem.getMessage() == null ? null : super.getMessage(), this.mProblem.getParameters(), cause);
    	 this.mProblem.setExceptionCode(code);
    }
    
    /**
     * Throwable's stack trace printing asks this method for the cause, so a cause held in the
     * problem still appears as a "Caused by" section.
     */
    public final Throwable getCause() {
        return mProblem == null ? null : mProblem.getCause();
    }

    public String getMessage() {
        String msg = mProblem == null ? null : mProblem.getMessage();
        return msg == null ? super.getMessage() : msg;
    }

    public void printStackTrace() {
        printStackTrace(System.err);
    }

    public void printStackTrace(final PrintStream s) {
        super.printStackTrace(s);
    }

    public void printStackTrace(final PrintWriter s) {
        super.printStackTrace(s);
    }

    private void printStackTrace(final Throwable t, final PrintStream s) {
        if (t.getCause() == null) {
            synchronized (s) {
                s.println(this);
                final StackTraceElement[] trace = t.getStackTrace();
                for (int i = 0; i < trace.length; i++)
                    s.println("\tat " + trace[i]);
            }
        } else {
            printStackTrace(t.getCause(), s);
            synchronized (s) {
                s.println(this);
                final StackTraceElement[] trace = t.getStackTrace();
                for (int i = 0; i < trace.length; i++)
                    s.println("\tat " + trace[i]);
            }

        }
    }

    private void printStackTrace(final Throwable t, final PrintWriter w) {
        if (t.getCause() == null) {
            synchronized (w) {
                w.println(this);
                final StackTraceElement[] trace = t.getStackTrace();
                for (int i = 0; i < trace.length; i++)
                    w.println("\tat " + trace[i]);
            }
        } else {
            printStackTrace(t.getCause(), w);
            synchronized (w) {
                w.println(this);
                final StackTraceElement[] trace = t.getStackTrace();
                for (int i = 0; i < trace.length; i++)
                    w.println("\tat " + trace[i]);
            }

        }
    }

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
		this.mProblem.setExceptionCode(errorCode);
	}

	public String getExceptionCode() {
		return mProblem.getExceptionCode();
	}

	public void setExceptionCode(String code) {
		this.mProblem.setExceptionCode(code);
	}
    
}
