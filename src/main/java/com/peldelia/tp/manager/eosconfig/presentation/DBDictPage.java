/*
 * Shows the selected server and application's database dictionary settings in a one-column form,
 * and saves them back through EosConfigBO. The framework resolves names with getAction and
 * getComponent, then calls performAction, which matches the action name and runs a load, a save or
 * a return to the server modification page. Each load and save reads the server and application
 * names from the session user at call time.
 */
package com.peldelia.tp.manager.eosconfig.presentation;

import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.console.presentation.ServerModifyPage;
import com.peldelia.tp.manager.eosconfig.business.EosConfigBO;
import com.peldelia.tp.manager.eosconfig.dataobject.DBDictDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class DBDictPage extends PageObject {
	Action tocurrent = new Action("tocurrent");
	Action modify = new Action("modify");
	Action back = new Action("back");
	
	/**
	 * The page's only component: it starts with an empty DBDictDO, and performToCurrent replaces
	 * that object when a lookup returns one. Its current data object is what performModify saves.
	 */
	FormCpt DBDictForm;
	
	public DBDictPage(){
		super("dbDictPage");
		tocurrent.setForward("dbDict.jsp");
		modify.setForward("dbDict.jsp");
		back.setForward("serverModify.jsp");
		this.DBDictForm = new FormCpt("DBDictForm",new DBDictDO());
		this.DBDictForm.setColumnPreRow(1);
		this.setComponentNames(new String[]{"DBDictForm"});
		// No page-level buttons; modify and back are attached to the form on the next line
		// instead.
		this.setActionNames(new String[]{});
		this.DBDictForm.setActionNames(new String[] {"modify","back"});
		modify.setButtonName("修改");
	}
	
	public Component getComponent(String componentName) {
		 // A null or empty name, or any name other than the form's, yields null.
		 if(componentName==null||"".equals(componentName))return null;
		 	if(componentName.equals(this.DBDictForm.getName())) return this.DBDictForm;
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
		// Expects a non-null action; a name that matches none of the three does nothing and leaves
		// the forward to the caller.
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
		// With no application selected there is nothing to look up, so the form keeps its previous
		// data.
		if(appName == null || "".equals(appName)) return;
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		DBDictDO obj = (DBDictDO)config.getEOSConfig(serverName,appName, EosConfigBO.DBDICT);
		// A null lookup result leaves the form's earlier data in place instead of blanking it.
		if(obj != null){
			this.DBDictForm.setDataObject(obj);
		}
	}
	
	public void performModify() throws Exception{
		String serverName = this.getSysUser().getSelectedServer();
		String appName = this.getSysUser().getSelectedApp();
		DBDictDO dbDict = (DBDictDO)this.DBDictForm.getDataObject();
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		// A failed save is caught and becomes page exception info, so the page still forwards to
		// dbDict.jsp with a message and the exception is not rethrown.
		try {
			config.modifyEOSConfig(serverName,appName, dbDict);
		} catch (Exception e) {
			this.setExceptionInfo("更新数据字典失败！");
		}
	}
	
	public void performBack() throws Exception{
		// Gets the server-modify page object from PageCache, sets its form's server name to the
		// session's selected server, and gives it a tocurrent action that forwards to
		// serverModify.jsp. That page then reloads that server when it becomes the next page.
		ServerModifyPage nextPage = (ServerModifyPage)PageCache.getPOInstance("serverModifyPage");
		Action tomodify = new Action("tocurrent");
		tomodify.setForward("serverModify.jsp");
		DBDictDO pDO = (DBDictDO)this.DBDictForm.getDataObject();
		FormCpt serverModifyForm = (FormCpt)nextPage.getComponent("serverModifyForm");
		//获取服务名称
		((ServerDO)serverModifyForm.getDataObject()).setServerName(getSysUser().getSelectedServer());
		nextPage.setCurrentAction(tomodify);
		this.setNextPage(nextPage);
	}
}
