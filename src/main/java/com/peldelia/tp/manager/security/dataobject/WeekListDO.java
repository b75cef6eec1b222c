/*
 * Data object for a week-number entry with a type, keyed by name.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class WeekListDO extends DataObject {
	
	public static final String weekNo = "weekNo";
	public static final String type = "type";
	public static final String name = "name";

	
	public WeekListDO()
	{
		// Only weekNo and type are registered; name, the key used by getPKs and getPKValues, is
		// kept through setName alone.
		this.setAttrNames(new String[]{weekNo,type});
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
		return new String[]{(String)get(name)};
	}
	
	/**
	 * The week number is a string, and no range is checked here.
	 */
	public String getWeekNo() {
		return (String)get(weekNo);
	}

	public void setWeekNo(String attrvalue) {
		this.put(weekNo,attrvalue);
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
