/*
 * Page object for a time-range form and a list, both backed by TimeDO, with add and delete buttons
 * that forward back to securityTime.jsp. The form's start_time and end_time fields use the popup
 * date window with a date-time pattern. getAction and performAction route by action name, and
 * every handler here only sets tocurrent as the current action.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.security.dataobject.TimeDO;

/**
 * 窗口uri:securityTime.jsp
 */
public class TimeSecurityPage extends PageObject {
	
    Action tocurrent = new Action("tocurrent");
    
    Action add;
    
    Action delete;
    
    FormCpt timeForm;
    
    ListCpt timeList;
	
	public TimeSecurityPage(){
		super("timeSecurityPage");
		
		//tocurrent
		tocurrent.setForward("securityTime.jsp");

		//add
		add = new Action("add");
		add.setForward("securityTime.jsp");

		//delete
		delete = new Action("delete");
		delete.setForward("securityTime.jsp");
	    
	    
		//timeForm
		timeForm = new FormCpt("timeForm", new TimeDO());
		timeForm.setActionNames(new String[]{"add", "delete"});
		// Both time fields share the same pattern, so the popup produces values of the same
		// date-time shape.
		timeForm.setItemDisplayStyle("start_time", SysConstants.DST_POPUP_DATE_WINDOW, "d(YYYY-MM-DD hh:mm:ss)");
		timeForm.setItemDisplayStyle("end_time", SysConstants.DST_POPUP_DATE_WINDOW, "d(YYYY-MM-DD hh:mm:ss)");
	
	    //timeList
		timeList = new ListCpt("timeList", new TimeDO());
		
		// The list has no actions of its own; add and delete are attached only to the form.
		setComponentNames(new String[]{"timeForm", "timeList"});	
	}
	
	public Component getComponent(String componentName) {
		if (componentName==null || "".equals(componentName)) {
			return null;
		}
		
		if (componentName.equals(timeForm.getName())) {
			return timeForm;
		} else if (componentName.equals(timeList.getName())) {
			return timeList;
		}
		
		return null;
	}
	
	/**
	 * Null or empty gives null; any unknown name falls back to tocurrent.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		
		if (actionName.equals(add.getActionName())) {
			return add;
		} else if (actionName.equals(delete.getActionName())){ 
			return  delete;
		} else {
		    return tocurrent;	
		}
	}
	
	public void performAction(Action action) throws Exception {
		// Only a null action reloads; the tocurrent action matches neither add nor delete, so
		// passing it runs nothing.
		if (action==null){
			performToCurrent();
			return;
		}
		
		if (action.getActionName().equals(add.getActionName())) {
			performAdd();
		} else if (action.getActionName().equals(delete.getActionName())) {
			performDelete();
		}
       
	}
	
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
		     
	}
	
	public void performAdd() throws Exception {
		//TODO 待添加处理内容
		setCurrentAction(tocurrent);
	}
	
	public void performDelete() throws Exception {
		//TODO 待添加处理内容
		setCurrentAction(tocurrent);
	}
}
