package com.peldelia.tp.core.dataservice.management.dbinit;

/**
 * ScriptFactory provide the method to instance a <code>Script</code>
 */
public class ScriptFactory {

	/**
	 * create the class by scriptType string
	 * @param scriptType The script type String
	 * @return The <code>Script</code> instance
	 */
	public static Script getScript(String scriptType) {
		// A null type falls back to Oracle, as unmatched names do below.
		if (scriptType == null){ //if null then use oracle type 
			return new OraScript();
		}
		
		scriptType = scriptType.toLowerCase();
		
		// Matching is case-insensitive, by substring and in this order, e.g. "SQLServer2000" gives
		// SQLServerScript, while a name containing both "oracle" and "db2" gives OraScript.
		if (scriptType!=null && scriptType.indexOf("oracle")>=0)  
				return new OraScript();
		else if (scriptType!=null && 
			scriptType.indexOf("sqlserver")>=0) 
			return new SQLServerScript();
		else if (scriptType!=null && scriptType.indexOf("db2")>=0) 
			return new DB2Script();
		else if (scriptType!=null && scriptType.indexOf("informix")>=0)
		   return new InformixScript();
		else if (scriptType!=null && scriptType.indexOf("sybase")>=0) 
			return new SybaseScript();
		
		//return oracle as default
		return new OraScript();
	}
}
