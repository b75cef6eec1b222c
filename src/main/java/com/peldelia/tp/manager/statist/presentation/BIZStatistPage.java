/*
 * Shows the "BIZ" category of execution statistics for the user's selected application as a
 * read-only page. The constructor builds two lists placed in a two-tab container, plus two
 * one-column view-only forms that sit in no tab and are reachable only by name through
 * getComponent. The framework turns a request name into an Action with getAction and runs it with
 * performAction. Both a null action and refresh end in performRefresh, which fills the components
 * from StatistBO. Every action forwards back to bizStatist.jsp.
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

public class BIZStatistPage extends PageObject {

	Action tocurrent = new Action("tocurrent");
	
	Action refresh;

	FormCpt TimeStatistForm;

	ListCpt TimeStatistList;

	FormCpt FrequenceStatistForm;

	ListCpt FrequenceStatistList;

	TabCtn appTab;

	public BIZStatistPage() {
		super("bizStatistPage");

		this.tocurrent.setForward("bizStatist.jsp");
		
		this.refresh = new Action("refresh");
		this.refresh.setForward("bizStatist.jsp");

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

		// Labels and component-name arrays match by index: the first label's tab holds
		// TimeStatistList and the second holds FrequenceStatistList.
		this.appTab = new TabCtn("appTab", new String[] {
				"业务逻辑最长执行时间", "业务逻辑最高执行频次" }, new String[][] {
				{ "TimeStatistList" }, { "FrequenceStatistList" } });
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
		// The guard returns null before any equals call, so a null name never reaches
		// componentName.equals.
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

		// Matching is exact and case-sensitive, so any other non-empty name, including "Refresh",
		// yields tocurrent.
		if (actionName.equals(this.refresh.getActionName())) {
			return this.refresh;
		}

		return this.tocurrent;
	}

	public void performAction(Action action) throws Exception {
		// A null action goes through performToCurrent, which marks tocurrent as the current action
		// before loading data.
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
		// With no selected application nothing is queried, and all four components keep their
		// earlier data.
		if (appName == null || "".equals(appName)) {
			return;
		}
		// All four queries use the same category code and application name, and each result below
		// is applied on its own.
		StatistBO statist = new StatistBO(this.getSysUser());
		FrequenceStatistDO frequence = statist.getMaxFrequenceStatist("BIZ",
				appName);
		TimeStatistDO time = statist.getMaxTimeStatist("BIZ", appName);
		ArrayList frequenceList = statist.getAllFrequenceStatist("BIZ", appName);
		ArrayList timeList = statist.getAllTimeStatist("BIZ", appName);
		if (frequence != null) {
			this.FrequenceStatistForm.setDataObject(frequence);
		}
		if (time != null) {
			this.TimeStatistForm.setDataObject(time);
		}
		// Null or empty lists are skipped, so a refresh that returns zero rows leaves the rows
		// from the previous load on screen.
		if (frequenceList != null && frequenceList.size() > 0) {
			this.FrequenceStatistList.setDataList(frequenceList);
		}
		if (timeList != null && timeList.size() > 0) {
			this.TimeStatistList.setDataList(timeList);
		}
	}
}
