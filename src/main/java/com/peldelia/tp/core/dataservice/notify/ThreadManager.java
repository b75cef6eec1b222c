/*
 * Keeps one ThreadManager per application ID, and each one starts a request thread and a multicast
 * receiver thread. The receiver listens on the cluster address, port and TTL read from that
 * application's configuration. theOne builds and initialises a manager on the first call for an ID
 * and caches it only when init completes. If init throws, the manager is still returned but not
 * cached, so a later call with the same ID builds a new one.
 */
package com.peldelia.tp.core.dataservice.notify;

import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class ThreadManager {
	EOSRequestThread memoryThread = null;

	ReceiveMulticastThread recMultiThread = null;

	/**
	 * Maps appID to its manager; in this class it is read and written only inside the synchronized
	 * theOne.
	 */
	private static HashMap managers = new HashMap();

	private String appID;

	private ThreadManager(String appID) {
		this.appID = appID;
	}

	public void init() throws IOException, UnknownHostException {
		// 启动内存管理线程
		Debug.dump(appID, "ThreadManager.init()");
		// The request thread is started before the multicast receiver is built, so it is already
		// running when the receiver starts.
		this.memoryThread = new EOSRequestThread(0, this);
		this.memoryThread.start();

		// 启动接收多播消息线程
		this.recMultiThread = new ReceiveMulticastThread(
				0,
				this,
				new Dispatch(),
				new FragmentSocket(XMLConfigLoader
						.getClusterMulticastAddress(appID), XMLConfigLoader
						.getClusterListenPort(appID), XMLConfigLoader
						.getClusterTTL(appID)));
		this.recMultiThread.init();
		this.recMultiThread.start();
	}

	public static synchronized ThreadManager theOne(String appID) {
		ThreadManager tm = (ThreadManager) managers.get(appID);
		if (tm == null) {
			tm = new ThreadManager(appID);
			try {
				tm.init();
				// Reached only when init returned normally, so a failed manager never enters the
				// map.
				managers.put(appID, tm);
			} catch (Exception e) {
				Debug.dump(appID, "ThreadManager.init() : " + e);
			}
		}
		return tm;
	}

	EOSRequestThread getMemoryThread() {
		return this.memoryThread;
	}
}
