/*
 * Gathers runtime facts about the application for display: start time, uptime text, start date,
 * version and local IP. getStartTime underlies most of them. It reads the first line of a file
 * under the EOS_HOME system property, Base64-decodes it, parses it as milliseconds, and returns 0
 * on any failure. getEchoString and getStartDate return fixed error texts when that value is below
 * 1. getAllInfo merges all of these, the system properties and memory figures into one map.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.common.util.Base64;
import com.peldelia.tp.core.Version;
import com.peldelia.tp.core.init.WriteTimeStartup;

import java.io.File;
import java.io.FileInputStream;

public class ServerInfo {

	/**
	 * 获取应用程序的启动时间
	 * 
	 * @return 描述：返回0，则说明启动时间读取失败 否则返回启动时间长整型
	 */

	public static long getStartTime() {

		long time = 0;

		String eos_home = System.getProperty("EOS_HOME");
		if (eos_home == null || eos_home.length() == 0) {
			return 0;
		}

		// A separator is appended only when EOS_HOME doesn't already end in '\' or '/', so the
		// file name joins correctly either way.
		char ch = eos_home.charAt(eos_home.length() - 1);
		if (ch != '\\' && ch != '/') {
			eos_home = eos_home + File.separatorChar;
		}

		String filePath = eos_home + WriteTimeStartup.fileName;
		File file = new File(filePath);
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			java.io.InputStreamReader inRead = new java.io.InputStreamReader(
					in);
			java.io.BufferedReader bufferReader = new java.io.BufferedReader(
					inRead);

			String currentTime = bufferReader.readLine();
			// A missing file or text that does not parse as a long after decoding lands in the
			// catch and yields 0.
			time = Long.parseLong(Base64.decode(currentTime));

		} catch (Exception e) {
			return 0;
		} finally {
			// Close failures are ignored; if the file could not be opened, in is still null and
			// the resulting exception is swallowed here too.
			try {
				in.close();
			} catch (Exception ex) {
			}
		}

		return time;

	}

	/*
	 * 获取应用程序的持续时间 @return 返回天，小时，分钟，秒
	 */

	public static String getEchoString() {
		StringBuffer sb = new StringBuffer();
		long startTime = getStartTime();
		if (startTime < 1) {
			return "The Date Format Error";
		}
		long curTime = System.currentTimeMillis();
		int perDay = 24 * 3600;
		int perHour = 3600;
		int perMinute = 60;

		// Elapsed whole seconds are split into days, hours, minutes and seconds, and zero parts
		// are left out. For 90061 seconds: 1 day (86400), then 3661 left gives 1 hour, then 61
		// left gives 1 minute and 1 second, so the text is 1天1小时1分钟1秒. Under one second the result
		// is empty.
		long seconds = (curTime - startTime) / 1000;

		int day = (int) seconds / perDay;
		if (day > 0) {
			sb.append(day + "天");
		}

		long hourSeconds = (seconds - day * perDay);

		int hour = (int) (hourSeconds / perHour);
		if (hour > 0) {
			sb.append(hour + "小时");
		}

		long minuteSeconds = (hourSeconds - hour * perHour);

		int minute = (int) (minuteSeconds / perMinute);

		if (minute > 0) {
			sb.append(minute + "分钟");
		}
		long second = (minuteSeconds - minute * perMinute);
		if (second > 0) {
			sb.append(second + "秒");
		}

		return sb.toString();
	}

	/*
	 * 返回启动应用程序的具体时间
	 */
	public static String getStartDate() {
		String dateString = "";
		if (getStartTime() < 1) {
			return "The Start Date is Error";
		}
		// getStartTime is called a second time here, so the file is read again.
		java.util.Date date = new java.util.Date(getStartTime());
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		dateString = format.format(date);
		return dateString;
	}

	/*
	 * 返回版本信息
	 */
	public static String getVersion() {
		return new Version().toString();
	}

	/*
	 * 返回本机IP地址，若没有则返回"Not found"
	 */

	public static String getIP() {
		java.net.InetAddress ss = null;
		try {
			ss = java.net.InetAddress.getLocalHost();
		} catch (java.net.UnknownHostException e) {
			return "Not found";
		}
		return ss.getHostAddress();
	}

	/*
	 * 获取所有的系统的属性以及内存、启动时间、版本和IP信息
	 */

	public static java.util.HashMap getAllInfo() {
		java.util.HashMap hs = new java.util.HashMap();
		java.util.Properties pro = System.getProperties();
		java.util.Enumeration enumeration = pro.keys();

		while (enumeration.hasMoreElements()) {
			String key = (String) (enumeration.nextElement());
			String value = pro.getProperty(key);
			hs.put(key, value);

		}
		Runtime run = Runtime.getRuntime();
		// These entries are put after the system properties, so a property with the same key would
		// be replaced.
		hs.put("totoaMemory", String.valueOf(run.totalMemory()));
		hs.put("freeMemory", String.valueOf(run.freeMemory()));
		hs.put("maxMemory", String.valueOf(run.maxMemory()));
		hs.put("startTime", String.valueOf(getStartTime()));
		hs.put("startTimeString", getStartDate());
		hs.put("echoString", getEchoString());

		hs.put("version", getVersion());
		hs.put("ip", getIP());

		return hs;

	}

	/*
	 * 主函数，用来测试
	 */

	public static void main(String[] args) {

		java.util.HashMap hs = getAllInfo();
		java.util.Set es = hs.entrySet();
		java.util.Iterator ite = es.iterator();
		while (ite.hasNext()) {
			java.util.Map.Entry me = (java.util.Map.Entry) ite.next();
			System.out.println(me.getKey() + "  " + me.getValue());
		}

	}
}
