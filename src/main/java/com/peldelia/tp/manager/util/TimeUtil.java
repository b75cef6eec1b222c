/*
 * Collects date parsing and formatting helpers built on SimpleDateFormat patterns kept as public
 * constants. Most helpers share the static formatter instances, but parse2YMD_HMS and
 * paserLongToStringDate create a fresh formatter on each call. parse2YMD_HMS, parse2YMD and
 * parse2UtilDate swallow every error, including null input, and return null. compare and
 * beforeNow_1 let ParseException reach the caller.
 */
package com.peldelia.tp.manager.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/**
	 * FMT_1 expects a literal 'at' and milliseconds, as in "2004.02.02 at 12:22:22 000"; compare,
	 * beforeNow_1 and parse2UtilDate all use it.
	 */
	public static final String FMT_STR_1 = "yyyy.MM.dd 'at' HH:mm:ss SSS";
	public static final SimpleDateFormat FMT_1 = new SimpleDateFormat(
			FMT_STR_1);
	public static final String FMT_STR_2 = "yyyy.MM.dd HH:mm:ss SSS";
	public static final SimpleDateFormat FMT_2 = new SimpleDateFormat(
			FMT_STR_2);
	public static final String FMT_STR_3 = "yyyy.MM.dd HH:mm:ss";
	public static final SimpleDateFormat FMT_3 = new SimpleDateFormat(
			FMT_STR_3);
	public static final String FMT_STR_4 = "yyyy-MM-dd HH:mm:ss SSS";
	public static final SimpleDateFormat FMT_4 = new SimpleDateFormat(
			FMT_STR_4);
	public static final String FMT_STR_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
	public static final SimpleDateFormat FMT_YMD_HMS = new SimpleDateFormat(
			FMT_STR_YMD_HMS);
	public static final String FMT_STR_YMD = "yyyy-MM-dd";
	public static final SimpleDateFormat FMT_YMD = new SimpleDateFormat(
			FMT_STR_YMD);

	
	/**
	 * Parses a leading yyyy-MM-dd HH:mm:ss match; UserBO relies on the null result to treat blank
	 * criteria as 0.
	 */
	public static Date parse2YMD_HMS(String dateStr) throws ParseException{
		try{
			return new SimpleDateFormat(FMT_STR_YMD_HMS).parse(dateStr);
		}catch(Exception ex){
			return null;
		}
	}
	public static Date parse2YMD(String dateStr) throws ParseException{
		try{
		    // Uses the static FMT_YMD instance; SimpleDateFormat keeps mutable parse state, and
		    // every caller shares this one instance.
		    return FMT_YMD.parse(dateStr);
		}catch(Exception ex){
			return null;
		}
	}
	public static java.util.Date parse2UtilDate(String dateStr) throws ParseException {
		try{
			return FMT_1.parse(dateStr);
		}catch(Exception ex){
			return null;
		}
	}

	public static String parse2DateTimeString(java.util.Date date)
			throws ParseException {
		// A null date makes format throw rather than return null.
		return FMT_2.format(date);
	}

	/**
	 * True when the current time is strictly after the parsed FMT_1 moment.
	 */
	public static boolean beforeNow_1(String dateStr) throws ParseException {
		Date date = new Date(System.currentTimeMillis());
		Date d = FMT_1.parse(dateStr);
		return date.after(d);
	}


	/**
	 * Returns a negative, zero or positive value as date1 is before, equal to or after date2.
	 */
	public static int compare(String date1, String date2) throws ParseException {
		Date dateA = FMT_1.parse(date1);
		Date dateB = FMT_1.parse(date2);
		return dateA.compareTo(dateB);
	}

	public static int compare(String date1, Date date2) throws ParseException {
		Date dateA = FMT_1.parse(date1);
		return dateA.compareTo(date2);
	}

	/**
	 * Expects yyyy.MM.dd HH:mm:ss text; any failure returns 0, which cannot be told apart from the
	 * epoch itself.
	 */
	public static long paserDateTime2long(String dateTimeStr) {
		try{
			return FMT_3.parse(dateTimeStr).getTime();
		}catch(Exception ex){
			return 0;
		}
		
	}
	/**
	 * Formats epoch milliseconds in the default time zone, so 0 prints the epoch as local time.
	 */
	public static String paserLongToStringDate(long time){
		return new SimpleDateFormat(FMT_STR_YMD_HMS).format(new Date(time));
	}

	public static void main(String[] args) {
		
       try{
       	   System.out.println(parse2YMD("2004-02-02"));
		   System.out.println(parse2YMD_HMS("2004-02-02 12:22:22"));
       }catch(Exception ex){
       	ex.printStackTrace();
       }
	}
}
