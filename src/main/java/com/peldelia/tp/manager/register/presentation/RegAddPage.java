/*
 * Backs the add-registration screen: a single form bound to a RegisterDO, with add and back
 * actions. The framework resolves names through getComponent and getAction and dispatches through
 * performAction. tocurrent reloads the form from the remote registry, add submits the form through
 * PackageRegisterBO.registerPackege and then clears it, and back hands control to a new
 * RegisterPage. tocurrent and add both forward to registerAdd.jsp, so the same screen is shown
 * again.
 */
package com.peldelia.tp.manager.register.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.register.business.PackageRegisterBO;
import com.peldelia.tp.manager.register.dataobject.RegisterDO;

import java.util.HashMap;

/**
 * 远程构件注册添加页面
 */

public class RegAddPage extends PageObject {

    // --- member variables -------------------------------------

    /** 当前 Action. */
    Action tocurrent = new Action("tocurrent");

    /** 添加动作Action. */
    Action add;

    /** 返回动作Action. */
    Action back;

    /**
     * The only component on the page, and its name must match the one given to setComponentNames
     * and checked in getComponent.
     */
    FormCpt registerForm;

    // --- constructor ------------------------------------------

    /**
     * 构造方法
     */
    public RegAddPage() {
        super("regAddPage");
        tocurrent.setForward("registerAdd.jsp");

        back = new Action("back");
        back.setForward("registerSearch.jsp");

        add = new Action("add");
        add.setForward("registerAdd.jsp");

        // The form's data object is cast back to RegisterDO by performToCurrent and performAdd, so
        // it must stay a RegisterDO.
        registerForm = new FormCpt("registerForm", new RegisterDO());

        // 为页面添加构件
        this.setComponentNames(new String[] {"registerForm"});

        // Only the action names listed here are offered by the form, and they must match the names
        // recognised in getAction.
        registerForm.setActionNames(new String[] {"add", "back"});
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

        if (componentName.equals(registerForm.getName())) {
            return registerForm;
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

        // An unknown non-empty name falls back to tocurrent, e.g. "search" returns tocurrent and
        // reloads the form, while null or empty returns null, which performAction also treats as
        // tocurrent.
        if (actionName.equals(add.getActionName()))
            return add;
        else if (actionName.equals(back.getActionName()))
            return back;
        else
            return tocurrent;
    }

    /**
     * @throws Exception
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception {
        // The null check comes first so getActionName is never called on a null action.
        if (action == null || action.getActionName().equals(tocurrent.getActionName())) {
            performToCurrent();
        } else if (action.getActionName().equals(add.getActionName())) {
            performAdd();
        } else if (action.getActionName().equals(back.getActionName())) {
            performBack();
        }
    }

    /**
     * 当前 Action 处理.
     * 
     * @throws Exception
     */
    public void performToCurrent() throws Exception {
    	setCurrentAction(tocurrent);
        PackageRegisterBO bo = new PackageRegisterBO(getSysUser());
        RegisterDO rdo = (RegisterDO) registerForm.getDataObject();
        // If the lookup fails, queryOnePackage returns null and the form keeps its current values.
        HashMap hash =
            bo.queryOnePackage(getSysUser().getSelectedApp(), rdo.getPackageName(),
                    rdo.getUintId());
        if (hash == null) {
            return;
        }
        rdo.setPackageName((String) hash.get("package"));
        rdo.setDataSource((String) hash.get("dataSourceName"));
        rdo.setPort((String) hash.get("port"));
        rdo.setProtocol((String) hash.get("protocol"));
        rdo.setRemark((String) hash.get("note"));
        rdo.setUintId((String) hash.get("unitID"));
        // Keys follow the single-package map from queryOnePackage, where the IP is read under
        // iPAddress.
        rdo.setIP((String) hash.get("iPAddress"));
        registerForm.setDataObject(rdo);
    }

    /**
     * 添加动作.
     * 
     * @throws Exception
     */
    public void performAdd() throws Exception {
    	RegisterDO rgdo = (RegisterDO) this.registerForm.getDataObject();
    	PackageRegisterBO bo = new PackageRegisterBO(getSysUser());
    	try {
    		bo.registerPackege(
            		this.getSysUser().getSelectedApp(),
            		rgdo.getPackageName(),
            		rgdo.getUintId(), 
            		rgdo.getProtocol(), 
            		rgdo.getPort(), 
            		rgdo.getIP(), 
            		rgdo.getDataSource(), 
            		rgdo.getRemark());
            // Any exception from registerPackege turns into the error message instead of leaving
            // this method.
            setInfo("添加构件包成功！");
        } catch (Exception e) {
            setExceptionInfo("添加构件包失败，请检查输入的数据！");
        }
    	// The form is reset whether registration succeeded or failed, so entered values are
    	// cleared on failure too.
    	this.registerForm.reset();
    }

    /**
     * 返回.
     * 
     * @throws Exception
     */
    public void performBack() throws Exception {
        RegisterPage nextPage = new RegisterPage();
        // tocurrent is the action that, in RegisterPage.performAction, runs performSearch to
        // refill the list.
        nextPage.setCurrentAction(nextPage.tocurrent);

        setNextPage(nextPage);
    }
}
