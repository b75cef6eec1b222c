/*
 * Keeps one manager per application ID in a shared map, and each manager owns that application's
 * FragmentSocket. init fills in defaults for missing settings, then creates the socket and starts
 * it at once, so later sends are not queued. send runs init from the cluster configuration if init
 * has not run yet. The maximum packet length is a static value shared by all applications, and the
 * receive thread sizes its buffer from it.
 */
package com.peldelia.tp.core.dataservice.notify;

import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.UnknownHostException;
import java.util.HashMap;

public class MulticastManager 
{
	/** 默认地址 */
	public static final String DEFAULT_MULTICAST_ADDRESS = "228.5.6.7";

	/** 默认端口 */
	public static final int DEFAULT_MULTICAST_PORT = 8010;

	/** 默认生存时间 */
	public static final byte DEFAULT_MULTICAST_TTL = 1;

	/** 最大的包的长度 */
	public static int MAX_PACKAGE_LENGTH = 2000;

	public static HashMap managers = new HashMap();

	private String appID;

	/** 默认的多播服务 */
	private FragmentSocket sock = null;

	private MulticastManager(String anAppID) {	 
		appID = anAppID;
	}

	/**
	 * Synchronized on the class, so callers asking for the same ID get the same instance.
	 */
	public static synchronized MulticastManager theOne(String aAppID) {	 
		MulticastManager manager = (MulticastManager) managers.get(aAppID);

		if (manager == null) {	 
			manager = new MulticastManager(aAppID);
			managers.put(aAppID, manager);

		} //end if

		return manager;
	}

	/**
	 * 初始化
	 * 
	 * @param anAddress
	 *            IP地址
	 * @param aPort
	 *            端口号
	 * @param aTimeToLive
	 *            TTL的值
	 * @param aDefaultLength
	 *            最大的包的长度
	 */
	public void init(String anAddress, int aPort, byte aTimeToLive, int aDefaultLength) 
			throws UnknownHostException, IOException {

		Debug.dump(appID, "MulticastManager.init()!");

		// A blank address, zero port or zero TTL falls back to the defaults. A non-positive length
		// keeps the current maximum, so a length of 0 leaves 2000 unless an earlier init changed
		// it.
		if (anAddress == null || anAddress.trim().equals(""))
			anAddress = DEFAULT_MULTICAST_ADDRESS;

		if (aPort == 0)
			aPort = DEFAULT_MULTICAST_PORT;

		if (aTimeToLive == 0)
			aTimeToLive = DEFAULT_MULTICAST_TTL;

		if (aDefaultLength > 0)
			MAX_PACKAGE_LENGTH = aDefaultLength;

		sock = new FragmentSocket(anAddress, aPort, aTimeToLive);
		sock.start();
	}

	/**
	 * 发送数据
	 * 
	 * @param aBytes
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	public void send(byte[] aBytes) throws UnknownHostException, IOException 
	{
		// Initializes from configuration on the first send when init was never called.
		if (sock == null)
			init(XMLConfigLoader.getClusterMulticastAddress(appID),
					XMLConfigLoader.getClusterListenPort(appID),
					XMLConfigLoader.getClusterTTL(appID),
					XMLConfigLoader.getClusterPackageLength(appID));

		// The whole array goes out as one datagram, and its size is not checked against
		// MAX_PACKAGE_LENGTH here.
		sock.send(aBytes, aBytes.length);
	}

	/**
	 * 调试用的
	 * 
	 * @param bytes
	 */
	public void dumpBytes(byte[] bytes) {	 
		// Prints the fields in the same order as UpdateNotifyRequest.readMessage reads them.
		Debug.dump(appID, "bytes length : " + bytes.length);
		Debug.dump(appID, "MAX_PACKAGE_LENGTH : " + MAX_PACKAGE_LENGTH);
		ByteArrayInputStream in = null;
		ObjectInputStream oin = null;

		try {	 
			in = new ByteArrayInputStream(bytes);
			oin = new ObjectInputStream(in);
            Debug.dump(appID, "" + oin.readObject());
			Debug.dump(appID, "appID: " + oin.readObject());
			Debug.dump(appID, "isCommit : " + oin.readObject());
			Debug.dump(appID, "clusterIP : " + oin.readObject());
			Debug.dump(appID, "localIP : " + oin.readObject());
			Debug.dump(appID, "opeType : " + oin.readObject());
			Debug.dump(appID, "environmentName : " + oin.readObject());
			Debug.dump(appID, "entityName : " + oin.readObject());
			Debug.dump(appID, "values : " + oin.readObject());

		} catch (Exception e) {	 
			Debug.dump(appID, "" + e);

		} finally {	 

			try {
				// Close failures are ignored, including the case where the stream was never
				// opened.
				oin.close();
			} catch (Exception e1) {
			}

		} //end try
	}
}
