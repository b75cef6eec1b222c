/*
 * Lists all servers and leads from the list to add, detail, modify or delete. performAction maps
 * each action name to a perform method. performSearch loads every server through ServerBO into
 * serverList, and performDelete removes one, then searches again. The navigation methods fetch the
 * target page from PageCache and pass it the first element of serverList's data list where one is
 * needed. They then set the target's current action and make it the next page.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.manager.console.business.ServerBO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

public class ServerSearchPage extends PageObject {
	Action search = new Action("search");// 查询
	Action delete = new Action("delete");// 删除
	Action toadd = new Action("toadd");// 到添加服务器页面
	Action tomodify;// 到服务器修改页面
	Action todetail = new Action("todetail");// 到详细信息页面

	ListCpt serverList;

	public ServerSearchPage() {
		super("serverSearchPage");

		tomodify = new Action("tomodify");

		search.setForward("serverSearch.jsp");
		delete.setForward("serverSearch.jsp");
		toadd.setForward("serverAdd.jsp");
		todetail.setForward("serverDetail.jsp");
		tomodify.setForward("serverModify.jsp");

		// 构造serverList
		serverList = new ListCpt("serverList", new ServerDO());
		// 不支持任何操作
		serverList.setActionNames(new String[] {});
		// Single selection, matching the perform methods that use only the first element of the
		// data list.
		serverList.setMultiSelected(false);

		setComponentNames(new String[] { "serverList" });
		serverList.setActionNames(new String[] { "search", "tomodify" });
	}

	public Component getComponent(String componentName) {
		if ((componentName == null) || ("".equals(componentName))) {
			return null;
		}
		if (componentName.equals(serverList.getName())) {
			return serverList;
		}
		return null;
	}

	public Action getAction(String actionName) {
		if ((actionName == null) || ("".equals(actionName))) {
			return null;
		}
		if (actionName.equals(search.getActionName())) {
			return search;
		}
		if (actionName.equals(delete.getActionName())) {
			return delete;
		}
		if (actionName.equals(toadd.getActionName())) {
			return toadd;
		}
		if (actionName.equals(todetail.getActionName())) {
			return todetail;
		}
		if (actionName.equals(tomodify.getActionName())) {
			return tomodify;
		}
		return null;
	}

	public void performAction(Action action) throws Exception {
		// action must be non-null, as its name is read first; unmatched names do nothing.
		if (action.getActionName().equals(search.getActionName())) {
			performSearch();
		} else if (action.getActionName().equals(toadd.getActionName())) {
			performToAdd();
		} else if (action.getActionName().equals(delete.getActionName())) {
			performDelete();
		} else if (action.getActionName().equals(todetail.getActionName())) {
			performToDetail();
		} else if (action.getActionName().equals(tomodify.getActionName())) {
			performToModify();
		}
	}

	public void performSearch() throws Exception {
		ServerBO serverBO = new ServerBO();
		ArrayList list = serverBO.getServer(); // 搜寻所有的服务器信息
		// A null result leaves the previous rows in place rather than clearing them.
		if (list != null) {
			serverList.setDataList(list);
		}
	}

	public void performToAdd() throws Exception {
		ServerAddPage nextPage = (ServerAddPage) PageCache
				.getPOInstance("serverAddPage");
		// Uses the add page's own tocurrent action rather than creating a new one.
		nextPage.setCurrentAction(nextPage.tocurrent);
		setNextPage(nextPage);
	}

	public void performDelete() throws Exception {
		ArrayList list = serverList.getDataList();
		if (list != null && list.size() > 0) {
			// Only the first element is deleted, and performSearch runs even when the list is
			// empty.
			DataObject serverDO = (DataObject) list.get(0);
			ServerBO serverBO = new ServerBO();
			serverBO.deleteServer((ServerDO) serverDO);
		}

		performSearch();

	}

	public void performToDetail() throws Exception {
		ServerDetailPage nextPage = (ServerDetailPage) PageCache
				.getPOInstance("serverDetailPage");

		ArrayList list = serverList.getDataList();
		if (list != null && list.size() > 0) {
			// With no rows the detail form keeps its previous object, but the page still navigates
			// with todetail.
			nextPage.serverDetailForm.setDataObject((DataObject) list.get(0));
		}

		nextPage.setCurrentAction(todetail);
		setNextPage(nextPage);

	}

	public void performToModify() throws Exception {
		ServerModifyPage nextPage = (ServerModifyPage) PageCache
				.getPOInstance("serverModifyPage");

		ArrayList list = serverList.getDataList();
		// Navigation happens only when a row exists; with an empty list no next page is set here.
		// The system user is passed on because ServerModifyPage builds AppBO with it.
		if (list != null && list.size() > 0) {
			nextPage.serverModifyForm.setDataObject((DataObject) list.get(0));
			// 设置nextpage的sys user
			nextPage.setSysUser(getSysUser());
			Action search = new Action("tocurrent");

			search.setForward("serverModify.jsp");
			nextPage.setCurrentAction(search);

			setNextPage(nextPage);

		}
	}
}
