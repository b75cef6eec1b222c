/*
 * Builds a page holding a form for one presentation-layer handle record, with add and back
 * actions. getAction and performAction pair request names with the three Action fields and their
 * handlers. performAdd saves the form's record through HandleBO for the user's selected server and
 * app, then asks HandleBO to reload the presentation configuration. It sets a message and clears
 * the form. performBack builds a new HandlePage, fills both of its lists from HandleBO and passes
 * it to setNextPage.
 */
package com.peldelia.tp.manager.handle.presentation;

import com.peldelia.tp.manager.handle.business.HandleBO;
import com.peldelia.tp.manager.handle.dataobject.PrHandleDO;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

import java.util.ArrayList;

/**
 * 
 * 描述	添加展示层触发器的page对象
 */
public class PrHandleAddPage extends PageObject{

	/**
	 * Created when the field is declared; HandlePage.performAddPr reads it straight from a new
	 * instance.
	 */
	Action tocurrent = new Action("tocurrent");		//刷新动作
	Action back;									//返回动作
	Action add;										//添加动作

	FormCpt prHandleForm;				//展示层触发器的form组件
	
	
	// 调用super("prHandleAddPage")指定页面的名称
	public PrHandleAddPage(){
		super("prHandleAddPage");
		
		// 初始设置刷新动作，通过指定actionName和forward完成
		tocurrent.setForward("prHandleAdd.jsp");
		
		// 返回按钮的动作
		back = new Action("back");
		back.setForward("handleSearch.jsp");
		
		// 添加按钮的动作
		add = new Action("add");
		add.setForward("prHandleAdd.jsp");
		
		// 创建FormCpt（表单组件）, 第一个参数为FormCpt的名称，第二个参数导入展示的DO对象
		prHandleForm = new FormCpt("prHandleForm",new PrHandleDO());
		
		// 设置展现层触发器的type字段的显示样式
		prHandleForm.setItemDisplayStyle("handle_type",SysConstants.DST_SELECT);
		
		// 设置该页面使用的组件
		setComponentNames(new String[]{"prHandleForm"});
		
		// 设置FormCpt组件执行的动作
		prHandleForm.setActionNames(new String[]{"add","back"});
	}
	
	public Component getComponent(String componentName) {
		// A null or empty name gives null; only the form's own name returns the form.
		if(componentName==null||"".equals(componentName))
			return null;
		else if(componentName.equals(prHandleForm.getName()))
			return prHandleForm;
		else
			return null;
	}
	
	public Action getAction(String actionName) {
		if(actionName==null||"".equals(actionName))
			return null;
		else if(actionName.equals(add.getActionName()))
			return add;
		else if(actionName.equals(back.getActionName()))
			return back;
		// Any other non-empty name, such as "tocurrent", falls back to tocurrent, so only null or
		// empty gives null.
		return tocurrent;
	}
	
	// 动作的执行
	public void performAction(Action action) throws Exception {
		// Matching is by action name; a "tocurrent" action matches no branch and nothing runs for
		// it.
		if(action==null)
			performToCurrent();		
		else if(action.getActionName().equals(add.getActionName()))
			performAdd();
		else if(action.getActionName().equals(back.getActionName()))
			performBack();
	}
	
	// 设置本页面为当前显示的页面
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
	}
	
	// 将formCpt中的PrHandleDO添加到配置中
	public void performAdd() throws Exception{
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		// With no app selected, nothing is saved and no message is set, though the form is still
		// reset.
		if( appName!=null && !"".equals(appName) ){
			HandleBO config = new HandleBO(getSysUser());
			// 从formCpt中获得PrHandleDO
			PrHandleDO prHandle = (PrHandleDO)prHandleForm.getDataObject();
			
			// If the add throws, the reload is skipped and the failure message is set instead;
			// neither exception leaves this method.
			try
			{
				// 添加prHandle配置
				config.addPrHandleConfig(serverName,appName,prHandle);
				
				// 重新加载展示层触发器配置
				config.reloadPrHandleConfig(serverName,appName);
				
				this.setInfo("添加展现层触发器成功！");
			}
			catch(Exception e)
			{
				this.setExceptionInfo("添加展现层触发器失败！");
			}
		}
		
		// Runs on every path, so the form is empty after each add attempt.
		prHandleForm.reset();
	}
	
	// 返回到handle页面
	public void performBack() throws Exception{
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		HandlePage nextPage = new HandlePage();
		// The forward is set directly because the new page's performToCurrent is not run on this
		// path.
		nextPage.setCurrentAction(nextPage.tocurrent);
		
		// 重新读取触发器列表数据
		HandleBO config = new HandleBO(getSysUser());
		// 设置展示层触发器ListCpt的数据信息
		ArrayList list = config.getPrHandleConfigList(serverName,appName);
		// appName is not checked first; a null list keeps the new page's list as it was built.
		if(list != null)
			nextPage.prHandleList.setDataList(list);
		// 设置业务层触发器ListCpt的数据信息
		list = config.getBizHandleConfigList(serverName,appName);
		if(list != null)
			nextPage.bizHandleList.setDataList(list);
		
		setNextPage(nextPage);
	}
}
