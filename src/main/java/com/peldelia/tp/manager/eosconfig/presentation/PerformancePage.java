/*
 * Shows and saves the performance settings of the selected server and application through a
 * one-column form backed by PreformanceDO. Unlike the sibling pages, a load stamps the server and
 * application names onto the data object. Saving and going back then read those names from the
 * form's object, not from the session, so both act on the pair the data was loaded for.
 */
package com.peldelia.tp.manager.eosconfig.presentation;

import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.console.presentation.ServerModifyPage;
import com.peldelia.tp.manager.eosconfig.business.EosConfigBO;
import com.peldelia.tp.manager.eosconfig.dataobject.PreformanceDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class PerformancePage extends PageObject {
	Action tocurrent = new Action("tocurrent");
	Action modify = new Action("modify");
	Action back = new Action("back");
	
	FormCpt performanceForm;
	
	public PerformancePage(){
		super("performancePage");
		tocurrent.setForward("performance.jsp");
		modify.setForward("performance.jsp");
		back.setForward("serverModify.jsp");
		this.performanceForm = new FormCpt("performanceForm",new PreformanceDO());
		this.performanceForm.setColumnPreRow(1);
		this.setComponentNames(new String[]{"performanceForm"});
		this.setActionNames(new String[]{});
		this.performanceForm.setActionNames(new String[] {"modify","back"});
		modify.setButtonName("修改");
	}
	
	public Component getComponent(String componentName) {
		 if(componentName==null||"".equals(componentName))return null;
		 	if(componentName.equals(this.performanceForm.getName())) return this.performanceForm;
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
		if(appName == null || "".equals(appName)) return;
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		PreformanceDO obj = (PreformanceDO)config.getEOSConfig(serverName,appName, EosConfigBO.PERFORMANCE);
		if(obj != null){
			// These names go on the object so performModify and performBack use the server and
			// application it was loaded for, even if the session selection changes later.
			obj.setServerName(serverName);
			obj.setAppName(appName);
			this.performanceForm.setDataObject(obj);
		}
	}
	
	public void performModify() throws Exception{
		PreformanceDO performance = (PreformanceDO)this.performanceForm.getDataObject();
		EosConfigBO config = new EosConfigBO(this.getSysUser());
		this.setExceptionInfo("更新性能参数信息成功！");
		try {
			// Both names come from the form's data object. If no load has replaced the initial
			// PreformanceDO, the call passes whatever names that object holds.
			config.modifyEOSConfig(performance.getServerName(),performance.getAppName(), performance);
		} catch (Exception e) {
			this.setExceptionInfo("更新性能参数信息失败！");
		}
	}
	
	public void performBack() throws Exception{
		// Hands control to the cached server-modify page, giving it a tocurrent action that
		// forwards to serverModify.jsp so it reloads a server on arrival.
		ServerModifyPage nextPage = (ServerModifyPage)PageCache.getPOInstance("serverModifyPage");
		Action tomodify = new Action("tocurrent");
		tomodify.setForward("serverModify.jsp");
		//获取服务名称
		PreformanceDO pDO = (PreformanceDO)this.performanceForm.getDataObject();
		// The server name is taken from the loaded performance data, not from the session's
		// selected server.
		FormCpt serverModifyForm = (FormCpt)nextPage.getComponent("serverModifyForm");
		((ServerDO)serverModifyForm.getDataObject()).setServerName(pDO.getServerName());
		nextPage.setCurrentAction(tomodify);
		this.setNextPage(nextPage);
	}
}
