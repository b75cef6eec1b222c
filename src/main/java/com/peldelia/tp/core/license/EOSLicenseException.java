package com.peldelia.tp.core.license;

import com.peldelia.tp.common.exception.EOSException;

/**
 * LICENSE是一个业务异常。<br>
 * 如何没有或者缺少LICENSE就抛出次异常。
 */
public class EOSLicenseException extends EOSException {
	
	public EOSLicenseException () {
		
	}
	
	public EOSLicenseException (String msg) {
		super(msg);		
	}
	
	public EOSLicenseException (Throwable e) {
		super(e);
	}		
}
