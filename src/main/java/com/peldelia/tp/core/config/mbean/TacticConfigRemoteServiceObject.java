/*
 * Forwards each call unchanged to TacticConfigManager, letting remote callers read and change an
 * app's tactics and their date and IP entries. No method here adds checks or catches, so any
 * exception from the manager reaches the caller. Save is a separate call from the edit methods.
 */
package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.core.config.TacticConfigManager;
import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.IPBean;
import com.peldelia.tp.core.config.tactic.Tactic;

import java.util.HashMap;

/**
 * Configuration 的 MBean Server 端
 * 
 */

public class TacticConfigRemoteServiceObject {

	/**
	 * The enabled flag travels as a String here, while enableTactic takes a Boolean; both are
	 * handed over exactly as received.
	 */
	public void addOrModifyTacticDate(String appID, String tacticName, String enabled,
			DateBean dateBean) {
		TacticConfigManager.addOrModifyTacticDate(appID, tacticName, enabled, dateBean);
	}

	public void addOrModifyTacticIp(String appID, String tacticName, String enabled, IPBean ipBean) {
		TacticConfigManager.addOrModifyTacticIp(appID, tacticName, enabled, ipBean);
	}

	/**
	 * The fully qualified type names the same Tactic class that is imported above.
	 */
	public void addTactic(String appID, com.peldelia.tp.core.config.tactic.Tactic tactic) {
		TacticConfigManager.addTactic(appID, tactic);
	}

	public void deleteTacticDate(String appID, String tacticName, String dateName) {
		TacticConfigManager.deleteTacticDate(appID, tacticName, dateName);
	}

	public void deleteTacticIP(String appID, String tacticName, String ipName) {
		TacticConfigManager.deleteTacticIP(appID, tacticName, ipName);
	}

	/**
	 * The raw HashMap's key and value types come from TacticConfigManager; this layer adds no
	 * typing.
	 */
	public HashMap getEnableTactic(String appID) {
		return TacticConfigManager.getEnableTactic(appID);
	}

	public HashMap getTactics(String appID) {
		return TacticConfigManager.getTactics(appID);
	}

	/**
	 * A null enable is passed on as is, and what it means is up to the manager.
	 */
	public void enableTactic(String appID, String tacticName, Boolean enable) {
		TacticConfigManager.enableTactic(appID, tacticName, enable);
	}

	public void deleteTactic(String appID, String tacticName) {
		TacticConfigManager.deleteTactic(appID, tacticName);
	}

	/**
	 * This is the only method here that declares a checked exception, so failures while saving
	 * reach the remote caller.
	 */
	public void saveToConfigFile(String appID) throws Exception {
		TacticConfigManager.saveToConfigFile(appID);
	}
	
	public Tactic getTacticByName(String appID,String tacticName) {
		return TacticConfigManager.getTacticByName(appID, tacticName);
	}
}
