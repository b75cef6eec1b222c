/*
 * Page object for the task list, with one multi-select list component backed by SchduleConfigDO
 * and actions for search, add, modify and delete. Showing the page through a null or tocurrent
 * action runs a search that loads every task of the selected application through ScheduleBO. Add
 * hands control to SchduleAddPage. Modify first refetches one task's full settings from the
 * server, then opens SchduleModifyPage. Delete removes tasks remotely, reloads the config and then
 * searches again so the list reflects the result.
 */
package com.peldelia.tp.manager.schduleconfig.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.schduleconfig.business.ScheduleBO;
import com.peldelia.tp.manager.schduleconfig.dataobject.SchduleConfigDO;

import java.util.ArrayList;

/**
 * 定时配置页面
 * 
 * 
 */
public class SchduleConfigPage extends PageObject{

	public SchduleConfigPage()  {

		super("schduleConfigPage");
		
		tocurrent.setForward("scheduleQuery.jsp");
		
		search = new Action("search");
		search.setForward("scheduleQuery.jsp");
		
		add = new Action("add");
		add.setForward("schduleAdd.jsp");
		
		modify = new Action("modify");
		modify.setForward("schduleModify.jsp");
		
		delete = new Action("delete");
		delete.setForward("schedule.jsp");
		
		scheduleList = new ListCpt("scheduleList",new SchduleConfigDO());
		scheduleList.setMultiSelected(true);
		
		//添加组件名到容器中
		String[] componetNames = {"scheduleList"};
		setComponentNames(componetNames);
		
		//添加动作名到操作栏中
		String[] actionNames = {"add", "modify", "delete"};
		// Only add, modify and delete go on the list's action bar; search is resolved by getAction
		// and performAction but is not listed here.
		scheduleList.setActionNames(actionNames);
	}

	Action tocurrent = new Action("tocurrent");
	Action search;
	Action add;
	Action modify;
	Action delete;
	ListCpt scheduleList;

	public Component getComponent(String componentName) {

		if(componentName == null || "".equals(componentName))
			return null;
		if(componentName.equals(scheduleList.getName()))
			return scheduleList;
		
		return null;
	}

	public Action getAction(String actionName) {

		if(actionName == null || "".equals(actionName))
			return null;
		if(actionName.equals(search.getActionName()))
			return search;
		if(actionName.equals(add.getActionName()))
			return add;
		if(actionName.equals(modify.getActionName()))
			return modify;
		if(actionName.equals(delete.getActionName()))
			return delete;
		return tocurrent;
	}

	public void performAction(Action action) throws Exception{

		// Both null and tocurrent refresh the list, unlike the add and modify pages, where
		// tocurrent only sets the current action.
		if(action == null || action.getActionName().equals(tocurrent.getActionName())){
			performToCurrent();
		    return;
		}
		if(action.getActionName().equals(search.getActionName()))
			performSearch();
		else if(action.getActionName().equals(add.getActionName())) 
			performAdd();
		else if(action.getActionName().equals(modify.getActionName())) 
			performModify();
		else if(action.getActionName().equals(delete.getActionName())) 
			performDelete();
	}

	public void performToCurrent() throws Exception {

		setCurrentAction(tocurrent);
		performSearch();
		
	}

	public void performSearch() throws Exception {

		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		// With no selected application the list keeps whatever it held before.
		if(appName == null || "".equals(appName)){
			return;
		}
		ScheduleBO config = new ScheduleBO(getSysUser());
		ArrayList list = config.getScheduleList(serverName,appName);
		// A null result also leaves the previous list in place instead of clearing it.
		if(list != null){
			scheduleList.setDataList(list);
		}
	}

	public void performAdd() throws Exception {
		
		getSysUser().getSelectedServer();
		getSysUser().getSelectedApp();
		// The add page starts on its own tocurrent action, which forwards to the add form JSP.
		SchduleAddPage nextPage = new SchduleAddPage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		setNextPage(nextPage);
	}

	public void performDelete() throws Exception{
	
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();

		// Deletes each entry returned by getDataList with one remote call per task, using only the
		// task's name.
		ArrayList list = scheduleList.getDataList();
		if(list != null && list.size() != 0){
			try {
				ScheduleBO config = new ScheduleBO(getSysUser());
				SchduleConfigDO sc = null;
				for(int i = 0; i < list.size(); i++){
					sc = (SchduleConfigDO)list.get(i);
					config.deleteSchedule(serverName,appName,sc.getSchduleName());
				}
				// A single reload follows all deletions. If any delete throws, the remaining
				// deletes and the reload are skipped and the failure message is shown.
				config.reloadScheduleConfig(serverName,appName);
				setInfo("所选择的定时器项删除成功！");
			} catch (Exception e) {
				setExceptionInfo("所选择的定时器项删除失败！");
			}
		}
		// Refreshes the list whether or not any deletion happened.
		performToCurrent();
	}

	public void performModify() throws Exception {

		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		SchduleModifyPage nextPage = new SchduleModifyPage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		ArrayList list = scheduleList.getDataList();
		// An empty list returns without setting a next page, so the user stays on this page.
		if(list == null || list.size() == 0)
			return;
		// Only the first entry is edited, and its settings are fetched again by name so the form
		// is filled from the server's current values.
		SchduleConfigDO sc = (SchduleConfigDO)list.get(0);
		ScheduleBO config = new ScheduleBO(getSysUser());
		sc = config.getSchedule(serverName,appName,sc.getSchduleName());
		
		nextPage.scheduleForm.setDataObject(sc);
		setNextPage(nextPage);
	}

}
