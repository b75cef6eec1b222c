/*
 * Builds a read-only, title-less, two-column form showing the current user's name and client IP,
 * with a single action forwarding to top.jsp. Every action, whatever its name, runs
 * performToCurrent.
 */
package com.peldelia.tp.manager.pfw.sysuser.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

public class SysUserInfoPage extends PageObject {
	Action tocurrent;
	
	FormCpt sysUserInfoForm;

	public SysUserInfoPage(){
		super("sysUserInfoPage");
		tocurrent = new Action("tocurrent");
		tocurrent.setForward("top.jsp");
				
		sysUserInfoForm = new FormCpt("sysUserInfoForm", new SysUserDO());
		sysUserInfoForm.setExistTitle(false);
		sysUserInfoForm.setViewOnly(true);
		sysUserInfoForm.setStructure(new String[]{SysUserDO.user_name, SysUserDO.client_ip});
		sysUserInfoForm.setColumnPreRow(2);
		
		setComponentNames(new String[]{sysUserInfoForm.getName()});
	}

	public Component getComponent(String componentName) {
		if(componentName==null || "".equals(componentName)) return null;
		if(componentName.equals(sysUserInfoForm.getName())) {
			return sysUserInfoForm;
		}
		return null;
	}

	public Action getAction(String actionName) {
		if(actionName==null || "".equals(actionName)) return null;
		// Any non-empty name yields tocurrent; only a null or empty name gives null.
		return tocurrent;
	}

	public void performAction(Action action) throws Exception {
		// The action argument is ignored.
		performToCurrent();
	}
	
	public void performToCurrent() throws Exception{
		// After setting the current action, the system user is copied into the form only when one
		// is set; otherwise the form keeps the data object it already holds.
		setCurrentAction(tocurrent);
		// 设置值
		if(getSysUser()!=null) sysUserInfoForm.setDataObject(getSysUser());
	}
}
