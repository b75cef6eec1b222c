package com.peldelia.tp.core.dataservice.tyrex;

import com.peldelia.tp.core.dataservice.DBManagerException;

import java.util.HashMap;

/**
 * 一个数据源的配置：名称、JDBC驱动、URL、用户和口令，以及提供连接的数据源类。
 * 子类创建资源并写出Tyrex的dataSource配置。
 */
public abstract class DataSourceConfig {

	/**
	 * setValues读取的键，与全局DBConnect组的键相同
	 */
	public static final String DRIVER = "jdbcdriver";

	public static final String URL = "jdbcurl";

	public static final String USER = "username";

	public static final String PASSWORD = "password";

	protected ResourcesConfigLoader mLoader;

	protected String mName;

	private String mDriverClassName;

	private String mUrl;

	private String mUser;

	private String mPasswd;

	private String mDataSourceClassName;

	public DataSourceConfig(ResourcesConfigLoader p_loader, String p_name) {
		this.mLoader = p_loader;
		this.mName = p_name;
	}

	/**
	 * 创建数据源资源
	 */
	public abstract Object createResource() throws DBManagerException;

	/**
	 * Tyrex配置文件中的dataSource元素
	 */
	public abstract String toXMLString();

	/**
	 * 从DRIVER、URL、USER、PASSWORD键取值，驱动和URL不能为空
	 */
	public void setValues(HashMap p_hash) throws DBManagerException {
		mDriverClassName = (String) p_hash.get(DRIVER);
		mUrl = (String) p_hash.get(URL);
		mUser = (String) p_hash.get(USER);
		mPasswd = (String) p_hash.get(PASSWORD);
		if (mDriverClassName == null || mUrl == null) {
			throw new DBManagerException("The data source " + mName + " needs " + DRIVER + " and " + URL);
		}
	}

	public String getMDriverClassName() {
		return mDriverClassName;
	}

	public String getMUrl() {
		return mUrl;
	}

	public String getMUser() {
		return mUser;
	}

	public String getMPasswd() {
		return mPasswd;
	}

	public String getMDataSourceClassName() {
		return mDataSourceClassName;
	}

	public void setMDataSourceClassName(String p_className) {
		this.mDataSourceClassName = p_className;
	}

	protected String toElementBegin(String p_name) {
		return "<" + p_name + ">";
	}

	protected String toElementEnd(String p_name) {
		return "</" + p_name + ">";
	}

	/**
	 * 元素及其文本，值为null时为空元素
	 */
	protected String toElement(String p_name, String p_value) {
		if (p_value == null) {
			return "<" + p_name + "/>";
		}
		String text = p_value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		return toElementBegin(p_name) + text + toElementEnd(p_name);
	}

	/**
	 * 加上jar元素：数据源类所在的jar或目录
	 */
	protected String toJarName(String p_xml) throws ClassNotFoundException {
		Class dataSourceClass = Class.forName(mDataSourceClassName);
		String jar = dataSourceClass.getProtectionDomain().getCodeSource().getLocation().toString();
		return p_xml.concat(toElement("jar", jar));
	}
}
