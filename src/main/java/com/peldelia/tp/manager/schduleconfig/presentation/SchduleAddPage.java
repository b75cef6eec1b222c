/*
 * Page object for the add-task form, binding one form component backed by a fresh SchduleConfigDO
 * and two actions, add and back. performAction dispatches by action name. add sends the form's
 * data object to ScheduleBO, reloads the schedule config and reports success or failure through
 * page messages. back builds a SchduleConfigPage, preloads it with the current task list and hands
 * it over as the next page. The selected server and application are read from the session user on
 * each action.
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

public class SchduleAddPage extends PageObject {

	public SchduleAddPage() {
		super("schduleAddPage");
		
		// tocurrent is the fallback, since getAction returns it for any unknown non-empty name.
		tocurrent.setForward("schduleAdd.jsp");
		
		back = new Action("back");
		back.setForward("schdule.jsp");
		
		add = new Action("add");
		add.setForward("schduleAdd.jsp");
		
		scheduleForm = new FormCpt("scheduleForm", new SchduleConfigDO());
		// These three fields are shown as selection lists rather than free text.
		scheduleForm.setItemDisplayStyle(SchduleConfigDO.enabled, SysConstants.DST_SELECT);
		scheduleForm.setItemDisplayStyle(SchduleConfigDO.loop_type, SysConstants.DST_SELECT);
		scheduleForm.setItemDisplayStyle(SchduleConfigDO.schdule_type, SysConstants.DST_SELECT);
		
		String[] componentNames = {"scheduleForm"};
		setComponentNames(componentNames);
		String[] actionNames = {"add", "back"};
		scheduleForm.setActionNames(actionNames);
	
	}

	Action tocurrent = new Action("tocurrent");
	Action back;
	Action add;

	FormCpt scheduleForm;

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;

		if (componentName.equals(scheduleForm.getName()))
			return scheduleForm;
		return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;

		if (actionName.equals(add.getActionName()))
			return add;
		if (actionName.equals(back.getActionName()))
			return back;
		// Unknown names fall through to tocurrent, but performAction has no branch for it, so a
		// non-null tocurrent does nothing there.
		return tocurrent;
	}

	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}

		if (action.getActionName().equals(add.getActionName())) 
			performAdd();

		else if (action.getActionName().equals(back.getActionName())) 
			performBack();

	}

	public void performToCurrent() throws Exception{

		setCurrentAction(tocurrent);
	}

	public void performAdd() throws Exception {
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		// Without a selected application nothing is sent and the form is not reset.
		if(appName == null || "".equals(appName))
			return;
		
		ScheduleBO config = new ScheduleBO(getSysUser());
		SchduleConfigDO schdule = (SchduleConfigDO)scheduleForm.getDataObject();
		// A missing or empty task name skips the remote calls without any message, but the form is
		// still reset below.
		if(schdule != null && schdule.getSchduleName() != null && !schdule.getSchduleName().equals("")){
			try {
				config.addScheduleValue(serverName,appName,schdule);
				// The reload runs only if the add returned normally. An exception from either call
				// lands in the catch and shows the failure message instead of propagating.
				config.reloadScheduleConfig(serverName,appName);
				setInfo("添加定时器信息成功！");
			} catch (Exception e) {
				setExceptionInfo("添加定时器信息失败！");
			}
		}
		scheduleForm.reset();
	}

	public void performBack() throws Exception{
		
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		SchduleConfigPage nextPage = new SchduleConfigPage();
		// The next page is put on its tocurrent action directly and its list is filled here, so it
		// shows tasks without running its own search.
		nextPage.setCurrentAction(nextPage.tocurrent);
		ScheduleBO config = new ScheduleBO(getSysUser());
		ArrayList list = config.getScheduleList(serverName,appName);
		// A null list, meaning no task names, leaves the next page's list unset.
		if(list != null){
			nextPage.scheduleList.setDataList(list);
		}
		setNextPage(nextPage);	
	}

}
