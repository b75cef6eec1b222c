/*
 * Tomcat variant of startup that registers resources in each application's JNDI context before
 * loading mappings. Per app, it stores the system data source in DBLocate when the app is not
 * single, binds every configured resource and a UserTransaction into JNDI, then loads entity
 * mappings and data privileges; management objects are registered once at the end. lookup and bind
 * share contextMap, a static per-app cache of JNDI contexts.
 */
package com.peldelia.tp.core.dataservice.init;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.DBManagerException;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.permission.data.DataPrivilegeHelper;
import com.peldelia.tp.core.dataservice.tyrex.ResourcesConfigLoader;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.HashMap;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import tyrex.tm.TransactionDomain;

public class TomcatStartUpImpl extends DBStartUp {

	public TomcatStartUpImpl() {
		super();
	}

	/**
	 * Unlike DBStartUp, this catches only Exception, and data sources are bound before
	 * MapFactory.load runs; a UserTransaction failure is logged and startup continues.
	 */
	public boolean execute() {
		try	{
			
			String[] appIDs = XMLConfigLoader.getAllAppIDs();
			for(int i=0;i<appIDs.length;i++){				
				String appID = appIDs[i];
				LogImpl.logMessage(appID, this, ": executing start up ");
				if(!XMLConfigLoader.isSingle(appID)) {
					//如果不是独立模式时把数据源保存到DBLocate中供以后使用。
					bindSystemDataSource(appID);
				}
	            // Runs in single mode too, unlike the system data source bind above.
	            bindDataSource(appID); // 把数据源对象放到jndi tree
				try {
					bindUserTransaction(appID);
				} catch(Exception e) {
					LogImpl.logException(appID, this, e);
				}
				// 系统启动时caching全部数据库映射。
				MapFactory.load(appID);
				// 系统启动时caching全部数据业务数据权限控制。
				DataPrivilegeHelper.load(appID);
			}
			super.registerManagedObjects();
			return true;
		}
		catch (Exception e){
			System.out.println("TomcatStartUpImpl exception : \n");
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * The resources map does not depend on appID, so every app binds the same set into its own
	 * context; entries with a null name or value are skipped, and names already found by lookup
	 * are only logged.
	 */
	private void bindDataSource(final String appID) throws NamingException, DBManagerException {
		 	
		HashMap resources = ResourcesConfigLoader.resources();
		Iterator ite = resources.keySet().iterator();
		while (ite.hasNext())
		{
			final String jndiName=(String)ite.next() ;
			Object resource = resources.get(jndiName);
			if(jndiName!= null && resource != null) {
				
				if(lookup(appID,jndiName) == null){
					bind(appID,jndiName,resource);
				}
				else {
					LogImpl.logMessage(appID, this, "The " + jndiName + "has bind to JNDI Tree");
				}
			}
		}
	}
	
	/**
	 * Creates a new transaction domain per call; a null domain or UserTransaction raises
	 * DBManagerException, which execute logs without stopping.
	 */
	private void bindUserTransaction(String appID) throws NamingException, DBManagerException {
		TransactionDomain domain = ResourcesConfigLoader.createTransactionDomain();
		if(domain == null)
			throw new DBManagerException("ResourcesConfigLoader can't create TransactionDomain");
		UserTransaction userTx =  domain.getUserTransaction();
		if(userTx == null) {
			throw new DBManagerException("Can't fetch UserTransaction form domain [" + domain.getDomainName()+"]");
		}
		String jndiName = XMLConfigLoader.getUserTransactionName(appID);
		if(lookup(appID, jndiName) == null){
			bind(appID, jndiName, userTx);
		} else {
			LogImpl.logMessage(appID, this, "The "+jndiName+"has bind to JNDI Tree");
		}
	}
	
	protected static HashMap contextMap = new HashMap();

	/**
	 * Caches the context for appID on first use; any lookup exception gives null, so an
	 * unreachable name looks unbound and the callers go on to bind it.
	 */
	protected static Object lookup(String appID, String jndiName) throws NamingException {
		Context context = (Context) contextMap.get(appID);
		if(context == null) {
			context = BaseUtil.initContext( appID);
		}
		contextMap.put(appID, context);
		try {
			return context.lookup( jndiName);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * A failed bind is logged and then thrown to the caller.
	 */
	protected static void bind(String appID, String jndiName, Object object) throws NamingException {
		Context context = (Context) contextMap.get(appID);
		if(context == null) {
			context = BaseUtil.initContext( appID);
			contextMap.put(appID, context);
		}
		try {
			context.bind( jndiName, object);
			Logger.info(null,  "Bind " + object + " to JNDI Tree : " + jndiName);
		} catch(NamingException e) {
			Logger.error(null, "bind Exception: ", e);
			throw e;
		}
	}


}
