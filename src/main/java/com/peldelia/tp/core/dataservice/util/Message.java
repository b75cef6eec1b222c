package com.peldelia.tp.core.dataservice.util;

/**
 * 错误定义查找表和国际化
 */
public interface Message {
	/**
	 * 动态消息
	 */
	String msg(String msgCode, Object parameter);
}
