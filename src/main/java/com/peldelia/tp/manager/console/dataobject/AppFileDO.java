/*
 * Holds an uploaded file's server, app, folder and file name in the inherited DataObject store.
 * Its key is only the folder plus the file name, listed in that order by getPKs and returned in
 * the same order by getPKValues.
 */
package com.peldelia.tp.manager.console.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class AppFileDO extends DataObject {
	public static final String APP_FILE = "APP_FILE";

	/**
	 * The folder is stored under UPLOAD_PATH rather than APP_PATH, so it does not share a key with
	 * AppDO's application path.
	 */
	public static final String APP_PATH = "UPLOAD_PATH";

	public static final String SERVER_NAME = "SERVER_NAME";

	public static final String APP_NAME = "APP_NAME";

	public AppFileDO() {
		setAttrNames(new String[] { SERVER_NAME, APP_NAME, APP_PATH, APP_FILE });
	}

	public void set(String attr, Object value) {
		this.put(attr, value);
	}

	public String[] getPKs() {
		return new String[] { APP_PATH, APP_FILE };
	}

	public String[] getPKValues() {
		return new String[] { (String) this.get(APP_PATH),
				(String) this.get(APP_FILE) };
	}

	public String getServerName() {
		return (String) get(SERVER_NAME);
	}

	public void setServerName(String serverName) {
		put(SERVER_NAME, serverName);
	}

	public String getAppFile() {
		return (String) get(APP_FILE);
	}

	public void setAppFile(String appFile) {
		put(APP_FILE, appFile);
	}

	public String getAppPath() {
		return (String) get(APP_PATH);
	}

	public void setAppPath(String appPath) {
		put(APP_PATH, appPath);
	}

	public String getAppName() {
		return (String) get(APP_NAME);
	}

	public void setAppName(String appName) {
		put(APP_NAME, appName);
	}
}
