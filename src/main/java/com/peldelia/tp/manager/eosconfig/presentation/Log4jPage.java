/*
 * Lets the user view, edit and reload the log configuration of the selected server and
 * application. Every path that shows data ends in performSearch, which asks EosConfigBO for the
 * LOG_4J configuration and puts it into the form. Modify saves the form's object. Reload asks
 * EosConfigBO to reload the configuration file and then searches again. Any unknown action name
 * resolves to tocurrent, so an unexpected request still loads the current settings.
 */
package com.peldelia.tp.manager.eosconfig.presentation;

import com.peldelia.tp.manager.eosconfig.business.EosConfigBO;
import com.peldelia.tp.manager.eosconfig.dataobject.Log4jDO;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class Log4jPage extends PageObject {
	Action tocurrent = new Action("tocurrent");
	/**
	 * All four actions forward back to log4j.jsp; this page has no back action.
	 */
	Action modify,reload;
	Action search;
	FormCpt log4jForm;
	public Log4jPage(){
		super("log4jPage");
		tocurrent.setForward("log4j.jsp");
		
		this.search = new Action("search");
		this.search.setForward("log4j.jsp");
		this.modify = new Action("modify");
		this.modify.setForward("log4j.jsp");
		this.reload = new Action("reload");
		this.reload.setForward("log4j.jsp");
		this.log4jForm = new FormCpt("log4jForm",new Log4jDO());
		// Reload and modify are the form's buttons; search and tocurrent are reached only by name.
		this.log4jForm.setActionNames(new String[]{"reload","modify"});
		
		// The five level items render as select lists and the three enable flags as check boxes.
		// The strings are item names of the form's Log4jDO.
		this.log4jForm.setItemDisplayStyle("bizservice_level",SysConstants.DST_SELECT);
		this.log4jForm.setItemDisplayStyle("dataservice_level",SysConstants.DST_SELECT);
		this.log4jForm.setItemDisplayStyle("default_log_level",SysConstants.DST_SELECT);
		this.log4jForm.setItemDisplayStyle("prservice_level",SysConstants.DST_SELECT);
		this.log4jForm.setItemDisplayStyle("webdirver_level",SysConstants.DST_SELECT);
		
		this.log4jForm.setItemDisplayStyle("enable_bizcontext_dom_log",SysConstants.DST_CHECK_BOX);
		this.log4jForm.setItemDisplayStyle("enable_request_dom_log",SysConstants.DST_CHECK_BOX);
		this.log4jForm.setItemDisplayStyle("enable_session_dom_log",SysConstants.DST_CHECK_BOX);
		
		this.setComponentNames(new String[]{"log4jForm"});
		this.setActionNames(new String[]{});
	}
	
	public Component getComponent(String componentName) {
		 if(componentName==null||"".equals(componentName))return null;
		 	if(componentName.equals(this.log4jForm.getName())) return this.log4jForm;
		 	else return null;
	}

	public Action getAction(String actionName) {
		 if(actionName==null||"".equals(actionName)) return null;
	        // Null or empty names give null, but any other unrecognised name, for example "xyz",
	        // falls through to tocurrent rather than null.
	        if(actionName.equals(this.search.getActionName())) return this.search;
		 	else if(actionName.equals(this.modify.getActionName())) return this.modify;
		 	else if(actionName.equals(this.reload.getActionName())) return this.reload;	
	        else return this.tocurrent;
	}

	public void performAction(Action action) throws Exception {
		// A null action or the tocurrent action loads the current settings.
		if(action == null || action.getActionName().equals(this.tocurrent.getActionName())){
			this.performToCurrent();
		}else if(action.getActionName().equals(this.search.getActionName())){
			this.performSearch();
		}else if(action.getActionName().equals(this.modify.getActionName())){
			this.performModify();
		}else if(action.getActionName().equals(this.reload.getActionName())){
			this.performReloadConfigFile();
		}
	}
	
	/**
	 * Reloads only when an application is selected, and reports success or failure through page
	 * messages without rethrowing. It passes the form's current data object along with the names.
	 */
	public void performReloadConfigFile() throws Exception{
		//reload系统配置信息接口，执行重新加载
		String serverName = this.getSysUser().getSelectedServer();	
		String appName = this.getSysUser().getSelectedApp();
		if(appName!=null&&!"".equals(appName)){
			EosConfigBO config = new EosConfigBO(this.getSysUser());
			try{
				config.reloadConfigFile(serverName,appName,this.log4jForm.getDataObject());
				this.setInfo("重新装载日志配置文件成功！");
			}catch(Exception ex){
				this.setExceptionInfo("重新装载日志配置文件失败！");
			}
		}
		// Runs whatever the reload outcome and even with no application selected, in which case
		// performSearch returns at once.
		this.performSearch();
	}
	
	public void performToCurrent() throws Exception{
		// Records tocurrent as the current action, which covers the case where performAction was
		// entered with a null action.
		this.setCurrentAction(tocurrent);
		this.performSearch();
	}
	
	/**
	 * Re-reads the settings exactly as performSearch does.
	 */
	public void performReload() throws Exception{
		this.performSearch();
	}
	
	/**
	 * The single loader every display path ends in; it returns early when no application is
	 * selected.
	 */
	public void performSearch() throws Exception{
		String serverName = this.getSysUser().getSelectedServer();
		String appName = this.getSysUser().getSelectedApp();
		if(appName == null || "".equals(appName)) return;
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		// Kept as a plain DataObject with no cast, so the form takes whatever getEOSConfig returns
		// for LOG_4J, and a null result leaves the form unchanged.
		DataObject doo = config.getEOSConfig(serverName,appName, EosConfigBO.LOG_4J);
		if(doo != null){
			this.log4jForm.setDataObject(doo);
		}
	}
	
	public void performModify() throws Exception{
		String serverName = this.getSysUser().getSelectedServer();	
		String appName = this.getSysUser().getSelectedApp();
		// Without a selected application nothing is saved and no message is set.
		if(appName==null||"".equals(appName)) return;
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		try{
			config.modifyEOSConfig(serverName,appName,this.log4jForm.getDataObject());
			this.setInfo("更新日志配置信息成功！");
		}catch(Exception ex){
			this.setExceptionInfo("更新日志配置信息失败！");
		}
	}
}
