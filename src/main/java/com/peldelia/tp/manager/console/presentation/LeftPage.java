/*
 * Builds the console's left-hand navigation. The constructor assembles a fixed menu tree under the
 * console root, giving each node a URL that opens in the main frame and an icon, and creates an
 * empty server root. getComponent and getAction resolve names to those objects, and performAction
 * routes to load, save or search. Load and save first call ServerBO and then rebuild through
 * performSearch. performSearch reads the cached server list and each server's app list and appends
 * one node per server and per app under the server root, seeding a localhost entry when the cache
 * holds no servers.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.core.config.Util;
import com.peldelia.tp.manager.console.business.ServerBO;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;

import java.util.ArrayList;

public class LeftPage extends PageObject {

    /**
     * Fixed menu tree rooted at console; it is the only component name this page lists through
     * setComponentNames.
     */
    TreeCpt consoleTree;
    
    /**
     * Tree rooted at servers, whose children are added only by performSearch; getComponent still
     * returns it by name even though it is not in the listed component names.
     */
    TreeCpt serverTree;

    /**
     * Also the fallback getAction returns for any non-empty name it does not recognise, and the
     * action performSearch records as current.
     */
    Action  search = new Action("search");

    Action  save = new Action("save");

    Action  load = new Action("load");
    TreeNode console;
    
    TreeNode serverRoot;
    
    /**
     * Root that performSearch appends server nodes to; clicking the root itself opens the server
     * search page.
     */
    TreeNode servers;

    /**
     * Frame name every node targets, so clicking a node loads its page in the main frame while
     * this tree stays in place.
     */
    private static final String _MAIN_FRAME = "mainFrame";

    private static final String _LEFT_FRAME = "leftFrame";

    public LeftPage() {
        super("leftPage");

        // All three actions forward back to left.jsp, so each one redraws this same tree frame
        // after it runs.
        search.setForward("left.jsp");
        load.setForward("left.jsp");
        save.setForward("left.jsp");

        servers = new TreeNode("EOS_Servers");
        // __PAGE names the page object to dispatch to and __CURRENT_ACTION the action to run on
        // it; here the server search page runs search.
        servers.setUrl("EventDispatcher?__PAGE=serverSearchPage&__CURRENT_ACTION=search");
        servers.setUrlTarget(_MAIN_FRAME);
        
        serverTree = new TreeCpt("serverTree");
        serverTree.setTreeNode(servers);
        serverTree.setExistTitle(false);
        
        console = new TreeNode("控制台信息");

        console.setUrl("serverSearch.jsp");
        console.setUrlTarget(_MAIN_FRAME);

        // The console tree allows a single selection, is not drawn as a list, and has no title or
        // table border.
        consoleTree = new TreeCpt("consoleTree");

        consoleTree.setExistTitle(false);
        consoleTree.setTreeNode(console);
        consoleTree.setMultiSelected(false);
        consoleTree.setListStyle(false);
        consoleTree.setUnwrapLevel(1);

        /*
         * Add other sub tree node.
         */
        TreeNode config = new TreeNode("应用配置");

        // Group nodes such as config are added straight under console and link to a
        // ...Description.jsp page, while their children open the individual pages.
        config.setUrl("configDescription.jsp");
        config.setUrlTarget(_MAIN_FRAME);
        console.addChild(config);

        TreeNode db = new TreeNode("数据库配置");

        // The db and file nodes name tocurrent explicitly. Nodes that pass only __PAGE leave the
        // choice of action to the target page.
        db.setUrl("EventDispatcher?__PAGE=dBConnPage&__CURRENT_ACTION=tocurrent");
        db.setUrlTarget(_MAIN_FRAME);
        config.addChild(db);

        TreeNode file = new TreeNode("应用路径配置");

        file.setUrl("EventDispatcher?__PAGE=fileMgrPage&__CURRENT_ACTION=tocurrent");
        file.setUrlTarget(_MAIN_FRAME);
        config.addChild(file);

        TreeNode pr_config = new TreeNode("触发器配置");

        pr_config.setUrl("EventDispatcher?__PAGE=handlePage");
        pr_config.setUrlTarget(_MAIN_FRAME);
        config.addChild(pr_config);

        TreeNode scheduleRegister = new TreeNode("定时器配置");

        scheduleRegister.setUrl("EventDispatcher?__PAGE=schduleConfigPage");
        scheduleRegister.setUrlTarget(_MAIN_FRAME);
        config.addChild(scheduleRegister);
        TreeNode ejbRegister = new TreeNode("构件包信息配置");

        ejbRegister.setUrl("EventDispatcher?__PAGE=registerPage");
        ejbRegister.setUrlTarget(_MAIN_FRAME);
        config.addChild(ejbRegister);
        TreeNode log4j = new TreeNode("日志配置");

        log4j.setUrl("EventDispatcher?__PAGE=log4jPage");
        log4j.setUrlTarget(_MAIN_FRAME);
        config.addChild(log4j);

        TreeNode manage = new TreeNode("应用管理");

        manage.setUrl("managementDescription.jsp");
        manage.setUrlTarget(_MAIN_FRAME);
        console.addChild(manage);

        TreeNode deploy = new TreeNode("构件包发布");

        // Reached directly as a JSP rather than through EventDispatcher.
        deploy.setUrl("Deploy.jsp");
        deploy.setUrlTarget(_MAIN_FRAME);
        manage.addChild(deploy);

        TreeNode pr = new TreeNode("展现逻辑管理");

        pr.setUrl("EventDispatcher?__PAGE=prPackageMatonSearchPage");
        pr.setUrlTarget(_MAIN_FRAME);
        manage.addChild(pr);

        TreeNode business = new TreeNode("业务逻辑管理");

        business.setUrl("EventDispatcher?__PAGE=bizPackageMatonSearchPage");
        business.setUrlTarget(_MAIN_FRAME);
        manage.addChild(business);

        TreeNode dbdict = new TreeNode("数据字典管理");

        dbdict.setUrl("EventDispatcher?__PAGE=entitySearchPage");
        dbdict.setUrlTarget(_MAIN_FRAME);
        manage.addChild(dbdict);

        TreeNode dbinit = new TreeNode("数据库初始化");

        dbinit.setUrl("EventDispatcher?__PAGE=dbinitPage");
        dbinit.setUrlTarget(_MAIN_FRAME);
        manage.addChild(dbinit);

        TreeNode license = new TreeNode("许可证管理");

        license.setUrl("EventDispatcher?__PAGE=licensePage");
        license.setUrlTarget(_MAIN_FRAME);
        manage.addChild(license);

        TreeNode monite = new TreeNode("监控信息");

        monite.setUrl("monitorDescription.jsp");
        monite.setUrlTarget(_MAIN_FRAME);
        console.addChild(monite);

        TreeNode pr_monite = new TreeNode("展现逻辑监控");

        monite.addChild(pr_monite);

        pr_monite.setUrl("prRunTime.jsp");
        pr_monite.setUrlTarget(_MAIN_FRAME);

        TreeNode business_monite = new TreeNode("业务逻辑监控");

        monite.addChild(business_monite);

        business_monite.setUrl("bizRunTime.jsp");
        business_monite.setUrlTarget(_MAIN_FRAME);

        TreeNode dbdict_monite = new TreeNode("数据逻辑监控");

        monite.addChild(dbdict_monite);

        dbdict_monite.setUrl("EventDispatcher?__PAGE=dbRunTimePage");
        dbdict_monite.setUrlTarget(_MAIN_FRAME);

        TreeNode user_monite = new TreeNode("在线用户监控");

        monite.addChild(user_monite);

        // Sends every filter parameter with an empty value, so no filter value is supplied when
        // the page first opens.
        user_monite.setUrl("userSearch.jsp?userID=&remoteIP=&loginStartTime=&loginEndTime=&durationStartTime=&durationEndTime=");
        user_monite.setUrlTarget(_MAIN_FRAME);

        //工作流 添加五个子节点
        TreeNode workFlow = new TreeNode("工作流监控与管理");
        workFlow.setUrl("workflowDescription.jsp");
        workFlow.setUrlTarget(_MAIN_FRAME);
        console.addChild(workFlow);

        TreeNode workFlowSub1 = new TreeNode("业务流程调整");
        workFlow.addChild(workFlowSub1);

        // Workflow pages are reached through redirect.jsp, which receives the real target in
        // redirectURL.
        workFlowSub1.setUrl("redirect.jsp?redirectURL=WFDEFMGR/frame.html");
        workFlowSub1.setUrlTarget(_MAIN_FRAME);

        TreeNode workFlowSub2 = new TreeNode("流程实例管理");
        workFlow.addChild(workFlowSub2);
        workFlowSub2.setUrl("redirect.jsp?redirectURL=WFINSTMGR/frame.html");
        workFlowSub2.setUrlTarget(_MAIN_FRAME);

        TreeNode wfPublish = new TreeNode("流程发布管理");
        workFlow.addChild(wfPublish);
        wfPublish.setUrl("redirect.jsp?redirectURL=WFPUBMGR.pr.getWFPackageList.do");
        wfPublish.setUrlTarget(_MAIN_FRAME);

        TreeNode workFlowSub4 = new TreeNode("高级查询");
        workFlow.addChild(workFlowSub4);
        workFlowSub4.setUrl("redirect.jsp?redirectURL=WFINSTMGR/WFINSTMGR_WFAdvancedMGR.jsp");
        workFlowSub4.setUrlTarget(_MAIN_FRAME);

        TreeNode workFlowSub5 = new TreeNode("审计监控");
        workFlow.addChild(workFlowSub5);
        // The & before nextPage is not encoded, so nextPage reaches redirect.jsp as a second
        // parameter of its own rather than as part of redirectURL.
        workFlowSub5.setUrl("redirect.jsp?redirectURL=WFCOMMON.pr_automata.next.do&nextPage=/internet/WFINSTMGR.pr_automata.WFINSTMGR_P_preQueryAuditLogList.do");
        workFlowSub5.setUrlTarget(_MAIN_FRAME);

        TreeNode calculate = new TreeNode("统计信息");

        calculate.setUrl("statistDescription.jsp");
        calculate.setUrlTarget(_MAIN_FRAME);
        console.addChild(calculate);

        TreeNode prcalculate = new TreeNode("展现逻辑统计");

        prcalculate.setUrl("EventDispatcher?__PAGE=prStatistPage");
        prcalculate.setUrlTarget(_MAIN_FRAME);
        calculate.addChild(prcalculate);

        TreeNode business_calculate = new TreeNode("业务逻辑统计");

        business_calculate.setUrl("EventDispatcher?__PAGE=bizStatistPage");
        business_calculate.setUrlTarget(_MAIN_FRAME);
        calculate.addChild(business_calculate);

        TreeNode dbdict_calculate = new TreeNode("数据逻辑统计");

        dbdict_calculate.setUrl("EventDispatcher?__PAGE=dbStatistPage");
        dbdict_calculate.setUrlTarget(_MAIN_FRAME);
        calculate.addChild(dbdict_calculate);

        TreeNode confAdmin = new TreeNode("配置与管理");

        confAdmin.setUrl("EventDispatcher?__PAGE=StatisConf");
        confAdmin.setUrlTarget(_MAIN_FRAME);

        calculate.addChild(confAdmin);

        TreeNode security = new TreeNode("安全控制");

        security.setUrl("securityDescription.jsp");
        security.setUrlTarget(_MAIN_FRAME);
        console.addChild(security);

        TreeNode role_security = new TreeNode("策略控制");

        role_security.setUrl("EventDispatcher?__PAGE=tacticListPage");
        role_security.setUrlTarget(_MAIN_FRAME);
        security.addChild(role_security);

        TreeNode audit = new TreeNode("审计控制");

        audit.setUrl("EventDispatcher?__PAGE=auditPage");
        audit.setUrlTarget(_MAIN_FRAME);
        security.addChild(audit);

        TreeNode log = new TreeNode("日志查看");

        log.setUrl("logDescription.jsp");
        log.setUrlTarget(_MAIN_FRAME);
        console.addChild(log);

        TreeNode sysLog = new TreeNode("系统日志");

        // Each log page opens at PageNo=1 with Refresh=True and every query field empty.
        sysLog.setUrl("logSearch.jsp?PageNo=1&Refresh=True&QueryLevel=&QueryModule=&QueryRequestID=");
        sysLog.setUrlTarget(_MAIN_FRAME);
        log.addChild(sysLog);

        TreeNode businessLog = new TreeNode("业务日志");

        businessLog.setUrl("userAccess.jsp?PageNo=1&Refresh=True&QueryKey=all&QueryValue=");
        businessLog.setUrlTarget(_MAIN_FRAME);
        log.addChild(businessLog);

        TreeNode operationLog = new TreeNode("控制台操作日志");

        operationLog.setUrl("operationSearch.jsp?PageNo=1&Refresh=True&QueryUserName=&QueryUserIP=&QueryHandler=");
        operationLog.setUrlTarget(_MAIN_FRAME);
        log.addChild(operationLog);

        TreeNode exceptionNode = new TreeNode("错误/异常编码库");

        exceptionNode.setUrl("exceptionDescription.jsp");
        exceptionNode.setUrlTarget(_MAIN_FRAME);
        console.addChild(exceptionNode);

        TreeNode searchException = new TreeNode("异常代码库查询");

        searchException.setUrl("descSearch.jsp");
        searchException.setUrlTarget(_MAIN_FRAME);
        exceptionNode.addChild(searchException);

        TreeNode runException = new TreeNode("运行异常查询");

        runException.setUrl("runExceptionSearch.jsp");
        runException.setUrlTarget(_MAIN_FRAME);
        exceptionNode.addChild(runException);
        // The two exception-query nodes get their icons here, before the main icon block.
        searchException.setSecondClosedIcon("img/011.gif");
        runException.setSecondClosedIcon("img/011.gif");

        //密码修改入口
        TreeNode changePW = new TreeNode("密码修改");

        changePW.setUrl("changePW_pre.jsp");
        changePW.setUrlTarget(_MAIN_FRAME);
        console.addChild(changePW); //直接加载到根节点下
        changePW.setSecondClosedIcon("img/011.gif");

        // Called after changePW, the last node attached to console, so the count covers the whole
        // menu; the icon calls that follow add no nodes.
        console.countLeafCount();

        // In the icon block, config, manage, monite and calculate share one opened/closed pair,
        // security and log use one image for both states, and child nodes set only a closed icon.
        console.setSecondOpenedIcon("img/004.gif");
        console.setSecondClosedIcon("img/004.gif");

        config.setSecondOpenedIcon("img/012.gif");
        config.setSecondClosedIcon("img/003.gif");

        db.setSecondClosedIcon("img/014.gif");
        file.setSecondClosedIcon("img/010.gif");
        pr_config.setSecondClosedIcon("img/011.gif");
        scheduleRegister.setSecondClosedIcon("img/006.gif");
        ejbRegister.setSecondClosedIcon("img/008.gif");
        log4j.setSecondClosedIcon("img/019.gif");

        manage.setSecondOpenedIcon("img/012.gif");
        manage.setSecondClosedIcon("img/003.gif");

        pr.setSecondClosedIcon("img/015.gif");
        business.setSecondClosedIcon("img/016.gif");
        dbdict.setSecondClosedIcon("img/017.gif");
        dbinit.setSecondClosedIcon("img/009.gif");
        license.setSecondClosedIcon("img/018.gif");

        monite.setSecondOpenedIcon("img/012.gif");
        monite.setSecondClosedIcon("img/003.gif");
        pr_monite.setSecondClosedIcon("img/011.gif");
        business_monite.setSecondClosedIcon("img/011.gif");
        dbdict_monite.setSecondClosedIcon("img/011.gif");
        user_monite.setSecondClosedIcon("img/005.gif");

        /*
         * 统计信息 setSecondClosedIcon（）
         */
        calculate.setSecondOpenedIcon("img/012.gif");
        calculate.setSecondClosedIcon("img/003.gif");
        confAdmin.setSecondClosedIcon("img/011.gif");
        prcalculate.setSecondClosedIcon("img/011.gif");
        business_calculate.setSecondClosedIcon("img/011.gif");
        dbdict_calculate.setSecondClosedIcon("img/011.gif");

        /*
         * 安全控制 setSecondClosedIcon（）
         */
        security.setSecondOpenedIcon("img/020.gif");
        security.setSecondClosedIcon("img/020.gif");
        role_security.setSecondClosedIcon("img/011.gif");
        audit.setSecondClosedIcon("img/011.gif");

        /*
         * 日志查看 setSecondClosedIcon（）
         */
        log.setSecondOpenedIcon("img/021.gif");
        log.setSecondClosedIcon("img/021.gif");
        sysLog.setSecondClosedIcon("img/011.gif");
        businessLog.setSecondClosedIcon("img/011.gif");
        operationLog.setSecondClosedIcon("img/011.gif");

        deploy.setSecondClosedIcon("img/011.gif");

        /*
         * 工作流 setSecondClosedIcon（）
         */
        workFlowSub1.setSecondClosedIcon("img/011.gif");
        workFlowSub2.setSecondClosedIcon("img/011.gif");
        wfPublish.setSecondClosedIcon("img/011.gif");
        workFlowSub4.setSecondClosedIcon("img/011.gif");
        workFlowSub5.setSecondClosedIcon("img/011.gif");

        consoleTree.setExistTableBorder(false);

        // Only consoleTree is listed; the trailing comma in the array literal adds no element.
        this.setComponentNames(new String[] { "consoleTree", });

        // The page lists no action names, although getAction still resolves search, save and load.
        this.setActionNames(new String[] {});
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public Component getComponent(String componentName) {
        // Null or empty names, and any name that matches neither tree, yield null.
        if (componentName == null || "".equals(componentName)) {
            return null;
        }

        if (componentName.equals(consoleTree.getName())) {
            return consoleTree;
        }
        
        if (componentName.equals(serverTree.getName())) {
            return serverTree;
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public Action getAction(String actionName) {
        // Null or empty names yield null, but any other unmatched name falls back to search; for
        // example "foo" returns the search action.
        if (actionName == null || "".equals(actionName)) {
            return null;
        }

        if (actionName.equals(search.getActionName())) {
            return search;
        }

        if (actionName.equals(save.getActionName())) {
            return save;
        }

        if (actionName.equals(load.getActionName())) {
            return load;
        }

        return search;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception {
        // A null action runs a search. A named action is matched by name, not by identity, and a
        // name that matches none of the three runs nothing.
        if (action == null) {
            this.performSearch();
        } else if (action.getActionName().equals(search.getActionName())) {
            this.performSearch();
        } else if (action.getActionName().equals(save.getActionName())) {
            this.performSave();
        } else if (action.getActionName().equals(load.getActionName())) {
            this.performLoad();
        }
    }

    /**
     * @throws Exception
     */
    public void performLoad() throws Exception {
        // Reloads all servers through ServerBO and then rebuilds the server tree from the cache.
        ServerBO serverBO = new ServerBO();
        serverBO.loadAll();
        performSearch();
    }

    /**
     * @throws Exception
     */
    public void performSave() throws Exception {
        // Saves all servers through ServerBO and then rebuilds the server tree, just as
        // performLoad does after loading.
        ServerBO serverBO = new ServerBO();
        serverBO.saveAll();
        performSearch();
    }

    /**
     * search the new tree node and add them to tree
     * 
     * @throws Exception
     */
    public void performSearch() throws Exception {
        // Makes search the current action so the request forwards to left.jsp.
        setCurrentAction(search);

        // Cached list of ServerDO objects stored under the key SERVER_DO.
        ArrayList serverDOList = SamulateServer.get("SERVER_DO");

        if (serverDOList == null || serverDOList.size() == 0) {
            serverDOList = new ArrayList();
            ServerDO serverDO = new ServerDO();

            serverDO.setServerName("localhost");
            serverDO.setUrl("127.0.0.1");
            serverDO.setPort(Util.ManagerRemoteCallerPort);

            ServerBO serverBO = new ServerBO();
            serverBO.addServer(serverDO, this.getSysUser());
            serverDOList.add(serverDO);
        }

        // Appends to whatever children servers already has; nothing is removed first.
        for (int serverIndex = 0; serverIndex < serverDOList.size(); serverIndex++) {
            ServerDO serverDO = (ServerDO) serverDOList.get(serverIndex);
            TreeNode serverNode = new TreeNode(serverDO.getServerName());
            
            // Children go to the root built by the constructor; each request gets a new page.
            servers.addChild(serverNode);
            
            // The raw server name is appended as the form field; a server named localhost gives
            // ...SERVER_NAME=localhost.
            serverNode.setUrl("EventDispatcher?__PAGE=serverModifyPage&__CURRENT_ACTION=tocurrent&__FORM_serverModifyForm.SERVER_NAME="
                    + serverDO.getServerName());
            serverNode.setUrlTarget(_MAIN_FRAME);

            /**
             * Append all the app under the server
             */
            ArrayList appDOList = SamulateServer.get("APP_DO" + serverDO.getServerName());

            // App lists are cached per server under APP_DO plus the server name, such as
            // APP_DOlocalhost; when that key is absent the server node gets no children.
            if (appDOList != null) {
	            for (int appIndex = 0; appIndex < appDOList.size(); appIndex++) {
	                AppDO appDO = (AppDO) appDOList.get(appIndex);
	                TreeNode appNode = new TreeNode(appDO.getAppName());
	
	                serverNode.addChild(appNode);
	                // Carries both the server name and the app name, so the app modify page can
	                // identify the app within its server.
	                appNode.setUrl("EventDispatcher?__PAGE=appModifyPage&__CURRENT_ACTION=tocurrent&__FORM_appModifyForm.SERVER_NAME="
	                        + serverDO.getServerName() + "&__FORM_appModifyForm.APP_NAME=" + appDO.getAppName());
	                appNode.setUrlTarget(_MAIN_FRAME);
	            }
            }
        }

        // Leaf count is taken on the server tree after the search.
        servers.countLeafCount();

        // Selection is reset to localhost and defaultAppID after every search, whichever servers
        // were listed.
        this.getSysUser().setSelectedServer("localhost");
        this.getSysUser().setSelectedApp("defaultAppID");
    }

}
