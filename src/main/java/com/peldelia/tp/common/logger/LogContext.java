/*
 * Holds the attributes of one log record in a Hashtable, under predefined "@"-prefixed keys or any
 * custom key a caller adds. The typed setters and setAttribute ignore null input, so an unset
 * attribute is simply absent. toString renders the predefined keys first, in a fixed order, as
 * "[key][value]" pairs, then appends every other key in Hashtable enumeration order. clear() drops
 * everything except the request id, so one context can be reused across the stages of one request.
 */
package com.peldelia.tp.common.logger;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 主要用来描述日志描述信息，处理请求过程中各点需要保存的信息以及各种日志公共的信息
 */
public class LogContext implements Serializable {
	// 责任链各点具体信息
	public static final String POS_BEGIN = "begin";

	public static final String POS_END = "end";

	public static final String POS_DOING = "processing";

	// 日志上下文的键名
	public static final String KEY_REQUESTID = "@requestID";

	public static final String KEY_REQUESTNAME = "@prName";

	public static final String KEY_USECASENAME = "@bizName";

	public static final String KEY_STEPNAME = "@blName";

	public static final String KEY_USERID = "@userID";

	public static final String KEY_CLIENTIP = "@clientIP";

	public static final String KEY_BEGINTIME = "@beginTime";

	public static final String KEY_ENDTIME = "@endTime";

	public static final String KEY_PRCONTEXT = "@prContext";

	public static final String KEY_BIZCONTEXT = "@bizContext";

	public static final String KEY_SQL = "@sql";

	public static final String KEY_SQLPARAMS = "@sqlParams";

	public static final String KEY_MODUAL = "@module";

	public static final String KEY_LEVEL = "@level";

	public static final String KEY_TIMESTAMP = "@timestamp";

	public static final String KEY_SENDER = "@sender";

	public static final String KEY_APPID = "@appId";

	public static final String KEY_POSITION = "@position";

	public static final String KEY_CONSUME = "@consume";

	public static final String KEY_SUBPROCESS = "@subprocess";

	/**
	 * Hashtable rejects null keys and values with a NullPointerException, which is why every
	 * setter returns early on null.
	 */
	private Hashtable m_htContext = new Hashtable();

	/**
	 * Stores the string "true"; only clear() or clear(KEY_SUBPROCESS) removes it again.
	 */
	public void setSubProcFlag() {
		m_htContext.put(KEY_SUBPROCESS, "true");
	}

	/**
	 * 设置AppID
	 * 
	 * @param appId
	 *            应用ID
	 */
	public void setAppId(String appId) {
		if (appId == null) {
			return;
		}
		m_htContext.put(KEY_APPID, appId);
	}

	/**
	 * Returns null when no app id has been set.
	 */
	public String getAppId() {
		return (String) m_htContext.get(KEY_APPID);
	}

	/**
	 * 设置日志级别
	 * 
	 * @param strLogLevel
	 *            日志级别
	 */
	public void setLogLevel(String strLogLevel) {
		if (strLogLevel == null) {
			return;
		}
		m_htContext.put(KEY_LEVEL, strLogLevel);
	}

	/**
	 * 设置请求ID
	 */
	public void setRequestID(String strRequestID) {
		if (strRequestID == null) {
			return;
		}
		m_htContext.put(KEY_REQUESTID, strRequestID);
	}

	public String getRequestID() {
		return (String) m_htContext.get(KEY_REQUESTID);
	}

	/**
	 * 设置请求的主要名称
	 */
	public void setRequestName(String strRequestName) {
		if (strRequestName == null) {
			return;
		}
		m_htContext.put(KEY_REQUESTNAME, strRequestName);
	}

	/**
	 * 设置处理的主要业务名称
	 */
	public void setUseCaseName(String strUseCaseName) {
		if (strUseCaseName == null) {
			return;
		}
		m_htContext.put(KEY_USECASENAME, strUseCaseName);
	}

	/**
	 * 设置处理的主要业务步骤名称
	 */
	public void setStepName(String strStepName) {
		if (strStepName == null) {
			return;
		}
		m_htContext.put(KEY_STEPNAME, strStepName);
	}

