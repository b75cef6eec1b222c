package com.peldelia.tp.common.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts whole messages with one JCE transformation and key.
 */
public class MsgCipher {

	private String transformation;

	private SecretKeySpec key;

	/**
	 * @param transformation
	 *            a JCE transformation, e.g. "DES" or "DES/ECB/PKCS5Padding"
	 */
	public MsgCipher(String transformation, SecretKeySpec key) {
		this.transformation = transformation;
		this.key = key;
	}

	public byte[] encrypt(byte[] msg) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return run(Cipher.ENCRYPT_MODE, msg);
	}

	public byte[] decrypt(byte[] msg) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return run(Cipher.DECRYPT_MODE, msg);
	}

	private byte[] run(int mode, byte[] msg) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, key);
		return cipher.doFinal(msg);
	}
}
