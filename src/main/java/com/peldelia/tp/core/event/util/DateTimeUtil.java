package com.peldelia.tp.core.event.util;

import com.peldelia.tp.common.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供基本的时间格式化方法和时间单位转换方法。
 */
public class DateTimeUtil {

	 /**
	 * 获取当前时间，得到一个String类型对象。
	 * @param strFormat 需要格式化的时间格式,比如：yyyy-MM-dd HH:mm:ss
	 * @return 当前时间的字符串表示
	 */
	public static String getCurrDataTime(String strFormat) {
		return formatDataTime(new Date(), strFormat);
	}

	 /**
	 * 根据指定的格式格式化时间。
	 * @param date 需要格式化的时间
	 * @param strFormat 需要格式化的时间格式,比如：yyyy-MM-dd HH:mm:ss
	 * @return 格式化时间的字符串表示
	 */
	public static String formatDataTime(Date date , String strFormat) {
		SimpleDateFormat format = new SimpleDateFormat(strFormat);
		return format.format(date);
	}

	public static String strFormat = "yyyyMMddHHmmss";

	 /**
	 * 根据默认格式，格式化时间。默认格式为"yyyyMMddHHmmss"
	 * @param date 需要格式化的时间
	 * @return 格式化时间的字符串表示
	 */
	public static String defaultFormatDataTime(Date date) {
		return formatDataTime(date, strFormat);
	}

	 /**
	 * 同上
	 * @param date 需要格式化的时间的毫秒表示
	 * @return 格式化时间的字符串表示
	 * @see: defaultFormatDataTime(Date date)
	 */
	public static String defaultFormatDataTime(long date) {
		return defaultFormatDataTime(new Date(date));
	}

    // if parse error, return 0.
    public static long s2ms (String s) {
        return s2ms(s, 0);
    }

    public static String ms2s (long ms) {
        ms /= 1000;
        return Long.toString(ms);
    }

    // if parse error, return defaultTime.
    public static long s2ms (String s, long defaultTime) {
        if (s == null)
            return defaultTime;
        long time;
        try {
            time = Long.parseLong(s);
            if (time <0)
                return defaultTime;
        } catch (Exception e) {
            return defaultTime;
        }
        return time * 1000;
    }
    
    public static void displayExecuteTime(Object obj, long begin, long end, String mes)
    {
    	long time = end - begin;
    	
    	if(Logger.isInfoEnabled(obj))
    	{
    		if(mes == null)
    			mes = "";
    		mes = mes + " execute time = " + time/1000 + " s ";
    		
    		Logger.info(obj, mes);
    	}
    }

}
