package com.peldelia.tp.common.crypto;

import com.peldelia.tp.common.exception.EOSException;

/**
 * Failure of an encryption, decryption, digest or signature check.
 */
public class EOSCryptoException extends EOSException {

	public EOSCryptoException(String msg) {
		super(msg);
	}

	public EOSCryptoException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
