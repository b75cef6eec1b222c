/*
 * Holds the LDAP object classes for an entity's entries, parsed from one ';'-separated string into
 * an array.
 */
package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class LDAPEntryMap 
{
	int entityID;
	String information;
	String[] objectClasses;	
	Date updateDate;

	public LDAPEntryMap(int entityID)
	{
		this.entityID = entityID;
	}

	/**
	 * Null or blank input becomes the single class "top". Tokens are not trimmed and empty
	 * segments are dropped, so "top; person;;" gives "top" and " person".
	 */
	public void parseObjectClasses(String str)//objectClasses保存时，以分号分隔
	{
		if (str == null || str.trim().equals(""))
			str = "top";
		StringTokenizer stk = new StringTokenizer(str, ";");
		Vector v = new Vector();
		while (stk.hasMoreElements()) {
			v.add(stk.nextToken());
		}
		int length = v.size();
		objectClasses = new String[length];
		for (int i = 0; i < length; i++) {
			objectClasses[i] = (String) v.get(i);
		}
	}
	
	/**
	 * Parses a three-class string and then a blank string and logs each class; the blank case logs
	 * only "top".
	 */
	public static void main(String[] args) {
		String str = "top;person;aasdas";
		LDAPEntryMap entry = new LDAPEntryMap(0);
		entry.parseObjectClasses(str);
		
		for(int i=0;i<entry.objectClasses.length;i++)
		{
			LogImpl.logDebug(XMLConfigLoader.getDefaultAppID(), null, entry.objectClasses[i]);
		}
		
		str = "  ";
		entry.parseObjectClasses(str);
		for(int i=0;i<entry.objectClasses.length;i++)
		{
			LogImpl.logDebug(XMLConfigLoader.getDefaultAppID(), null, entry.objectClasses[i]);
		}		
	}	
}
