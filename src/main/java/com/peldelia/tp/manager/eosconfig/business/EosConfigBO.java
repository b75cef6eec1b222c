/*
 * Reads and writes application configuration on a remote server. Values move between typed data
 * objects and remote service objects that are called by class name through getRemote().invoke.
 * getEOSConfig chooses a data object and the remote parameters from an integer type code, fetches
 * string values and fills the object. modifyEOSConfig chooses the same parameters from the
 * object's class and sends its values back. Logging settings span two remote services, so a
 * logging write ends with a call to reloadConfigFile.
 */
package com.peldelia.tp.manager.eosconfig.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.eosconfig.Constants;
import com.peldelia.tp.manager.eosconfig.dataobject.DBConnectDO;
import com.peldelia.tp.manager.eosconfig.dataobject.DBDictDO;
import com.peldelia.tp.manager.eosconfig.dataobject.FileMgrDO;
import com.peldelia.tp.manager.eosconfig.dataobject.Log4jDO;
import com.peldelia.tp.manager.eosconfig.dataobject.MetaDBConnectDO;
import com.peldelia.tp.manager.eosconfig.dataobject.OLAPAnalysisDO;
import com.peldelia.tp.manager.eosconfig.dataobject.PreformanceDO;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

public class EosConfigBO extends BaseBusiness {
	/**
	 * These are the type codes accepted by getEOSConfig. Each case of its switch pairs a code with
	 * a data object class and with the module and section names sent to the remote service.
	 */
	public static final int DB_CONNECT = 0;
	public static final int MDB_CONNECT = 1;
	public static final int OLAP_ANALYSIS = 2;
	public static final int PERFORMANCE = 3;
	public static final int FILE_MGR = 4;
	public static final int LOG_4J = 5;
	public static final int SCHEDULE = 6;
	public static final int DBDICT = 7;
	/**
	 * These are the class names of the two remote service objects. The first serves module-based
	 * configuration values; the second serves log4j property values and reloading.
	 */
	private static final String EOSCONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.EOSConfigRemoteServiceObject";
	private static final String LOG4JCONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.Log4jConfigRemoteServiceObject";

	public EosConfigBO(SysUserDO user) throws Exception {
		super(user);
	}

	public DataObject getEOSConfig(String serverName, String appName,
			int objectType) throws Exception {

		DataObject confgiDO = null;
		Object[] paramObjects = null;
		String[] signature = null;
		String[] retValues = null;

		// For most types the remote call takes the application name, a module name from Constants,
		// a section name and the data object's key list. It returns a String array that
		// batchFillProperties copies into the object.
		switch (objectType) {
		case DB_CONNECT:
			confgiDO = new DBConnectDO();
			paramObjects = new Object[] { appName, Constants.M_GLOBAL, "DBConnect",
					DBConnectDO.dbConnectArrayParam };
			// "[Ljava.lang.String;" is the JVM name of String[], and the remote side uses this
			// signature to match the method that takes these four arguments.
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[Ljava.lang.String;" };
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);

			break;
		case MDB_CONNECT:
			confgiDO = new MetaDBConnectDO();
			paramObjects = new Object[] { appName, Constants.M_DW, "MetaDBConnect",
					MetaDBConnectDO.metaDBConnectArrayParam };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[Ljava.lang.String;" };
			
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);
			break;
		case OLAP_ANALYSIS:
			confgiDO = new OLAPAnalysisDO();
			paramObjects = new Object[] { appName, Constants.M_DW, "OLAPAnalysis",
					OLAPAnalysisDO.olapAnalysisArrayParam };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[Ljava.lang.String;" };
			
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);
			break;
		case PERFORMANCE:
			confgiDO = new PreformanceDO();
			// Performance and file-manager settings use the two-argument form: the application
			// name plus a key table declared as String[][] in the signature, with no module or
			// section name.
			paramObjects = new Object[] { appName, PreformanceDO.preformanceArrayParam };
			signature = new String[] { "java.lang.String", "[[Ljava.lang.String;" };
			
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);
			break;
		case FILE_MGR:
			confgiDO = new FileMgrDO();
			paramObjects = new Object[] { appName, FileMgrDO.fileMgrArrayParam };
			signature = new String[] { "java.lang.String", "[[Ljava.lang.String;" };
			
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);
			break;
		case LOG_4J:
			confgiDO = new Log4jDO();
			paramObjects = new Object[] { appName, Constants.M_LOG, "config", 
					PreformanceDO.logArrayParam };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[Ljava.lang.String;" };
			
			// The first call reads the log module's "config" section. Its first three values are
			// stored directly as the request, session and business DOM settings, so the returned
			// array needs at least three entries.
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);
			
