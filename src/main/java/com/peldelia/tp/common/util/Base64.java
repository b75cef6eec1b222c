package com.peldelia.tp.common.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 coding of bytes and of strings, over java.util.Base64. Strings are taken as UTF-8.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * Line breaks and other characters outside the alphabet are skipped.
	 */
	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	public static String encode(String data) {
		return new String(encode(bytes(data)));
	}

	public static String decode(String data) {
		try {
			return new String(decode(data.getBytes()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	private static byte[] bytes(String data) {
		try {
			return data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