	/**
	 * 设置请求用户ID
	 */
	public void setUserID(String strUserID) {
		if (strUserID == null) {
			return;
		}
		m_htContext.put(KEY_USERID, strUserID);
	}

	/**
	 * 设置请求用户的客户端IP地址
	 */
	public void setClientIP(String strClientIP) {
		if (strClientIP == null) {
			return;
		}
		m_htContext.put(KEY_CLIENTIP, strClientIP);
	}

	/**
	 * 设置当前的相关开始处理的时间
	 */
	public void setBeginTime(String strBeginTime) {
		if (strBeginTime == null) {
			return;
		}
		m_htContext.put(KEY_BEGINTIME, strBeginTime);
	}

	/**
	 * 设置当前的相关结束处理的时间
	 */
	public void setEndTime(String strEndTime) {
		if (strEndTime == null) {
			return;
		}
		m_htContext.put(KEY_ENDTIME, strEndTime);
	}

	/**
	 * 设置当前上下文相关的XML字符串，可以在前台挂接XML分析器。
	 */
	public void setPrContext(String strPrContext) {
		if (strPrContext == null) {
			return;
		}
		m_htContext.put(KEY_PRCONTEXT, strPrContext);
	}

	/**
	 * 设置当前业务逻辑的XML字符串，可以在前台挂接XML分析器。
	 */
	public void setBizContext(String strBizContext) {
		if (strBizContext == null) {
			return;
		}
		m_htContext.put(KEY_BIZCONTEXT, strBizContext);
	}

	/**
	 * 设置当前的相关SQL语句
	 */
	public void setSQL(String strSQL) {
		if (strSQL == null) {
			return;
		}
		m_htContext.put(KEY_SQL, strSQL);
	}

	/**
	 * 设置当前的相关SQL参数
	 */
	public void setSQLParams(String strSQLParams) {
		if (strSQLParams == null) {
			return;
		}
		m_htContext.put(KEY_SQLPARAMS, strSQLParams);
	}

	/**
	 * 设置当前的模块名称。
	 */
	public void setModual(String strModual) {
		if (strModual == null) {
			return;
		}
		m_htContext.put(KEY_MODUAL, strModual);
	}

	/**
	 * 根据键值来设置相关的属性值
	 */
	public void setAttribute(Object key, Object val) {
		if (key == null || val == null) {
			return;
		}
		m_htContext.put(key, val);
	}

	/**
	 * 设置发送日志的对象名称。
	 */
	public void setSender(String strSender) {
		if (strSender == null) {
			return;
		}
		m_htContext.put(KEY_SENDER, strSender);
	}

	/**
	 * 设置日志发生的时间戳
	 */
	public void setTimeStamp(String strTimeStamp) {
		if (strTimeStamp == null) {
			return;
		}
		m_htContext.put(KEY_TIMESTAMP, strTimeStamp);
	}

	/**
	 * 保留RequestID,清空其他所有键的值
	 */
	public void clear() {
		String strID = (String) m_htContext.get(KEY_REQUESTID);
		m_htContext.clear();
		if (strID != null) {
			m_htContext.put(KEY_REQUESTID, strID);
		}
	}

	/**
	 * 清空指定键的值
	 */
	public void clear(String strKey) {
		m_htContext.remove(strKey);
	}

	/**
	 * 清空指定索引的属性值
	 */
	public void clear(int index) {
		if (index >= m_htContext.size()) {
			return;
		}
		Enumeration keys = m_htContext.keys();
		for (; index > 0 && keys.hasMoreElements();) {
			index--;
			keys.nextElement();
		}
		m_htContext.remove(keys.nextElement());
	}

