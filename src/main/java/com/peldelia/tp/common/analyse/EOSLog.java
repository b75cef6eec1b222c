/*
 * Represents one parsed log entry as a HashMap keyed by attribute names, most of them beginning
 * with '@'. Each typed getter and setter reads or writes one fixed key, so the map is the single
 * store and generic map code sees the same data. Numeric fields, the file position and the time
 * consumed, are kept as decimal strings and parsed back on read. The log file name and position
 * together, named by getPKs, locate the entry in its source file.
 */
package com.peldelia.tp.common.analyse;

import java.util.Date;
import java.util.HashMap;

/**
 * 交易日志对象.
 * 
 * 
 */
public class EOSLog extends HashMap {
	/**
	 * 记录位置
	 */
	private final static String CURPOSITION = "CURPOSITION";

	/**
	 * 记录的日志文件
	 */
	private final static String CURLOGFILE = "CURLOGFILE";

	/**
	 * 共享输出方法调用时间
	 */
	private final static String TIMECONSUME = "TIMECONSUME";

	public EOSLog() {
		this.setLevel("");
		this.setRequestID("");
		this.setModule("");
		this.setBizName("");
		this.setBlName("");
		this.setOther("");
		this.setSender("");
		this.setTimeConsume(0);
		this.setBizContext("");
		this.setSql("");
		this.setSqlParames("");
		this.setPrName("");
		this.setCurLogFile("");
		this.setCurPosition(0);
	}

	/**
	 * 日志属性
	 */
	private String[] attributeNames = { "@level", "@requestID", "@module",
			"@bizName", "@blName", "@other", "@sender", "@timestamp",
			"@bizContext", "@sql", "@sqlParams", "@prName", "@clientIP",
			"TIMECONSUME" };

	/**
	 * 获取业务上下文.
	 * 
	 * @return 业务上下文.
	 */
	public String getBizContext() {
		return (String) this.get("@bizContext");
	}

	/**
	 * 获取业务名.
	 * 
	 * @return 业务名.
	 */
	public String getBizName() {
		return (String) this.get("@bizName");
	}

	/**
	 * 获取业务处理方法名.
	 * 
	 * @return 业务处理方法名.
	 */
	public String getBlName() {
		return (String) this.get("@blName");
	}

	/**
	 * 获取日志输出级别.
	 * 
	 * @return 日志输出级别.
	 */
	public String getLevel() {
		return (String) this.get("@level");
	}

	/**
	 * 获取日志输出模块名.
	 * 
	 * @return 日志输出模块名.
	 */
	public String getModule() {
		return (String) this.get("@module");
	}

	/**
	 * 获取其他输出信息.
	 * 
	 * @return 其他输出信息.
	 */
	public String getOther() {
		return (String) this.get("@other");
	}

	/**
	 * 获取日志记录请求ID.
	 * 
	 * @return 日志记录请求ID.
	 */
	public String getRequestID() {
		return (String) this.get("@requestID");
	}

	/**
	 * 获取日志发送组件名.
	 * 
	 * @return 日志发送组件名.
	 */
	public String getSender() {
		return (String) this.get("@sender");
	}

	/**
	 * 获取SQL.
	 * 
	 * @return SQL.
	 */
	public String getSql() {
		return (String) this.get("@sql");
	}

	/**
	 * 获取SQL所需参数.
	 * 
	 * @return SQL所需参数.
	 */
	public String getSqlParames() {
		return (String) this.get("@sqlParams");
	}

	/**
	 * 获取日志记录时的时间戳.
	 * 
	 * @return 日志记录时的时间戳.
	 */
	public java.util.Date getTimeStamp() {

		try {
			// Parses the stored value's toString text, so it takes a string from setTimeStr or a
			// Date from setTimeStamp; a missing key or any parse exception yields null.
			return TimeUtil.parse2UtilDate(this.get("@timestamp").toString());
		} catch (Exception e) {

			return null;
		}
	}

	/**
	 * 获取日志记录时的时间戳.
	 * 
	 * @return 日志记录时的时间戳.
	 */
	public String getTimeStr() {

		// Casts the stored value to String, so it needs the timestamp to have been stored as text
		// through setTimeStr.
		return (String) this.get("@timestamp");
	}

	/**
	 * 设置日志记录时的时间戳.
	 * 
	 * @param timeStamp
	 *            日志记录时的时间戳.
	 */
	public void setTimeStamp(java.util.Date timeStamp) {
		this.put("@timestamp", timeStamp);
	}

	/**
	 * 设置SQL所需参数.
	 * 
	 * @param sqlParames
	 *            SQL所需参数.
	 */
	public void setSqlParames(String sqlParames) {
		this.put("@sqlParams", sqlParames);
	}

	/**
	 * 设置SQL.
	 * 
	 * @param sql
	 *            SQL.
	 */
	public void setSql(String sql) {
		this.put("@sql", sql);
	}

	/**
	 * 设置日志发送组件名.
	 * 
	 * @param sender
	 *            日志发送组件名.
	 */
	public void setSender(String sender) {
		this.put("@sender", sender);
	}

