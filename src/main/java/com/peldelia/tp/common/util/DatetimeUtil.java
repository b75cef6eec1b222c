/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern, building a new
 * formatter on each call so that no formatter is shared between threads.
 */
package com.peldelia.tp.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatetimeUtil {

    public static String getCurrDataTime(String _strFormat) {
        Date dtNow = new Date();
        SimpleDateFormat format = new SimpleDateFormat(_strFormat);
        return format.format(dtNow);
    }
}
