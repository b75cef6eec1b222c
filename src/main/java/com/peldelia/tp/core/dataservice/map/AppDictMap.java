/*
 * Holds an application's in-memory data dictionary: entity maps keyed by entity name and
 * environment maps keyed by package name, filled by a subclass's loadMap and addEntityMap. Readers
 * go through fetchEntity or fetchField, which load the dictionary on first use, return null while
 * isWriting is set, and then call getEntityMap, which blocks while an entity's updateFlag marks it
 * as being replaced. addEntityMap overwrites an existing entity in place under that flag, so
 * holders of the old reference see the new values. In debug mode a five-slot table records which
 * entities each request has already refreshed.
 */
package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.DebugMode;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序字典映射的基类。
 * 子类必须实现方法：abstract void loadMap()。
 */
abstract public class AppDictMap
{
	/**
	 * 刷新实体的最小时间单位是 S
	 */
	protected static int waitUpdateTime = 10;
	/**
	 * 实体状态标志，未正在更新
	 */
	final static int NOT_UPDATING = 0;
	
	/**
	 * 实体状态标志，正在更新
	 */
	final static int UPDATING = 1;
	
	/**
	 * 应用程序中的实体，实体名为关键字，IS-A(EntityMap)
	 */
	public HashMap entityMapHash;

	/**
	 * 应用程序中的本地环境，本地环境名为关键字，IS-A(EnvMap)
	 */
	public HashMap envMapHash;
	
	/**
	 * DataBase Connection in Writing mode flag
	 */
	public boolean isWriting = false;
	
	/**
	 * DataBase Connection in Has load mode flag
	 */
	public boolean hasLoad = false;

	/**
	 * Application ID
	 */
	public String appID;
	
	/**
	 * 刷新实体的管理对象
	 */
	private RefreshEntityManagement refreshEntityMgt;

    /**
     * 创建具有特定应用程序ID的AppDictMap对象。
     * 
     * @param theAppID  应用程序ID
     */
	public AppDictMap(String theAppID)
	{
		appID = theAppID;
		// The refresh tracker exists only in debug mode; otherwise requiredRefreshEntity always
		// answers false.
		if (DebugMode.isDebugMode())
			refreshEntityMgt = new RefreshEntityManagement();
	}

    /**
     * 返回数据库中所有实体名称的列表。
     * 
     * @return 所有实体名称的列表。IS-A(String)
     */
 	public List getEntityNames()
	{
		List theEntityNames = new ArrayList();
		// Before loadMap has run, the result is an empty list rather than null.
		if (null == entityMapHash)
			return theEntityNames;
		Iterator ite = entityMapHash.values().iterator();

		while (ite.hasNext())
		{
			EntityMap tmpEntityMap = (EntityMap) ite.next();
			theEntityNames.add(tmpEntityMap.entityName);
		}

		return theEntityNames;
	}

	/**
	 * 返回当前应用程序中所有实体映射（Entity Map）对象的列表。
	 */
	public Collection getAllEntitys()
	{
		// Stays null until the dictionary is loaded; otherwise it is the live values view of the
		// map, not a copy.
		Collection theAllEntitys = null;
		if (entityMapHash != null)
		{
			theAllEntitys = entityMapHash.values();
		}
		return theAllEntitys;
	}

	public Collection getAllEnvMaps()
	{
		Collection theAllEnvMaps = null;
		if (envMapHash != null)
		{
			theAllEnvMaps = envMapHash.values();
		}
		return theAllEnvMaps;
	}

	/**
	 * 返回属于指定包（环境）的实体列表。
	 */
	public List getEntityListByPackageName(String thePkgName)
	{
		List theList = new ArrayList();
		if (envMapHash != null)
		{
	
			// The package's EnvMap is looked up once, and entities are matched against it by
			// reference rather than by name.
			EnvMap aLEnv = (EnvMap) envMapHash.get(thePkgName);
			Iterator it = entityMapHash.values().iterator();
			while (it.hasNext())
			{
				EntityMap em = (EntityMap) (it.next());
				if (em.envMap == aLEnv)
				{
					theList.add(em);
				}
			}
		}
		return theList;
	}	
    /**
     * 返回具有指定名称的实体。
     * 
     * @param anEntityName    实体名称
     */
	public EntityMap fetchEntity(String anEntityName) throws MapException
	{
		try
		{
			// Loads lazily: the first fetch on an unloaded dictionary triggers the subclass's
			// loadMap, and a load failure is rethrown wrapped in a new MapException.
			if (entityMapHash == null)
				loadMap();
		}
		catch (MapException me)
		{
			throw new MapException(me);
		}
		// The check comes after loading, so while a write is in progress every lookup yields null
		// instead of an entity.
		if (isWriting)
			return null;
		
		return getEntityMap(anEntityName);
	}

