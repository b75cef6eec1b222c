/*
 * Shows presentation-layer and business-layer handle records in two multi-select lists, one on
 * each tab of a container. It either opens an add page or deletes the records in a list.
 * performToCurrent reloads both lists from HandleBO for the user's selected server and app. Each
 * delete handler removes every record in its list, sets a message, then calls performToCurrent and
 * selects the matching tab so the refreshed list is shown. The add handlers create PrHandleAddPage
 * or BizHandleAddPage and pass it to setNextPage, and those pages come back here through their
 * performBack, which writes into prHandleList and bizHandleList directly.
 */
package com.peldelia.tp.manager.handle.presentation;

import com.peldelia.tp.manager.handle.business.HandleBO;
import com.peldelia.tp.manager.handle.dataobject.BizHandleDO;
import com.peldelia.tp.manager.handle.dataobject.PrHandleDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;

import java.util.ArrayList;

/**
 * 
 * 描述	触发器页的pageObject对象
 */
public class HandlePage extends PageObject{


	/**
	 * Also read straight from a new instance by the add pages' performBack, so it must be ready
	 * once the constructor returns.
	 */
	Action tocurrent = new Action("tocurrent");		//刷新动作
	
	Action addprhandle;					//添加展示层触发器动作
	Action deleteprhandle;					//删除展示层触发器动作
	Action addbizhandle;					//添加业务层触发器动作
	Action deletebizhandle;					//删除业务层触发器动作

	/**
	 * Package-visible so the add pages can fill it on a new HandlePage before handing that page
	 * over.
	 */
	ListCpt prHandleList;					//展示层触发器列表组件
	ListCpt bizHandleList;					//业务层触发器列表组件
	/**
	 * Tab 0 holds prHandleList and tab 1 holds bizHandleList, following the order given in the
	 * constructor; the delete handlers use those indexes.
	 */
	TabCtn handleCtn;						//包含展示层及业务层触发器列表组件的页签容器

	
	// 调用super("handlePage")指定页面的名称
	public HandlePage(){
		super("handlePage");
		
		// 初始设置刷新动作，通过指定actionName和forward完成
		tocurrent.setForward("handleSearch.jsp");

		// 添加展示层触发器按钮的动作
		addprhandle = new Action("addprhandle");
		addprhandle.setForward("prHandleAdd.jsp");
		
		// 删除展示层触发器按钮的动作
		deleteprhandle = new Action("deleteprhandle");
		deleteprhandle.setForward("handleSearch.jsp");
		
		// 添加业务层触发器按钮动作
		addbizhandle = new Action("addbizhandle");
		addbizhandle.setForward("bizHandleAdd.jsp");
		
		// 删除业务层触发器按钮动作
		deletebizhandle = new Action("deletebizhandle");
		deletebizhandle.setForward("handleSearch.jsp");
		
		// 创建展示层触发器的ListCpt与数据对象PrHandleDO对应
		prHandleList = new ListCpt("prHandleList",new PrHandleDO());
		
		// 设置允许多选
		prHandleList.setMultiSelected(true);
		
		// 设置ListCpt组件执行的动作
		prHandleList.setActionNames(new String[]{"addprhandle","deleteprhandle"});
		
		// 创建业务层触发器的ListCpt与数据对象BizHandleDO对应
		bizHandleList = new ListCpt("bizHandleList",new BizHandleDO());
		
		// 设置允许多选
		bizHandleList.setMultiSelected(true);
		
		// 设置ListCpt组件执行的动作
		bizHandleList.setActionNames(new String[]{"addbizhandle","deletebizhandle"});
		
		// new一个TabCtn，第一个参数为名称，第二个参数是页签名称列表，第三个参数是每个页签中的组件名称列表
		handleCtn = new TabCtn("handleCtn",new String[]{"prHandle","bizHandle"},
				new String[][]{{"prHandleList"},{"bizHandleList"}});
		
		// 设置该页面使用的组件
		setComponentNames( new String[] { "handleCtn"});
		
		// 设置该页面的默认动作
		this.setActionNames(new String[0]);
	}
	
	/**
	 * Resolves both lists as well as the container, since the container names its components only
	 * by string.
	 */
	public Component getComponent(String componentName) {
		if(componentName==null || "".equals(componentName))
			return null;
		else if(componentName.equals(prHandleList.getName()))
			return prHandleList;
		else if(componentName.equals(bizHandleList.getName()))
			return bizHandleList;
		else if(componentName.equals(handleCtn.getName()))
			return handleCtn;
		else
			return null;
	}
	
	public Action getAction(String actionName) {
		if(actionName==null||"".equals(actionName))
			return null;
		else if(actionName.equals(addprhandle.getActionName()))
			return addprhandle;
		else if(actionName.equals(deleteprhandle.getActionName()))
			return deleteprhandle;
		else if(actionName.equals(addbizhandle.getActionName()))
			return addbizhandle;
		else if(actionName.equals(deletebizhandle.getActionName()))
			return deletebizhandle;
		// Any non-empty name that matches none of the four actions, such as "tocurrent", returns
		// tocurrent.
		return tocurrent;
	}
	
