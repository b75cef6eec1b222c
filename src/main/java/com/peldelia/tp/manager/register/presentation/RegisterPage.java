/*
 * Backs the registration list screen: one list component filled from PackageRegisterBO.queryAll
 * for the user's selected application, with search, add, modify and delete actions. tocurrent and
 * search reload the list. add and modify hand off to RegAddPage or RegModifyPage, and the edit
 * page is pre-filled with the first entry of the list's data. delete removes every entry in that
 * data list remotely and then reloads. The list's data list is the shared state that search fills
 * and that modify and delete read.
 */
package com.peldelia.tp.manager.register.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.register.business.PackageRegisterBO;
import com.peldelia.tp.manager.register.dataobject.RegisterDO;

import java.util.ArrayList;

/**
 * 远程构件注册管理页面
 */

public class RegisterPage extends PageObject {

    // --- member variables -------------------------------------

    /** 当前 Action. */
    Action tocurrent = new Action("tocurrent");

    /** 查询动作Action. */
    Action search;

    /** 添加动作Action. */
    Action add;

    /** 修改动作Action. */
    Action modify;

    /** 删除动作Action. */
    Action delete;

    /**
     * Built on RegisterDO, so each entry in its data list is cast to that type by performModify
     * and performDelete.
     */
    ListCpt registerList;

    // --- constructor ------------------------------------------

    /**
     * 构造方法
     */
    public RegisterPage() {
        super("registerPage");
        tocurrent.setForward("registerSearch.jsp");

        search = new Action("search");
        search.setForward("registerSearch.jsp");

        add = new Action("add");
        add.setForward("registerAdd.jsp");

        modify = new Action("modify");
        modify.setForward("registerModify.jsp");

        delete = new Action("delete");
        delete.setForward("registerSearch.jsp");

        registerList = new ListCpt("registerList", new RegisterDO());

        // 为页面添加构件
        this.setComponentNames(new String[] {"registerList"});

        // add, modify and delete are offered on the list, while search is reached only through
        // getAction and performAction.
        registerList.setActionNames(new String[] {"add", "modify", "delete"});
    }

    // --- interface methods ------------------------------------

    /**
     * Gets component by name.
     * 
     * @param componentName
     *            name of component
     * @return the component, or null
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName)) {
            return null;
        }

        if (componentName.equals(registerList.getName())) {
            return registerList;
        } else {
            return null;
        }
    }

    /**
     * Gets action by name.
     * 
     * @param actionName
     *            name of action
     * @return the action, or current action
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName)) {
            return null;
        }

        // Unknown non-empty names fall back to tocurrent, which re-runs the search, while null or
        // empty returns null.
        if (actionName.equals(search.getActionName()))
            return search;
        else if (actionName.equals(add.getActionName()))
            return add;
        else if (actionName.equals(modify.getActionName()))
            return modify;
        else if (actionName.equals(delete.getActionName()))
            return delete;
        else
            return tocurrent;
    }

    /**
     * @throws Exception
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception {
        if (action == null || action.getActionName().equals(tocurrent.getActionName())) {
            performToCurrent();
        } else if (action.getActionName().equals(search.getActionName())) {
            performSearch();
        } else if (action.getActionName().equals(add.getActionName())) {
            performAdd();
        } else if (action.getActionName().equals(modify.getActionName())) {
            performModify();
        } else if (action.getActionName().equals(delete.getActionName())) {
            performDelete();
        }
    }

    /**
     * 当前 Action 处理.
     * 
     * @throws Exception
     */
    public void performToCurrent() throws Exception {
    	setCurrentAction(tocurrent);
        // Showing the page always refreshes the list from the remote side first.
        performSearch();
    }

    /**
     * 查询动作.
     * 
     * @throws Exception
     */
    public void performSearch() throws Exception {
        PackageRegisterBO bo = new PackageRegisterBO(getSysUser());
        // Entries are limited to the application currently selected by the user.
        ArrayList al = bo.queryAll(getSysUser().getSelectedApp());
        // The list is replaced on every search; a failed remote call throws instead.
        if (al != null && al.size() > 0) {
            registerList.setDataList(al);
        } else {
            // An empty list is stored rather than null, so the data list is never null after a
            // search.
            registerList.setDataList(new ArrayList());
        }
    }

    /**
     * 添加动作.
     * 
     * @throws Exception
     */
    public void performAdd() throws Exception {
        RegAddPage nextPage = new RegAddPage();
        // With tocurrent set, the add page first reloads its form through queryOnePackage.
        nextPage.setCurrentAction(nextPage.tocurrent);

        setNextPage(nextPage);
    }

    /**
     * 修改动作.
     * 
     * @throws Exception
     */
    public void performModify() throws Exception {
        RegModifyPage nextPage = new RegModifyPage();
        nextPage.setCurrentAction(nextPage.tocurrent);

        // 获取选中的构件包信息，设置到修改组件当中
        if (registerList.getDataList() != null && registerList.getDataList().size() > 0) {
            // Only element 0 is passed on, e.g. with three entries in the data list the first is
            // edited and the other two are ignored.
            nextPage.registerForm.setDataObject((RegisterDO) registerList.getDataList().get(0));
            setNextPage(nextPage);
        } else {
            // With an empty list there is nothing to edit, so the page stays here and re-runs the
            // search instead of navigating.
            performToCurrent();
        }
    }

    /**
     * 删除动作.
     * 
     * @throws Exception
     */
    public void performDelete() throws Exception {
        ArrayList list = registerList.getDataList();
        PackageRegisterBO bo = new PackageRegisterBO(getSysUser());
        // A null data list skips straight to the search at the end.
        if (list != null) {
            try {
                if (list.size() > 0) {
                    // Each entry is removed by application, package name and unit ID, and on an
                    // exception the loop stops, so entries already removed stay removed and the
                    // error message is shown.
                    for (int i = 0; i < list.size(); i++) {
                        RegisterDO rgdo = (RegisterDO) list.get(i);
                        bo.removePackage(
                        		getSysUser().getSelectedApp(), 
                        		rgdo.getPackageName(), 
                        		rgdo.getUintId());
                    }
                    setInfo("所选择的构件包项删除成功！");
                } else {
                    // An empty list only sets a prompt, and the search at the end still runs.
                    setInfo("请选择你要删除的构件包！");
                }
            } catch (Exception e) {
                setExceptionInfo("所选择的构件包项删除失败！");
                // The list is reloaded on failure too, and the return skips the second search
                // below.
                performSearch();
                return;
            }
        }
        performSearch();
    }
}
