/*
 * Parses and formats log timestamps. FMT_1 reads the "at" form used in criteria and by the
 * comparisons, while FMT_2 writes the same fields without "at".
 */
package com.peldelia.tp.common.analyse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	public static final String FMT_STR_1 = "yyyy.MM.dd 'at' HH:mm:ss SSS";

	public static final SimpleDateFormat FMT_1 = new SimpleDateFormat(
			FMT_STR_1);

	public static final String FMT_STR_2 = "yyyy.MM.dd HH:mm:ss SSS";

	public static final SimpleDateFormat FMT_2 = new SimpleDateFormat(
			FMT_STR_2);

	public static Date parse2UtilDate(String dateStr) throws ParseException {
		return FMT_1.parse(dateStr);
	}

	public static String parse2DateTimeString(Date date) throws ParseException {
		return FMT_2.format(date);
	}

	/**
	 * True only when the parsed time lies strictly before the current moment.
	 */
	public static boolean beforeNow_1(String dateStr) throws ParseException {
		return new Date(System.currentTimeMillis())
				.after(FMT_1.parse(dateStr));
	}

	/**
	 * if date1 > date2 return 1 if date1 = date2 return 0 if date1 < date2
	 * return -1
     * @param date1
     * @param date2
	 */
	public static int compare(String date1, String date2) throws ParseException {
		// Compares instants, not text: "2004.06.13 at 19:50:48 421" against the same time a day
		// later gives -1.
		return FMT_1.parse(date1).compareTo(FMT_1.parse(date2));
	}

	public static int compare(String date1, Date date2) throws ParseException {
		return FMT_1.parse(date1).compareTo(date2);
	}

	public static void main(String args[]) {
		try {
			int d = TimeUtil.compare("2004.06.13 at 19:50:48 421",
					"2004.06.14 at 19:50:48 421");
			System.out.println(d);
			// Plain string comparison orders by characters; here the year digit decides, giving a
			// positive number.
			System.out.println ("2006.06.13 at 19:50:48 421".compareTo("2004.06.14 at 19:50:48 421"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
