/*
 * Reads and writes the properties file of exception texts named by the shared static fileName,
 * which calculateFileName can point at a locale-specific file. load sorts keys ending in _DESC and
 * _SOLVE into two Properties keyed by the prefix without the suffix, returned as a two-element
 * array. merge adds the suffixes back, and save writes the result to the same fileName. Every read
 * and write goes through fileName, so calculateFileName must run before load or save to work on
 * another locale's file.
 */
package com.peldelia.tp.manager.exception;

import com.peldelia.tp.core.config.EOSAppConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ExcepitonProperty {
	/**
	 * Mutable and shared by every caller; calculateFileName reassigns it.
	 */
	public static String fileName = EOSAppConfiguration.getDefaultApp().getPath() +
			"/config/Exception.properties";
	/**
	 * A missing or unreadable file gives an empty Properties rather than an exception; the stream
	 * is closed in finally either way.
	 */
	public static Properties loadProperties() {
		Properties property = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileName);
			property.load(in);
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					
				}
			}
		}
		return property;
	}
	
	/**
	 * Example: local "zh_CN" gives appPath/config/Exception_zh_CN.properties. With null, the JVM
	 * default locale equals Locale.ENGLISH only when it is plain "en" with no country, so en_US
	 * still gives Exception_en_US.properties.
	 */
	public static void calculateFileName(String local) {
		String appPath = EOSAppConfiguration.getDefaultApp().getPath();
		if (local == null) {
			if (!Locale.getDefault().equals(Locale.ENGLISH)) {
				fileName = appPath + "/config/Exception_" + Locale.getDefault().toString() +
						".properties";
			} else {
				fileName = appPath + "/config/Exception.properties";
			}
		} else {
			fileName = appPath + "/config/Exception_" + local + ".properties";
		}
	}
	/**
	 * Example: "E01_db_DESC=x" goes into error as "E01_db"=x. The 5 and 6 are the lengths of
	 * "_DESC" and "_SOLVE". Keys with any other suffix, such as _PARAM, are dropped.
	 */
	public static Object[] load() throws Exception {
		Object[] obj = new Object[2];
		Properties error = new Properties();
		Properties solve = new Properties();
		Properties properties = loadProperties();
		Set set = properties.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			if (key.endsWith("_DESC")) {
				error.put(key.substring(0,key.length() -5), value);
			} else if (key.endsWith("_SOLVE")) {
				solve.put(key.substring(0 , key.length() -6), value);
			}
		}
		obj[0] = error;
		obj[1] = solve;
		return obj;
	}
	
	public static void save(Properties error, Properties solve) throws Exception {
		save(merge(error, solve));
	}
	
	/**
	 * The same key in both inputs does not clash, because each copy gets its own suffix.
	 */
	public static Properties merge(Properties error, Properties solve) {
		Properties properties = new Properties();
		Set set = error.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			key += "_DESC";
			properties.put(key, value);
		}
		set = solve.entrySet();
		iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			key += "_SOLVE";
			properties.put(key, value);
		}
		return properties;
	}
	
	/**
	 * Replaces the whole file. Failures to open or store propagate to the caller, while a failure
	 * on close is ignored.
	 */
	public static void save(Properties pro) throws Exception {
		File file = new File(fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			pro.store(out, "The Exception Code and Value");
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch(IOException e1) {
				
			}
		}
	}
}
