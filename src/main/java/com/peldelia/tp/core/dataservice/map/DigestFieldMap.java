/*
 * Field mapping that stores a digest of the input string instead of the value itself. Both
 * conversion methods take the same path, and a digest failure becomes a FormatException naming the
 * field.
 */
package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.common.crypto.EOSCryptoException;
import com.peldelia.tp.common.crypto.EOSDigestTool;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.util.Debug;

/**
 * 保存字段值信息摘要的字段映射
 *
 */
public class DigestFieldMap extends FieldMap {
	
		EOSDigestTool digestUtil = new EOSDigestTool();
		
		public Object convertStringToObject(RelationalDB aRDBDbSource, String aValueString) throws FormatException
		{
			if (aValueString == null)
				return null;
			
			try
			{
				String result =  digestUtil.digest(aValueString);
				// Uses entityMap for the application ID, so the field must already be attached to
				// an entity, for example through addFieldMap.
				Debug.dump(entityMap.getAppID() , fieldName + " ---- 信息摘要 :"+ result );
				return result;
			}
			catch (EOSCryptoException e)
			{
				Debug.dump(entityMap.getAppID() , "" + e);
				throw new FormatException("digest of field " + fieldName + " failed", e);
			}
			
		}

		public Object convertStringToObject(RelationalDB aRDBDbSource, String aValueString, String pattern) throws FormatException
		{
			// The pattern argument is ignored, and the input is digested exactly as in the
			// two-argument form.
			return convertStringToObject(aRDBDbSource, aValueString);
		}
	}
