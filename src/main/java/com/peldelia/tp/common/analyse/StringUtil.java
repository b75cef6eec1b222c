package com.peldelia.tp.common.analyse;

/**
 * String helpers for reading log records.
 */
public class StringUtil {

	/**
	 * The value that follows "[key]" in a record of "[@key][value]" pairs, e.g. "INFO" for key
	 * "@level" in "- @@[@level][INFO]$$"; null when the key is absent.
	 */
	public static String getValueByKey(String record, String key) {
		if (record == null || key == null) {
			return null;
		}
		String keyText = LogConstants.VALUE_LEFT + key + LogConstants.KEY_RIGHT;
		int index = record.indexOf(keyText);
		if (index < 0) {
			return null;
		}
		int left = record.indexOf(LogConstants.VALUE_LEFT, index + keyText.length());
		int right = left < 0 ? -1 : record.indexOf(LogConstants.VALUE_RIGHT, left);
		if (right < 0) {
			return null;
		}
		return record.substring(left + 1, right);
	}

	/**
	 * Text read as ISO-8859-1 (RandomAccessFile.readLine, request parameters) holds one char per
	 * byte; this decodes those bytes again in the platform charset, in which log4j writes the log
	 * file. Null stays null.
	 */
	public static String toCNString(String line) {
		return toCNString(line, null);
	}

	/**
	 * The same, decoding in the given charset, or in the platform charset when it is null.
	 */
	public static String toCNString(String line, String encoding) {
		if (line == null) {
			return null;
		}
		try {
			byte[] bytes = line.getBytes("ISO-8859-1");
			return encoding == null ? new String(bytes) : new String(bytes, encoding);
		} catch (java.io.UnsupportedEncodingException e) {
			return line;
		}
	}
}
