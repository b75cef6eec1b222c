/*
 * Describes the application server setup: the container name, the shared library, web and classes
 * paths, and an install root read from a system property.
 */
package com.peldelia.tp.core.deployment.context;

public interface EOSServerEnvironment {

	public static final String TOMCAT_VERSION = "Tomcat5.0+";

	public static final String JBOSS_VERSION = "JBoss3.2.5";
	
	public static final String WEBLOGIC_V6 = "Weblogic6.0+";

	public static final String WEBLOGIC_V8 = "Weblogic8.1+";

	public static final String WEBSPHERE_V5 = "WebShpere5.1";

	
	/**
	 * Read once when the interface is initialized; null if EOS_HOME was not set by then.
	 */
	public static final String EOS_HOME = System.getProperty("EOS_HOME");
	

	public String getSharedLibPath();
	public void setSharedLibPath(String absolutePath);
	
	public String getContainerServer();

	public void setContainerServer(String cServer);

	public void setWebPath(String path);
	public String getWebPath();
	
	public String getClassesPath();

}
