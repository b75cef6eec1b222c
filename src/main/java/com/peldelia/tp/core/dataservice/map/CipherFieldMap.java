/*
 * Field mapping whose values are stored encrypted: string input is encrypted before it is written,
 * and stored strings are decrypted when read back. A crypto failure is reported as a
 * FormatException.
 */
package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.common.crypto.EOSCipherTool;
import com.peldelia.tp.common.crypto.EOSCryptoException;
import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;

/**
 * 加密字段类型
 * 将要保存到数据库中的字段值加密，读取时解密
 *
 */
public class CipherFieldMap extends FieldMap
{
	EOSCipherTool cipherTool = new EOSCipherTool();
	
	/**
	 * The value written is the ciphertext of the input string. On a crypto failure it prints the
	 * stack trace and throws a FormatException.
	 */
	public Object convertStringToObject(RelationalDB aRDBDbSource, String aValueString) throws FormatException
	{
		if (aValueString == null)
			return null;
		
		try
		{
			String result =  cipherTool.encrypt(aValueString);
			Logger.debug(this, fieldName + " ---- 加密信息 : [" + result + "]");
			return result;
		}
		catch (EOSCryptoException e)
		{
			e.printStackTrace();
			throw new FormatException(e);
		}
		
	}
	
	public Object convertStringToObject(RelationalDB aRDBDbSource, String aValueString, String extendType) throws FormatException
	{
		if (aValueString == null)
			return null;
		
		try
		{
			// The value is first converted by the parent class using extendType, and only that
			// result is encrypted.
			aValueString = (String) super.convertStringToObject(aRDBDbSource, aValueString, extendType);
			String result =  cipherTool.encrypt(aValueString);
			Logger.debug(this, fieldName + " ---- 加密信息 : [" + result + "]");
			return result;
		}
		catch (EOSCryptoException e)
		{
			e.printStackTrace();
			throw new FormatException(e);
		}
		
	}
	

	
	public String convertObjectToString(RelationalDB aRDBDbSource, Object aValue, String extendType) throws FormatException
	{
		if (aValue == null)
			return null;
		
		// Any stored value that is not a String yields null without an attempt to decrypt it.
		if (! (aValue instanceof String))
			return null;
		
		try
		{
			String result = cipherTool.decrypt((String)aValue);
			Logger.debug(this, fieldName + " ---- [" + aValue + "] 已解密");
			// Decryption happens first, then the plaintext goes through the parent's formatting
			// with extendType.
			return super.convertObjectToString(aRDBDbSource, result, extendType);
		}
		catch (EOSCryptoException e)
		{
			e.printStackTrace();
			throw new FormatException(e);
		}
		
	}

}
