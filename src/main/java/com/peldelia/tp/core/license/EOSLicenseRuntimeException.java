package com.peldelia.tp.core.license;

import com.peldelia.tp.common.exception.EOSFailure;

/**
 * LICENSE运行时异常。<br>
 *
 */

public class EOSLicenseRuntimeException extends EOSFailure {
	/**
	 * 新建异常对象,并设置错误描述信息
	 * @param msg	错误描述
	 */
	public EOSLicenseRuntimeException (String msg) {
		super(msg);		
	}
		
}
