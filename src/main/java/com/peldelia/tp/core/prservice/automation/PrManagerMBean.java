/*
 * Management operations to list loaded packages and automations per application and to reload a
 * package or a single automation.
 */
package com.peldelia.tp.core.prservice.automation;

import java.util.ArrayList;

public interface PrManagerMBean {
	public ArrayList listPackages(String appID);

	public ArrayList listAutos(String appID, String pkgName);

	public void reloadPackage(String appID,String pkgName);

	public void reloadAutomata(String appID, String pkgName, String autoName);
}
