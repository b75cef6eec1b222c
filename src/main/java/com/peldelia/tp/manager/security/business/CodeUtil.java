/*
 * Converts strings to and from an escaped ASCII form: letters and digits stay as they are, other
 * chars up to 255 become '~' plus two hex digits, and larger chars become '^' plus four, so decode
 * reverses encode. ISO2GB reinterprets a string's ISO-8859-1 bytes with the platform default
 * charset.
 */
package com.peldelia.tp.manager.security.business;

import java.io.UnsupportedEncodingException;

public class CodeUtil {
	public static String ISO2GB(String iso) {
		String gb = "";
		// A null argument throws NullPointerException; if the charset lookup fails, "" is
		// returned.
		try {
			gb = new String(iso.getBytes("ISO8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return gb;
	}

	/**
	 * 解码
	 * 
	 * @param stringTmp
	 *            字符串
	 * @return 解码后的字符串
	 */
	public static String decode(String stringTmp) {
		if (stringTmp == null)
			return "";
		String stringname = "";
		for (int i = 0; i < stringTmp.length(); i++) {
			char charint = stringTmp.charAt(i);
			// '~' reads the next two chars as hex and '^' the next four, and i skips past them;
			// too few remaining chars throws StringIndexOutOfBoundsException and non-hex digits
			// throw NumberFormatException.
			switch (charint) {
			case '~':
				String stringtmp = stringTmp.substring(i + 1, i + 3);
				stringname += (char) Integer.parseInt(stringtmp, 16);
				i = i + 2;
				break;

			case '^':
				String stringtmp2 = stringTmp.substring(i + 1, i + 5);
				stringname += (char) Integer.parseInt(stringtmp2, 16);
				i = i + 4;
				break;

			default:
				stringname += charint;
				break;
			}
		}
		return stringname;
	}

	/**
	 * 编码
	 * 
	 * @param stringname
	 * @return 编码后的字符串
	 */
	public static String encode(String stringname) {
		if (stringname == null)
			return "";
		String stringTmp = "";
		for (int i = 0; i < stringname.length(); i++) {
			int charat = stringname.charAt(i);

			// Left-padded to four hex digits, so U+0100 becomes "^0100".
			if (charat > 255) {
				String tmp = Integer.toString(charat, 16);
				for (int j = tmp.length(); j < 4; j++)
					tmp = "0" + tmp;

				stringTmp = stringTmp + "^" + tmp;
				continue;
			}
			// Keeps only 0-9, A-Z and a-z; "a b" encodes as "a~20b" because space is 32, hex 20.
			if (charat >= 48
					&& (charat <= 57 || charat >= 65)
					&& (charat <= 90 || charat >= 97) && charat <= 122) {
				stringTmp = stringTmp + stringname.charAt(i);
				continue;
			}
			String stringat = Integer.toString(charat, 16);
			// Pads to two digits, so a newline (10, hex a) becomes "~0a".
			for (int j = stringat.length(); j < 2; j++)
				stringat = "0" + stringat;

			stringTmp = stringTmp + "~" + stringat;
		}

		return stringTmp;
	}

}
