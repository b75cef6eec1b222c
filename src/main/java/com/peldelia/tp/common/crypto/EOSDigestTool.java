package com.peldelia.tp.common.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digests of text, e.g. passwords stored in digest columns (DigestFieldMap), and their
 * check.
 */
public class EOSDigestTool {

	/**
	 * @return Base64 of the SHA-256 digest of the UTF-8 text
	 */
	public String digest(String text) throws EOSCryptoException {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			return java.util.Base64.getEncoder().encodeToString(md.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new EOSCryptoException("digest error", e);
		} catch (UnsupportedEncodingException e) {
			throw new EOSCryptoException("digest error", e);
		}
	}

	/**
	 * True when the text has the given digest; a null digest matches nothing.
	 */
	public boolean isEqual(String text, String digest) throws EOSCryptoException {
		if (text == null || digest == null) {
			return false;
		}
		return MessageDigest.isEqual(digest(text).getBytes(), digest.getBytes());
	}
}
