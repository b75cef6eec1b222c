/*
 * Drives the page where the current user edits three configuration sets of the selected server and
 * application: database connection, performance parameters and data dictionary, each held in its
 * own FormCpt. performAction maps an action name to a handler. performToCurrent and performReset
 * load data objects from EosConfigBO into the forms, performModify writes a form's data object
 * back, and performTestConn checks the connection settings through DBConnBO. The selected server
 * and application are read from getSysUser() on every call rather than kept in fields, and each
 * handler leaves its outcome through setInfo or setExceptionInfo.
 */
package com.peldelia.tp.manager.eosconfig.presentation;

import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.console.presentation.ServerModifyPage;
import com.peldelia.tp.manager.eosconfig.business.DBConnBO;
import com.peldelia.tp.manager.eosconfig.business.EosConfigBO;
import com.peldelia.tp.manager.eosconfig.dataobject.DBConnectDO;
import com.peldelia.tp.manager.eosconfig.dataobject.DBDictDO;
import com.peldelia.tp.manager.eosconfig.dataobject.PreformanceDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;

import java.util.HashMap;

public class DBConnPage extends PageObject {
	
	/** Action对象定义 */
	public Action tocurrent = new Action("tocurrent"); //加载页面，进入页面时使用。
	Action resetDBConn = new Action("resetDBConn");	//DBConn中的重置按钮
	Action modifyDBConn = new Action("modifyDBConn"); //DBConn中的保存按钮
	Action resetPerformance = new Action("resetPerformance"); //Performance中的重置按钮
	Action modifyPerformance = new Action("modifyPerformance");//Performance中的保存按钮
	Action resetDBDict = new Action("resetDBDict"); //DBDict中的重置按钮
	Action modifyDBDict = new Action("modifyDBDict"); //DBDict中的保存按钮
	Action back = new Action("back");	//返回按钮
	Action init = new Action("init"); //初始化按钮
	Action testconn = new Action("testconn"); //测试连接
	Action testinitconn = new Action("testinitconn"); //测试初始化连接
	

	/** Component对象定义 */
	TabCtn appTab;

    // 数据库连接
    FormCpt dbConnForm;

    // 性能参数配置
    FormCpt performanceForm;
    
    // 数据字典配置
    FormCpt dbDictForm;
    
	/**
	 * DBConnPage 构造函数
	 */
	public DBConnPage() {
		super("dBConnPage");
		
		// 初始化Action对象
		tocurrent.setForward("dbConnModify.jsp");
		resetDBConn.setForward("dbConnModify.jsp");	
		modifyDBConn.setForward("dbConnModify.jsp");
		resetPerformance.setForward("dbConnModify.jsp");
		modifyPerformance.setForward("dbConnModify.jsp");
		resetDBDict.setForward("dbConnModify.jsp");
		modifyDBDict.setForward("dbConnModify.jsp");
		init.setForward("dbConnModify.jsp");
		testconn.setForward("dbConnModify.jsp");
		testinitconn.setForward("dbConnModify.jsp");
		back.setForward("serverModify.jsp");
		// 初始化Component对象
		
		// 数据库连接的FormCpt对象定义
	    this.dbConnForm = new FormCpt("dbConnForm",new DBConnectDO());
	    //选项框
	    dbConnForm.setItemDisplayStyle("dbType", SysConstants.DST_SELECT);	
		// The four long class-name and URL fields of the connection form get a width of 250.
		dbConnForm.setFieldSize("context-initial-factory", 250);
		dbConnForm.setFieldSize("jdbcdriver", 250);
		dbConnForm.setFieldSize("jdbcurl", 250);
		dbConnForm.setFieldSize("dbprovider", 250);
		
		// 性能参数的FormCpt对象定义
	    this.performanceForm = new FormCpt("performanceForm",new PreformanceDO());
	    //选项框
	    performanceForm.setItemDisplayStyle("DISABLE_PAGINGSELECT", SysConstants.DST_SELECT);
	    
	    // 数据字典Component
	    this.dbDictForm = new FormCpt("dbDictForm",new DBDictDO());
	    //选项框
	    dbDictForm.setItemDisplayStyle("IS_XMLFILE", SysConstants.DST_SELECT);	   
	    // Fixes the order of the four dictionary fields on the form.
	    dbDictForm.setStructure(new String[]{"FILE_PATH","IS_XMLFILE","DATA_TYPE_FILE","FILE_FILTER"});
	
	    // 性能参数的结构定义
	    performanceForm.setStructure(new String[]{PreformanceDO.CACHE_LENGTH,PreformanceDO.DISABLE_PAGINGSELECT,PreformanceDO.FETCH_SIZE,PreformanceDO.MAX_RECORD_NUM,PreformanceDO.WARNING_TIME,PreformanceDO.WARN_LOG_HEAD});
		// 每行显示的字段1个
	    dbConnForm.setColumnPreRow(1);
	    // The performance form lays out six of PreformanceDO's eight attributes, one per row,
	    // leaving SERVER_NAME and APP_NAME off the form.
	    performanceForm.setColumnPreRow(1);
	    dbDictForm.setColumnPreRow(1);
		// 只占一行
	    dbConnForm.setItemDisplayStyle("single", SysConstants.DST_CHECK_BOX);
		
	    //Tab使用
	    appTab = new TabCtn("appTab", new String[] {"dbConnForm","performanceForm"},
	    					new String[][] {{"dbConnForm"}, {"performanceForm"}});
	    // 在Page中加入子组件
	    setComponentNames(new String[] {"appTab"});
		// The page itself has no actions and its only direct component is appTab; the save, reset
		// and test buttons hang on the forms instead.
		setActionNames(new String[] {});
		//设定dbConnForm的Action
		dbConnForm.setActionNames(new String[] {"resetDBConn","testconn","modifyDBConn"});
		//设定performanceForm的Action
		performanceForm.setActionNames(new String[] {"resetPerformance","modifyPerformance"});
	}
	

