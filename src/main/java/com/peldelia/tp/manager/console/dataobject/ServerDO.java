/*
 * Holds one server's name, description, URL, port and status in the inherited DataObject store,
 * keyed by server name alone. The port is kept as text and converted by setPort and getPort.
 */
package com.peldelia.tp.manager.console.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class ServerDO extends DataObject {
	public static final String SERVER_NAME = "SERVER_NAME";

	public static final String URL = "URL";

	public static final String PORT = "PORT";

	public static final String DISCRIPTION = "DISCRIPTION";

	public static final String STATUE = "STATUE";

	/**
	 * DEPLOY_FILE is reachable through its getter and setter but is not among the attribute names
	 * set in the constructor.
	 */
	public static final String DEPLOY_FILE = "DEPLOY_FILE";

	public ServerDO() {
		setAttrNames(new String[] { SERVER_NAME, DISCRIPTION, URL, PORT, STATUE });
	}

	public void set(String attr, Object value) {
		this.put(attr, value);
	}

	public String[] getPKs() {
		return new String[] { SERVER_NAME };
	}

	public String[] getPKValues() {
		return new String[] { (String) this.get(SERVER_NAME) };
	}

	public String getStatus() {
		return (String) get(STATUE);
	}

	public void setStatus(String status) {
		put(STATUE, status);
	}

	public String getDiscription() {
		return (String) get(DISCRIPTION);
	}

	public void setDiscription(String discription) {
		put(DISCRIPTION, discription);
	}

	public String getServerName() {
		return (String) get(SERVER_NAME);
	}

	public void setServerName(String serverName) {
		put(SERVER_NAME, serverName);
	}

	public String getUrl() {
		return (String) get(URL);
	}

	/**
	 * Any failure yields 0: an empty string, null, non-numeric text or a non-String value all give
	 * 0, while "8080" gives 8080.
	 */
	public int getPort() {
		try {
			return "".equals(get(PORT)) ? 0 : Integer
					.parseInt((String) get(PORT));
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setUrl(String url) {
		put(URL, url);
	}

	public void setPort(int port) {
		// Concatenation stores the decimal text, e.g. 8080 becomes "8080", which getPort parses
		// back.
		put(PORT, "" + port);
	}

	public String getDeployFile() {
		return (String) get(DEPLOY_FILE);
	}

	public void setDeployFile(String deployFile) {
		put(DEPLOY_FILE, deployFile);
	}
}
