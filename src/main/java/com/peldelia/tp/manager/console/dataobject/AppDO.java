/*
 * Holds one application's settings as values keyed by string names in the inherited DataObject
 * store, with getters that cast to String and setters that write the same key. Server name, app
 * name and app file together form the key that getPKs names and getPKValues returns in that order.
 * The console pages fill it from forms and the session user's selections before handing it to
 * AppBO or the remote deploy service.
 */
package com.peldelia.tp.manager.console.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class AppDO extends DataObject {
	public static final String APP_NAME = "APP_NAME";

	public static final String DISCRIPTION = "DISCRIPTION";

	public static final String APP_PATH = "APP_PATH";

	public static final String APP_FILE = "APP_FILE";

	public static final String STATUE = "STATUE";

	public static final String SERVER_NAME = "SERVER_NAME";

	/**
	 * Several constants differ from the key they store under: WAR_PATH uses WEB_HOME, IS_DEFAULT
	 * uses DEFAULT_APP and DEPLOY_RES uses DEPLOY_REST, so raw-key lookups need the right-hand
	 * strings.
	 */
	public static final String WAR_PATH = "WEB_HOME";

	public static final String IS_DEFAULT = "DEFAULT_APP";

	public static final String DEPLOY_RES = "DEPLOY_REST";
	
	public AppDO() {
		setAttrNames(new String[] { SERVER_NAME, APP_NAME, DISCRIPTION,
				APP_PATH, WAR_PATH, IS_DEFAULT, APP_FILE, STATUE, });
	}

	public void set(String attr, Object value) {
		this.put(attr, value);
	}

	public String[] getPKs() {
		return new String[] { SERVER_NAME, APP_NAME, APP_FILE };
	}

	public String[] getPKValues() {
		return new String[] { (String) this.get(SERVER_NAME),
				(String) this.get(APP_NAME), (String) this.get(APP_FILE), };
	}

	public String getServerName() {
		return (String) get(SERVER_NAME);
	}

	public void setServerName(String serverName) {
		put(SERVER_NAME, serverName);
	}

	public String getStatus() {
		return (String) get(STATUE);
	}

	public void setStatus(String status) {
		put(STATUE, status);
	}

	public String getAppPath() {
		return (String) get(APP_PATH);
	}

	public void setAppPath(String appPath) {
		put(APP_PATH, appPath);
	}

	public String getDiscription() {
		return (String) get(DISCRIPTION);
	}

	public void setDiscription(String discription) {
		put(DISCRIPTION, discription);
	}

	public String getAppName() {
		return (String) get(APP_NAME);
	}

	public void setAppName(String appName) {
		put(APP_NAME, appName);
	}

	public String getAppFile() {
		return (String) get(APP_FILE);
	}

	public void setAppFile(String appFile) {
		put(APP_FILE, appFile);
	}

	public String getWarPath() {
		return (String) get(WAR_PATH);
	}

	public void setWarPath(String warPath) {
		put(WAR_PATH, warPath);
	}

	public String getDefaultFlag() {
		return (String) get(IS_DEFAULT);
	}

	/**
	 * String.valueOf stores the flag as text, so true becomes "true" and a null Boolean becomes
	 * "null", which getDefaultFlag returns as is.
	 */
	public void setDefaultFlag(Boolean flag) {
		put(IS_DEFAULT, String.valueOf(flag));
	}
	public String getDeployResult() {
		return (String) get(DEPLOY_RES);
	}

	public void setDeployResult(String result) {
		put(DEPLOY_RES, result);
	}
}
