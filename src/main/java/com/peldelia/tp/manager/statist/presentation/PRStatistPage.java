/*
 * Renders the "PR" category of execution statistics for the selected application without any
 * editing. The constructor sets up two lists inside a two-tab container and two one-column
 * view-only forms that no tab contains, so they are reached only by name through getComponent.
 * getAction maps request names to Actions, and performAction sends a null action or refresh into
 * performRefresh. performRefresh loads the maximum and full time and frequency statistics from
 * StatistBO. Both actions forward to prStatist.jsp.
 */
package com.peldelia.tp.manager.statist.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;
import com.peldelia.tp.manager.statist.business.StatistBO;
import com.peldelia.tp.manager.statist.dataobject.FrequenceStatistDO;
import com.peldelia.tp.manager.statist.dataobject.TimeStatistDO;

import java.util.ArrayList;

public class PRStatistPage extends PageObject {

	/**
	 * Returned by getAction for every non-empty name except refresh, and set as the current action
	 * by performToCurrent.
	 */
	Action tocurrent = new Action("tocurrent");
	
	Action refresh;

	FormCpt TimeStatistForm;

	ListCpt TimeStatistList;

	FormCpt FrequenceStatistForm;

	ListCpt FrequenceStatistList;

	TabCtn appTab;

	public PRStatistPage() {
		super("prStatistPage");

		this.tocurrent.setForward("prStatist.jsp");
		
		this.refresh = new Action("refresh");
		this.refresh.setForward("prStatist.jsp");

		this.TimeStatistForm = new FormCpt("TimeStatistForm",
				new TimeStatistDO());
		this.TimeStatistForm.setViewOnly(true);
		this.TimeStatistForm.setColumnPreRow(1);
		this.TimeStatistList = new ListCpt("TimeStatistList",
				new TimeStatistDO());

		this.FrequenceStatistForm = new FormCpt("FrequenceStatistForm",
				new FrequenceStatistDO());
		this.FrequenceStatistForm.setViewOnly(true);
		this.FrequenceStatistForm.setColumnPreRow(1);
		this.FrequenceStatistList = new ListCpt("FrequenceStatistList",
				new FrequenceStatistDO());

		this.TimeStatistForm.setExistTitle(false);
		this.TimeStatistList.setExistTitle(false);
		this.FrequenceStatistForm.setExistTitle(false);
		this.FrequenceStatistList.setExistTitle(false);

		// The first label names the tab with TimeStatistList and the second the tab with
		// FrequenceStatistList, matched by array index.
		this.appTab = new TabCtn("appTab", new String[] {
				"展现逻辑最长执行时间", "展现逻辑最高执行频次" }, new String[][] {
				{ "TimeStatistList" }, { "FrequenceStatistList" } });
		// Only appTab is registered as a page component; the lists are named inside the tab.
		this.setComponentNames(new String[] { "appTab" });
		
		this.TimeStatistList.setExistSelectColumn(false);
		this.TimeStatistList.setExistNumColumn(false);
		this.FrequenceStatistList.setExistSelectColumn(false);
		this.FrequenceStatistList.setExistNumColumn(false);
	}


	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
	 */
	public Component getComponent(String componentName) {
		// Null and empty names are rejected first because the comparisons below call equals on
		// componentName.
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		if (componentName.equals(this.TimeStatistForm.getName()))
			return this.TimeStatistForm;

		if (componentName.equals(this.TimeStatistList.getName()))
			return this.TimeStatistList;

		if (componentName.equals(this.FrequenceStatistForm.getName()))
			return this.FrequenceStatistForm;

		if (componentName.equals(this.FrequenceStatistList.getName()))
			return this.FrequenceStatistList;

		if (componentName.equals(this.appTab.getName()))
			return this.appTab;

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
		// performToCurrent sets tocurrent as the current action and then runs the same load as
		// refresh.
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
		this.getSysUser().getSelectedServer();
		String appName = this.getSysUser().getSelectedApp();
		// An unset application ends the method early, before any StatistBO call, leaving the
		// components unchanged.
		if (appName == null || "".equals(appName)) {
			return;
		}
		StatistBO statist = new StatistBO(this.getSysUser());
		// All four queries run before any component is touched, so if one throws, no component is
		// updated.
		FrequenceStatistDO frequence = statist.getMaxFrequenceStatist("PR",
				appName);
		TimeStatistDO time = statist.getMaxTimeStatist("PR", appName);
		ArrayList frequenceList = statist.getAllFrequenceStatist("PR", appName);
		ArrayList timeList = statist.getAllTimeStatist("PR", appName);
		if (frequence != null) {
			this.FrequenceStatistForm.setDataObject(frequence);
		}
		if (time != null) {
			this.TimeStatistForm.setDataObject(time);
		}
		// A list is replaced only when it holds at least one row; for example, a result of size 0
		// keeps the previous rows.
		if (frequenceList != null && frequenceList.size() > 0) {
			this.FrequenceStatistList.setDataList(frequenceList);
		}
		if (timeList != null && timeList.size() > 0) {
			this.TimeStatistList.setDataList(timeList);
		}
	}
}
