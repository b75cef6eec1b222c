/*
 * Edits one server's record and manages the applications deployed on it. ServerSearchPage puts the
 * chosen server into serverModifyForm and sets a tocurrent action. performAction routes each
 * action name, or a null action, to a perform method. modify, deleteapp and tocurrent all end in
 * performSearch, which reloads the server from the SERVER_DO cache by its key values and fills
 * appList with the apps AppBO returns. addapp and modifyapp instead hand control, with the current
 * system user, to appAddPage or appModifyPage.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.manager.console.business.AppBO;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

public class ServerModifyPage extends PageObject {

	Action tocurrent = new Action("tocurrent");// 到当前服务器信息修改界面
	Action modify = new Action("modify");// 修改服务器信息
	Action back;// 后退，到服务器查询界面
	Action delete;// 删除应用
	Action modifyApp;// 修改应用信息

	FormCpt serverModifyForm;
	Action addApp;// 添加一个应用
	Action search;// 查询

	ListCpt appList;

	public ServerModifyPage() {
		super("serverModifyPage");

		back = new Action("back"); // 后退，到服务器查询界面
		addApp = new Action("addapp"); // 添加应用
		search = new Action("search"); // 查询
		delete = new Action("deleteapp"); // 删除应用
		modifyApp = new Action("modifyapp"); // 修改应用

		// 设定事件所对应的页面
		tocurrent.setForward("serverModify.jsp");
		addApp.setForward("appAdd.jsp");
		modify.setForward("serverModify.jsp");
		search.setForward("serverModify.jsp");
		delete.setForward("serverModify.jsp");
		modifyApp.setForward("serverModify.jsp");

		// 设置serverModifyForm
		serverModifyForm = new FormCpt("serverModifyForm", new ServerDO());
		// 每行两个元素
		serverModifyForm.setColumnPreRow(2);
		// The form offers search and back, the list offers modifyapp, and the page itself lists no
		// actions; getAction still resolves all seven action names.
		serverModifyForm.setActionNames(new String[] { "search", "back" });

		// 设置appList
		appList = new ListCpt("appList", new AppDO());
		// Column names shown for each app row in appList.
		String[] structure = { "SERVER_NAME", "APP_NAME", "APP_PATH",
				"WEB_HOME", "DEFAULT_APP", "STATUE" };

		appList.setStructure(structure);
		appList.setActionNames(new String[] { "modifyapp" });

		// 设定本页面上的组件
		setComponentNames(new String[] { "serverModifyForm", "appList" });

		// 不需要对任何组件的事件的支持
		setActionNames(new String[] {});

	}

	// 取得组件
	public Component getComponent(String componentName) {
		if ((componentName == null) || ("".equals(componentName))) {
			return null;
		}
		if (componentName.equals(serverModifyForm.getName())) {
			return serverModifyForm;
		} else if (componentName.equals(appList.getName())) {
			return appList;
		} else {
			return null;
		}

	}

	// 取得Action名
	public Action getAction(String actionName) {
		if ((actionName == null) || ("".equals(actionName))) {
			return null;
		}

		if (actionName.equals(back.getActionName())) {
			return back;
		}
		if (actionName.equals(modify.getActionName())) {
			return modify;
		}
		if (actionName.equals(tocurrent.getActionName())) {
			return tocurrent;
		}
		if (actionName.equals(delete.getActionName())) {
			return delete;
		}
		if (actionName.equals(search.getActionName())) {
			return search;
		}

		if (actionName.equals(addApp.getActionName())) {
			return addApp;
		}

		if (actionName.equals(modifyApp.getActionName())) {
			return modifyApp;
		}
		return null;
	}

	// 根据不同的action调用不同的方法
	public void performAction(Action action) throws Exception {
		// A null action is treated like tocurrent, so the page loads its server and apps even
		// without a named action; names that match nothing do nothing.
		if (action == null) {
			performToCurrent();
		} else if (action.getActionName().equals(back.getActionName())) {
			performBack();
		} else if (action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();
		} else if (action.getActionName().equals(modify.getActionName())) {
			performModify();
		} else if (action.getActionName().equals(delete.getActionName())) {
			performDeleteApp();
		} else if (action.getActionName().equals(search.getActionName())) {
			performSearch();
		} else if (action.getActionName().equals(addApp.getActionName())) {
			performAddApp();
		} else if (action.getActionName().equals(modifyApp.getActionName())) {
			performModifyApp();
		}
	}

	// 执行修改，根据页面上得到的ServerDO对象通过samulateServer，在缓存中修改该server的相关信息
	public void performModify() throws Exception {
		if (serverModifyForm.getDataObject() != null) {
			// Writes the form's object, as edited on the page, back into the SERVER_DO cache.
			SamulateServer.modify("SERVER_DO", serverModifyForm
					.getDataObject());
		}

		performSearch(); // 修改后重新查询，更新页面
	}

	// 执行后退，到服务器查询界面
	public void performBack() throws Exception {
		ServerSearchPage nextPage = (ServerSearchPage) PageCache
				.getPOInstance("serverSearchPage");

		// A fresh search action forwarding to serverSearch.jsp becomes the search page's current
		// action; this local variable shadows the field of the same name.
		Action search = new Action("search");

		search.setForward("serverSearch.jsp");
		nextPage.setCurrentAction(search);

		setNextPage(nextPage);
	}

	// 执行到当前服务器信息修改页面
	public void performToCurrent() throws Exception {
		performSearch(); // 进入此页面时，通过查询更新页面，得到所要修改的服务器以及其下所部署应用的信息。
	}

	// 执行添加应用,到添加应用页面
	public void performAddApp() throws Exception {
		AppAddPage nextPage = (AppAddPage) PageCache.getPOInstance("appAddPage");

		// The add page gets this page's system user and is entered under its tocurrent action
		// name.
		Action addApp = new Action("tocurrent");
		addApp.setForward("appAdd.jsp");

		nextPage.setSysUser(getSysUser());
		nextPage.setCurrentAction(addApp);

		setNextPage(nextPage);
	}

	// 执行到修改应用页
	public void performModifyApp() throws Exception {
		AppModifyPage nextPage = (AppModifyPage) PageCache
				.getPOInstance("appModifyPage");

		nextPage.setSysUser(getSysUser());

		// Only the first element of appList's data list is handed to the app modify form; with an
		// empty or null list that form keeps whatever it held.
		ArrayList list = appList.getDataList();
		if (list != null && list.size() > 0) {
			AppDO appDO = (AppDO) list.get(0);
			if (appDO != null) {
				nextPage.appFileForm.setDataObject(appDO);
			}
		}

		Action addApp = new Action("tocurrent");
		addApp.setForward("appModify.jsp");
		nextPage.setCurrentAction(addApp);

		setNextPage(nextPage);

	}

	// 执行删除应用
	public void performDeleteApp() throws Exception {
		AppBO appBO = new AppBO(getSysUser());
		ArrayList list = appList.getDataList(); // 从页面取得要删除的应用DataObject
		if (list != null && list.size() > 0) {
			// Only the first element is deleted through AppBO; performSearch runs either way so
			// the list is reloaded.
			AppDO appDO = (AppDO) (list.get(0));
			appBO.deleteApp(appDO);
		}
		performSearch(); // 删除后重新查询更新页面
	}

	// 修改后应用不需要再做什么，只需重新查询就可以
	public void performApp() throws Exception {
		performSearch();
	}

	// 执行查询：首先根据界面上得到的主键在缓存中得到所要修改的服务器信息， 然后通过appBO取得其下所部署的应用
	public void performSearch() throws Exception {
		if (serverModifyForm.getDataObject() != null) {
			System.out.println("performSearch begin!");
			// The lookup uses the current form object's key values. If nothing is found the form
			// keeps its object, but obj stays null and is still passed to getApps.
			DataObject obj = SamulateServer.get("SERVER_DO",
					serverModifyForm.getDataObject().getPKValues());

			System.out.println("performSearch search object:" + obj);
			System.out.println("XXX:"
					+ serverModifyForm.getDataObject().getPKValues()[0]);
			if (obj != null) {
				serverModifyForm.setDataObject(obj);
			}

			System.out.println("sys user:" + getSysUser());
			AppBO appBO = new AppBO(getSysUser());
			ArrayList list = appBO.getApps((ServerDO) obj);

			// A null or empty result clears the rows in appList.
			if (list == null) {
				list = new ArrayList();
			}
			appList.setDataList(list);

		}
	}
}
