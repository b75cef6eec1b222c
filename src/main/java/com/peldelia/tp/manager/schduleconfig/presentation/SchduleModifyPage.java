/*
 * Page object for editing one task, with a form component backed by SchduleConfigDO and the
 * actions modify and back. SchduleConfigPage fills the form before this page is shown. modify
 * sends the edited values to ScheduleBO, reloads the schedule config and reports the outcome
 * through page messages while staying on this page. back returns to SchduleConfigPage with a
 * freshly loaded task list.
 */
package com.peldelia.tp.manager.schduleconfig.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.schduleconfig.business.ScheduleBO;
import com.peldelia.tp.manager.schduleconfig.dataobject.SchduleConfigDO;

import java.util.ArrayList;

/**
 * 定时器修改页面
 * 
 * 
 */
public class SchduleModifyPage extends PageObject {

	public SchduleModifyPage()  {
		
		super("schduleModifyPage");
		
		tocurrent.setForward("schduleModify.jsp");
		
		back = new Action("back");
		back.setForward("schdule.jsp");
		
		modify = new Action("modify");
		modify.setForward("schduleModify.jsp");
		
		scheduleForm = new FormCpt("scheduleForm",new SchduleConfigDO());
		scheduleForm.setItemDisplayStyle(SchduleConfigDO.enabled, SysConstants.DST_SELECT);
		scheduleForm.setItemDisplayStyle(SchduleConfigDO.loop_type, SysConstants.DST_SELECT);
		scheduleForm.setItemDisplayStyle(SchduleConfigDO.schdule_type, SysConstants.DST_SELECT);
		// The task name is the primary key and is sent as the identifier of the task to change, so
		// the form shows it without allowing edits.
		scheduleForm.setItemReadOnly(SchduleConfigDO.schdule_name, true);
		
		//添加组件名到容器中
		String[] componentNames = {"scheduleForm"};
		setComponentNames(componentNames);
		
		//添加动作名到操作栏中
		String[] actionNames = {"modify","back"};
		scheduleForm.setActionNames(actionNames);

	}

	Action tocurrent = new Action("tocurrent");
	Action back;
	Action modify;

	FormCpt scheduleForm;

	public Component getComponent(String componentName) {

		if(componentName == null || "".equals(componentName))
			return null;
		if(componentName.equals(scheduleForm.getName()))
			return scheduleForm;
		return null;
	}

	public Action getAction(String actionName) {

		if(actionName == null || "".equals(actionName))
			return null;
		if(actionName.equals(modify.getActionName()))
			return modify;
		if(actionName.equals(back.getActionName()))
			return back;
		// Any other non-empty name maps to tocurrent, which performAction then ignores.
		return tocurrent;
	}

	public void performAction(Action action) throws Exception {

		if(action == null) {
			performToCurrent();
			return;
		}
		if(action.getActionName().equals(modify.getActionName()))
			performModify();
		else if(action.getActionName().equals(back.getActionName())) 
			performBack();

	}

	public void performToCurrent()  throws Exception {

		setCurrentAction(tocurrent);
	}

	public void performModify() throws Exception {

		
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		// With no selected application there is no remote call and no message.
		if(appName == null || "".equals(appName))
			return;
		ScheduleBO config = new ScheduleBO(getSysUser());
		SchduleConfigDO schdule = (SchduleConfigDO)scheduleForm.getDataObject();
		// A missing or empty name skips the remote calls without a message, so no task is sent
		// without an identifier.
		if(schdule != null && schdule.getSchduleName() != null && !schdule.getSchduleName().equals("")){
			try {
				// Modify and reload are chained, so the reload runs only if modify returned
				// normally. Any exception from either call becomes the failure message rather than
				// being rethrown.
				config.modifyScheduleValue(serverName,appName,(SchduleConfigDO)scheduleForm.getDataObject());
				config.reloadScheduleConfig(serverName,appName);
				setInfo("更新定时器信息成功！");
			} catch (Exception e) {
				setExceptionInfo("更新定时器信息失败！");
			}
		}
				
		
	}

	public void performBack() throws Exception {

		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		SchduleConfigPage nextPage = new SchduleConfigPage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		
		ScheduleBO config = new ScheduleBO(getSysUser());
		ArrayList list = config.getScheduleList(serverName, appName);
		// If the remote side returns no task names, the next page's list is left unset.
		if(list != null){
			nextPage.scheduleList.setDataList(list);
		}
		setNextPage(nextPage);	

	}

}
