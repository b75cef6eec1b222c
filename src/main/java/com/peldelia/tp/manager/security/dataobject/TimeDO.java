/*
 * Data object for a start and end time held as strings, with the start time as its key.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class TimeDO extends DataObject{
	
	public static final String start_time = "start_time";
	public static final String end_time = "end_time";
	
	public TimeDO() {
		this.setAttrNames(new String[]{start_time,end_time});
	}
	
	public void set(String attrname,Object attrvalue)
	{
		this.put(attrname,attrvalue);
	}
	public String[] getPKs()
	{
		// The end time takes no part in getPKs or getPKValues.
		return new String[]{start_time};
	}
	
	public String[] getPKValues()
	{
		return new String[]{(String)get(start_time)};
	}

	public String getStartTime() {
		return (String)get(start_time);
	}

	public void setStartTime(String attrvalue) {
		this.put(start_time,attrvalue);
	}

	public String getEndTime() {
		return (String)get(end_time);
	}

	public void setEndTime(String attrvalue) {
		this.put(end_time,attrvalue);
	}
}
