package com.peldelia.tp.common.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text for storage, e.g. the values of encrypted columns (CipherFieldMap), with the
 * project's key. AES/GCM authenticates every text: one not made with this key fails to decrypt
 * rather than giving other text. The IV is derived from the plain text, so equal values give
 * equal cipher texts and can still be compared in a query.
 */
public class EOSCipherTool {

	private static final byte[] KEY = { -17, 35, 29, -30, 46, 17, -55, 34, 61, -83, -113, 58, 57, -126, 94, -65 };

	private static final int IV_LENGTH = 12;

	private static final int TAG_BITS = 128;

	/**
	 * @return Base64 of IV and cipher text
	 */
	public String encrypt(String plain) throws EOSCryptoException {
		try {
			byte[] data = plain.getBytes("UTF-8");
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
			byte[] iv = new byte[IV_LENGTH];
			System.arraycopy(mac.doFinal(data), 0, iv, 0, IV_LENGTH);
			byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
			byte[] out = new byte[IV_LENGTH + sealed.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
			return java.util.Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new EOSCryptoException("encrypt error", e);
		} catch (UnsupportedEncodingException e) {
			throw new EOSCryptoException("encrypt error", e);
		}
	}

	public String decrypt(String cipherText) throws EOSCryptoException {
		try {
			byte[] in = java.util.Base64.getDecoder().decode(cipherText);
			if (in.length < IV_LENGTH + TAG_BITS / 8) {
				throw new EOSCryptoException("not a cipher text of this key");
			}
			byte[] iv = new byte[IV_LENGTH];
			System.arraycopy(in, 0, iv, 0, IV_LENGTH);
			byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(plain, "UTF-8");
		} catch (IllegalArgumentException e) {
			throw new EOSCryptoException("not a cipher text of this key", e);
		} catch (GeneralSecurityException e) {
			throw new EOSCryptoException("not a cipher text of this key", e);
		} catch (UnsupportedEncodingException e) {
			throw new EOSCryptoException("decrypt error", e);
		}
	}

	private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(TAG_BITS, iv));
		return cipher;
	}
}