	/**
	 * 根据实体名返回指定字段映射。
	 * 
	 * @param anEntityName  实体名字
	 * @param aFieldName  字段名称
	 */
	public FieldMap fetchField(String anEntityName, String aFieldName) throws MapException
	{
		try
		{
			if (entityMapHash == null)
				loadMap();
		}
		catch (MapException ex)
		{
			// A load failure is handed to DBError with the load-error code instead of the original
			// exception.
			DBError.throwMapException(IDBMacro.LOG_DBMANAGER_LOAD_ERROR, null);
		}
		if (isWriting)
		{
			return null;
		}	
	
		EntityMap em = getEntityMap(anEntityName);
		if (em != null)
			return  em.fetchFieldMap(aFieldName);
		return null;
	}

	/**
	 * 从数据源加载指定的实体<p>
	 * @param entityName 准备加载的实体的名称
	 */
    public abstract EntityMap loadEntityMap(String entityName) throws MapException;
    
    /** 定义保存的调试请求记录的最大数量
     */
    private static int LAST_DEBUG_LENGTH = 5;
    
    /**
     * 定义debug 请求保存的时间毫秒
     */
    private static int NEW_DEBUG_TIMEOUT = 1000*20;
    
    /**
     * @function 调试模式下内部类
     * <p>用于在调试模式下记录每个请求刷新过的实体，以便下次访问时不再刷新
     * 
     */
    private class RefreshEntityManagement
    {
    	/**
    	 * Fixed table of the five most recent requests; slots start null and are filled or reused
    	 * by requiredRefreshEntity.
    	 */
    	private DebugRequestInfo[] lastDebug = new DebugRequestInfo[LAST_DEBUG_LENGTH];
    	/**
    	 * @function  查询当前请求中是否已刷新指定实体
    	 */
    	public synchronized boolean requiredRefreshEntity(String entityName)
    	{
    		// Requests without a usable ID are keyed by the current thread's name instead.
    		String requestID = LogImpl.getLogContext(appID).getRequestID();
    		if(requestID == null || "-1".equals(requestID))
    		{
    			requestID = Thread.currentThread().getName();
    		}
    		int emptyID = -1;
    		long currentTime = System.currentTimeMillis();
    		long farthestTime = currentTime;
    		DebugRequestInfo replacedDebug = null;
    		// One pass looks for a matching request while remembering the highest empty slot; if
    		// no slot is empty, the record in the last slot is the one reused below.
    		for(int i = 0 ; i < lastDebug.length ; i++)
    		{
    			if(lastDebug[i] == null)
    				emptyID = i;
    			else 
    			{
    				replacedDebug = lastDebug[i];  //记录已有记录，用于在集合满的情况下进行覆盖
    				if(replacedDebug.requestID == null ? requestID == null : replacedDebug.requestID.equals(requestID))
    				{
    					boolean refreshEntity = false;
    					// Example: request r1 asks for A, which is recorded and returns true; a
    					// second ask for A within 20 s returns false; after more than 20 s the
    					// record is reset and A counts as new again.
    					if(currentTime - replacedDebug.lastUseTime > NEW_DEBUG_TIMEOUT)
    					{
    						replacedDebug.refreshedEntitys.clear();
    						replacedDebug.refreshedEntitys.add(entityName);
    						refreshEntity = true;
    					}
    					else if(!replacedDebug.refreshedEntitys.contains(entityName))
    					{
    						replacedDebug.refreshedEntitys.add(entityName);
    						refreshEntity = true;
    					}
    					replacedDebug.lastUseTime = currentTime;
    					return refreshEntity;
    				}
    				else if(replacedDebug.lastUseTime < farthestTime)
    					farthestTime = replacedDebug.lastUseTime;
    			}
    		}
    		// With no matching request, a new record is started for it, in an empty slot if there
    		// is one, else by clearing the reused record.
    		if(emptyID >= 0)
    		{
    			replacedDebug = new DebugRequestInfo();
    			lastDebug[emptyID] = replacedDebug;
    		}
    		else
    			replacedDebug.refreshedEntitys.clear();
    		replacedDebug.requestID = requestID;
    		replacedDebug.lastUseTime = currentTime;
    		replacedDebug.refreshedEntitys.add(entityName);
    		
			return true;
    	}
    	
    	private class DebugRequestInfo
        {
        	private String requestID;
        	private long   lastUseTime;
        	private List   refreshedEntitys = new ArrayList(10);
        }
    }    
    
    /**
     * @function 判断某个实体是否已被本次请求刷新过
     */
    public boolean requiredRefreshEntity(String entityName)
    {
    	// Outside debug mode no entity is ever reported as needing a refresh.
    	if(refreshEntityMgt == null)
    		return false;
    	
    	return refreshEntityMgt.requiredRefreshEntity(entityName);
    }

    /**
     * 检测实体属性是否改变，改变则进行同步
     */
    public void synchronizeEntity(String entityName)
    {
    	//缺省函数，暂时不做操作
    }
    
