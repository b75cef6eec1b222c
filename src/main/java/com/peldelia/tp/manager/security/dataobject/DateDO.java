/*
 * Data object for a named date range held as twelve separate string attributes, year through
 * second for the start and for the end, plus name and type. Every accessor reads or writes one map
 * key through get and put, and name alone is the key that getPKs returns.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class DateDO extends DataObject {
	
	public static final String start_year = "start_year";
	public static final String start_month = "start_month";
	public static final String start_day = "start_day";
	public static final String start_hour = "start_hour";
	public static final String start_minute= "start_minute";
	public static final String start_second = "start_second";
	public static final String end_year = "end_year";
	public static final String end_month = "end_month";
	public static final String end_day = "end_day";
	public static final String end_hour = "end_hour";
	public static final String end_minute = "end_minute";
	public static final String end_second = "end_second";
	public static final String name = "name";
	public static final String type = "type";

	/**
	 * Registers all fourteen keys in the same order as the constants above.
	 */
	public DateDO(){
		setAttrNames(new String[]{start_year,start_month,start_day,start_hour,start_minute,start_second,end_year,end_month,end_day,end_hour,end_minute,end_second,name,type});
	}
	
	/**
	 * Stores any value under any key; the typed getters below cast to String, so a non-String
	 * value stored here makes them throw ClassCastException.
	 */
	public void set(String attrName,Object attrValue){
		this.put(attrName, attrValue);
	}
	
	public String[] getPKs(){
		return new String[]{name};
	}
	
	/**
	 * Returns the name value in a one-element array, matching getPKs by position.
	 */
	public String[] getPKValues(){
		return new String[]{(String)get(name)};
	}

	/**
	 * Each part is kept as a string with no range or format check here, so a month such as "13" is
	 * stored as given.
	 */
	public String getStartYear() {
		return (String)get(start_year);
	}

	public void setStartYear(String attrValue) {
		this.put(start_year,attrValue);
	}

	public String getStartMonth() {
		return (String)get(start_month);
	}

	public void setStartMonth(String attrValue) {
		this.put(start_month,attrValue);
	}

	public String getStartDay() {
		return (String)get(start_day);
	}

	public void setStartDay(String attrValue) {
		this.put(start_day,attrValue);
	}

	public String getStartHour() {
		return (String)get(start_hour);
	}

	public void setStartHour(String attrValue) {
		this.put(start_hour,attrValue);
	}

	public String getStartMinute() {
		return (String)get(start_minute);
	}

	public void setStartMinute(String attrValue) {
		this.put(start_minute,attrValue);
	}

	public String getStartSecond() {
		return (String)get(start_second);
	}

	public void setStartSecond(String attrValue) {
		this.put(start_second,attrValue);
	}

	/**
	 * The end fields mirror the start fields key for key.
	 */
	public String getEndYear() {
		return (String)get(end_year);
	}

	public void setEndYear(String attrValue) {
		this.put(end_year,attrValue);
	}

	public String getEndMonth() {
		return (String)get(end_month);
	}

	public void setEndMonth(String attrValue) {
		this.put(end_month,attrValue);
	}

	public String getEndDay() {
		return (String)get(end_day);
	}

	public void setEndDay(String attrValue) {
		this.put(end_day,attrValue);
	}

	public String getEndHour() {
		return (String)get(end_hour);
	}

	public void setEndHour(String attrValue) {
		this.put(end_hour,attrValue);
	}

	public String getEndMinute() {
		return (String)get(end_minute);
	}

	public void setEndMinute(String attrValue) {
		this.put(end_minute,attrValue);
	}
	
	public String getEndSecond() {
		return (String)get(end_second);
	}

	public void setEndSecond(String attrValue) {
		this.put(end_second,attrValue);
	}

	/**
	 * The value read here is the one getPKValues returns.
	 */
	public String getName() {
		return (String)get(name);
	}

	public void setName(String attrValue){
		this.put(name,attrValue);
	}

	/**
	 * Type is a plain attribute, not part of the key.
	 */
	public String getType() {
		return (String)get(type);
	}

	public void setType(String attrValue){
		this.put(type,attrValue);
	}
}