	/**
	 * 设置日志记录请求ID.
	 * 
	 * @param requestID
	 *            日志记录请求ID.
	 */
	public void setRequestID(String requestID) {
		this.put("@requestID", requestID);
	}

	/**
	 * 设置其他输出信息.
	 * 
	 * @param other
	 *            其他输出信息.
	 */
	public void setOther(String other) {
		this.put("@other", other);
	}

	/**
	 * 设置日志输出模块名.
	 * 
	 * @param module
	 *            日志输出模块名.
	 */
	public void setModule(String module) {
		this.put("@module", module);
	}

	/**
	 * 设置日志输出级别.
	 * 
	 * @param level
	 *            日志输出级别.
	 */
	public void setLevel(String level) {
		this.put("@level", level);
	}

	/**
	 * 设置业务处理方法名.
	 * 
	 * @param blName
	 *            业务处理方法名.
	 */
	public void setBlName(String blName) {
		this.put("@blName", blName);
	}

	/**
	 * 设置业务名.
	 * 
	 * @param bizName
	 *            业务名.
	 */
	public void setBizName(String bizName) {
		this.put("@bizName", bizName);
	}

	/**
	 * 设置业务上下文.
	 * 
	 * @param bizContext
	 *            业务上下文.
	 */
	public void setBizContext(String bizContext) {
		this.put("@bizContext", bizContext);
	}

	/**
	 * 获得交易日志的位置;
	 * 
	 * @return 交易日志的位置;
	 */
	public long getCurPosition() {
		try {
			// A missing key or non-numeric text returns 0 rather than throwing.
			return Long.parseLong((String) this.get(CURPOSITION));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 设置交易日志的位置;
	 * 
	 * @param curPosition
	 *            位于日志文件中的位置;
	 */
	public void setCurPosition(long curPosition) {
		// Stored as text, e.g. 1024 becomes "1024", which getCurPosition parses back.
		this.put(CURPOSITION, "" + curPosition);
	}

	/**
	 * 获得日志文件的名字;
	 * 
	 * @return 日志文件的名字;
	 */
	public String getCurLogFile() {
		return (String) this.get(CURLOGFILE);
	}

	/**
	 * 设置日志文件的名字;
	 * 
	 * @param curLogFile
	 *            日志文件的名字;
	 */
	public void setCurLogFile(String curLogFile) {
		this.put(CURLOGFILE, curLogFile);
	}

	/**
	 * 获取时间消耗.
	 * 
	 */
	public long getTimeConsume() {
		try {
			// Same decimal-string round trip as the position: setTimeConsume(35) stores "35" and
			// this returns 35, while unparsable text gives 0.
			return Long.parseLong((String) this.get(TIMECONSUME));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 设置时间消耗.
	 * 
	 * @param timeConsume
	 *            时间消耗.
	 */
	public void setTimeConsume(long timeConsume) {
		this.put(TIMECONSUME, "" + timeConsume);
	}

	/**
	 * 设置服务名.
	 * 
	 * @param prName
	 *            服务名.
	 */
	public void setPrName(String prName) {
		this.put("@prName", prName);
	}

	/**
	 * 获取服务名.
	 * 
	 * @return 服务名.
	 */
	public String getPrName() {
		return (String) this.get("@prName");
	}

	public String[] getKeys() {
		// Returns the field array itself, so getKeys and getAttrNames share one instance and a
		// caller's change to an element is seen through both.
		return attributeNames;
	}

	public String[] getAttrNames() {
		return attributeNames;
	}

	/**
	 * 给出主键
	 * 
	 * @return 主键array
	 */
	public String[] getPKs() {
		// A new array on each call, naming the file-name and position keys that together identify
		// the entry.
		return new String[] { CURLOGFILE, CURPOSITION };
	}

	public String toString() {
		// Prints the timestamp through getTimeStamp, so it shows a parsed Date or null, and leaves
		// out @prName, @clientIP and the file name and position.
		return new StringBuffer("@level").append(": ").append(getLevel())
				.append("\n").append("@requestID").append(": ").append(
						getRequestID()).append("\n").append("@module").append(
						": ").append(getModule()).append("\n").append(
						"@bizName").append(": ").append(this.get("@bizName"))
				.append("\n").append("@blName").append(": ").append(getBlName())
				.append("\n").append("@other").append(": ").append(getOther())
				.append("\n").append("@sender").append(": ").append(getSender())
				.append("\n").append("@timestamp").append(": ").append(
						getTimeStamp()).append("\n").append("@bizContext")
				.append(": ").append(getBizContext()).append("\n").append("@sql")
				.append(": ").append(getSql()).append("\n").append("@sqlParams")
				.append(": ").append(getSqlParames()).append("\n").append(
						"TimeConsume : ").append(getTimeConsume()).toString();
	}

	/**
	 * 设置日志记录时的时间戳.
	 * 
	 * @param timeStr
	 *            日志记录时的时间戳.
	 */
	public void setTimeStr(String timeStr) {
		this.put("@timestamp", timeStr);
	}
}
