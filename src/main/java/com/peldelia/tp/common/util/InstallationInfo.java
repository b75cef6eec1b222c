/*
 * Keeps the installation time in milliseconds in a file named eos.init under an EOS home
 * directory. The value is stored as decimal text, encrypted with DES through MsgCipher under
 * BYTES_KEY, then Base64-encoded. setInstallDate writes the current time there, getInstallDate()
 * reads it back via the EOS_HOME system property, and getInstallDate(String) decodes a string
 * already in hand. Both readers reverse encryInstallDate, so the cipher name, key and encoding
 * must stay in step. Failures become 0L when reading and null when encrypting.
 */
package com.peldelia.tp.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class InstallationInfo
{
	/**
	 * Both the reader and the writer append this name to a home path that ends in a separator.
	 */
	private static String fileName = "eos.init";

	/**
	 * Algorithm name handed to MsgCipher; every key spec here is built as "DES".
	 */
	private static String method = "DES";

    /**
	 * 8 byte des key.
	 */
	public static final byte[] BYTES_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * 解密Base64编码的加密安装日期
	 * @param msg
	 * @return 安装日期的毫秒数，失败时返回0
	 */
	public static long getInstallDate(String msg) {
		  try 
		    {
		      // Steps run in the reverse order of encryInstallDate: Base64-decode, decrypt, then
		      // parse the decimal text. Any caught failure, non-numeric plaintext included, yields
		      // 0L.
		      byte[] bytes = Base64.decode(msg.getBytes());;
		      MsgCipher mc = new MsgCipher(method, new SecretKeySpec(BYTES_KEY, "DES"));
		      byte[] msStr = mc.decrypt(bytes);
		      return Long.parseLong(new String(msStr));
		    }
		    catch (NoSuchAlgorithmException e)
		    {
		      e.printStackTrace();
		    }
		    catch (NoSuchPaddingException e)
		    {
		      e.printStackTrace();
		    }
		    catch (BadPaddingException e)
		    {
		      e.printStackTrace();
		    }
		    catch (IllegalBlockSizeException e)
		    {
		      e.printStackTrace();
		    }
		    catch (InvalidKeyException e)
		    {
		      e.printStackTrace();
		    }
		    catch (NumberFormatException e)
		    {
		      e.printStackTrace();
		    }
		    return 0L;
	}
	
    public static long getInstallDate()
    {
        byte[] buf = new byte[500];
        BufferedReader r;
        
        try
        {
            String eos_home = System.getProperty("EOS_HOME");
            // A home path that already ends in "\" or "/" is used as it is; otherwise the platform
            // separator is appended, e.g. "C:\eos" gives "C:\eos\eos.init" on Windows.
            char ch = eos_home.charAt(eos_home.length() - 1);
            if (ch == '\\' || ch == '/')
            {
            }
            else
            {
                eos_home = eos_home + File.separatorChar;
            }
            String filePath = eos_home + fileName;
            r = new BufferedReader(new FileReader(new File(filePath)));
            // Only the first line of the file is read and decoded.
            String msg = r.readLine();
            byte[] bytes = Base64.decode(msg.getBytes());;
            
            MsgCipher mc = new MsgCipher(method, new SecretKeySpec(BYTES_KEY, "DES"));
            byte[] msStr = mc.decrypt(bytes);
            
            return Long.parseLong(new String(msStr));
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
        	e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        
        return 0L;
    }
    
    public static String encryInstallDate(long ms){
    	  try
          {
            // The timestamp is encrypted as its decimal text, e.g. 1000 as the characters "1000",
            // which is the form Long.parseLong expects after decryption.
            String msStr = Long.toString(ms);
            MsgCipher mc = new MsgCipher(method, new SecretKeySpec(BYTES_KEY, "DES"));
            byte[] bytes = msStr.getBytes();
            byte[] ciphered = mc.encrypt(bytes);
            
           // 加密后的日期，base64编码
            return new String(Base64.encode(ciphered));
          }
          catch (BadPaddingException e)
          {
            e.printStackTrace();
          }
          catch (NoSuchAlgorithmException e)
          {
            e.printStackTrace();
          }
          catch (IllegalBlockSizeException e)
          {
            e.printStackTrace();
          }
          catch (InvalidKeyException e)
          {
            e.printStackTrace();
          }
          catch (NoSuchPaddingException e)
          {
            e.printStackTrace();
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
          // Reached only when one of the caught exceptions was thrown.
          return null;
    }
    
    public static void setInstallDate(String eos_home)
    {
        FileOutputStream fos;
        long current = System.currentTimeMillis();
        // The date is encrypted before the path is built. A null result still creates or truncates
        // eos.init, because the stream is opened before the null check.
        String str = encryInstallDate(current);
        
        try
        {  
            // 得到 eos.init 的路径
            char ch = eos_home.charAt(eos_home.length() - 1);
            // Same separator handling as getInstallDate(), but applied to the eos_home argument
            // rather than to the EOS_HOME property.
            if (ch == '\\' || ch == '/')
            {
            }
            else
            {
                eos_home = eos_home + File.separatorChar;
            }
            String filePath = eos_home + fileName;
            fos = new FileOutputStream(new File(filePath));
            
            if (str != null)
            {
            // 保存安装日期到文件
            fos.write(str.getBytes());
            }

        }
        catch (IOException e)
        {
       
        }
    }
}
