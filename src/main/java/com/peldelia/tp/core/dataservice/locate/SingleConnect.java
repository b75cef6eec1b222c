/*
 * Keeps one cached JDBC connection for each application ID and hands the same Connection object to
 * every caller of that ID. That connection is replaced when it is closed, and, for the variant
 * taking explicit settings, when the requested URL or user differs. theOne looks up or lazily
 * creates the instance for an ID in a shared static map. Each instance's getConnection methods
 * lock on the instance and reuse or rebuild its one connection field through createConnection.
 * Callers share the returned connection, so closing it makes the next call open a new one.
 */
package com.peldelia.tp.core.dataservice.locate;

import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

public class SingleConnect {
	/**
	 * Raw map from appID to its SingleConnect; every read and write of it happens inside a block
	 * synchronized on this map.
	 */
	private static HashMap singleConnectMap = new HashMap();

	/**
	 * Returns the single SingleConnect instance for the given appID, creating it on first use.
	 */
	public static SingleConnect theOne(final String appID) {
		SingleConnect singleConn;
		// First lookup under the lock; on a hit the second, creating block is skipped.
		synchronized (singleConnectMap) {
			singleConn = (SingleConnect) singleConnectMap.get(appID);
		}
		if (singleConn == null) {
			synchronized (singleConnectMap) {
				// Checked again under the lock because another thread may have created and stored
				// an instance between the two blocks; this keeps exactly one instance per appID.
				singleConn = (SingleConnect) singleConnectMap.get(appID);
				if (singleConn == null) {
					singleConn = new SingleConnect(appID);
					singleConnectMap.put(appID, singleConn);
				}
			}
		}
		return singleConn;
	} // end static method

	private SingleConnect(String appID) {
		this.appID = appID;
	}

	/**
	 * Connection shared by all callers of this instance; it is read and replaced only inside code
	 * synchronized on the instance.
	 */
	private Connection updateConnect;
	private String appID;

	/**
	 * getConnection() According driver, url, user and password to get Connection
	 * 
	 * @param driver
	 *            String
	 * @param url
	 *            String
	 * @param user
	 *            String
	 * @param password
	 *            String
	 * @exception SQLException
	 */
	public synchronized Connection getConnection(String driver, String url, String user, String password) throws SQLException {
		if (updateConnect == null || updateConnect.isClosed()) {
			updateConnect = null;
			updateConnect = createConnection(appID, driver, url, user, password);
		}
		// URL is compared ignoring case, and user only when one is passed. For example, a
		// connection opened as SCOTT matches a request for scott, and a null user skips the user
		// check, so only a changed URL forces a reconnect. String.valueOf turns a null metadata
		// user name into the text null.
		if (!updateConnect.getMetaData().getURL().toUpperCase().equals(url.toUpperCase())
				|| (user != null && !user.toUpperCase().equals(String.valueOf(updateConnect.getMetaData().getUserName()).toUpperCase()))) {
			// The old connection is closed before being replaced, so any caller still holding it
			// now sees a closed connection.
			updateConnect.close();
			updateConnect = null;
			updateConnect = createConnection(appID, driver, url, user, password);
		}
		return updateConnect;

	} // end method

	/**
	 * getConnection() Get connection using the driver, url, user and password configured for this appID.
	 * 
	 * @return java.sql.Connection
	 * @exception java.sql.SQLException
	 */
	public Connection getConnection() throws SQLException {
		synchronized (this) {
			// Reopens from the XMLConfigLoader settings for appID only when there is no open
			// connection; an open one is returned without comparing it to those settings.
			if (updateConnect == null || updateConnect.isClosed()) {
				updateConnect = createConnection(appID, XMLConfigLoader.getDriver(appID), XMLConfigLoader.getURL(appID),
						XMLConfigLoader.getUser(appID), XMLConfigLoader.getPassword(appID));
			}
			return updateConnect;
		}
	} // end method

	/**
	 * Opens a new, uncached connection on each call. A null or empty user or password is left out
	 * of the properties rather than sent as an empty value.
	 */
	public static Connection createConnection(String appID, String driver, String url, String user, String password)
			throws SQLException {
		try {
			Class.forName(driver);
			Properties props = new Properties();
			if (user != null && !user.equals("")) {
				props.put("user", user);
			}
			if (password != null && !password.equals("")) {
				props.put("password", password);
			}
			// Drivers whose class name contains this marker also get a GBK codeset property.
			if (driver.indexOf("weblogic") != -1) {
				props.put("weblogic.codeset", "GBK");
			}
			Connection conn = DriverManager.getConnection(url, props);
			// The Class object for this class is loaded once, cached in singleConnectClass, and
			// its name is the category checked for debug logging.
			if (LogImpl.isDebugEnabled((singleConnectClass == null ? (singleConnectClass = loadClass("com.peldelia.tp.core.dataservice.locate.SingleConnect"))
					: singleConnectClass).getName())) {
				displayConnection(appID, conn);
			}
			return conn;
		} catch (ClassNotFoundException e) {
			Debug.log(appID, "" + e);
			throw new SQLException(driver + "没有找到");
		}
	}

	/**
	 * displayConnection()
	 * 
	 * @param conn
	 */
	static void displayConnection(String appID, java.sql.Connection conn) throws SQLException {
		if (conn == null) {
			return;
		}
		String str = "";
		if (conn != null) {
			str = str + "{ Connection info : [Database = " + conn.getMetaData().getDatabaseProductName() + "]";
			str = str + "[URL = " + conn.getMetaData().getURL() + "]";
			str = str + "[user = " + conn.getMetaData().getUserName() + "]";
			str = str + "[Driver version is " + conn.getMetaData().getDriverVersion() + "] }";
		}
		LogImpl.logDebug(appID, null, str);
	} // end method

	static Class singleConnectClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so this can sit inside
	 * the expression in createConnection without a catch.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} // end class
