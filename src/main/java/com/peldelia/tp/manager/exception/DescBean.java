package com.peldelia.tp.manager.exception;

/**
 * One description entry of the exception library: error code, layer (catalog) and text.
 */
public class DescBean {
	private String errorCode;
	private String errorLayer;
	private String desc;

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
}
