package com.peldelia.tp.core.config.tactic;

import java.io.Serializable;

/**
 * 日期策略
 */
public class DateBean implements Serializable{
	private String type; //格式化格式，（“yyyy-MM-dd HH:mm:ss”或者“###”）
	private String name; //策略的名称
	private String dateType; //表示如何开始、结束时间来计算
	private String start;//开始时间  格式yyyy-MM-dd HH:mm:ss 或 格式 Day,Hour,Minutes,Week
	private String end; //结束时间  格式yyyy-MM-dd HH:mm:ss 或 格式 Day,Hour,Minutes,Week
	
	/*
	   <Date type="yyyy-MM-dd HH:mm:ss" name="starttime" dateType="Date">
	 		<Start>2011-01-01 14:00:00</Start>
	 		<End>2011-07-01 14:00:00</End>
	 	</Date>	
	 */
	public String toString() {
		// Replaces null start and end in the fields themselves, so after the first toString the
		// getters return empty strings instead of null.
		if(start==null)
			start = "";
		if(end == null)
			end = "";
		
		// Values are inserted without XML escaping, and a null type, dateType or name is written
		// as the text null.
		String result = "\n\t\t\t<Date type=\""+type+"\" dateType=\""+dateType+"\" name=\""+name+"\">";
		result += "\n\t\t\t\t<Start>"+start+"</Start>\n\t\t\t\t<End>"+end+"</End>\n\t\t\t</Date>";
		return result;
	}
	
	public String getDateType() {
		return dateType;
	}
	public String getEnd() {
		return end;
	}
	public String getName() {
		return name;
	}
	public String getStart() {
		return start;
	}
	public String getType() {
		return type;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
