/*
 * Counts the open database brokers of one application per url and user, and refuses new ones once
 * the configured maximum for the application is reached. registerBroker checks its arguments, logs
 * the request with the password masked and calls getDirectDBBroker, which opens a DirectDBBroker
 * and raises the count. closeBroker lowers the count again, so each close is expected to match one
 * successful register. theOne keeps one manager per application ID in a static map.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.util.MessageUtil;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 数据库连接管理器，检测并管理用户的连接数目。
 * 
 */
public class ConnectionManager {

	/**
	 * Mutable counter stored as the value in currentCounts, so the count can change without
	 * replacing the map entry. It is changed only inside the synchronized methods.
	 */
	class ConnectCount {
		int count;

		ConnectCount() {
			count = 0;
		}

		public int getCount() {
			return this.count;
		}

		public int increase() {
			count++;
			return count;
		}

		public int decrease() {
			count--;
			return count;
		}
	}

	// 一个APP只有一个ConnectionManager
	private static HashMap managers = new HashMap();

	// Hashtable currentCounts保存当前的连接总数
	// key - 连接的string：url + user
	// value - 当前的连接总数
	private Hashtable currentCounts;
	// 当前工作的appID号
	private String appID;

	// 构造函数
	public ConnectionManager(String appID) {
		currentCounts = new Hashtable();
		this.appID = appID;
	}

	/*
	 * 根据用户登录时提供的驱动，URL, USER,检查数目并返回可用的广播器
	 */
	public DirectDBBroker registerBroker(String driver, String url, String user,
			String password) throws DataBaseException {

		if (driver == null) {
			throw new DataBaseException(MessageUtil.findMessage("9500"));
		}

		if (url == null) {
			throw new DataBaseException(MessageUtil.findMessage("9501"));
		}

		// 下面语句打印连接记录
		String mes = MessageUtil.findMessage("9502");
		if (mes == null) {
			mes = "";
		}

		mes += driver + " | " + url + " | ";
		mes += user + " | ";
		mes += "******";
		LogImpl.logMessage(appID, this, mes);
		return getDirectDBBroker(driver, url, user, password);
	}

	/*
	 * 执行关闭一个连接的任务
	 */
	public synchronized void closeBroker(String driver, String url,
			String user, String password) throws DataBaseException {

		// The key is url and user concatenated. Driver and password play no part, and a null user
		// adds the text null.
		ConnectCount cCount = (ConnectCount) currentCounts.get(url+user);

		if (cCount == null) {
			throw new DataBaseException(MessageUtil.findMessage("9503"));
		}

		cCount.decrease();
	}

	/*
	 * 根据用户登录时提供的驱动，URL, USER,检查数目并返回一个可用的广播器
	 */
	private synchronized DirectDBBroker getDirectDBBroker(String driver,
			String url, String user, String password) throws DataBaseException {

		ConnectCount cCount = (ConnectCount) currentCounts.get(url+user);

		if (cCount == null) {
			cCount = new ConnectCount();
			currentCounts.put(url+user, cCount);
		}

		// 将当前数据库的连接总数与配置的最大连接数进行比较
		if (cCount.getCount() >= XMLConfigLoader.getMaxConnectionCount(appID)) {
			throw new DataBaseException(MessageUtil.findMessage("9504")
					+ XMLConfigLoader.getMaxConnectionCount(appID));
		}

		// 生成一个新的连接
		DirectDBBroker dBBroker = new DirectDBBroker();
		// The count is raised only after open returns, so an open that throws leaves the count
		// unchanged.
		dBBroker.open(driver, url, user, password);

		cCount.increase();
		dBBroker.setConnectionManager(this);

		return dBBroker;
	}

	/*
	 * 根据驱动, url, user得到当前连接数目
	 */
	public int getConnectionCount(String driver, String url, String user) {
		ConnectCount cCount = (ConnectCount) currentCounts.get(url+user);

		if (cCount == null) {
			return 0;
		}

		return cCount.getCount();
	}

	/*
	 * 依据appID给出唯一的实例
	 */
	public static synchronized ConnectionManager theOne(String appID) {
		ConnectionManager connectionManager = (ConnectionManager) managers
				.get(appID);
		// 一应用只有一个ConnectionManager
		if (connectionManager == null) {
			connectionManager = new ConnectionManager(appID);
			managers.put(appID, connectionManager);
		}

		return connectionManager;
	}
}