	/**
	 * 判断是否为当前类中已定义Key
	 */
	private boolean oneOfKeys(String strKey) {
		if (strKey == null) {
			return true;
		}
		if (strKey.equals(KEY_REQUESTID)) {
			return true;
		}
		if (strKey.equals(KEY_REQUESTNAME)) {
			return true;
		}
		if (strKey.equals(KEY_USECASENAME)) {
			return true;
		}
		if (strKey.equals(KEY_STEPNAME)) {
			return true;
		}
		if (strKey.equals(KEY_USERID)) {
			return true;
		}
		if (strKey.equals(KEY_CLIENTIP)) {
			return true;
		}
		if (strKey.equals(KEY_BEGINTIME)) {
			return true;
		}
		if (strKey.equals(KEY_ENDTIME)) {
			return true;
		}
		if (strKey.equals(KEY_PRCONTEXT)) {
			return true;
		}
		if (strKey.equals(KEY_BIZCONTEXT)) {
			return true;
		}
		if (strKey.equals(KEY_SQL)) {
			return true;
		}
		if (strKey.equals(KEY_SQLPARAMS)) {
			return true;
		}
		if (strKey.equals(KEY_MODUAL)) {
			return true;
		}
		if (strKey.equals(KEY_LEVEL)) {
			return true;
		}
		if (strKey.equals(KEY_APPID)) {
			return true;
		}
		if (strKey.equals(KEY_POSITION)) {
			return true;
		}
		if (strKey.equals(KEY_CONSUME)) {
			return true;
		}
		if (strKey.equals(KEY_APPID)) {
			return true;
		}
		if (strKey.equals(KEY_SUBPROCESS)) {
			return true;
		}
		return false;
	}

	/**
	 * 获得键值对的字符集表示
	 */
	private String keyVal(String strKey) {
		String retStr = new String("");
		if (m_htContext.get(strKey) != null) {
			retStr = retStr + "[" + strKey + "]";
			retStr = retStr + "[" + m_htContext.get(strKey) + "]";
		}
		return retStr;
	}

	/**
	 * 获得已定义键部分的字符集表示
	 */
	private String keysString() {
		String retStr = new String("");
		retStr = retStr + keyVal(KEY_LEVEL);
		retStr = retStr + keyVal(KEY_REQUESTID);
		retStr = retStr + keyVal(KEY_MODUAL);
		retStr = retStr + keyVal(KEY_REQUESTNAME);
		retStr = retStr + keyVal(KEY_USECASENAME);
		retStr = retStr + keyVal(KEY_STEPNAME);
		retStr = retStr + keyVal(KEY_USERID);
		retStr = retStr + keyVal(KEY_CLIENTIP);
		retStr = retStr + keyVal(KEY_BEGINTIME);
		retStr = retStr + keyVal(KEY_ENDTIME);
		retStr = retStr + keyVal(KEY_PRCONTEXT);
		retStr = retStr + keyVal(KEY_BIZCONTEXT);
		retStr = retStr + keyVal(KEY_SQL);
		retStr = retStr + keyVal(KEY_SQLPARAMS);
		retStr = retStr + keyVal(KEY_POSITION);
		retStr = retStr + keyVal(KEY_CONSUME);
		retStr = retStr + keyVal(KEY_APPID);
		retStr = retStr + keyVal(KEY_SUBPROCESS);
		return retStr;
	}

	/**
	 * 获得自定义部分的字符集表示
	 */
	private String customString() {
		String retStr = new String("");
		for (Enumeration keys = m_htContext.keys(); keys.hasMoreElements();) {
			String strCurEle = (String) keys.nextElement();
			if (oneOfKeys(strCurEle)) {
				continue;
			}
			retStr = retStr + "[" + strCurEle + "]";
			retStr = retStr + "[" + m_htContext.get(strCurEle) + "]";
		}
		return retStr;
	}

	/**
	 * 先输出已定义键，再输出自定义键
	 */
	public String toString() {
		return keysString() + customString();
	}

	/**
	 * 测试代码区
	 */
	public static void main(String[] args) {
		LogContext ctx = new LogContext();
		ctx.setRequestID("hhhhhh");
		ctx.clear();
	}

	/**
	 * 设置当前的相关责任链处理的位置
	 */
	public void setPosition(String pos) {
		if (pos == null) {
			return;
		}
		m_htContext.put(KEY_POSITION, pos);
	}

	/**
	 * 设置当前的相关某个责任链处理的耗时
	 */
	public void setConsume(String comsume) {
		if (comsume == null) {
			return;
		}
		m_htContext.put(KEY_CONSUME, comsume);
	}
}
