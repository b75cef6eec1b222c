/*
 * Shows runtime messages for the selected application in a single list without title, select or
 * number columns. getAction resolves refresh by exact name and returns tocurrent otherwise.
 * performAction sends a null action through performToCurrent and refresh straight to
 * performRefresh, and both paths end in a fresh load from StatistBO. Every action forwards to
 * dbRunTime.jsp.
 */
package com.peldelia.tp.manager.statist.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.statist.business.StatistBO;
import com.peldelia.tp.manager.statist.dataobject.DbRunTimeMessageDO;

import java.util.ArrayList;

public class DbRunTimePage extends PageObject {

	Action tocurrent = new Action("tocurrent");
	
	Action refresh;

	ListCpt dbRunTimeList;

	public DbRunTimePage() {
		super("dbRunTimePage");
		
		this.tocurrent.setForward("dbRunTime.jsp");
		
		this.refresh = new Action("refresh");
		this.refresh.setForward("dbRunTime.jsp");

		this.dbRunTimeList = new ListCpt("dbRunTimeList",
				new DbRunTimeMessageDO());
		this.dbRunTimeList.setAlign("sql", "left");
		this.dbRunTimeList.setExistTitle(false);
		this.dbRunTimeList.setAlign("sql", "left");
		this.setComponentNames(new String[] { "dbRunTimeList" });
		this.dbRunTimeList.setExistSelectColumn(false);
		this.dbRunTimeList.setExistNumColumn(false);
	}


	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		// dbRunTimeList is the only component; any other name, as well as null or empty, gives
		// null.
		if (componentName.equals(this.dbRunTimeList.getName()))
			return this.dbRunTimeList;

		return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}

		if (actionName.equals(this.refresh.getActionName())) {
			return this.refresh;
		}

		return this.tocurrent;
	}

	public void performAction(Action action) throws Exception {
		if (action == null) {
			this.performToCurrent();
			return;
		}

		if (action.getActionName().equals(this.refresh.getActionName())) {
			this.performRefresh();
			return;
		}
	}

	public void performToCurrent() throws Exception {
		this.setCurrentAction(this.tocurrent);
		this.performRefresh();
	}

	public void performRefresh() throws Exception {
		StatistBO dbRuntimeBO = new StatistBO(this.getSysUser());
		// There is no check on the selected application here, so its value, even null or empty, is
		// passed straight to getAllDBRunTimeMessage.
		ArrayList msgList = dbRuntimeBO.getAllDBRunTimeMessage(this
				.getSysUser().getSelectedApp());
		// Only a null result is skipped; an empty list is still applied and replaces the earlier
		// list.
		if (msgList != null) {
			this.dbRunTimeList.setDataList(msgList);
		}
	}
}
