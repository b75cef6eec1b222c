/*
 * Data object for an IP range held as start, end and type strings, keyed by name.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class IpListDO extends DataObject {
	public static final String start = "start";
	public static final String end = "end";
	public static final String type = "type";
	public static final String name = "name";
	
	public IpListDO()
	{
		// name is left out of the registered attributes though getPKs and getPKValues use it, the
		// same layout as DateListDO, whereas IPDO registers it.
		this.setAttrNames(new String[]{start,end,type});
	}
	
	public void set(String attrname,Object attrvalue)
	{
		this.put(attrname,attrvalue);
	}
	public String[] getPKs()
	{
		return new String[]{name};
	}
	public String[] getPKValues()
	{
		// The cast to String throws ClassCastException if set stored another type under name.
		return new String[]{(String)get(name)};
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
