/*
 * Declares the shared state of one deployment run: the install root, the home and web directories
 * of each application, the sources to deploy, component permits, and the monitoring, locking and
 * confirmation helpers. Component directories come from an application home plus a subdirectory
 * chosen by component type. Callers fill in homes and sources before they read them back.
 */
package com.peldelia.tp.core.deployment.context;

import com.peldelia.tp.core.deployment.confirm.ConfirmServer;
import com.peldelia.tp.core.deployment.monitor.LockManager;
import com.peldelia.tp.core.deployment.monitor.ThreadManager;
import com.peldelia.tp.core.deployment.monitor.TracesStack;

public interface DeploymentContext {
	public static final String PR_COM_PATH = "prlogic";

	public static final String BIZ_COM_PATH = "bizlogic";

	public static final String DATA_COM_PATH = "datadict";
	
	
	public String getEOSHome();

	public void setEOSHome(String home);

	public void setAppHome(String appId, String path);
	public void clearAppHomes();
	
	public String getAppHome(String appId);
	
	public String[] getAppHomes();

	public void setWebHome(String appId, String path);
	
	public void clearWebHome();
	
	public String getWebHome(String appId);

	public String[] getWebHomes();
	
	/**
	 * Joins the home registered for appId with the subdirectory that getComponentPath gives for
	 * comType.
	 */
	public String getComponentHome(String appId, String comType);

	public String[] getComponentHomes(String comType);

	public String getComponentPath(String comType);

	public void setUploadRoot(String root);
	public String getUploadRoot();
	
	
	public void addDeploySource(String fileOrName);
	
	public void clearDeploySources();
	public String[] getDeploySources();
	
	public String[] getDeployDestApps();

	public void addEnableComponents(String comType);

	public void addEnableComponents(String comType, String pckName);
	
	public void addEnableComponents(String comType, String pckName, String comName);
	
	/**
	 * Tests a permit at type, type-and-package or full-name level, matching the three
	 * addEnableComponents overloads.
	 */
	public boolean isEabledComponents(String comType);

	public boolean isEabledComponents(String comType, String pckName);

	public boolean isEabledComponents(String comType, String pckName, String comName);


	public ThreadManager getThreadManager();

	public TracesStack getTracesStack();

	public LockManager getLockManager();

	public void setEnvironment(EOSServerEnvironment env);
	
	public EOSServerEnvironment getEnvironment();
	
	/**
	 * Key/value store for options that have no accessor of their own.
	 */
	public void setCustAttribute(Object key, Object val);
	
	public Object getCustAttribute(Object key);
	
	public ConfirmServer getConfirmServer();

}