	/**
	 * 清除数据字典中关于给定环境的所有信息。
	 * @param env
	 */
	public void removeEnv(String env) throws Exception
	{
		// An unknown package name removes nothing.
		if (this.envMapHash != null && !this.envMapHash.containsKey(env))
			return;
		// The entity list is gathered before any removal, so removeEntity does not change the map
		// being iterated over.
		List entityList = this.getEntityListByPackageName(env);
		int count = entityList.size();
		for (int i = 0; i < count; i++)
		{
			String entityName = ((EntityMap) entityList.get(i)).entityName; 
			removeEntity(env, new String[]{entityName});
		}
		this.envMapHash.remove(env);
	}
	
	/**
	 * 清除数据字典中关于给定实体的所有信息，并调用removeEntityPhysically进行物理删除。
	 * @param env
	 */
	
	public void removeEntity(String env, String entityNames[]) throws Exception
	{
		for (int i = 0; i < entityNames.length; i++)
		{
			// Each name is dropped from memory first and then removed from the data source by the
			// subclass.
			this.entityMapHash.remove(entityNames[i]);
			this.removeEntityPhysically(entityNames[i]);
		}
	}
	
	/**
	 * 实体映射文件的物理删除。子类必须实现。
	 * 在removeEntity()方法中，当在内存中已经删除了当前实体，需要
	 * 在数据源建立的实体文件中进行物理删除。
	 */
	public abstract void removeEntityPhysically(String entityName) throws Exception;

	/**
	 * 加载数据字典（EntityMap, EnvMap)到内存
	 * @exception MapException 在读取数据字典时发生异常，抛出MapException
	 */
	public abstract void loadMap() throws MapException;

	/**
	 * 返回实体名对应的EntityMap对象，实体正在更新时等待更新完成。
	 * 
	 * @param anEntityName
	 */
	protected EntityMap getEntityMap(String anEntityName) throws MapException
	{
		EntityMap anEntityMap = null;
		if (entityMapHash != null)
			anEntityMap = (EntityMap) entityMapHash.get(anEntityName);
		if (anEntityMap == null)
			return null;

		if (anEntityMap.updateFlag != NOT_UPDATING)
		{
			// Polls every (waitUpdateTime + 2) * 1000 ms, which is 12 s by default, with no upper
			// bound. An interrupt ends the wait, keeps the interrupt status and returns null.
			while (anEntityMap.updateFlag != NOT_UPDATING)
			{
				try
				{
					LogImpl.logMessage(appID, this, "Waiting to update entity : " + anEntityMap.entityName);
					Thread.sleep((waitUpdateTime + 2) * 1000);
				}
				catch (InterruptedException ie)
				{
					Thread.currentThread().interrupt();
					return null;
				}
				catch (Exception e)
				{
				}		
			}
		}

		return anEntityMap;
	}
	
	/**
	 * 增加EntityMap和FieldMap到字典，实体已存在时更新原有实体
	 * @param anEntityMap
	 */
	protected EntityMap addEntityMap(EntityMap anEntityMap, String anEnvName)
	{
		// Entities are matched by name: a new name is added and linked to its environment, while a
		// known name is updated in place.
		EntityMap oldEntityMap = (EntityMap)entityMapHash.get(anEntityMap.entityName);
		//在起始加载的过程中
		if(oldEntityMap == null)
		{
			entityMapHash.put(anEntityMap.entityName, anEntityMap);
			anEntityMap.envMap = (EnvMap) envMapHash.get(anEnvName);
			return anEntityMap;
		}
		//在更新实体到字典
		else
		{
			//设置实体为正在更新的状态
			oldEntityMap.updateFlag = UPDATING;
			String theMessage = "Updating entity : " + anEntityMap.entityName;
			LogImpl.logMessage(appID, this, theMessage);
			// The flag is set before this pause, so readers entering getEntityMap during the 10 s
			// wait (with the default waitUpdateTime) poll until the copy below finishes.
			try
			{
				Thread.sleep(waitUpdateTime * 1000);
			}
			catch(Exception e){}		
			//逐一赋值
			oldEntityMap.entityID = anEntityMap.entityID;
			oldEntityMap.entityName = anEntityMap.entityName;
			oldEntityMap.entityType = anEntityMap.entityType;
			oldEntityMap.information = anEntityMap.information;
			oldEntityMap.inMemory = anEntityMap.inMemory;
			oldEntityMap.isSegment = anEntityMap.isSegment;
			oldEntityMap.isVirtualView = anEntityMap.isVirtualView;
			oldEntityMap.appID = anEntityMap.appID;
			oldEntityMap.tableMap.tableName = anEntityMap.tableMap.tableName;
			oldEntityMap.tableMap.createSQL = anEntityMap.tableMap.createSQL;
			oldEntityMap.updateTime = anEntityMap.updateTime;
			//先清除旧字段再从新字段复制
			oldEntityMap.fetchFieldList().clear();
			Iterator iterator = anEntityMap.fetchFieldList().iterator();
			while(iterator.hasNext())
			{
				oldEntityMap.addFieldMap((FieldMap)iterator.next());
			}
			//更新完毕，改状态
			oldEntityMap.updateFlag = NOT_UPDATING;
			theMessage = "Finished update entity : " + anEntityMap.entityName;
			LogImpl.logMessage(appID, this, theMessage);
			return oldEntityMap;
		}
	}

}
