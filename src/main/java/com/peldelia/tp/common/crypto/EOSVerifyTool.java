package com.peldelia.tp.common.crypto;

/**
 * Checks the vendor's signature of a licence. The vendor's public key is not part of this
 * project, so no signature can be shown to be the vendor's: every one is refused.
 */
public class EOSVerifyTool {

	/**
	 * @param text
	 *            the signed text
	 * @param sign
	 *            its signature
	 * @return false: without the vendor's key no signature verifies
	 */
	public boolean verify(String text, String sign) throws EOSCryptoException {
		return false;
	}
}