			((Log4jDO)confgiDO).setRequestDom(retValues[0]);
			((Log4jDO)confgiDO).setSessionDom(retValues[1]);
			((Log4jDO)confgiDO).setBizDom(retValues[2]);
			
			// retValues is then replaced by the log4j property values. The batchFillProperties
			// call after the switch therefore fills the Log4jDO from the log4j service, not from
			// the config section read above.
			paramObjects = new Object[] { appName, Log4jDO.log4jArrayParam };
			signature = new String[] { "java.lang.String", "[Ljava.lang.String;" };
			retValues = (String[]) this.getRemote().invoke(
					LOG4JCONFIG_OBJNAME, "getPropertyValues", paramObjects,
					signature);
			break;
		case SCHEDULE:
			break;
		case DBDICT:
			confgiDO = new DBDictDO();
			paramObjects = new Object[] { appName, Constants.M_DBMANAGER, "datadict", 
					DBDictDO.dbDictArrayParam };
			
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[Ljava.lang.String;" };
			retValues = (String[]) this.getRemote().invoke(
					EOSCONFIG_OBJNAME, "getConfigValues", paramObjects,
					signature);
			break;
		}
		// 填充实体类属性
		confgiDO.batchFillProperties(retValues);
		// 返回实体类
		return confgiDO;
	}

	public void modifyEOSConfig(String serverName, String appName, DataObject object)
			throws Exception {		
		Object[] paramObjects = null;
		String[] signature = null;

		// Writes mirror the reads and use the same module and section names, but the values go out
		// as the String[][] from getRetValuesArray. An object of any class not tested here leads
		// to no remote call.
		if (object instanceof DBConnectDO) {
			paramObjects = new Object[] { appName, Constants.M_GLOBAL, "DBConnect",
					((DBConnectDO)object).getRetValuesArray() };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
		} else if (object instanceof MetaDBConnectDO) {
			paramObjects = new Object[] { appName, Constants.M_DW, "MetaDBConnect",
					((MetaDBConnectDO)object).getRetValuesArray() };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
		} else if (object instanceof OLAPAnalysisDO) {
			paramObjects = new Object[] { appName, Constants.M_DW, "OLAPAnalysis",
					((OLAPAnalysisDO)object).getRetValuesArray() };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
		} else if (object instanceof PreformanceDO) {
			paramObjects = new Object[] { appName, ((PreformanceDO)object).getRetValuesArray()};
			signature = new String[] { "java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
		} else if (object instanceof FileMgrDO) {
			paramObjects = new Object[] { appName, ((FileMgrDO)object).getRetValuesArray()};
			signature = new String[] { "java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
		} else if (object instanceof Log4jDO) {
			/*修改log模块的config配置*/
			paramObjects = new Object[] { appName, Constants.M_LOG, "config",
					((Log4jDO)object).getDOMRetValuesArray() };
			// Logging takes three remote calls in order. The DOM settings go to the log module's
			// config section, the log4j properties go to the log4j service, and the reload comes
			// last, after both writes.
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
			
			
			
			/*修改log4j属性*/
			paramObjects = new Object[] { appName, ((Log4jDO)object).getRetValuesArray() };
			signature = new String[] { "java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(LOG4JCONFIG_OBJNAME, "setPropertyValues",
					paramObjects, signature);
			
			/*重新加载配置*/
			this.reloadConfigFile(serverName,appName,object);
		} else if (object instanceof DBDictDO) {
			paramObjects = new Object[] { appName, Constants.M_DBMANAGER, "datadict",
					((DBDictDO)object).getRetValuesArray() };
			signature = new String[] { "java.lang.String", "java.lang.String",
					"java.lang.String", "[[Ljava.lang.String;" };
			this.getRemote().invoke(EOSCONFIG_OBJNAME, "modifyConfigValues",
					paramObjects, signature);
		}
		
		
	}

	public void reloadConfigFile(String serverName, String appName, DataObject object)
		throws Exception {
		// Prints start and end markers to standard output around a single remote call, which sends
		// only appName to the log4j service's reloadConfigFile.
		System.out.println(" Method [reloadConfigFile] start ");
		
		Object[] paramObjects = null;
		String[] signature = null;
		
		/*重新加载log4j配置*/

		paramObjects = new Object[] { appName };
		signature = new String[] { "java.lang.String" };
		this.getRemote().invoke(LOG4JCONFIG_OBJNAME, "reloadConfigFile", paramObjects, signature);
		
		
		System.out.println(" Method [reloadConfigFile] end ");
	}
	
}
