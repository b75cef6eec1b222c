package com.peldelia.tp.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class CryptoTest {

	@Test
	public void encdecEncryptsAndDecryptsAFileBackToItsBytes() throws Exception {
		File dir = Files.createTempDirectory("encdec").toFile();
		byte[] bytes = new byte[1000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		File plain = new File(dir, "plain.bin");
		Files.write(plain.toPath(), bytes);
		Encdec encdec = new Encdec();

		assertTrue(encdec.encryptFile(null, plain.getPath(), dir + "/secret.bin", null));
		assertFalse(Arrays.equals(bytes, Files.readAllBytes(new File(dir, "secret.bin").toPath())));
		assertTrue(encdec.decryptFile(null, dir + "/secret.bin", dir + "/back.bin", null));
		assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "back.bin").toPath()));
		assertArrayEquals(bytes, encdec.decryptFile(null, dir + "/secret.bin", null));
		assertEquals("text", encdec.decrypt(null, encdec.encrypt(null, "text", null), null));
		String key = dir + "/des.key";
		assertTrue(encdec.generateKey("DES", 56, key));
		new File("DESKey.java").delete(); // generateKey also writes DESKey.java here
		assertEquals("text", encdec.decrypt(null, encdec.encrypt(null, "text", key), key));
	}

	@Test
	public void cipherToolTakesBackOnlyItsOwnTexts() throws Exception {
		EOSCipherTool tool = new EOSCipherTool();
		String sealed = tool.encrypt("\u5bc6\u7801 42");
		assertEquals("\u5bc6\u7801 42", tool.decrypt(sealed));
		assertEquals(sealed, tool.encrypt("\u5bc6\u7801 42"));
		assertNotEquals(sealed, tool.encrypt("\u5bc6\u7801 43"));
		String[] foreign = { "rPyO2dJOAun1KwevOt3KTY1wYw2f9RAB", sealed.substring(0, sealed.length() - 4) + "AAAA", "not base64!" };
		for (int i = 0; i < foreign.length; i++) {
			try {
				tool.decrypt(foreign[i]);
				fail(foreign[i]);
			} catch (EOSCryptoException expected) {
			}
		}
	}

	@Test
	public void digestMatchesOnlyItsText() throws Exception {
		EOSDigestTool tool = new EOSDigestTool();
		String digest = tool.digest("secret");
		assertTrue(tool.isEqual("secret", digest));
		assertFalse(tool.isEqual("Secret", digest));
		assertFalse(new EOSVerifyTool().verify("component=Server/Pro;", digest));
	}
}