	/**
	 * 获得当前页面的某个Component。
	 */
	public Component getComponent(String comptName) {
		// A null, empty or unknown name yields null; names are compared by value against each
		// component's own name.
		if (comptName == null || "".equals(comptName)) {
            return null;
        }
		if (comptName.equals(appTab.getName())) {
        	return appTab;
        } else if (comptName.equals(dbConnForm.getName())) {
            return dbConnForm;
        }else if (comptName.equals(performanceForm.getName())) {
            return performanceForm;
        }else if (comptName.equals(dbDictForm.getName())) {
            return dbDictForm;
        } 
		else {
            return null;
        }
	}
	
	/**
	 * 获得与当前页面相关的Action映射。
	 */
	public Action getAction(String actionName) {
		// Same pattern as getComponent: null, empty or unknown names give null.
		if (actionName == null || "".equals(actionName)) {
            return null;
        }

		if (actionName.equals(tocurrent.getActionName())) {
			return tocurrent;	
		} else if (actionName.equals(resetDBConn.getActionName())) {
			return resetDBConn;
		} else if (actionName.equals(modifyDBConn.getActionName())) {
			return modifyDBConn;
		} else if (actionName.equals(resetPerformance.getActionName())) {
			return resetPerformance;
		} else if (actionName.equals(modifyPerformance.getActionName())) {
			return modifyPerformance;
		} else if (actionName.equals(resetDBDict.getActionName())) {
			return resetDBDict;
		} else if (actionName.equals(modifyDBDict.getActionName())) {
			return modifyDBDict;
		} else if (actionName.equals(back.getActionName())) {
			return back;
		} else if (actionName.equals(init.getActionName())){
			return init;
		} else if (actionName.equals(testconn.getActionName())){  //测试连接
			return testconn;
		} else if (actionName.equals(testinitconn.getActionName())){ //测试初始化连接
			return testinitconn;
		}
		else {
			return null;
		}
	}
	
	/**
	 * 提供对于单动作的实现总入口
	 */
	public void performAction(Action action) throws java.lang.Exception {
		// A request with no action is handled as the initial load.
		if (action == null) {
            performToCurrent();
        } else {
        	// Dispatch goes by action name, not object identity, so any Action carrying a known
        	// name is handled, and a name with no branch here does nothing.
        	if(action.getActionName().equals(tocurrent.getActionName())){
        		performToCurrent();
        	}else if(action.getActionName().equals(resetDBConn.getActionName())){
        		// The same index picks the tab made active and the form reloaded or saved.
        		performReset(0);   //0-数据库连接配置，1-应用性能参数配置，2-数据字典配置
        	}else if(action.getActionName().equals(resetPerformance.getActionName())){
        		performReset(1);
        	}else if(action.getActionName().equals(resetDBDict.getActionName())){
        		performReset(2);
        	}else if(action.getActionName().equals(modifyDBConn.getActionName())){
        		performModify(0);
        	}else if(action.getActionName().equals(modifyPerformance.getActionName())){
        		performModify(1);
        	}else if(action.getActionName().equals(modifyDBDict.getActionName())){
        		performModify(2);
        	}else if(action.getActionName().equals(back.getActionName())){
        		performBack();
        	}else if(action.getActionName().equals(testconn.getActionName())){
        		performTestConn();
        	}else if(action.getActionName().equals(testinitconn.getActionName())){
        		performTestInitConn();
        	}
        }
	}
	
