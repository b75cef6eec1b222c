/*
 * Data object for an IP range with start, end, type and name strings, all four registered as
 * attributes.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class IPDO extends DataObject{


	public static final String start = "start";
	public static final String end = "end";
	public static final String type = "type";
	public static final String name = "name";
	
	public IPDO()
	{
		this.setAttrNames(new String[]{start,end,type,name});
	}
	
	/**
	 * Stores any value; the getters cast to String and throw ClassCastException for other types.
	 */
	public void set(String attrname,Object attrvalue)
	{
		this.put(attrname,attrvalue);
	}
	/**
	 * Returns no key names, unlike IpListDO, which uses name; getPKValues likewise returns an
	 * empty array, so the two stay the same length.
	 */
	public String[] getPKs()
	{
		return new String[]{};
	}
	public String[] getPKValues()
	{
		return new String[]{};
	}
	
	public String getStart() {
		return (String)get(start);
	}

	public void setStart(String attrvalue) {
		this.put(start,attrvalue);
	}

	public String getEnd() {
		return (String)get(end);
	}

	public void setEnd(String attrvalue) {
		this.put(end,attrvalue);
	}

	public String getType() {
		return (String)get(type);
	}

	public void setType(String attrvalue) {
		this.put(type,attrvalue);
	}
	
	public String getName() {
		return (String)get(name);
	}

	public void setName(String attrvalue) {
		this.put(name,attrvalue);
	}
}
