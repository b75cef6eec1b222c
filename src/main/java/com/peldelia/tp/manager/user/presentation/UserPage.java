/*
 * Defines the user search page: a criteria form and a result list both built on EOSUserDO, plus
 * two actions that forward to userSearch.jsp. The framework resolves names through getComponent
 * and getAction, then calls performAction. A search reads the form's data object, asks UserBO for
 * matching users of the currently selected application, and replaces the list contents.
 */
package com.peldelia.tp.manager.user.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.user.business.UserBO;
import com.peldelia.tp.manager.user.dataobject.EOSUserDO;

import java.util.ArrayList;

public class UserPage extends PageObject {
	Action tocurrent = new Action("tocurrent");
	Action search;
	FormCpt userForm;
	ListCpt userList;


	public UserPage() {
		super("userPage");
		tocurrent.setForward("userSearch.jsp");

		search = new Action("search");
		search.setForward("userSearch.jsp");

		userForm = new FormCpt("userForm", new EOSUserDO());
		userForm.setActionNames(new String[] { "search" });

		userList = new ListCpt("userList", new EOSUserDO());

		// The two login bounds get a popup date picker whose format mirrors the yyyy-MM-dd
		// HH:mm:ss text that UserBO parses.
		userForm.setItemDisplayStyle("login_start_time", SysConstants.DST_POPUP_DATE_WINDOW, "d(YYYY-MM-DD hh:mm:ss)");
		userForm.setItemDisplayStyle("login_end_time", SysConstants.DST_POPUP_DATE_WINDOW, "d(YYYY-MM-DD hh:mm:ss)");
		// Structure entries are EOSUserDO attribute names and fix which fields appear and in what
		// order.
		userForm.setStructure(new String[]{
				"user_id",
				"remote_ip",
				"login_start_time",
				"login_end_time",
				"duration_start_time",
				"duration_end_time"});

		userList.setStructure(new String[]{
				"user_id",
				"login_time",
				"remote_ip",
				"session_id",
				"duration_time"});

		userList.setExistSelectColumn(false);


		setComponentNames(new String[] { "userForm", "userList"});
	}


	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		// Matching is by the component's registered name, which must be one of those passed to
		// setComponentNames.
		if (componentName.equals(userForm.getName())) {
			return userForm;
		}
		if (componentName.equals(userList.getName())) {
			return userList;
		}
		else {
			return null;
		}
	}

	/**
	 * Any non-empty name other than search falls back to tocurrent, while null or empty yields
	 * null.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		if (actionName.equals(search.getActionName())) {
			return search;
		}

		else {
			return tocurrent;
		}
	}

	/**
	 * A null action re-shows the page; any action other than search is ignored and leaves the
	 * current action as it was.
	 */
	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}

		if (action.getActionName().equals(search.getActionName())) {
			performSearch();
			return;
		} 
	}

	public void performToCurrent() throws Exception {

		setCurrentAction(tocurrent);
	}

	public void performSearch() throws Exception {
		SysUserDO user = getSysUser();
		String appName = user.getSelectedApp();
		
		// A new UserBO is built for each search, bound to the session's console user.
		UserBO userBO = new UserBO(user);
		ArrayList list = userBO.getUser((EOSUserDO) userForm.getDataObject(), appName);
		ArrayList old = userList.getDataList();
		// The old list is emptied in place, so when the new search returns null or nothing, the
		// component keeps that same, now empty, list.
		if (old != null) {
			old.clear();
		}
		if (list != null && list.size() > 0) {
			userList.setDataList(list);
		}
	}

	
}