	// 动作的执行
	public void performAction(Action action) throws Exception {
		// A "tocurrent" action, or any name matching no branch, runs nothing here.
		if(action==null)
			performToCurrent();		
		else if(action.getActionName().equals(addprhandle.getActionName()))
			performAddPr();
		else if(action.getActionName().equals(deleteprhandle.getActionName()))
			performDeletePr();
		else if(action.getActionName().equals(addbizhandle.getActionName()))
			performAddBiz();
		else if(action.getActionName().equals(deletebizhandle.getActionName()))
			performDeleteBiz();
	}
	
	// 设置本页面为当前显示的页面
	public void performToCurrent() throws Exception {
		// Set before the app check, so the forward is correct even when no app is selected and the
		// lists keep their earlier data.
		setCurrentAction(tocurrent);
		
		// 获取当前服务名和部署名，然后将读出的数据显示在列表组件中
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		if( appName!=null && !"".equals(appName) ){
			HandleBO config = new HandleBO(getSysUser());
			// 设置展示层触发器ListCpt的数据信息
			ArrayList prList = config.getPrHandleConfigList(serverName,appName);
			// An exception from reading the presentation list leaves this method, and with it the
			// delete handlers, before the tab is set.
			prHandleList.setDataList(prList);
			// A failure reading the business list is ignored, so that list keeps its previous data
			// while the presentation list has already been replaced.
			try
			{
				// 设置业务层触发器ListCpt的数据信息
				ArrayList bizList = config.getBizHandleConfigList(serverName,appName);
				bizHandleList.setDataList(bizList);
				
			}
			catch(Exception e)
			{
				// 读取业务层触发器失败时忽略
			}
		}
	}
	
	// 添加展示层触发器，跳转到展示层触发器添加页面
	public void performAddPr() throws Exception{
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		// Only the add page's forward is set; no data is loaded for it.
		PrHandleAddPage nextPage = new PrHandleAddPage();
		nextPage.setCurrentAction(nextPage.tocurrent);

		setNextPage(nextPage);
	}
	
	// 删除展示层触发器
	public void performDeletePr() throws Exception{
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		// With no app selected, nothing is deleted and no message is set, but the page is still
		// refreshed below.
		if( appName!=null && !"".equals(appName) ){
			// 获得已选择的触发器列表
			ArrayList list = prHandleList.getDataList();
			if(list!=null && list.size()!=0)
			{
				try
				{
					HandleBO config = new HandleBO(getSysUser());
					
					// 删除已选择的触发器
					for(int i=0;i<list.size();i++)
					{
						PrHandleDO prHandle = (PrHandleDO)list.get(i);
					
						config.deletePrHandleConfig(serverName, appName,prHandle);
					}
					
					// 重新加载展示层触发器配置
					config.reloadPrHandleConfig(serverName, appName);
					
					this.setInfo("删除展现层触发器成功！");
				}
				catch(Exception e)
				{
					this.setExceptionInfo("删除展现层触发器失败！");
				}
			}
		}
		
		// 设置本页面为当前显示的页面
		performToCurrent();
		
		// 将展示页签设置为活动的
		handleCtn.setActiveIndex(0);
	}
	
	// 添加业务层触发器，跳转到业务触发器添加页面
	public void performAddBiz() throws Exception{
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		BizHandleAddPage nextPage = new BizHandleAddPage();
		nextPage.setCurrentAction(nextPage.tocurrent);

		setNextPage(nextPage);

	}
	
	// 删除业务层触发器
	public void performDeleteBiz() throws Exception{
		String serverName = getSysUser().getSelectedServer();
		String appName = getSysUser().getSelectedApp();
		
		if( appName!=null && !"".equals(appName) ){
			// 获得已选择的触发器列表
			ArrayList list = bizHandleList.getDataList();
			if(list!=null && list.size()!=0)
			{
				try
				{
					HandleBO config = new HandleBO(getSysUser());
					
					// 删除已选择的触发器
					for(int i=0;i<list.size();i++)
					{
						BizHandleDO bizHandle = (BizHandleDO)list.get(i);
					
						// Same rule as the presentation loop: the first failing delete stops the
						// rest and sets the failure message instead of the success one.
						config.deleteBizHandleConfig(serverName, appName,bizHandle);
					}
					
					this.setInfo("删除业务层触发器成功！");
				}
				catch(Exception e)
				{
					this.setExceptionInfo("删除业务层触发器失败！");
				}
			}
		}
		
		// 设置本页面为当前显示的页面
		performToCurrent();
		
		// 将业务页签设置为活动的
		handleCtn.setActiveIndex(1);
	}
}
