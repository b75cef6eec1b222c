package com.peldelia.tp.manager.security.business;

import java.util.Random;

/**
 * Makes a random string of a set length from a charset such as "a-zA-Z0-9", where "x-y" stands
 * for every char from x to y and any other char stands for itself.
 */
public class RandomStrg {

	private static final Random RANDOM = new Random();

	private String charset;
	private int length;
	private String random;

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void generateRandomObject() {
		StringBuffer chars = new StringBuffer();
		for (int i = 0; i < charset.length(); i++) {
			char c = charset.charAt(i);
			if (i + 2 < charset.length() && charset.charAt(i + 1) == '-') {
				for (char r = c; r <= charset.charAt(i + 2); r++)
					chars.append(r);
				i += 2;
			} else {
				chars.append(c);
			}
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++)
			buf.append(chars.charAt(RANDOM.nextInt(chars.length())));
		random = buf.toString();
	}

	public String getRandom() {
		return random;
	}
}
