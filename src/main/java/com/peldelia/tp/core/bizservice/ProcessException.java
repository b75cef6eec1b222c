package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.api.BizServiceException;
import com.peldelia.tp.core.util.Exception2String;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

/**
 * <code>ProcessException</code> is <code>BusinessServiceException</code>
 * extension class.<br>
 * It's used when runtime error of businessLogic will occur.For example, it is
 * wrong configuration of descriptor, XPath can't parse..
 */
public class ProcessException extends BizServiceException {

	/**
	 * use case name string.
	 */
	String useCaseName = null;

	/**
	 * Message content.
	 */
	String errorMessage = null;

	/**
	 * To set the use case for this exception.
	 * 
	 * @param useCaseName
	 */
	public void setUseCaseName(String useCaseName) {
		this.useCaseName = useCaseName;
	}

	/**
	 * Getter method of useCaseName.
	 *
	 * @return String
	 */
	public String getUseCaseName() {
		return useCaseName;
	}

	/**
	 * Getter method of errorMessage.
	 *
	 * @return String
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Constructor.
	 * 
	 * @param useCaseName
	 *            String:use case name in runtime.
	 * @param message
	 *            String:message content
	 */
	public ProcessException(String useCaseName, String message) {
		super(message);
		setUseCaseName(useCaseName);
		errorMessage = message;
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            String
	 */
	public ProcessException(String message) {
		super(message);
		errorMessage = message;
	}

	/**
	 * Constructor.
	 * 
	 * @param exception
	 *            Throwable
	 */
	public ProcessException(Throwable exception) {
		// Wrapping logs the cause immediately. Callers set the use case name only afterwards, so
		// this log entry never carries it.
		super(exception);
		// For wrapped causes, errorMessage holds the full stack trace rather than a short message.
		errorMessage = Exception2String.getStackTrace(exception);
		logException(exception);
	}

	/**
	 * To print stack trace
	 */
	public void printStackTrace() {
		// Prints the use case name to stderr ahead of the trace when it is known.
		if (useCaseName != null)
			System.err.println(new StringBuffer().append(
					"Exception use case name: ").append(useCaseName).toString());
		super.printStackTrace();
	}

	/**
	 * To log exception
	 * 
	 * @param exception
	 *            Throwable
	 */
	private void logException(Throwable exception) { // no exception, just log
		LogContext myLogContext = new LogContext();
		// Log entries from here always use request ID "-1", whatever request is in progress.
		myLogContext.setRequestID("-1");
		if (useCaseName != null)
			myLogContext.setUseCaseName(useCaseName);
		CharArrayWriter cw = new CharArrayWriter();
		PrintWriter pw = new PrintWriter(cw);
		exception.printStackTrace(pw);
		// Closing the PrintWriter flushes buffered text into cw before it is read.
		pw.close();
		cw.close();
		TPLogger
				.log(this, TPLogger.LEVEL_ERROR, null, cw.toString(),
						myLogContext);
	}
}
