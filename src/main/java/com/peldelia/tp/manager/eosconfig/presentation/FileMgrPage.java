/*
 * Edits the file and path settings of the selected server and application through a one-column
 * form backed by FileMgrDO. The request cycle and dispatch match the other configuration pages:
 * lookup by name, then performAction routes to load, save or back. performToCurrent fills the form
 * from EosConfigBO, and performModify writes the form's current object back under the session's
 * server and application names.
 */
package com.peldelia.tp.manager.eosconfig.presentation;

import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.console.presentation.ServerModifyPage;
import com.peldelia.tp.manager.eosconfig.business.EosConfigBO;
import com.peldelia.tp.manager.eosconfig.dataobject.FileMgrDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class FileMgrPage extends PageObject {
	Action tocurrent = new Action("tocurrent");
	Action modify = new Action("modify");
	Action back = new Action("back");
	
	FormCpt fileMgrForm;
	
	public FileMgrPage(){
		super("fileMgrPage");
		tocurrent.setForward("fileMgr.jsp");
		modify.setForward("fileMgr.jsp");
		back.setForward("serverModify.jsp");
		this.fileMgrForm = new FormCpt("fileMgrForm",new FileMgrDO());
		this.fileMgrForm.setColumnPreRow(1);
		// The two path items get a field size of 250 so long directory paths fit; the other items
		// keep the form's default size.
		this.fileMgrForm.setFieldSize("WFG_PATH", 250);
		this.fileMgrForm.setFieldSize("IMGS_PATH", 250);
		this.setComponentNames(new String[]{"fileMgrForm"});
		this.setActionNames(new String[]{});
		// Only modify is shown as a form button. back can still be resolved by getAction and
		// dispatched if a request names it.
		this.fileMgrForm.setActionNames(new String[] {"modify"});
		modify.setButtonName("修改");
	}
	
	public Component getComponent(String componentName) {
		 if(componentName==null||"".equals(componentName))return null;
		 	if(componentName.equals(this.fileMgrForm.getName())) return this.fileMgrForm;
		 	else return null;
	}

	public Action getAction(String actionName) {
		 if(actionName==null||"".equals(actionName)) return null;
	        if(actionName.equals(this.tocurrent.getActionName())) return this.tocurrent;
	        else if(actionName.equals(this.modify.getActionName())) return this.modify;
	        else if(actionName.equals(this.back.getActionName())) return this.back;
	        else return null;
	}

	public void performAction(Action action) throws Exception {
		if(action.getActionName().equals(this.tocurrent.getActionName())){
			this.performToCurrent();
		}else if(action.getActionName().equals(this.modify.getActionName())){
			this.performModify();
		}else if(action.getActionName().equals(this.back.getActionName())){
			this.performBack();
		}
	}
	
	public void performToCurrent() throws Exception{
		String serverName = this.getSysUser().getSelectedServer();
		String appName = this.getSysUser().getSelectedApp();
		// No selected application means no lookup, and the form keeps whatever it showed before.
		if(appName == null || "".equals(appName)) return;
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		FileMgrDO obj = (FileMgrDO)config.getEOSConfig(serverName,appName, EosConfigBO.FILE_MGR);
		if(obj != null){
			this.fileMgrForm.setDataObject(obj);
		}
	}
	
	public void performModify() throws Exception{
		FileMgrDO fileMgr = (FileMgrDO)this.fileMgrForm.getDataObject();
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		String serverName = this.getSysUser().getSelectedServer();
		String appName = this.getSysUser().getSelectedApp();
		// On success an info message is set; on failure the exception is swallowed and an
		// exception-info message is set instead, so the page re-renders fileMgr.jsp either way.
		try {
			config.modifyEOSConfig(serverName,appName, fileMgr);
			this.setInfo("更新系统路径信息成功！");
		} catch (Exception e) {
			this.setExceptionInfo("更新系统路径信息失败！");
		}
	}
	
	/**
	 * Builds the hand-off to the cached server-modify page: its form gets the session's selected
	 * server name, and its current action becomes a new tocurrent that forwards to
	 * serverModify.jsp, so that page loads the server when shown.
	 */
	public void performBack() throws Exception{
		ServerModifyPage nextPage = (ServerModifyPage)PageCache.getPOInstance("serverModifyPage");
		Action tomodify = new Action("tocurrent");
		tomodify.setForward("serverModify.jsp");
		//获取服务名称
		FormCpt serverModifyForm = (FormCpt)nextPage.getComponent("serverModifyForm");
		((ServerDO)serverModifyForm.getDataObject()).setServerName(getSysUser().getSelectedServer());
		nextPage.setCurrentAction(tomodify);
		this.setNextPage(nextPage);
	}
}
