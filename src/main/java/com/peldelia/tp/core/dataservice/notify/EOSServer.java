package com.peldelia.tp.core.dataservice.notify;

import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

/**
 * 启动服务
 * 1、创建工作线程
 * 2、注册Multicast的socket到通讯管理器
 *
 */
public class EOSServer{
	
	public EOSServer() {
	}
		
	public static void init(String appID) {
		// BaseUtil.getClusterIP gives an address only in single mode, so a single-mode check here
		// would keep the cluster sync from ever starting.
		if(!BaseUtil.isInClusterWithConfig(appID)){
			LogImpl.logMessage(appID, null, "Not in Cluster, can't EOSServer.init()");			
			return;
		}
		
		try {
			//初始化广播包管理器
			MulticastManager manager = MulticastManager.theOne(appID);
			
			manager.init(
					XMLConfigLoader.getClusterMulticastAddress(appID),
					XMLConfigLoader.getClusterListenPort(appID),
					XMLConfigLoader.getClusterTTL(appID),
					XMLConfigLoader.getClusterPackageLength(appID));
			
			//创建管理广播消息线程(theOne 创建时即已 init)
			ThreadManager.theOne(appID);
			
			Debug.dump(appID, "Finished EOSServer.init().");
		} catch (Throwable e) {
			LogImpl.logException(appID, null, e, "EOSServer.init()");
			System.exit(1);
		}
	}
	
	public static void main(String args[]){
		EOSServer.init(XMLConfigLoader.getDefaultAppID());
	}
}
