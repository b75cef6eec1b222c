package com.peldelia.tp.core.dataservice.tyrex;

import com.peldelia.tp.core.dataservice.DBManagerException;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import tyrex.resource.Resource;
import tyrex.tm.TransactionDomain;

/**
 * 由默认应用的数据库连接配置(全局DBConnect组)建立Tyrex事务域PELDELIA_EOS及其数据源。
 */
public class ResourcesConfigLoader {

	public static final String DOMAIN_NAME = "PELDELIA_EOS";

	/**
	 * 默认应用的数据源配置：名称为默认数据源名
	 */
	DataSourceConfig[] configs() throws DBManagerException {
		String appID = XMLConfigLoader.getDefaultAppID();
		HashMap values = new HashMap();
		values.put(DataSourceConfig.DRIVER, XMLConfigLoader.getDriver(appID));
		values.put(DataSourceConfig.URL, XMLConfigLoader.getURL(appID));
		values.put(DataSourceConfig.USER, XMLConfigLoader.getUser(appID));
		values.put(DataSourceConfig.PASSWORD, XMLConfigLoader.getPassword(appID));
		DataSourceConfig config = new TyrexEnabledDataSourceConfig(this, XMLConfigLoader.getDefaultDataSource(appID));
		config.setValues(values);
		return new DataSourceConfig[] { config };
	}

	/**
	 * 取得或建立事务域，建立后恢复以便使用
	 */
	public static synchronized TransactionDomain createTransactionDomain() throws DBManagerException {
		TransactionDomain domain = TransactionDomain.getDomain(DOMAIN_NAME);
		if (domain != null) {
			return domain;
		}
		DataSourceConfig[] configs = new ResourcesConfigLoader().configs();
		StringBuffer xml = new StringBuffer("<domain><name>").append(DOMAIN_NAME).append("</name><resources>");
		for (int i = 0; i < configs.length; i++) {
			xml.append(configs[i].toXMLString());
		}
		xml.append("</resources></domain>");
		try {
			domain = TransactionDomain.createDomain(new ByteArrayInputStream(xml.toString().getBytes("UTF-8")));
			domain.recover();
			return domain;
		} catch (UnsupportedEncodingException e) {
			throw new DBManagerException(e);
		} catch (Exception e) {
			LogImpl.logException(XMLConfigLoader.getDefaultAppID(), null, e);
			throw new DBManagerException(e);
		}
	}

	/**
	 * 数据源名 -> 供JNDI绑定的数据源对象
	 */
	public static HashMap resources() throws DBManagerException {
		HashMap result = new HashMap();
		DataSourceConfig[] configs = new ResourcesConfigLoader().configs();
		for (int i = 0; i < configs.length; i++) {
			Object resource = configs[i].createResource();
			if (resource instanceof Resource) {
				resource = ((Resource) resource).getClientFactory();
			}
			result.put(configs[i].mName, resource);
		}
		return result;
	}
}
