package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.database.DBDictMap;
import com.peldelia.tp.core.dataservice.map.xml.XMLDictMap;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Title: Description: 该对象是所有映射关系的入口
 * 
 *
 */
public class MapFactory {
	private static MapFactory mapFactory = new MapFactory();

	private HashMap appHashMap = new HashMap();

	/**
	 * 获得唯一实例
	 * 
	 * @return
	 */
	public static MapFactory theOne() {
		return mapFactory;
	}

	/**
	 * along the appid to get the relative AppDictMap
	 * 
	 * @param appID
	 * @return
	 */
	public AppDictMap getAppDictMap(String appID) {
		// Locked first lookup. The second lookup under the lock ensures that only one AppDictMap is
		// created and stored per appID.
		AppDictMap dictMap;
		synchronized (appHashMap) {
			dictMap = (AppDictMap) appHashMap.get(appID);
		}
		if (dictMap == null) {
			synchronized (appHashMap) {
				dictMap = (AppDictMap) appHashMap.get(appID);
				if (dictMap == null) {
					// The dictionary source is chosen per appID: an XML dictionary or a database
					// dictionary.
					if(XMLConfigLoader.isXMLDict(appID)){
						dictMap = new XMLDictMap(appID);
					}
					else
					{
						dictMap = new DBDictMap(appID);
					}
					appHashMap.put(appID, dictMap);
				}
			}
		}
		return dictMap;
	}

	/**
	 * along the assigned appid to gets all the entity's names
	 * 
	 * @param appID
	 * @return
	 */
	public List getEntityNames(String appID) {
		return this.getAppDictMap(appID).getEntityNames();
	}

	/**
	 * 根据entityName从当前appid所对应的实体字典中获得实体类 同步从数据库中获得数据
	 * 
	 * @param anEntityName
	 * @return
	 * @throws MapException
	 */
	public static EntityMap fetchEntity(String appID, String anEntityName)
			throws MapException {
		MapFactory factory = MapFactory.theOne();
		AppDictMap appDict = factory.getAppDictMap(appID);

		// A stale entity is synchronized and then reloaded. Otherwise the dictionary's cached
		// entity is returned.
		if (appDict.requiredRefreshEntity(anEntityName)) {
			// 动态同步
			appDict.synchronizeEntity(anEntityName);
			// 同步完毕重新加载实体
			return appDict.loadEntityMap(anEntityName);
		}

		return appDict.fetchEntity(anEntityName);
	}

	/***************************************************************************
	 * 根据entityName从缺省的实体字典中获得实体类
	 * 
	 * @param anEntityName
	 * @return
	 * @throws MapException
	 */
	public static EntityMap fetchEntity(String anEntityName)
			throws MapException {
		return fetchEntity(XMLConfigLoader.getDefaultAppID(), anEntityName);
	}

	/***************************************************************************
	 * 根据entityName,fieldName获得实体类第一张表名.字段名 例如：user.name
	 * 
	 * @param anEntityName
	 * @param aFieldName
	 * @return
	 * @throws MapException
	 */
	public static FieldMap fetchField(String anEntityName, String aFieldName)
			throws MapException {
		return fetchField(XMLConfigLoader.getDefaultAppID(), anEntityName,
				aFieldName);
	}

	/***************************************************************************
	 * 根据entityName,fieldName获得实体类第一张表名.字段名 例如：user.name
	 * 
	 * @param appID = 应用名
	 * @param anEntityName = 实体名
	 * @param aFieldName = 字段名
	 * @return
	 * @throws MapException
	 */
	public static FieldMap fetchField(String appID, String anEntityName,
			String aFieldName) throws MapException {
		MapFactory factory = MapFactory.theOne();
		return factory.getAppDictMap(appID).fetchField(anEntityName,
				aFieldName);
	}

	/**
	 * 以assigned appid 重新load assigned entityname for mapping
	 * 
	 * @param appID
	 * @param anEntityName
	 * @throws MapException
	 */
	public void reloadEntity(String appID, String anEntityName)
			throws MapException {
		// The reloaded map is not returned; use loadEntityMap to get it.
		this.getAppDictMap(appID).loadEntityMap(anEntityName);
	}

	public void reloadEntity(String anEntityName) throws MapException {
		this.reloadEntity(XMLConfigLoader.getDefaultAppID(), anEntityName);
	}

	public static EntityMap loadEntityMap(String appID, String anEntityName)
			throws MapException {
		MapFactory factory = MapFactory.theOne();
		return factory.getAppDictMap(appID).loadEntityMap(anEntityName);
	}

	public static EntityMap loadEntityMap(String anEntityName)
			throws MapException {
		return MapFactory.loadEntityMap(XMLConfigLoader.getDefaultAppID(),
				anEntityName);
	}

	/***************************************************************************
	 * 重新加载缺省应用的实体字典
	 * 
	 * @throws MapException
	 */

	public synchronized static void load() throws MapException {
		load(XMLConfigLoader.getDefaultAppID());
	}

	public static void load(String appID) throws MapException {
		MapFactory factory = MapFactory.theOne();
		AppDictMap dictMap = factory.getAppDictMap(appID);
		dictMap.loadMap();
	}

	public static void main(String[] args) {

		// An EOS_HOME already given as a system property is kept; the literal is used only when it
		// is unset.
		System.setProperty("EOS_HOME", System.getProperty("EOS_HOME","D:\\vendor\\workspace\\Test"));

		String appID = XMLConfigLoader.getDefaultAppID();

		try {
			long begin = System.currentTimeMillis();
			MapFactory.load(appID);
			long end = System.currentTimeMillis();
			System.out.println("Load time = " + (end - begin));

			AppDictMap dictMap = MapFactory.theOne().getAppDictMap(appID);
			// Loads a second time after the timed load, then prints the entity count.
			dictMap.loadMap();
			System.out.println(dictMap.entityMapHash.size());
		} catch (Exception e) {
			e.printStackTrace();
			Debug.log(appID, "" + e);
		}
	}
}
