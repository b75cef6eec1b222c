package com.peldelia.tp.manager.exception;

/**
 * One recorded exception read back from an ExceptionsN.xml file: its description entry, stack and
 * time in milliseconds.
 */
public class ExceptionBean extends DescBean {
	private String exceptionStack;
	private long time;

	public String getExceptionStack() {
		return exceptionStack;
	}
	public void setExceptionStack(String exceptionStack) {
		this.exceptionStack = exceptionStack;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
