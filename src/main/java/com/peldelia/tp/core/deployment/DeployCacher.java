/*
 * Records, in one static table shared by all callers, which component deployments have completed,
 * keyed by the five arguments joined with "$"; deployed only tests whether that key is present.
 */
package com.peldelia.tp.core.deployment;

import java.util.Hashtable;

/**
 * 
 * <p>缓存deploy哪些组件,已经部署过的就不用再部署</p>
 */
class DeployCacher {
	
	private static Hashtable cacher = new Hashtable();
	
	 static final void recordDeployment(String reqId, String appId, String pckName, 
			 String comType, String autoId) {
		String key = reqId 
			+ "$" + appId
			+ "$" + pckName
			+ "$" + comType 
			+ "$" + autoId;
		String val = autoId;
		// Hashtable rejects null values, so a null autoId is stored as an empty string.
		if (val == null) {
			val = "";
		}
		if (cacher.get(key) == null) {
			cacher.put(key,val);
		}
	}
	
	static final boolean deployed(String reqId, String appId, String pckName, 
			 String comType, String autoId) {
		String key = reqId 
			+ "$" + appId
			+ "$" + pckName
			+ "$" + comType 
			+ "$" + autoId;
		return cacher.get(key) != null;
	}

}
