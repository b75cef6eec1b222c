/*
 * Checks the database settings held in a DBConnectDO. Two methods look up a JNDI name through an
 * InitialContext built from the object's factory and provider URL, and report the outcome in a map
 * under "result" (a Boolean) plus "message" on failure. The third method hands a plain JDBC check
 * to a remote service.
 */
package com.peldelia.tp.manager.eosconfig.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.eosconfig.dataobject.DBConnectDO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.HashMap;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

public class DBConnBO extends BaseBusiness {

	public DBConnBO(SysUserDO user) throws Exception {
		super(user);
	}
	
	public HashMap testConnectPool(DBConnectDO dbConnectDO) throws Exception {
		HashMap result = new HashMap();
		try {
		String factory = dbConnectDO.getFactory();
		String provider = dbConnectDO.getDBProvider();
		String datasource = dbConnectDO.getDefaultDataSource();

		// Only non-empty values are set, so a blank field leaves that property to InitialContext's
		// usual defaults rather than passing an empty string.
		Properties h = new Properties();
		if (null != factory && factory.length() > 0) {
			h.put("java.naming.factory.initial", factory);
		}
		if (null != provider && provider.length() > 0) {
			h.put("java.naming.provider.url", provider);
		}
			InitialContext initCtx = new InitialContext(h);

			DataSource ds;
			// The finally closes the context even when the lookup fails, before the catch below
			// records the error.
			try {
				ds = (DataSource) initCtx.lookup(datasource);
			} finally {
				initCtx.close();
			}
			if (ds == null) {
				result.put("result", new Boolean(false));
				result.put("message", "The datasource " + datasource
						+ "is null.");

			} else {
				result.put("result", new Boolean(true));
			}
		} catch (Exception ex) {
			// Any exception from building the context or from the lookup, such as a name that is
			// not bound, becomes result false with the exception text as the message.
			result.put("result", new Boolean(false));
			result.put("message", ex.toString());

		}
		
		return result;

	}

	public HashMap testSingleConnect(DBConnectDO dbConnectDO) throws Exception {
		HashMap result = null;
		// With no remote handle the method returns null instead of a map.
		if (null != this.getRemote()) {

			// The arguments go in the order user name, password, JDBC URL, driver, and must line
			// up with the four String entries of the signature array.
			result = (HashMap) this.getRemote().invoke("com.peldelia.tp.core.dataservice.management.InitializeDatabase", "testSingleConnect",
				new Object[] {dbConnectDO.getUserName(), dbConnectDO.getPassword(),
						dbConnectDO.getJdbcUrl(), dbConnectDO.getJdbcDriver() },
                new String[] { "java.lang.String",
                			   "java.lang.String",
                 		       "java.lang.String",
                 		       "java.lang.String" });

		}
		
		return result;

	}

	public HashMap testUserTransaction(DBConnectDO dbConnectDO) throws Exception {
		HashMap result = new HashMap();
		try {
		String factory = dbConnectDO.getFactory();
		String provider = dbConnectDO.getDBProvider();
		String txJndi = dbConnectDO.getTxJNDIName();

		Properties h = new Properties();
		if (null != factory && factory.length() > 0) {
			h.put("java.naming.factory.initial", factory);
		}
		if (null != provider && provider.length() > 0) {
			h.put("java.naming.provider.url", provider);
		}
			// These are the same steps as testConnectPool, with the transaction JNDI name. A bound
			// object that is not a UserTransaction fails the cast and is reported through the
			// catch as result false.
			InitialContext initCtx = new InitialContext(h);
			UserTransaction utx;
			try {
				utx = (UserTransaction) initCtx.lookup(txJndi);
			} finally {
				initCtx.close();
			}
			if (utx == null) {
				result.put("result", new Boolean(false));
				result.put("message", "The UserTransaction " + txJndi
						+ "is null.");

			} else {
				result.put("result", new Boolean(true));
			}
		} catch (Exception ex) {
			result.put("result", new Boolean(false));
			result.put("message", ex.toString());

		}
		
		return result;
	}

}
