/*
 * Remote-callable counterpart of the operations that list and reload packages and automations;
 * each may fail with RemoteException.
 */
package com.peldelia.tp.core.prservice.automation;

import java.rmi.RemoteException;
import java.util.ArrayList;

public interface PrManagerRemote {
	public ArrayList r_listPakages(String appID)
			throws RemoteException;

	public ArrayList r_listAutos(String appID, String pkgName)
			throws RemoteException;

	public void r_reloadPackage(String appID, String pkgName)
			throws RemoteException;

	public void r_reloadAutomata(String appID, String pkgName, String autoName) throws RemoteException;
}
