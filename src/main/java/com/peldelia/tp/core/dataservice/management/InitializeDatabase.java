/*
 * Runs database setup and connectivity checks and reports each outcome as a small HashMap instead
 * of throwing. initializeDatabase opens a connection through InitializedDatabase and, when asked,
 * refuses to run if the database already reports being initialized. It then runs the
 * initialization and closes the connection in finally. The three test methods try, in turn, a JNDI
 * DataSource lookup, a direct JDBC connection and a JNDI UserTransaction lookup. Each closes what
 * it opened and puts a Boolean under result, plus an error text under message on failure.
 */
package com.peldelia.tp.core.dataservice.management;

import com.peldelia.tp.core.dataservice.management.dbinit.InitializedDatabase;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironmentImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

public class InitializeDatabase {
	/**
	 * Keys of the map returned by initializeDatabase: state holds one of the three int codes below
	 * as an Integer, and msg holds the text.
	 */
	public static final String INITIALIZED_STATE = "state";

	public static final String INITIALIZED_INFO = "msg";

	/**
	 * Also reported when any exception is thrown during initialization, not only when opening
	 * fails.
	 */
	public static final int CREATE_CONNECTION_ERROR = 0;

	public static final int DB_INITIALIZED_ERROR = 1;

	public static final int DBINIT_FINISHED = 2;

	public HashMap initializeDatabase(String appID, String dbType, String user, String pwd, String url, String driver,
			Boolean requireTestInitState) {

		HashMap result = new HashMap(2);
		InitializedDatabase runSql = new InitializedDatabase();
		try {
			// A null user or password becomes an empty string before opening; a false return
			// yields code 0 with a fixed message.
			if (!runSql.openConnection(user == null ? "" : user, pwd == null ? "" : pwd, url, driver)) {
				result.put(INITIALIZED_STATE, new Integer(CREATE_CONNECTION_ERROR));
				result.put(INITIALIZED_INFO, "can't open the database connection, unknown error occured. ");
			} else {
				// requireTestInitState is unboxed here, so a null Boolean throws
				// NullPointerException, which the catch reports as code 0. When it is true and the
				// database is already initialized, code 1 is returned with no msg entry.
				if (requireTestInitState && runSql.isInitialized()) {
					result.put(INITIALIZED_STATE, new Integer(DB_INITIALIZED_ERROR));
				} else {
					// State is set to finished before initializeDB runs; if that call throws, the
					// catch overwrites it with code 0 and the exception text.
					result.put(INITIALIZED_STATE, new Integer(DBINIT_FINISHED));
					String info = runSql.initializeDB(appID, dbType);
					result.put(INITIALIZED_INFO, info);
				}
			}
		} catch (Exception ex) {
			result.put(INITIALIZED_STATE, new Integer(CREATE_CONNECTION_ERROR));
			result.put(INITIALIZED_INFO, ex.toString());
		} finally {
			// Runs after a failed open or an exception as well.
			runSql.closeConnection();
		}

		return result;
	}

	public HashMap testConnectPool(String factory, String provider, String datasource) {

		HashMap result = new HashMap();

		InitialContext initCtx = null;
		try {
			Properties props = new Properties();
			// A null or empty factory or provider is left out, so InitialContext uses its
			// environment defaults for it.
			if (factory != null && factory.length() > 0)
				props.put(Context.INITIAL_CONTEXT_FACTORY, factory);

			if (provider != null && provider.length() > 0)
				props.put(Context.PROVIDER_URL, provider);

			initCtx = new InitialContext(props);

			// Success means only that the lookup returned a non-null object castable to
			// DataSource; no connection is taken from it. A non-DataSource object throws
			// ClassCastException, which is reported as failure.
			DataSource ds = (DataSource) initCtx.lookup(datasource);
			if (ds == null) {
				result.put("result", new Boolean(false));
				result.put("message", new StringBuffer().append("The datasource ").append(datasource).append("is null.").toString());
			} else {
				result.put("result", new Boolean(true));
			}
		} catch (Exception ex) {
			result.put("result", new Boolean(false));
			result.put("message", ex.toString());
		} finally {
			// Errors on close are swallowed so they cannot replace the lookup result.
			if (initCtx != null) {
				try {
					initCtx.close();
				} catch (Exception exx) {

				}
			}
		}
		return result;
	}

	public HashMap testSingleConnect(String user, String pwd, String jdbcurl, String jdbcdriver) {

		HashMap result = new HashMap();
		Connection conn = null;
		try {
			Class.forName(jdbcdriver);
			// A null user or password is sent as an empty string; the connection is closed in
			// finally straight after the check.
			conn = DriverManager.getConnection(jdbcurl, user == null ? "" : user, pwd == null ? "" : pwd);
			result.put("result", new Boolean(true));
		} catch (Exception ex) {
			result.put("result", new Boolean(false));
			result.put("message", ex.toString());
		} finally {
			if(conn != null){
				try {
					conn.close();
				} catch (Exception exx) {

				}
			}
		}
		return result;
	}

	public HashMap testUserTransaction(String factory, String provider, String txJndi) {

		HashMap result = new HashMap();

		InitialContext initCtx = null;
		try {
			Properties props = new Properties();

			if (factory != null && factory.length() > 0)
				props.put(Context.INITIAL_CONTEXT_FACTORY, factory);

			if (provider != null && provider.length() > 0)
				props.put(Context.PROVIDER_URL, provider);

			initCtx = new InitialContext(props);
			String prefix = "java:comp/";

			// JBoss binds the UserTransaction without the java:comp/ prefix
			if (txJndi.startsWith(prefix)) {
				EOSServerEnvironmentImpl eosenv = new EOSServerEnvironmentImpl();
				String appServerName = eosenv.getContainerServer();
				if (appServerName != null && appServerName.toUpperCase().indexOf("JBOSS") >= 0) {
					txJndi = txJndi.substring(prefix.length());
				}
			}

			// As in the DataSource test, only the lookup and the cast are checked; no transaction
			// is begun.
			UserTransaction userTran = (UserTransaction) initCtx.lookup(txJndi);
			if (userTran == null) {
				result.put("result", new Boolean(false));
				result.put("message", new StringBuffer().append("The UserTransaction ").append(txJndi).append("is null.").toString());
			} else {
				result.put("result", new Boolean(true));
			}
		} catch (Exception ex) {
			result.put("result", new Boolean(false));
			result.put("message", ex.toString());
		} finally {
			if (initCtx != null) {
				try {
					initCtx.close();
				} catch (Exception exx) {

				}
			}
		}
		return result;
	}
}
