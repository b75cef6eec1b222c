/*
 * Drives the add-application screen: a two-column form for name, paths and description, plus a tab
 * container holding three one-column forms for database, metadata database and OLAP settings. The
 * framework resolves components and actions by name through getComponent and getAction, then
 * performAction dispatches on the action name. tocurrent pre-fills the path fields from the remote
 * deploy service, add sends createApp to it and records the DO, and both add and back hand control
 * to the cached server modify page with its own tocurrent action.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.manager.console.business.AppBO;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.eosconfig.dataobject.DBConnectDO;
import com.peldelia.tp.manager.eosconfig.dataobject.MetaDBConnectDO;
import com.peldelia.tp.manager.eosconfig.dataobject.OLAPAnalysisDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;

public class AppAddPage extends PageObject {
	
	/**
	 * tocurrent re-renders appAdd.jsp; add's serverDetail.jsp forward is set below, but performAdd
	 * then sets ServerModifyPage as the next page, and back has no forward of its own.
	 */
	Action tocurrent = new Action("tocurrent");

	Action add = new Action("add");
	
	Action back=new Action("back");

	FormCpt appAddForm;

	TabCtn appTab;

	FormCpt dbConnForm;

	FormCpt metaDbConnForm;

	FormCpt olapAnalyForm;

	public AppAddPage() {
		super("appAddPage");
		tocurrent.setForward("appAdd.jsp");
		add.setForward("serverDetail.jsp");
		
		appAddForm = new FormCpt("appAddForm", new AppDO());
		appAddForm.setColumnPreRow(2);
		
		appAddForm.setStructure(new String[] { AppDO.APP_NAME, AppDO.APP_PATH,
				AppDO.WAR_PATH, AppDO.DISCRIPTION });
		
		dbConnForm = new FormCpt("dbConnForm", new DBConnectDO());
		olapAnalyForm = new FormCpt("olapAnalyForm", new OLAPAnalysisDO());
		metaDbConnForm = new FormCpt("metaDbConnForm", new MetaDBConnectDO());
		
		dbConnForm.setColumnPreRow(1);
		olapAnalyForm.setColumnPreRow(1);
		metaDbConnForm.setColumnPreRow(1);

		// Tab titles and tab contents are parallel arrays, each tab showing the single form of the
		// same name, so these names must match the FormCpt names that getComponent resolves.
		appTab = new TabCtn("appTab", new String[] { "dbConnForm",
				"metaDbConnForm", "olapAnalyForm" }, new String[][] {
				{ "dbConnForm" }, { "metaDbConnForm" }, { "olapAnalyForm" } });
		// Only appAddForm and appTab are page components; the three settings forms are reached
		// through the tab, and add and back are offered on the form rather than the page.
		setComponentNames(new String[] { "appAddForm","appTab"});
		setActionNames(new String[]{});
		appAddForm.setActionNames(new String[]{"add",
				"back" });
	}

	/**
	 * Matches against each component's own name; null, empty or unknown names return null.
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		} else {
			if (componentName.equals(appAddForm.getName())) {
				return appAddForm;
			}
			if (componentName.equals(appTab.getName())) {
				return appTab;
			}
			if (componentName.equals(dbConnForm.getName())) {
				return dbConnForm;
			}
			if (componentName.equals(metaDbConnForm.getName())) {
				return metaDbConnForm;
			}
			if (componentName.equals(olapAnalyForm.getName())) {
				return olapAnalyForm;
			}
		}
		return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		} else {
			if (actionName.equals(tocurrent.getActionName()))
				return tocurrent;

			if (actionName.equals(add.getActionName()))
				return add;
			
			if (actionName.equals(back.getActionName()))
				return back;
		}
		return null;
	}

	/**
	 * An action name that matches none of the three does nothing.
	 */
	public void performAction(Action action) throws Exception {
		if (action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();
		} else if (action.getActionName().equals(add.getActionName())) {
			performAdd();
		} else if (action.getActionName().equals(back.getActionName())) {
			performBack();
		}

	}

	public void performToCurrent() throws Exception {
		//从返回列表的dataobject 取值
		AppDO appDO = (AppDO) appAddForm.getDataObject();

		//过滤界面不需要用户填写的
		appDO.setServerName(this.getSysUser().getSelectedServer());
		AppBO appBO = new AppBO(this.getSysUser());
		
		// Without a remote connection the path fields keep whatever the form already held.
		if (appBO.getRemote() != null) {
			String eosHome = (String) appBO.getRemote().invoke(
					"com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject", "getEOSHome",
					new Object[] { }, new String[] {});
			String warHome = (String) appBO.getRemote().invoke(
					"com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject", "getWarHome",
					new Object[] { }, new String[] {});
			// The remote homes get literal segments appended, e.g. an EOS home of /opt/eos gives
			// /opt/eos/$APP_NAME$.
			appDO.setAppPath(eosHome+"/$APP_NAME$");
			appDO.setWarPath(warHome+"/$WAR_NAME$");
			appAddForm.setDataObject(appDO);
		}

	}

	public void performAdd() throws Exception {
		//从返回列表的dataobject 取值
		AppDO appDO = (AppDO) appAddForm.getDataObject();

		appDO.setServerName(this.getSysUser().getSelectedServer());
		AppBO appBO = new AppBO(this.getSysUser());
		if (appBO.getRemote() != null) {
			// createApp receives five values matched one-to-one with the type-name array, and the
			// final Boolean is always false here.
			appBO.getRemote().invoke(
					"com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject",
					"createApp",
					new Object[] { appDO.getAppName(),appDO.getAppPath(),appDO.getWarPath(),appDO.getDiscription(),new Boolean(false)},
					new String[] { "java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.Boolean" });
		}
		// Stored under "APP_DO" plus the server name, e.g. "APP_DOs1" for server s1, whether or
		// not the remote call ran.
		SamulateServer.add("APP_DO"+appDO.getServerName(), appDO);
		//返回列表
		ServerModifyPage nextPage = (ServerModifyPage) PageCache
				.getPOInstance("serverModifyPage");
		nextPage.setSysUser(this.getSysUser());
		// Writing the server name into ServerModifyPage's package-visible form DO makes the next
		// page's form carry the server the app was added to.
		ServerDO serverDO = (ServerDO) nextPage.serverModifyForm.getDataObject();
		serverDO.setServerName(appDO.getServerName());

		Action search = new Action("tocurrent");
		search.setForward("serverModify.jsp");
		nextPage.setCurrentAction(search);
		setNextPage(nextPage);
	}

	/**
	 * Same hand-off as the end of performAdd, but the server name comes straight from the session
	 * user's selection and nothing is created.
	 */
	public void performBack() throws Exception {
		//返回server list
		ServerModifyPage nextPage = (ServerModifyPage) PageCache
				.getPOInstance("serverModifyPage");
		nextPage.setSysUser(this.getSysUser());
		ServerDO serverDO = (ServerDO) nextPage.serverModifyForm.getDataObject();
		serverDO.setServerName(this.getSysUser().getSelectedServer());

		Action search = new Action("tocurrent");
		search.setForward("serverModify.jsp");
		nextPage.setCurrentAction(search);
		setNextPage(nextPage);
	}
}