	/**
	 * 执行 Action.TOCURRENT去当前页面
	 */
	public void performToCurrent() throws Exception {
        // Only the application is checked here; with none selected the method returns and the
        // forms keep whatever data objects they already hold.
        String serverName = getSysUser().getSelectedServer();
        String appName = getSysUser().getSelectedApp();

        if (appName == null || "".equals(appName)){
    		return;
        }
    	EosConfigBO config = new EosConfigBO(getSysUser());   
        // Each set is fetched separately, and a null result leaves that form's current data object
        // in place instead of clearing it.
        DataObject db = config.getEOSConfig(serverName, appName, 
				 EosConfigBO.DB_CONNECT);   //数据库连接配置
        if (db != null) {
        	dbConnForm.setDataObject(db);
        }
        DataObject performance = config.getEOSConfig(serverName, appName, 
				 EosConfigBO.PERFORMANCE);   //应用性能参数配置
        if (performance != null) {
        	performanceForm.setDataObject(performance);
        }  
        DataObject dbdict = config.getEOSConfig(serverName, appName, 
				 EosConfigBO.DBDICT);   //数据字典配置
        if (dbdict != null) {
        	dbDictForm.setDataObject(dbdict);
        }  
	}
	
	 /**
	 * 参数说明 組件Idx:
	 * 	0-数据库连接配置
	 * 	1-应用性能参数配置
	 * 	2-数据字典配置
	 */
	public void performReset(int tabID) throws
			Exception {
		// 设定焦点
		appTab.setActiveIndex(tabID);
		// The tab has already been switched, so it changes even when no server is selected and
		// nothing is reloaded.
		String server = getSysUser().getSelectedServer();
        String app = getSysUser().getSelectedApp();

        if (server == null || server.equals("")){
            return;
        }
    	EosConfigBO config = new EosConfigBO(getSysUser());   
        // Only the form of the chosen tab is reloaded, so unsaved edits in the other forms survive
        // a reset.
        if (tabID == 0) {
	        DataObject db = config.getEOSConfig(server, app, 
					 EosConfigBO.DB_CONNECT);   //数据库连接配置
	        if (db != null) {
	        	dbConnForm.setDataObject(db);
	        }
        }else if (tabID == 1){
            DataObject performance = config.getEOSConfig(server, app, 
					 EosConfigBO.PERFORMANCE);   //应用性能参数配置
	        if (performance != null) {
	        	performanceForm.setDataObject(performance);
	        }
        }else if (tabID == 2){
        	DataObject dbdict = config.getEOSConfig(server, app, 
					 EosConfigBO.DBDICT);   //数据字典配置
	        if (dbdict != null) {
	        	dbDictForm.setDataObject(dbdict);
	        }
        }

	}
	
	/**
	 * 参数说明 组件Idx:
	 * 	0-数据库连接配置
	 * 	1-应用性能参数配置
	 * 	2-数据字典配置
	 */
	public void performModify(int tabID) throws Exception {
		// 设定焦点
		appTab.setActiveIndex(tabID);
    	// A new EosConfigBO is built for the current user on each call; nothing is kept between
    	// actions.
    	EosConfigBO config = new EosConfigBO(getSysUser());
		String server = getSysUser().getSelectedServer();	        
        String app = getSysUser().getSelectedApp();

        // Unlike performToCurrent, this guard tests the server rather than the application.
        if (server == null || server.equals("")){
            return;
        }
		
		// Each branch saves whatever data object the chosen form holds; an exception is caught and
		// turned into a fixed failure message, so the page still renders but the cause is not
		// shown.
		if (tabID == 0){ 
			try{
				config.modifyEOSConfig(server, app, dbConnForm.getDataObject());
				// Only this success message asks for a server restart after changes.
				setInfo("<font color=red>更新数据库基本信息成功！如果配置信息有修改，请重新启动EOS Server！</font>");
			}catch(Exception e){
				//更新数据库基本信息失败.
				setExceptionInfo("更新数据库基本信息失败！");
			}
		}else if (tabID == 1){
			try{
				config.modifyEOSConfig(server, app, performanceForm.getDataObject());
				//更新性能参数信息成功.
				setInfo("更新性能参数信息成功！");
			}catch(Exception e){
				//更新性能参数信息失败.
				setExceptionInfo("更新性能参数信息失败！");
			}
		}else if (tabID == 2){
			try{
				config.modifyEOSConfig(server, app, dbDictForm.getDataObject());
				//更新数据字典成功.
				setInfo("更新数据字典成功！");
			}catch(Exception e){
				//更新数据字典信息失败.
				setExceptionInfo("更新数据字典失败！");
			}
		}
	}
	
