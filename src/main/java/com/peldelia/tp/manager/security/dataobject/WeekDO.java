package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * The week-day form of a week rule: one field per day, holding the day's number ("1" to "7") when
 * the day is ticked and "" when not, and the rule type (include or exclude).
 */
public class WeekDO extends DataObject {

	public static final String one = "one";
	public static final String two = "two";
	public static final String three = "three";
	public static final String four = "four";
	public static final String five = "five";
	public static final String six = "six";
	public static final String seven = "seven";
	public static final String type = "type";

	public WeekDO() {
		this.setAttrNames(new String[]{one,two,three,four,five,six,seven,type});
	}

	public String getOne() {
		return (String)get(one);
	}

	public String getTwo() {
		return (String)get(two);
	}

	public String getThree() {
		return (String)get(three);
	}

	public String getFour() {
		return (String)get(four);
	}

	public String getFive() {
		return (String)get(five);
	}

	public String getSix() {
		return (String)get(six);
	}

	public String getSeven() {
		return (String)get(seven);
	}

	public String getType() {
		return (String)get(type);
	}
}
