/*
 * Answers management queries from the per-application HCIAutomations load results, returning each
 * package or automation as a map of plain values, and passes reload and remove requests to
 * HCIAutomations and PrAutomaticManager.
 */
package com.peldelia.tp.core.prservice.automation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PrManagerMBeanImpl {
	/**
	 * Each entry holds pkgName and the all, failed and succeeded automation counts of one loaded
	 * package, in the map's key order.
	 */
	public ArrayList listPackages(String appID) {
		ArrayList result = new ArrayList();
		HCIAutomations automations = HCIAutomations.getInstants(appID);
		HashMap loadResults = automations.getLoadResult();
		Iterator it = loadResults.keySet().iterator();
		while (it.hasNext()) {
			String pkgName = (String) it.next();
			HCIAutomations.LoadResult loadResult = (HCIAutomations.LoadResult) loadResults
					.get(pkgName);

			HashMap pkgMetadata = new HashMap();
			pkgMetadata.put("pkgName", pkgName);
			pkgMetadata.put("all", new Integer(loadResult.getAllAutos()));
			pkgMetadata
					.put("failed", new Integer(loadResult.getFailedAutos()));
			pkgMetadata.put("succeeded", new Integer(loadResult
					.getSucceededAutos()));
			result.add(pkgMetadata);
		}
		return result;
	}

	public ArrayList listAutos(String appID, String pkgName) {
		ArrayList result = new ArrayList();
		HCIAutomations automations = HCIAutomations.getInstants(appID);
		// pkgName must be a key of the load results, since the looked-up entry is used without a
		// null check.
		Map autos = ((HCIAutomations.LoadResult) automations.getLoadResult()
				.get(pkgName)).getAutos();
		Iterator it = autos.keySet().iterator();
		while (it.hasNext()) {
			String autoID = (String) it.next();
			HCIAutomations.Auto auto = (HCIAutomations.Auto) autos.get(autoID);
			HashMap autoMetadata = new HashMap();
			autoMetadata.put("pkgName", pkgName);
			autoMetadata.put("autoID", autoID);
			autoMetadata.put("status", auto.getStatus());
			autoMetadata.put("filePath", auto.getFilePath());
			result.add(autoMetadata);
		}
		return result;
	}

	public void reloadPackage(String appID, String pkgName) {
		HCIAutomations.getInstants(appID).reloadOnePackage(pkgName);
	}

	public void reloadAutomata(String appID, String pkgName, String autoName) {
		HCIAutomations.getInstants(appID).reloadOnePrAuto(pkgName, autoName);

	}

	/**
	 * Removal goes through the static PrAutomaticManager and takes no appID, unlike the list and
	 * reload operations.
	 */
	public void removePackage(String pkgName) {
		PrAutomaticManager.removePkg(pkgName);
	}

	public void removePkgAuto(String pkgName, String[] autoNames) {
		PrAutomaticManager.removePkgAuto(pkgName, autoNames);

	}
	
}