	/**
	 * 返回服务器修改主页面。
	 */
	public void performBack() throws Exception {
		// Reuses the cached server modify page and gives it the selected server name. Its tocurrent
		// action then loads that server.
		ServerModifyPage nextPage = (ServerModifyPage)PageCache.getPOInstance("serverModifyPage");
		Action tomodify = new Action("tocurrent");
		tomodify.setForward("serverModify.jsp");
		// The cast to ServerDO assumes serverModifyForm holds that type; otherwise
		// ClassCastException ends the action.
		FormCpt serverModifyForm = (FormCpt)nextPage.getComponent("serverModifyForm");
        String serverName= getSysUser().getSelectedServer();
        ((ServerDO)serverModifyForm.getDataObject()).setServerName(serverName);
		nextPage.setCurrentAction(tomodify);
		// setNextPage comes last, after the selected server name and the current action are set on
		// the cached page.
		setNextPage(nextPage);
	}
	/**
	 * 测试数据库连接配置
	 * @throws Exception
	 */
	public void performTestConn() throws Exception {
		// 设定焦点
		appTab.setActiveIndex(0);
		DBConnBO dbconnect = new DBConnBO(getSysUser());
		String server = getSysUser().getSelectedServer();	        
        getSysUser().getSelectedApp();

        if (server == null || server.equals("")){
            return;
        }
        
        DBConnectDO dbConnDO = (DBConnectDO)dbConnForm.getDataObject();
        // The single flag counts as set for "true", "1" or "yes" in any case, and null or other
        // text means not set. For example "Yes" skips the pool test, while "0" runs both tests.
        boolean isSingle = "true".equalsIgnoreCase(dbConnDO.getSingle()) || "1".equalsIgnoreCase(dbConnDO.getSingle()) || "yes".equalsIgnoreCase(dbConnDO.getSingle()); 
         
        StringBuffer errMsg = new StringBuffer();
        
        if(!isSingle){
	        try {
	            // The result map is read through the keys "result", a Boolean, and "message"; a
	            // missing "result" entry makes booleanValue throw NullPointerException, which the
	            // catch turns into the generic failure text.
	            HashMap result = dbconnect.testConnectPool((DBConnectDO)
						         dbConnForm.getDataObject());
	          
	            // A null map counts as success and adds nothing to errMsg.
	            if (result != null) {
	                boolean testResult = ((Boolean) result.get("result")).
	                                     booleanValue();
	                if (testResult == false) {
	                    errMsg.append("测试默认的连接池数据源失败: ")
	                    	  .append(result.get("message"));
	                }
	            }
	        } catch (Exception ex) {
	            errMsg.append("测试默认的连接池数据源失败！");
	        }
        }
        
        // The single-connection test runs in both modes.
        try {
        	HashMap result = dbconnect.testSingleConnect((DBConnectDO) dbConnForm.getDataObject());
        	
            if (result != null) {
                boolean testResult = ((Boolean) result.get("result")).booleanValue();
                
                if (testResult == false) {
                	// The "<br>" separator is added only after an earlier pool message, so two
                	// failures show as two HTML lines and one failure needs none.
                	if (errMsg.length() > 0) {
                    	errMsg.append("<br>");
                	}
                    errMsg.append("测试数据库单连接配置失败: ")
                    	  .append(result.get("message"));
                }
            }
        } catch (Exception ex) {
        	if (errMsg.length() > 0) {
            	errMsg.append("<br>");
        	}
            errMsg.append("测试数据库单连接配置失败！");
        }

        // Any text in errMsg means at least one test failed; otherwise the success text names the
        // tests that ran.
        if(errMsg.length() > 0) {
        	setExceptionInfo(errMsg.toString());
        }else{
        	setInfo(isSingle ? "测试数据库单连接成功！" : "测试默认的数据源与数据库单连接成功！");
        }

	}
	
	/**
	 * 测试数据库初始化连接配置
	 */
	public void performTestInitConn() {
		// Selecting index 2 is this handler's whole effect: it reads no form and sets no message.
		appTab.setActiveIndex(2);
	}
}
