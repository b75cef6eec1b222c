package com.peldelia.tp.manager.exception;

/**
 * One recorded exception read back from an ExceptionsN.xml file. time is in milliseconds.
 */
public class ExceptionBean {
	private String errorCode;
	private String errorLayer;
	private String desc;
	private String exceptionStack;
	private long time;

	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorLayer() {
		return errorLayer;
	}
	public void setErrorLayer(String errorLayer) {
		this.errorLayer = errorLayer;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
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
