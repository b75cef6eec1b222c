package com.peldelia.tp.common.crypto;

/**
 * The project's DES key, used by Encdec when no key file is given.
 */
public class DESKey {
	public static final byte[] BYTES_KEY = { -42, -51, -106, -94, 95, 31, 114, 1 };
}
