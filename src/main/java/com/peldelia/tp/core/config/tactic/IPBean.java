/*
 * Holds one named IP range rule, made of a type plus start and end addresses, with getters and
 * setters. toString renders it as an indented IP element with Start and End children, in the same
 * layout as the sample in its comment.
 */
package com.peldelia.tp.core.config.tactic;

import java.io.Serializable;

/**
 *IP策略 
 */
public class IPBean  implements Serializable{ 
	private String type; //服务提供者端过滤  客户端过滤  两种方式(CLIENT,ENGINE)
	private String name; //策略的名称
	private String start;//起始IP地址
	private String end; //结束IP地址

	/**
	 	<IP type="CLIENT" name="sampleIP">
			<Start>203.0.113.11</Start>
			<End>203.0.113.24</End>
		</IP>  
	 */
	public String toString(){
		// A null start or end is replaced in the field itself, so after toString the getters
		// return an empty string instead of null.
		if(start==null)
			start = "";
		if(end == null)
			end = "";
		
		String result = "\n\t\t\t<IP type=\""+type+"\"  name=\""+name+"\">";
		result += "\n\t\t\t\t<Start>"+start+"</Start>\n\t\t\t\t<End>"+end+"</End>\n\t\t\t</IP>";
		return result;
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
