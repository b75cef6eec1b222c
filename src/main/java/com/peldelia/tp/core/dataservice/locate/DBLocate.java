/*
 * Hands out JDBC connections per application ID and data source name. In single mode, connections
 * come from SingleConnect and skip the rest. Otherwise the data source is read from a per-app
 * cache, or resolved through java:comp/env and then the app's JNDI context, and cached. Each
 * connection that is not single may get a transaction isolation chosen from the database product
 * name. That name is taken from configuration, the app's DB type setting or connection metadata,
 * and stored through XMLConfigLoader.
 */
package com.peldelia.tp.core.dataservice.locate;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.MessageUtil;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBLocate
{
    /**
     * Maps appID to that app's map from data source name to DataSource; written by initDataSource
     * and putDataSource.
     */
    private static HashMap appDataSource = new HashMap ();
    /**
     * Maps appID to that app's map from data source name to the connection description logged in
     * debug mode.
     */
    private static HashMap appDataSourceInfo = new HashMap ();
    /**
     * Used only as the source object for log calls and, through its class name, for the
     * debug-level check.
     */
    private static DBLocate logInstance = new DBLocate ();

    /**
     * 根据appID，在本应用的hashDataSource中获取DataSource对象。如果不存在就从新生成一个并放入appDataSource中。
     * 
     */
    private static HashMap getHashDataSource(String appID) {
	    // Every read of the map is made under the lock. The second get inside it keeps two
	    // threads from each storing a separate map for the same appID.
	    HashMap hashDataSource;
	    synchronized (appDataSource) {
	        hashDataSource = (HashMap) appDataSource.get (appID);
	    }
		if( hashDataSource == null) {
		    synchronized (appDataSource) {
				hashDataSource = (HashMap) appDataSource.get (appID);    
				if( hashDataSource == null) {
					hashDataSource = new HashMap (10);
					appDataSource.put (appID, hashDataSource);
				}
		    }
		}
    	return hashDataSource;
    }
    
    /**
     * Same lazy per-app creation as getHashDataSource, for the description maps; the re-check
     * under the lock keeps one map per appID when two threads race.
     */
    private static HashMap getHashDataSourceInfo(String appID) {
	    HashMap hashDataSourceInfo = (HashMap) appDataSourceInfo.get (appID);
		if( hashDataSourceInfo == null) {
		    synchronized (appDataSourceInfo) {
				hashDataSourceInfo = (HashMap) appDataSourceInfo.get (appID);    
				if( hashDataSourceInfo == null) {
					hashDataSourceInfo = new HashMap (10);
					appDataSourceInfo.put (appID, hashDataSourceInfo);
				}
		    }
		}
    	return hashDataSourceInfo;
    }

     /**
      * Only in single mode returns a connection built by SingleConnect from the explicit settings;
      * otherwise returns null, so callers must check. url comes before driver here but after it in
      * the delegated call.
      */
     public static Connection getConnection (String appID, String url, String driver, String user, String password) throws SQLException {
     	if(Debug.isSingle(appID)){
     		SingleConnect single = SingleConnect.theOne(appID);
     		return single.getConnection(driver, url, user, password);
     	}
     	return null;
     	
     }

    /**
     * @param aDataSourceName 数据源名称
     * @return JDBC连接
     */
    public static Connection getConnection(String aDataSourceName) throws SQLException,DataBaseException {
    	// Resolves the name against the default application ID.
    	String appID = XMLConfigLoader.getDefaultAppID();
		return getConnection( appID, aDataSourceName);
    }

    /**
     * 根据数据源名称获取一个新的JDBC连接。
     * 
     * @param aDataSourceName 数据源名称
     * @return JDBC连接
     */
    public static Connection getConnection (String appID, String aDataSourceName) throws SQLException,DataBaseException {
	    // A null or empty name is reported through DBError with code 9510 before any lookup.
	    if (aDataSourceName == null || aDataSourceName.equals(""))
	    {
	        DBError.throwDataBaseException ("9510",null);
	    }

		// Single mode returns the SingleConnect connection at once: the data source name is not
		// used and no isolation level is set.
		if (Debug.isSingle (appID))
		{
		    return getSingleConnection (appID);
		}


	    if (Logger.isDebugEnabled (logInstance.getClass ().getName ()))
	    {
	        StringBuffer str = new StringBuffer ( MessageUtil.findMessage("9513")).append(aDataSourceName);
	        Logger.debug (logInstance,str.toString());
	    }

		// Cache read under the per-app map's lock; on a miss initDataSource resolves the name and
		// stores it for the next call.
		HashMap hashDataSource = getHashDataSource(appID);
	    DataSource source;
	    synchronized (hashDataSource) { source = (DataSource) hashDataSource.get (aDataSourceName); }
	    if (source == null)
	    {
	        source = initDataSource (appID, hashDataSource, aDataSourceName);

	    }

        try {
		    Connection conn = source.getConnection ();

		    // A null connection becomes an SQLException with message 9511 and the name in
		    // brackets, which the outer catch passes through DBError.
		    if(conn == null) {
		        StringBuffer str = new StringBuffer (MessageUtil.findMessage("9511"));
		        str.append("[").append(aDataSourceName).append("]");//获得JDBC连接失败
		        throw new SQLException(str.toString());
		    }

		    // handedOut stays false if logging or setTxIsolation throws, so the finally closes the
		    // connection instead of leaking it; a close failure is swallowed so the first
		    // exception propagates.
		    boolean handedOut = false;
		    try {
		        // dbLocateClass is resolved lazily on first use and names this same class.
		        if (Logger.isDebugEnabled ((dbLocateClass == null ? dbLocateClass = classForName ("com.peldelia.tp.core.dataservice.locate.DBLocate"): dbLocateClass).getName ()))
		        {
		            displayConnection (appID, aDataSourceName, conn);
		        }

		        setTxIsolation (appID,conn, aDataSourceName);

		        handedOut = true;
		        return conn;
		    } finally {
		        if (!handedOut) {
		            try {
		                conn.close ();
		            } catch (SQLException ignored) {
		            }
		        }
		    }
		} catch (SQLException e) {
			// Every SQLException from getting or preparing the connection goes through
			// DBError.throwSQLException, and its result is what is thrown.
			throw DBError.throwSQLException(e);
		}
    }

    /**
     * The first call per app and name builds the description, caches it and logs it with the 9512
     * prefix; later calls log the cached text only.
     */
    private static void displayConnection (String appID,String dsName, Connection conn)  throws SQLException
    {
		HashMap hashDataSourceInfo = getHashDataSourceInfo(appID);
		String str = (String) hashDataSourceInfo.get (dsName);
	    if (str == null)
	    {
	        String info = connectionInfo (conn) ;
	        if (info != null )
	        {
	            hashDataSourceInfo.put (dsName,info);
	            str = info ;
	        }
	        else
	        {
	            str = new StringBuffer ("Can't found DataSource ").append(dsName).append(" Connection Infomation").toString();
	        }
	        Logger.debug (logInstance,MessageUtil.findMessage("9512").concat(str));
	    }

	    Logger.debug (logInstance,str);

    }

    /**
     * Builds the 9513 message followed by the connection's toString, URL, user name and driver
     * version from its metadata; a null connection gives the prefix alone.
     */
    private static String connectionInfo (Connection conn)  throws SQLException
    {
        StringBuffer str= new StringBuffer (MessageUtil.findMessage("9513"));
        if (conn != null)
        {

            str.append(conn.toString());
            str.append(", URL = ");
            str.append(conn.getMetaData().getURL());
            str.append(", user = ");
            str.append(conn.getMetaData().getUserName());
            str.append(", Driver version is ");
            str.append(conn.getMetaData().getDriverVersion());
        }
        return str.toString();
    }

    /**
     * Sets the isolation only when it differs: SERIALIZABLE for MICROSOFT, SYBASE or ADAPTIVE
     * SERVER; READ_COMMITTED for ORACLE or HSQL; REPEATABLE_READ for INFORMIX, CLOUDSCAPE, DB2J or
     * DERBY. DB2, a null name and any other name leave the connection as it is; for example a data
     * source resolved to DB2 keeps its driver default.
     */
    private static void setTxIsolation (String appID, Connection conn,String aDataSourceName) throws DataBaseException, SQLException
    {
        String db =  getDBProductName (appID, aDataSourceName);
        if ( db == null ) return;

        if (db.equals ("MICROSOFT"))
        {  //SQL Server
            if (conn.getTransactionIsolation () != Connection.TRANSACTION_SERIALIZABLE)
            {
                conn.setTransactionIsolation (Connection.TRANSACTION_SERIALIZABLE);

            }

     	} //Sybase
        else if (db.equals ("SYBASE") || db.equals ("ADAPTIVE SERVER"))
        {
            if (conn.getTransactionIsolation () != Connection.TRANSACTION_SERIALIZABLE)
            {
                conn.setTransactionIsolation (Connection.TRANSACTION_SERIALIZABLE);

            }

     	} //ORACLE
        else if (db.equals ("ORACLE"))
        {
            if (conn.getTransactionIsolation () != Connection.TRANSACTION_READ_COMMITTED)
            {
                conn.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);

            }

     	} //Informix
        else if (db.equals ("INFORMIX"))
        {
            if (conn.getTransactionIsolation () != Connection.TRANSACTION_REPEATABLE_READ)
            {
                conn.setTransactionIsolation (Connection.TRANSACTION_REPEATABLE_READ);

            }

     	} // Cloudscape and Derby
        else if (db.equals ("CLOUDSCAPE") || db.equals ("DB2J") || db.equals ("DERBY"))
        {
            if (conn.getTransactionIsolation () != Connection.TRANSACTION_REPEATABLE_READ)
            {
                conn.setTransactionIsolation (Connection.TRANSACTION_REPEATABLE_READ);
            }
     	}
        else if (db.equals ("HSQL"))
        {
            if (conn.getTransactionIsolation () != Connection.TRANSACTION_READ_COMMITTED)
            {
                conn.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
            }
        }
    }

    /**
     * Dettermine the connection database product type.
     *
     * @param aDataSourceName DataSource Name
     * @return db product name
     *
     **/
    public static String getDBProductName(String appID, String aDataSourceName) throws SQLException, DataBaseException {
        // A non-empty type from XMLConfigLoader.getDatabaseType returns at once; the paths below
        // store their result through setDatabaseType for this appID and name.
        String dbProductName = XMLConfigLoader.getDatabaseType (appID, aDataSourceName);
        if(dbProductName!= null && !dbProductName.equals (""))
		{
            return dbProductName;
        }
        
        Connection conn = null;
		try {
	    	// Single mode and the default data source may take the type from the app's DB type
	    	// setting; a null mapping falls through to reading it from a connection.
	    	if(Debug.isSingle (appID) || aDataSourceName.equals (XMLConfigLoader.getDefaultDataSource (appID))) {
		    	dbProductName = getSettingDBProduct (appID);
		    	if (dbProductName != null) {
					//Cache data database type for later 
					XMLConfigLoader.setDatabaseType (appID, aDataSourceName, dbProductName);
					return dbProductName;	
		    	}
			}

			// The metadata path opens its own connection: SingleConnect's in single mode,
			// otherwise one from the cached or newly resolved data source.
			if (Debug.isSingle (appID))  {
			    conn = getSingleConnection (appID);
			} else {
				HashMap hashDataSource = getHashDataSource(appID);
			    DataSource source;
			    synchronized (hashDataSource) { source = (DataSource) hashDataSource.get (aDataSourceName); }
			    if (null == source) {
			        source = initDataSource (appID, hashDataSource, aDataSourceName);
			    }
			    conn = source.getConnection ();
			}
			//Fetch database type
			dbProductName = fetchEOSDBName (appID,conn.getMetaData ().getDatabaseProductName ());
		
			//Cache data database type for later 
			XMLConfigLoader.setDatabaseType (appID, aDataSourceName, dbProductName);    

			return dbProductName;
		}
		finally {
			// Only the data-source connection is closed; the SingleConnect connection is left
			// open.
			if(! Debug.isSingle (appID)) {
			    if ( null != conn)
			    {
			        conn.close ();
			    }
			}
		}
	}

     /**
     * Dettermine the Setting database product type.
     *
     * @param appID application ID
     * @return db product name
     *
     **/
    private static String getSettingDBProduct(String appID) {
    	// Matches substrings of the upper-cased DB type in order, so DB2 wins over CLOUDSCAPE
    	// here: a setting of "db2j" gives DB2, and "sqlserver2000" gives MICROSOFT. No match or an
    	// empty setting gives null.
    	String result = null;
    	String dbType = XMLConfigLoader.getDBType(appID);
    	if(dbType != null && dbType.length() > 0) {
    		dbType = dbType.toUpperCase();
            if (dbType.indexOf("ORACLE") >= 0)
            {
                result = "ORACLE";
            }
            else if (dbType.indexOf("DB2") >= 0)
            {
                result ="DB2";
            }
            else if (dbType.indexOf("SQLSERVER") >= 0)
            {
                result =  "MICROSOFT";
            }
			else if (dbType.indexOf("SYBASE") >= 0 )
            {
                result = "SYBASE";
            }
            else if (dbType.indexOf("INFORMIX") >= 0)
            {
                result = "INFORMIX";
            }
            else if ((dbType.indexOf("CLOUDSCAPE") >= 0) || (dbType.indexOf("DERBY") >= 0))
            {
                result ="CLOUDSCAPE";
            }
    		else if(dbType.indexOf("HSQL") >= 0) {
    			result = "HSQL";
    		}
		}
    	return result;
    }
    /**
     * Fetch the database product type.
     *
     * @param dbName database product name
     * @return db product name
     * @throws SQLException
     *
     **/
    private static String fetchEOSDBName(String appID, String dbName) throws SQLException
    {

        // A null product name from the driver is an error rather than a fallback.
        if(dbName == null){
			throw new SQLException("无法获得数据库类型!");
        }

        // Cloudscape, DB2J and Derby are checked before DB2, so a name containing DB2J maps to
        // CLOUDSCAPE; a name that matches nothing is not dumped and maps to ORACLE.
        String dbProductName = dbName.toUpperCase ();

        //ORACLE
        if (dbProductName.indexOf ("ORACLE") != -1)
        {
        	Debug.dump (appID,"Database product name : " + dbName);
            return "ORACLE";
        }

        //SQL Server
        else if (dbProductName.indexOf ("MICROSOFT") != -1)
        {
        	Debug.dump (appID,"Database product name : " + dbName);
            return "MICROSOFT";
        }

        //Cloudscape and Derby
        else if (dbProductName.indexOf ("CLOUDSCAPE") != -1 || dbProductName.indexOf ("DB2J") != -1 || dbProductName.indexOf ("DERBY") != -1)
        {
        	Debug.dump (appID, "Database product name : " + dbName);
            return "CLOUDSCAPE";
        }

        //DB2
        else if (dbProductName.indexOf ("DB2") != -1)
        {
        	Debug.dump (appID, "Database product name : " + dbName);
            return "DB2";
        }

        //Sybase
        else if(dbProductName.indexOf ("SYBASE") != -1 || dbProductName.indexOf ("ADAPTIVE SERVER") != -1) {
        	// Reached for names containing SYBASE or ADAPTIVE SERVER, for example "Adaptive Server
        	// Enterprise" once upper-cased.
        	Debug.dump (appID,"Database product name : " + dbName);
            return "SYBASE";
        }

        //Informix
        else if (dbProductName.indexOf ("INFORMIX") != -1)
        {
        	Debug.dump (appID,"Database product name : " + dbName);
            return "INFORMIX";
        }

        else if (dbProductName.indexOf ("HSQL") != -1)
        {
        	Debug.dump (appID,"Database product name : " + dbName);
            return "HSQL";
        }

        else {
        	return "ORACLE";
        }
    }

    /**
     * Tries the java:comp/env reference first, then the app's own JNDI context; the found source
     * is cached under the per-app map's lock. Any NamingException, including the one raised for a
     * null lookup result, is logged and rethrown as a DataBaseException with code 95111_db and the
     * name and message as parameters.
     */
    static DataSource initDataSource(String appID, HashMap hashDataSource, String aDataSourceName)
													 throws DataBaseException
    {
        InitialContext initCtx = null;
        DataSource ds = null;

        try
        {
			ds = initRefDataSource (aDataSourceName);
			if (ds == null) {
				initCtx = BaseUtil.initContext (appID);
		        ds = (DataSource) initCtx.lookup (aDataSourceName);
			}

            if (ds == null)  {
                throw new NamingException ("Can't find the DataSource ["+ aDataSourceName + "]");
            }

            synchronized (hashDataSource) {
                hashDataSource.put (aDataSourceName, ds);
            }
        }
        catch(NamingException ne)
        {
        	Logger.error (logInstance,"NamingException : ",ne);
            DataBaseException ex = new DataBaseException  (ne.getMessage ());
            ex.setErrorCode ("95111_db");
            ex.setParameters (new Object[]{aDataSourceName,ne.getMessage ()});
            throw ex;

        }

        return ds;
    }
    /**
     * Stores or replaces the data source under the name for appID and returns it; a null name or
     * source stores nothing, is logged as an error and returns null.
     */
    public static DataSource putDataSource(String appID,String aDataSourceName,DataSource ds)
    {
    	if (ds != null && aDataSourceName != null)
		{
			HashMap hashDataSource = getHashDataSource(appID);
	        synchronized (hashDataSource) {
	            hashDataSource.put (aDataSourceName,ds);
	        }
	        Logger.info (logInstance,"Put datasource '" + aDataSourceName + "' ["+ ds +"] into DBLocate.hashDataSource");
	        return ds;
        }
        Logger.error (logInstance,"aDataSourceName '" + aDataSourceName + "' ds[" + ds + "]");
        return null;
    }

    /**
     * Uses a fresh InitialContext each call; a NamingException is logged at info level and gives
     * null, which makes initDataSource fall back to the app's context.
     */
    static DataSource initRefDataSource(String aDataSourceName)
    {
        InitialContext initCtx = null;
        try
        {

            initCtx = new InitialContext ();
            String ref = "java:comp/env/" + aDataSourceName;
            Logger.debug (logInstance,"Look up the DataSource from Ref ["+ ref + "]");
            return (DataSource) initCtx.lookup (ref);
        }
        catch(NamingException ne)
		{
		    Logger.info (logInstance,ne.getMessage ());
        	return null;
        }
    }

    /**
     * Returns null outside single mode.
     */
    public static Connection getSingleConnection (String appID) throws SQLException
    {

		if(Debug.isSingle(appID)){
			SingleConnect single = SingleConnect.theOne(appID);
			return single.getConnection();
		}
		
		return null;
    }
    
    /**
     * Filled on first use by getConnection's debug check.
     */
    static Class dbLocateClass ;

    static Class classForName (String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked exception into an Error, so it escapes getConnection's
            // SQLException handling.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
