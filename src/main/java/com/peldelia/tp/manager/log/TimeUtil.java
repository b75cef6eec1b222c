package com.peldelia.tp.manager.log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志时间处理工具
 * 
 */
public class TimeUtil {
	
	/** 
	 * Log Time 格式1：yyyy.MM.dd 'at' HH:mm:ss SSS 
	 */
	public static final String FMT_STR_1 = "yyyy.MM.dd 'at' HH:mm:ss SSS";
	public static final SimpleDateFormat FMT_1 = new SimpleDateFormat(FMT_STR_1);
	
	/** 
	 * 格式2：yyyy.MM.dd HH:mm:ss SSS 
	 */
	public static final String FMT_STR_2 = "yyyy.MM.dd HH:mm:ss SSS";
	public static final SimpleDateFormat FMT_2 = new SimpleDateFormat(FMT_STR_2);
	
	/**
	 * 解析日志时间，解析失败返回null
	 * 
	 * @param logTime
	 * @return
	 * @throws ParseException
	 */
	public static Date parse2UtilDate( String logTime ) throws ParseException {
		// Only FMT_1 is tried, and any exception from parsing becomes a null return, so callers
		// must check for null.
		try{//原始解析
			return FMT_1.parse( logTime );
		}catch (Exception e) {}
		return null;
	}
	
	/**
	 * 返回TimeUtil.FMT_STR_2（yyyy.MM.dd HH:mm:ss SSS）格式时间
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String parse2DateTimeString( Date date ) throws ParseException {
		// Output drops the 'at' of FMT_1, e.g. 2004.06.13 19:50:48 421.
		return FMT_2.format(date);
	}
	
	/**
	 * 判断日志时间是否早于当前时间
	 * 
	 * @param logTime
	 * @return
	 * @throws ParseException
	 */
	public static boolean beforeNow_1( String logTime ) throws ParseException {
		long now = System.currentTimeMillis();
		
		Date nowDate = new Date(now);
		// True only when the log time is strictly earlier than now; unlike parse2UtilDate,
		// unparsable text throws here.
		return nowDate.after(FMT_1.parse( logTime ));
	}
	
	/**
	 * 比较
	 * 
	 * @param time1
	 * @param time2
	 * @return 大于0	time1大于time2
	 * 		   小于0	time1小于time2
	 * 		   等于0	时间一致
	 * @throws ParseException
	 */
	public static int compare(String time1, String time2) throws ParseException{
		// Both strings must be in FMT_1; 2004.06.13 against 2004.06.14 at the same clock time
		// gives a negative result.
		Date t1 = FMT_1.parse(time1);
		Date t2 = FMT_1.parse(time2);
		return t1.compareTo(t2);
	}
	
	/**
	 * 比较
	 * 
	 * @param time1
	 * @param date
	 * @return 大于0	time1大于date
	 * 		   小于0	time1小于date
	 * 		   等于0	时间一致
	 * @throws ParseException
	 */
	public static int compare(String time1, Date date) throws ParseException{
		Date t1 = FMT_1.parse(time1);
		return t1.compareTo(date);
	}
	
	/**
	 * for test
	 * @param argv
	 */
	public static void main(String argv[]){
		try{
			String time1 = "2004.06.13 at 19:50:48 421";
			String time2 = "2004.06.14 at 19:50:48 421";
			int comp = TimeUtil.compare(time1, time2);
			System.out.println(comp);
			// Plain string comparison, which orders by characters rather than by parsed time.
			int comp2 = "2006.06.13 at 19:50:48 421".compareTo(time2);
			System.out.println(comp2);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
