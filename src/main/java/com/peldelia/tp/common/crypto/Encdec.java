/*
 * Encrypts and decrypts files and strings with a block cipher in ECB mode with PKCS5 padding,
 * using DES when no algorithm is given. Each operation builds the transformation string, gets its
 * key from loadKey and its provider from getProvider, then runs the cipher. Failures are printed
 * to standard output by debug and reported as false or null. generateKey makes a new key both as a
 * serialized key file and as a DESKey.java source holding the same key in Base64.
 */
package com.peldelia.tp.common.crypto;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encdec
{
  /**
   * Overwritten by getProvider from the EOSCipherProvider system property on every call, so a
   * provider once set that way stays in use after the property is cleared.
   */
  private static String defaultProvider = "SunJCE";

  private static String getProvider()
  {
    defaultProvider = System.getProperty("EOSCipherProvider", defaultProvider);
    return defaultProvider;
  }

  public boolean encryptFile(String algorithm, String inFile, String outFile, String keyFileName)
  {
    if (algorithm == null) {
      algorithm = "DES";
    }
    try
    {
      // For example, algorithm "AES" gives "AES/ECB/PKCS5Padding"; the loaded key must suit that
      // algorithm, or init fails and false is returned.
      String spec = new StringBuffer().append(algorithm).append("/ECB/PKCS5Padding").toString();
      SecretKey key = loadKey(algorithm, keyFileName);
      Cipher cipher = Cipher.getInstance(spec, getProvider());
      cipher.init(Cipher.ENCRYPT_MODE, key);
  
      try (BufferedInputStream in = new BufferedInputStream(
        new FileInputStream(inFile));
        CipherOutputStream out = new CipherOutputStream(
        new BufferedOutputStream(new FileOutputStream(outFile)), 
        cipher)) {
        // Closing the cipher stream at the end of the try block writes the final padded block, so
        // the output is complete only after that close.
        int i = 0;
        while ((i = in.read()) != -1)
          out.write(i);
      }
    } catch (Exception e) {
      debug("encrypt file error.", e);
      // The output file may already exist and be partial when false is returned.
      return false;
    }
    return true;
  }

  public boolean decryptFile(String algorithm, String inFile, String outFile, String keyFileName)
  {
    if (algorithm == null) {
      algorithm = "DES";
    }
    try
    {
      String spec = new StringBuffer().append(algorithm).append("/ECB/PKCS5Padding").toString();
      SecretKey key = loadKey(algorithm, keyFileName);
      Cipher cipher = Cipher.getInstance(spec, getProvider());
      cipher.init(Cipher.DECRYPT_MODE, key);
  
      try (CipherInputStream in = new CipherInputStream(
        new BufferedInputStream(new FileInputStream(inFile)), cipher);
        BufferedOutputStream out = new BufferedOutputStream(
        new FileOutputStream(outFile))) {
        // Decryption strips the padding, so the output is between one byte and one block shorter
        // than the input.
        int i = 0;
        while ((i = in.read()) != -1)
          out.write(i);
      }
    } catch (Exception e) {
      debug("decrypt file error.", e);
      return false;
    }
    return true;
  }

  /**
   * Decrypts a whole file in memory with one doFinal call, and returns null on failure.
   */
  public byte[] decryptFile(String algorithm, String inFile, String keyFileName)
  {
    if (algorithm == null) {
      algorithm = "DES";
    }
    try
    {
      FileInputStream fis = new FileInputStream(inFile);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int theByte = 0;
      while ((theByte = fis.read()) != -1) {
        baos.write(theByte);
      }
  
      fis.close();
      byte[] fileBytes = baos.toByteArray();
      baos.close();
  
      String spec = new StringBuffer().append(algorithm).append("/ECB/PKCS5Padding").toString();
      SecretKey key = loadKey(algorithm, keyFileName);
      Cipher cipher = Cipher.getInstance(spec, getProvider());
      cipher.init(Cipher.DECRYPT_MODE, key);
      return cipher.doFinal(fileBytes);
    } catch (Exception e) {
      debug("decrypt file error.", e);
    }return null;
  }

  public String encrypt(String algorithm, String plaintext, String keyFileName)
  {
    if (algorithm == null) {
      algorithm = "DES";
    }
    try
    {
      String spec = new StringBuffer().append(algorithm).append("/ECB/PKCS5Padding").toString();
      SecretKey key = loadKey(algorithm, keyFileName);
      Cipher cipher = Cipher.getInstance(spec, getProvider());
      cipher.init(Cipher.ENCRYPT_MODE, key);
  
      // With DES (8-byte block), "abc" pads to 8 cipher bytes, which Base64 turns into 12
      // characters.
      byte[] b = plaintext.getBytes("UTF8");
  
      byte[] cipherByteArray = cipher.doFinal(b);
      return Base64.getEncoder().encodeToString(cipherByteArray);
    } catch (Exception e) {
      debug("encrypt error.", e);
    }return null;
  }

  public String decrypt(String algorithm, String ciphertext, String keyFileName)
  {
    if (algorithm == null) {
      algorithm = "DES";
    }
    try
    {
      String spec = new StringBuffer().append(algorithm).append("/ECB/PKCS5Padding").toString();
      SecretKey key = loadKey(algorithm, keyFileName);
      Cipher cipher = Cipher.getInstance(spec, getProvider());
      cipher.init(Cipher.DECRYPT_MODE, key);
      // The MIME decoder skips line breaks and other non-Base64 characters, so wrapped text
      // decodes too.
      byte[] decodebyte = Base64.getMimeDecoder().decode(ciphertext);
      byte[] plaintext = cipher.doFinal(decodebyte);
      return new String(plaintext, "UTF8");
    } catch (Exception e) {
      debug("decrypt error.", e);
    }return null;
  }

  /**
   * With no file name, wraps DESKey.BYTES_KEY as a key for the given algorithm; otherwise reads a
   * serialized SecretKey object. Errors, including a file holding another kind of object, are
   * printed and rethrown, so callers print them again.
   */
  private static SecretKey loadKey(String algorithm, String keyFileName) throws Exception
  {
    SecretKey key = null;
    try {
      if (keyFileName == null) {
        key = new SecretKeySpec(DESKey.BYTES_KEY, algorithm);
      } else {
        try (FileInputStream keyIn = new FileInputStream(keyFileName);
          ObjectInputStream keyFile = new ObjectInputStream(keyIn)) {
          key = (SecretKey)keyFile.readObject();
        }
      }
      if (key == null)
        throw new Exception("load secret key error.");
    } catch (Exception e) {
      debug("load secret key error.", e);
      throw e;
    }
    return key;
  }

  /**
   * Makes a random key of the given bit size with the default provider, serializes it to keyFile
   * in the form loadKey reads, then writes DESKey.java; a bad size or algorithm returns false.
   */
  public boolean generateKey(String algorithm, int strongth, String keyFile)
  {
    try
    {
      KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm);
      keyGenerator.init(strongth);
  
      SecretKey secretKey = keyGenerator.generateKey();
      ObjectOutputStream objectoutputstream = new ObjectOutputStream(
        new FileOutputStream(keyFile));
      objectoutputstream.writeObject(secretKey);
      objectoutputstream.close();
  
      String key = Base64.getEncoder().encodeToString(secretKey.getEncoded());
      createKeyFile(key);
    } catch (Exception e) {
      debug("generate key error.", e);
      return false;
    }
    return true;
  }

  /**
   * Writes DESKey.java into the working directory, replacing any earlier one.
   */
  private void createKeyFile(String key)
    throws Exception
  {
    StringBuffer buf = new StringBuffer();
    buf.append("package com.peldelia.tp.common.crypto;\n");
    buf.append("public class DESKey\n");
    buf.append("{\n");
    buf.append("\tpublic static final byte[] BYTES_KEY = java.util.Base64.getDecoder().decode(\"");
    buf.append(key);
    buf.append("\");\n");
    buf.append("}\n");
    FileOutputStream out = new FileOutputStream("DESKey.java");
    out.write(buf.toString().getBytes());
    out.flush();
    out.close();
  }

  /**
   * Prints the exception's toString only, without a stack trace.
   */
  private static void debug(String title, Exception e) {
    System.out.println(title.toUpperCase());
    System.out.println("Begin Exception Info:");
    System.out.println("---------------------");
    System.out.println(e);
    System.out.println("---------------------");
    System.out.println("End Exception Info.");
  }
}
