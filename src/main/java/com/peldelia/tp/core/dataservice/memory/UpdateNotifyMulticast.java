/*
 * Turns memory-table changes into cluster multicast messages. The constructor stores the cluster
 * head name for its appID in a static map readable through getMulticastName. notify drops calls
 * made outside a cluster or with no entity map or rows, and multicast packs a header, the
 * operation code, environment name, entity name and values list, then sends them.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 通过广播机制通知集群中的其他只读节点所要同步的内存数据库信息
 */

public class UpdateNotifyMulticast implements UpdateNotifyListener {

	/**
	 * Operation codes 1, 2 and 3 travel as the Integer after the header, and DB_COMMIT or
	 * DB_ROLLBACK fills the header's commit flag.
	 */
	public static final int DB_UPDATE = 1;
	public static final int DB_INSERT = DB_UPDATE + 1;
	public static final int DB_DELETE = DB_UPDATE + 2;

	public static final int DB_COMMIT = 1;
	public static final int DB_ROLLBACK = 0;

	private String multicastName = "MemoryTableUpdate";

	private String appID = null;

	/**
	 * Constructor for UpdateNotifyMulticast.
	 *
	 * @param appID
	 */
	public UpdateNotifyMulticast(String appID) {
		this.multicastName = XMLConfigLoader.getClusterHeadName(appID);
		this.appID = appID;
		// A later instance for the same appID replaces the stored name.
		multicastNames.put(appID, this.multicastName);
	}

	private static HashMap multicastNames = new HashMap();

	public static String getMulticastName(String appID) {
		return (String) multicastNames.get(appID);
	}

	/* (非 Javadoc)
	 * @see UpdateNotifyListener#
	 *      notify(int, int, java.lang.String,
	 *      EntityMap, java.util.List)
	 */
	public void notify(int opeType, int isCommit, String anEnvName,
			EntityMap anEntityMap, List values) throws MemoryTableException {
		if (!BaseUtil.isInClusterWithConfig(appID)) {
			return;
		}
		if (anEntityMap == null) {
			Debug.dump(appID,
					"UpdateNotifyProcess.notify() EntityMap is null!");
			return;
		}
		if (values == null || values.isEmpty()) {
			Debug.dump(appID,
					"UpdateNotifyProcess.notify() 更新记录 is null!");
			return;
		}

		try {
			switch (opeType) {
				case DB_UPDATE :
					multicast(DB_UPDATE, isCommit, anEnvName, anEntityMap,
							values);
					break;
				case DB_INSERT :
					multicast(DB_INSERT, isCommit, anEnvName, anEntityMap,
							values);
					break;
				case DB_DELETE :
					multicast(DB_DELETE, isCommit, anEnvName, anEntityMap,
							values);
					break;
				default :
					Debug.dump(appID, "没有合适的操作选择 : " + opeType);
			}
		} catch (IOException e) {
			// Serialization or send failures, including a values list holding non-serializable
			// objects, come back as MemoryTableException.
			throw new MemoryTableException(e);
		}
	}

	private void multicast(int opeType, int isCommit, String anEnvName,
			EntityMap anEntityMap, List values) throws IOException {
		// The byte builder and the header's app ID use the entity map's app ID, while the cluster
		// IP is looked up with this listener's appID.
		Object2MulticastByte multicastTool = new Object2MulticastByte(anEntityMap
				.getAppID());
		multicastTool.init(this.multicastName, isCommit, BaseUtil.getClusterIP(appID), BaseUtil.getLocalHostIP());
		multicastTool.addInt(opeType);
		multicastTool.addObject(anEnvName);
		multicastTool.addObject(anEntityMap.entityName);
		multicastTool.addObject(values);
		multicastTool.send();
	}
}
