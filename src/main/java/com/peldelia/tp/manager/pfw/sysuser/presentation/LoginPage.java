/*
 * Login page object whose constructor builds a one-column form over a new SysUserDO with user name
 * and masked password, wired to a login action that forwards to main.jsp. performAction sends a
 * null action to performToCurrent, which targets login.jsp and resets the form fields. The login
 * action goes to performLogin, which checks the form's user with SysUserBO and on success records
 * it through setSysUser.
 */
package com.peldelia.tp.manager.pfw.sysuser.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.sysuser.business.SysUserBO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

public class LoginPage extends PageObject {
	Action tocurrent;
	Action login;
	
	FormCpt loginForm;

	public LoginPage(){
		super("loginPage");
		tocurrent = new Action("tocurrent");
		tocurrent.setForward("login.jsp");
		
		login = new Action("login");
		login.setForward("main.jsp");
		
		loginForm = new FormCpt("loginForm", new SysUserDO());
		loginForm.setColumnPreRow(1);
		loginForm.setItemDisplayStyle("pass_word", SysConstants.DST_PASSWORD);
		loginForm.setStructure(new String[]{SysUserDO.user_name, SysUserDO.pass_word});
		loginForm.setActionNames(new String[]{login.getActionName()});
		
		setComponentNames(new String[]{loginForm.getName()});
	}

	public Component getComponent(String componentName) {
		if(componentName==null || "".equals(componentName)) return null;
		if(componentName.equals(loginForm.getName())) {
			return loginForm;
		}
		return null;
	}

	public Action getAction(String actionName) {
		if(actionName==null || "".equals(actionName)) return null;
		if(login.getActionName().equals(actionName)) {
			return login;
		}
		else{
			// Any non-empty name other than login maps to tocurrent.
			return tocurrent;
		}
	}

	public void performAction(Action action) throws Exception {
		if(action==null){
			performToCurrent();
		}
		else if(login.getActionName().equals(action.getActionName())) {
			// Any other non-null action does nothing here.
			performLogin();
		}
	}
	
	public void performToCurrent() throws Exception{
		setCurrentAction(tocurrent);
		loginForm.setStructure(new String[]{SysUserDO.user_name, SysUserDO.pass_word});
	}
	
	public void performLogin() throws Exception{
		SysUserDO sysUser = (SysUserDO)loginForm.getDataObject();
		SysUserBO su = new SysUserBO();
		if(su.checkUser(sysUser)){
			setSysUser(sysUser);
		}else{	// 错误处理
			// On failure the login action's forward is changed to login.jsp before the exception
			// is thrown.
			login.setForward("login.jsp");
			throw new Exception("用户名或密码错误！请重新输入."); 
		}
	}
}
