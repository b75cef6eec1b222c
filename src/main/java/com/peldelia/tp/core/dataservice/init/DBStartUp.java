/*
 * Runs data-service startup for every configured application: each app's entity mappings and data
 * privileges are loaded, and apps that are not single get a system data source built from their
 * driver, URL and user settings and stored in DBLocate. After all apps are done, the SQL
 * statistics and management objects are registered once. Subclasses reuse registerManagedObjects
 * and bindSystemDataSource.
 */
package com.peldelia.tp.core.dataservice.init;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.api.DataServiceException;
import com.peldelia.tp.core.dataservice.locate.DBLocate;
import com.peldelia.tp.core.dataservice.management.DictMapManagement;
import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.permission.data.DataPrivilegeHelper;
import com.peldelia.tp.core.dataservice.sql.MonitorManager;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.tyrex.EOSDataSource;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;
import com.peldelia.tp.core.management.StatisticsMBeanImpl;

import javax.naming.NamingException;

public class DBStartUp implements StartUp{

    public DBStartUp() {
    
    }

	/**
	 * Returns true or throws; any Throwable, Errors included, is printed and rethrown as a
	 * RuntimeException carrying only its message, so a failing app stops the apps after it.
	 */
	public boolean execute() {
		try	{
			
			Logger.info(this,  ": executing start up ");		
			String[] appIDs = XMLConfigLoader.getAllAppIDs();
			for(int i=0;i<appIDs.length;i++){				
				String appID = appIDs[i];
				// 系统启动时caching全部数据库映射。
				MapFactory.load(appID);
				if(!XMLConfigLoader.isSingle(appID)) {
					//如果不是独立模式时把数据源保存到DBLocate中供以后使用。
					bindSystemDataSource(appID);
				}
				// 系统启动时caching全部数据业务数据权限控制。
				DataPrivilegeHelper.load(appID);
			}
			registerManagedObjects();
			return true;
		}
		catch (Throwable e){
			System.out.println("DBStartUp exception : \n");
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Lazily creates the shared SQL statistics bean, then registers it and the management objects;
	 * all sit in one try, so an exception stops the remaining registrations and is only logged.
	 */
	protected void registerManagedObjects(){
		try{
			if(SQLStatement.statSQLStatement == null ){
				SQLStatement.statSQLStatement =  new StatisticsMBeanImpl();
				SQLStatement.statSQLStatement.setModualName("DB");
			}
			if(SQLStatement.statSQLStatement != null){
				RegisterManagedObject.register(SQLStatement.statSQLStatement,"DB");
			}
			RegisterManagedObject.register(MapFactory.theOne());
			RegisterManagedObject.register(new MonitorManager());
			
			RegisterManagedObject.register(new DictMapManagement());
			
			RegisterManagedObject.register(new InitializeDatabase());
		}catch(Exception e){
			Logger.error(new DBStartUp(),"registerManagedObjects()",e);
		}


	}
	
	/**
	 * Stores the source under the fixed name EOSSystemDataSource in DBLocate's per-app map, not in
	 * JNDI, so a later DBLocate.getConnection(appID, "EOSSystemDataSource") finds it cached and
	 * skips the lookup.
	 */
	protected void bindSystemDataSource(String appID) throws NamingException,DataServiceException{
		String jndiName = "EOSSystemDataSource";
		
		EOSDataSource resource = new EOSDataSource(
					XMLConfigLoader.getDriver (appID),
					XMLConfigLoader.getURL (appID),
					XMLConfigLoader.getUser (appID),
					XMLConfigLoader.getPassword (appID)
			);
		
		DBLocate.putDataSource(appID,jndiName,resource);

	}
	
}
