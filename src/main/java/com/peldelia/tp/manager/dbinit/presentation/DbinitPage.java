/*
 * Entry page where the user types connection details for the selected application, then either
 * tests them or starts initialization. testconn calls DBInitBO.testSingleConnect and reports the
 * outcome as a message on this same page. init calls performInitializeDatabase with
 * requireTestInitState true and hands over to the page DBInitBO picks. The confirm and result
 * pages return here by building a new instance and selecting tocurrent.
 */
package com.peldelia.tp.manager.dbinit.presentation;

import com.peldelia.tp.manager.dbinit.business.DBInitBO;
import com.peldelia.tp.manager.dbinit.dataobject.DBConntDO;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

import java.util.HashMap;

/**
 * 连接数据库页面
 */
public class DbinitPage extends PageObject {
	
	/**
	 * Public so other pages can select it when they navigate here.
	 */
	public Action tocurrent;

	Action testconn;
	
	Action init;
	
	/** 内容表单组件 */
	FormCpt dbInitForm;
	
	public DbinitPage(){
		super("dbInitPage");
		tocurrent = new Action("tocurrent");
		tocurrent.setForward("dbinit.jsp");
		
		// 构造Action对象
		testconn = new Action("testconn");
		init = new Action("init");
		// 构造Forward对象
	    testconn.setForward("dbinit.jsp");
	    init.setForward("dbinit.jsp");
		// 构造FormCpt对象
		dbInitForm = new FormCpt("dbInitForm", new DBConntDO());
		dbInitForm.setItemDisplayStyle(DBConntDO.dbtype, SysConstants.DST_SELECT);
		dbInitForm.setStructure(new String[]{DBConntDO.dbtype,DBConntDO.username,DBConntDO.passwd,DBConntDO.jdbcurl,DBConntDO.jdbcdriver});
		dbInitForm.setColumnPreRow(1);
		dbInitForm.setFieldSize(DBConntDO.jdbcdriver, 250);
		dbInitForm.setFieldSize(DBConntDO.jdbcurl, 250);
		// 设置动作构成
		setActionNames(new String[] { });
		// 设置表单组件构成
		dbInitForm.setActionNames(new String[]{testconn.getActionName() ,init.getActionName()});
	}
	
	// 获得动作
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		if (actionName.equals(tocurrent.getActionName()))
			return tocurrent;
		if (actionName.equals(testconn.getActionName()))
			return testconn;
		if (actionName.equals(init.getActionName()))
			return init;
		// Unlike the other dbinit pages, an unknown name resolves to null rather than tocurrent.
		return null;
	}
	
	/**
	 * 获得组件
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		// 名称匹配时返回表单
		if (componentName.equals(dbInitForm.getName()))
			return dbInitForm;
		return null;
	}
	
	/**
	 * 执行动作
	 */
	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();
		}else if (action.getActionName().equals(testconn.getActionName())) {
      performTest();
    } else if(action.getActionName().equals(init.getActionName())) {
			performInit();
		} 
	}
	
	public void performToCurrent() throws Exception {
		// 返回当前页面-置当前动作
		setCurrentAction(tocurrent);
	}
	
	public void performTest() throws Exception{
    DBInitBO dbconnect = null;
    // A construction failure sets a message, but the method continues, so dbconnect can still be
    // null at the test below.
    try {
      dbconnect = new DBInitBO(getSysUser());
    } catch (Exception ex) {
      this.setExceptionInfo("网络连接失败！");
    }
    String server = getSysUser().getSelectedServer();
    getSysUser().getSelectedApp();
    // Without a selected server the test is skipped with no message.
    if (server == null || server.equals(""))
      return;
    DBConntDO dbConnDO = (DBConntDO) dbInitForm.getDataObject();
    try {
    	HashMap result=dbconnect.testSingleConnect(dbConnDO);
    	// A null map, which testSingleConnect returns when no remote is available, takes the
    	// success branch. Otherwise the Boolean under result chooses between the two messages.
    	if (result!=null && !((Boolean)result.get("result")).booleanValue())
        setExceptionInfo("测试数据库连接失败："+result.get("message"));
        else
          this.setInfo("测试数据库连接成功！");
    } catch (Exception ex) {
        // Any exception from the test replaces the message with a generic failure, including one
        // caused by a null dbconnect.
        this.setExceptionInfo("测试数据库连接失败！");
    }
  }
	
	/**
	 * 执行数据库初始化
	 */
	public void performInit() throws Exception {
		String serverName=getSysUser().getSelectedServer();
		String appName=getSysUser().getSelectedApp();
		DBConntDO connDO=(DBConntDO) dbInitForm.getDataObject();
		// Missing server, app or form data does nothing.
		if ((serverName==null || "".equals(serverName)) ||
				(appName==null || "".equals(appName))||
				connDO==null){
		}else{
			try {
				DBInitBO dbinit=new DBInitBO(getSysUser());
				PageObject nextPage;
				
				// Passes true for requireTestInitState, as the failure page's retry does; only the
				// confirm page's yes passes false.
				nextPage=dbinit.
				performInitializeDatabase(appName,connDO.getDbType(),connDO.getUser(),connDO.getPasswd()
						,connDO.getJdbcurl(),connDO.getJdbclass(),true);
				nextPage.setSysUser(this.getSysUser());
	            setNextPage(nextPage);
			} catch (Exception e) {
				// Reached when DBInitBO cannot be constructed; errors inside the initialization
				// itself come back as the default page instead.
				this.setExceptionInfo("网络连接失败！");
			}
		}
	}
	
}
