/*
 * Describes a data source whose connections come from a Tyrex transaction domain. setValues fixes
 * the implementation class to Tyrex's XA-enabled JDBC data source. createResource fetches the
 * resource registered under this config's name from the shared domain, and toXMLString writes the
 * settings back out as a dataSource element.
 */
package com.peldelia.tp.core.dataservice.tyrex;

import com.peldelia.tp.core.dataservice.DBManagerException;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.HashMap;

import tyrex.resource.ResourceException;
import tyrex.tm.TransactionDomain;

public class TyrexEnabledDataSourceConfig extends DataSourceConfig {

	public TyrexEnabledDataSourceConfig(ResourcesConfigLoader p_loader, String p_name) {
		super(p_loader, p_name);
	}
	
	/**
	 * 创建JDBC or JTA enabled类型的jdbc连接单元.
	 * @throws DBManagerException
	 */
	public Object createResource() throws DBManagerException {
		// Reuses the domain registered as PELDELIA_EOS and builds one only when that lookup
		// returns null.
		TransactionDomain t_td = TransactionDomain.getDomain("PELDELIA_EOS");
		if (t_td == null) {
			t_td = ResourcesConfigLoader.createTransactionDomain();
		}
		Object r_new = null;
		try {
			r_new = t_td.getResources().getResource(this.mName);
		} catch (ResourceException e) {
			throw new DBManagerException(e);
		}
		return r_new;
	}

	public String toXMLString() {
		try{
			String r_ret = "";
			r_ret = r_ret.concat(toElementBegin("dataSource"));
			r_ret = r_ret.concat(toElement("name", mName));
			r_ret = r_ret.concat(toElement("class", getMDataSourceClassName()));
			// toJarName takes the partial XML and returns the string that building continues on,
			// so its result must be reassigned before the config element is opened.
			r_ret = toJarName(r_ret);
			r_ret = r_ret.concat(toElementBegin("config"));
			r_ret = r_ret.concat(toElement("driverClassName", getMDriverClassName()));
			// The connection URL is written under the driverName element.
			r_ret = r_ret.concat(toElement("driverName", getMUrl()));
			r_ret = r_ret.concat(toElement("user", getMUser()));
			r_ret = r_ret.concat(toElement("password", getMPasswd()));
			r_ret = r_ret.concat(toElementEnd("config"));
			r_ret = r_ret.concat(toElementEnd("dataSource"));
			return r_ret;
		} catch (Exception t_e) {
			// Any failure while building the XML is logged, and the method returns an empty string
			// instead of a partial document.
			LogImpl.logException(XMLConfigLoader.getDefaultAppID(), this, t_e, "TxDataSourceConfig.toXMLString()");
			return "";
		}		
	}

	public void setValues(HashMap p_hash) throws DBManagerException {
		super.setValues(p_hash);
		// Runs after super.setValues, so this class name replaces any class name the superclass
		// set from the map.
		this.setMDataSourceClassName("tyrex.resource.jdbc.xa.EnabledDataSource");
	}

}
