/*
 * Shows one server record read-only and leads back to the server list. ServerSearchPage puts the
 * chosen row into serverDetailForm and sets todetail as the current action. performAction sends
 * todetail to performtodetail, which refreshes the form from the SERVER_DO cache. It sends back to
 * performBack, which hands control to serverSearchPage with a new search action.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class ServerDetailPage extends PageObject {

	/**
	 * todetail is left out of setActionNames in the constructor, yet getAction and performAction
	 * still resolve it, since ServerSearchPage sets it directly as this page's current action.
	 */
	Action todetail = new Action("todetail");
	Action back = new Action("back");

	FormCpt serverDetailForm;

	/**
	 * serverDetailPage构成函数
	 */
	public ServerDetailPage() {
		super("serverDetailPage");

		// Only todetail gets a forward here; back has none because performBack sets a next page
		// instead.
		todetail.setForward("serverDetail.jsp");

		serverDetailForm = new FormCpt("serverDetailForm", new ServerDO());
		// One field per row, and view-only so the form shows the record without editing.
		serverDetailForm.setColumnPreRow(1);
		serverDetailForm.setViewOnly(true);

		setComponentNames(new String[] { "serverDetailForm" });
		setActionNames(new String[] { "back" });
	}

	/**
	 * 返回组件
	 */
	public Component getComponent(String componentName) {
		if ((componentName == null) || ("".equals(componentName))) {
			return null;
		}
		if (componentName.equals(serverDetailForm.getName())) {
			return serverDetailForm;
		} else {
			return null;
		}
	}

	/**
	 * 返回事件
	 * 
	 * @param actionName
	 *            :事件名称
	 * @return Action：返回事件，如果事件名称不存在则返回null
	 */
	public Action getAction(String actionName) {
		if ((actionName == null) || ("".equals(actionName))) {
			return null;
		}
		if (actionName.equals(todetail.getActionName())) {
			return todetail;
		}
		if (actionName.equals(back.getActionName())) {
			return back;
		}
		return null;
	}

	/**
	 * 根据事件的名称执行事件
	 * 
	 * @param action
	 *            :需要执行的事件
	 * @exception Exception
	 */
	public void performAction(Action action) throws Exception {
		// action must be non-null, since its name is read before any check; names that match
		// neither action fall through and do nothing.
		if (action.getActionName().equals(todetail.getActionName())) {
			performtodetail();
		} else {
			if (action.getActionName().equals(back.getActionName())) {
				performBack();
			}
		}
	}

	/**
	 * 执行详细信息查询
	 */
	public void performtodetail() throws Exception {
		// This reloads the full record from the "SERVER_DO" cache using the key values of the object
		// already in the form. If no record is found, the form keeps the object it was given.
		if (serverDetailForm.getDataObject() != null) {
			// Only pks is checked for null; the cache lookup itself uses getPKValues of the same
			// object.
			String[] pks = serverDetailForm.getDataObject().getPKs();

			if (pks != null) {
				DataObject obj = SamulateServer.get("SERVER_DO",
						serverDetailForm.getDataObject().getPKValues());

				if (obj != null) {
					serverDetailForm.setDataObject(obj);
				}
			}
		}
	}

	/**
	 * 执行后退
	 * 
	 */
	public void performBack() throws Exception {
		// Builds a new search action that forwards to serverSearch.jsp and sets it as the search
		// page's current action before making that page the next one.
		PageObject nextPage = PageCache.getPOInstance("serverSearchPage");

		Action search = new Action("search");

		search.setForward("serverSearch.jsp");
		nextPage.setCurrentAction(search);

		setNextPage(nextPage);
	}

}
