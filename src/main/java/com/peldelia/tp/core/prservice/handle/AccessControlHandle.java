/*
 * Decides whether the session may run the requested action and records a refusal in retCode and
 * retInfo instead of throwing. Actions whose automation entry is not dominated skip the check
 * entirely. A permission matches the full "package.action" name. A bare action name also matches
 * when the package is "default" or package names are ignored. For example, permission "AppStatus"
 * lets action AppStatus in any package through while ignoring is on; with ignoring off, it only
 * works in package "default".
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.prservice.automation.HCIAutomation;
import com.peldelia.tp.core.prservice.automation.HCIAutomations;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;

import java.util.List;

/**
 * 本类实现功能权限。
 * 
 * 用户权限存在 SessionContext.getPermissions() 中，权限格式为功能动作名称，例如： com.peldelia.tp.AppStatus
 */
public class AccessControlHandle extends RequestHandleSupport {
	/**
	 * 是否忽略package
	 */
	private static boolean ignorePackage = true;
	/**
	 * Static, so the change applies to every instance and overrides the system property read at
	 * class load.
	 */
	public static void setIgnorePackage(boolean flag){
		ignorePackage = flag;
	}
	
	static{
		try{
			// Any value other than "true", in any case, turns ignoring off; a missing property
			// defaults to "true".
			String tmp = System.getProperty("com.peldelia.tp.core.prservice.handle.AccessControlHandle.ignorePackage","true");
			ignorePackage = tmp.equalsIgnoreCase("true");
		}catch(Throwable e){
			ignorePackage = true;
		}
	}

	/**
	 * Stays 1 when the check passes; only a refusal changes it.
	 */
	int retCode = 1;

	String retInfo;

	public int getRetCode() {
		return this.retCode;
	}

	public String getRetInfo() {
		return this.retInfo;
	}

	public void doProcess(String appID, SessionContext sessionContext,
			RequestContext reqContext) {
		boolean pass = false;

		String packageName = reqContext.getPackageName();
		String actionName = reqContext.getActionName();
		HCIAutomation hciAuto = HCIAutomations.getInstants().getAutomation(
				packageName, actionName);
		// Non-dominated actions leave retCode untouched, so they pass without any permission list.
		if (!hciAuto.isDominated())
			return;

		List permissions = sessionContext.getPermissions();

		String action = reqContext.getActionName();
		String fullActionName = reqContext.getPackageName().concat(".").concat(
				reqContext.getActionName());

		if (permissions != null && permissions.contains(fullActionName))
			return;

		// 仅当包为default或忽略包名时，才允许只按动作名匹配权限
		if (!reqContext.getPackageName().equalsIgnoreCase("default")&& !ignorePackage) {

		} else if (permissions != null && permissions.contains(action)) {
			return;
		}

		this.retCode = RequestContext.ERROR_NO_PERMISSION;
		this.retInfo = new StringBuffer().append("Sorry, you have no permission to do action{").append(action).append("}").toString();
	}
}
