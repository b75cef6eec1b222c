/*
 * Static helpers for the license checks: day counts since installation against a 365-day period,
 * message formatting with MessageFormat around prompts decrypted by EOSCipherTool, yyyy-MM-dd
 * parsing and formatting, calendar-day arithmetic and array growth. licenseLeftDay builds on
 * dateLength and the install time from InstallationInfo. betweenDate relies on clearHour_Min_Sec
 * so that dates are compared by calendar day only. No method keeps state except the DEBUG flag,
 * which is set once when the class loads.
 */
package com.peldelia.tp.core.license;

import com.peldelia.tp.common.crypto.EOSCipherTool;
import com.peldelia.tp.common.crypto.EOSCryptoException;
import com.peldelia.tp.common.util.InstallationInfo;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Util {
    /**
     * Subtracts the whole days elapsed since installation from 365; the result goes negative once
     * more than 365 days have passed, so 400 days gives -35.
     */
    public static int licenseLeftDay() {

        int totalLength = 365;
        long endTime = System.currentTimeMillis();
        int dateLength = dateLength(InstallationInfo.getInstallDate(), endTime);

        return totalLength - dateLength;
    }

    public static long getInstallTime() {
        return InstallationInfo.getInstallDate();
    }

    public static int dateLength(long begin_date, long end_date) {
        int length = 0;
        long tmp;

        tmp = end_date - begin_date;

        if (tmp <= 0) {
            tmp = 0;
        }
        // Truncating division by the milliseconds in a day counts only completed 24-hour spans, so
        // 36 hours gives 1; an end before the begin was already clamped to 0 above.
        length = (int) (tmp / (1000L * 3600L * 24L));
        return length;
    }

    public static boolean DEBUG = false;

    static {
        // Only the exact string true turns tracing on; a missing property falls back to false.
        DEBUG = "true".equals(System.getProperty("eos.license.debug", "false"));
    }

    public static void trace(Object obj) {
        if (DEBUG) {
            System.out.println(obj);
        }
    }

    /**
     * Puts pattern into {0} of tag, so pattern 5 and tag "{0} days" give "5 days"; a null pattern
     * gives an empty string, and a blank tag returns pattern unchanged.
     */
    public static String formatString(
            String pattern,
            String tag) {
        if (pattern == null) {
            return "";
        }
        if (tag == null || tag.trim().equals("")) {
            return pattern;
        }
        Object[] args = {pattern};
        return MessageFormat.format(tag, args);
    }

    public static String formatString(
            String arg1,
            String arg2,
            String arg3,
            String tag) {
        if (arg1 == null) {
            arg1 = "";
        }
        if (arg2 == null) {
            arg2 = "";
        }
        if (arg3 == null) {
            arg3 = "";
        }

        // Unlike the one-argument form, a blank tag yields an empty string here; null arguments
        // were replaced by empty strings above, so they print as nothing.
        if (tag == null || tag.trim().equals("")) {
            return "";
        }

        Object[] args = {arg1, arg2, arg3};
        return MessageFormat.format(tag, args);
    }

    public static String formatString(String arg1, String arg2, String tag) {
        if (arg1 == null) {
            arg1 = "";
        }
        if (arg2 == null) {
            arg2 = "";
        }
        if (tag == null || tag.trim().equals("")) {
            return "";
        }

        // The third slot is null, so a {2} in tag is rendered by MessageFormat as the text null.
        Object[] args = {arg1, arg2, null};
        return MessageFormat.format(tag, args);
    }

    /**
     * Decrypts a stored prompt key with a new EOSCipherTool; an EOSCryptoException is swallowed
     * and a fixed error text is returned in its place.
     */
    public static String getPrompt(String pmtKey) {
        try {
            return new EOSCipherTool().decrypt(pmtKey);
        } catch (EOSCryptoException e) {
            return "unkown error!";
        }

    }

    /**
     * Parses with the pattern yyyy-MM-dd; any exception during parsing is printed and turned into
     * a null result, so callers must check for null.
     */
    public static Date paserDateString(String dataString) {
        Date sdate = null;
        DateFormat df = null;
        df = new SimpleDateFormat("yyyy-MM-dd");

        try {
            sdate = df.parse(dataString);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return sdate;
    }

    /**
     * Returns null instead of throwing when formatting fails.
     */
    public static String date2String(Date date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Counts calendar days between the two dates in either order by stepping the earlier one
     * forward a day at a time; times of day are dropped first, so 2003-11-26 23:00 to 2003-11-28
     * 01:00 gives 2, and equal days give 0. The loop runs once per day, so its cost grows with the
     * gap.
     */
    public static int betweenDate(Date endDate, Date beforeDate) {
        Calendar g1 = Calendar.getInstance();
        g1.setTime(beforeDate);
        g1 = clearHour_Min_Sec(g1);

        Calendar g2 = Calendar.getInstance();
        g2.setTime(endDate);
        g2 = clearHour_Min_Sec(g2);

        int dis = 0;

        GregorianCalendar gc1, gc2;
        // Orders the pair so gc1 is the earlier one, which keeps the result non-negative whatever
        // the argument order.
        if (g2.after(g1)) {
            gc2 = (GregorianCalendar) g2.clone();
            gc1 = (GregorianCalendar) g1.clone();
        } else {
            gc2 = (GregorianCalendar) g1.clone();
            gc1 = (GregorianCalendar) g2.clone();
        }
        while (gc1.before(gc2)) {
            gc1.add(Calendar.DATE, 1);
            dis++;
        }
        return dis;
    }

    /**
     * Builds a fresh calendar holding only year, month and day, so after clear() the hour, minute,
     * second and millisecond are all zero.
     */
    private static Calendar clearHour_Min_Sec(Calendar c) {
        Calendar tmp = Calendar.getInstance();
        tmp.clear();
        tmp.set(Calendar.YEAR, c.get(Calendar.YEAR)); // 年
        tmp.set(Calendar.MONTH, c.get(Calendar.MONTH));   // 月
        tmp.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)); // 日

        return tmp;
    }

    public static Date clearHour_Min_Sec(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return clearHour_Min_Sec(c).getTime();
    }

    /**
     * A null date counts from the current time; a negative add moves backwards, so -1 applied to
     * March 1 gives the last day of February.
     */
    public static Date addDate(Date date, int add) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        c.add(Calendar.DAY_OF_MONTH, add);
        return c.getTime();
    }

    /**
     * Returns a new array one longer with elment in the last slot; the input array is left as it
     * is.
     */
    public static String[] append(String[] array, String elment) {
        String[] tmp = new String[array.length + 1];

        System.arraycopy(array, 0, tmp, 0, array.length);
        tmp[tmp.length - 1] = elment;
        return tmp;
    }

    /**
     * Manual check that prints a day count against a fixed date and the encrypted forms of sample
     * message templates.
     */
    public static void main(String args[]) throws Exception {
        GregorianCalendar before = new GregorianCalendar(2003, GregorianCalendar.NOVEMBER, 26);
        new GregorianCalendar(2001, GregorianCalendar.SEPTEMBER, 15);

        System.out.println(Util.betweenDate(new Date(), before.getTime()));

        System.out.println(new EOSCipherTool().encrypt(

                "\n" +
                "$$$$$$$$$$$$$$$$  License Warning $$$$$$$$$$$$$$$$\n" +
                " {0} license is will expire after {1} days, please application a new license from your provider! \n" +
                "$$$$$$$$$$$$$$$$  License Warning $$$$$$$$$$$$$$$$\n"));


        System.out.println(formatString("1212.345", "23",
                getPrompt("5ofAtQ1JvS1PJfl3dI4v9gtuQZ3Rd450KQj0YGizkny2V18fh3Btwk8l+Xd0ji/2lZFu2oDC+YjkkCqVbUGBnLUWDoPDLfcFXL2QxvZ+AM64Ub67pHEKz4TLW7lF6Vu1EPs+6omAgYYCiYb1ISYnd9izpOHyWlkTgSsHj/WDvA1ekZom/NX+NHDcJespr//WTyX5d3SOL/ZPJfl3dI4v9mA8mc+ZVwPfQ4TUKAcVEGGwf4mRyK7PrU8l+Xd0ji/2+YWMKNvZ7CE=")));

        System.out.println(new EOSCipherTool().encrypt("Not found {0} license !"));

        System.out.println(Util.formatString("23", getPrompt("+Fs3S+iq/z+mWfiC4h8qolY6/oa5w/Qg")));
    }

}
