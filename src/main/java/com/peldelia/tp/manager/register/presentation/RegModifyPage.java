/*
 * Backs the edit-registration screen: one form over a RegisterDO whose package name and unit ID
 * are read-only, with modify and back actions. RegisterPage.performModify fills the form before
 * handing over, and tocurrent then reloads that entry from the remote registry by its key. modify
 * sends all fields through PackageRegisterBO.modify and, whether it succeeds or fails, moves on to
 * a new RegisterPage, as back also does. Name lookup and dispatch follow the same pattern as
 * RegAddPage.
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
 * 远程构件注册修改页面
 */

public class RegModifyPage extends PageObject {

    // --- member variables -------------------------------------

    /** 当前 Action. */
    Action tocurrent = new Action("tocurrent");

    /** 修改动作Action. */
    Action modify;

    /** 返回动作Action. */
    Action back;

    /**
     * Package-visible so that RegisterPage.performModify can set the data object directly before
     * this page is shown.
     */
    FormCpt registerForm;

    // --- constructor ------------------------------------------

    /**
     * 构造方法
     */
    public RegModifyPage() {
        super("regModifyPage");
        tocurrent.setForward("registerModify.jsp");

        back = new Action("back");
        back.setForward("registerSearch.jsp");

        modify = new Action("modify");
        modify.setForward("registerModify.jsp");

        registerForm = new FormCpt("registerForm", new RegisterDO());

        // 为页面添加构件
        this.setComponentNames(new String[] {"registerForm"});

        registerForm.setActionNames(new String[] {"modify", "back"});
        // The two key attributes are locked because together they form the key from
        // RegisterDO.getPKs, which modify sends unchanged.
        registerForm.setItemReadOnly("package_name", true);
        registerForm.setItemReadOnly("uint_id", true);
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

        // Unknown non-empty names resolve to tocurrent, while null or empty yields null, which
        // performAction treats as tocurrent.
        if (actionName.equals(modify.getActionName()))
            return modify;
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
        if (action == null || action.getActionName().equals(tocurrent.getActionName())) {
            performToCurrent();
        } else if (action.getActionName().equals(modify.getActionName())) {
            performModify();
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
        // The key comes from the data object that RegisterPage.performModify placed in the form. A
        // failed lookup returns null, and the form keeps its current values.
        HashMap hash =
            bo.queryOnePackage(getSysUser().getSelectedApp(), rdo.getPackageName(),
                    rdo.getUintId());
        if (hash == null) {
            return;
        }
        // The package and unit values returned by the remote map overwrite the key values used for
        // the lookup.
        rdo.setPackageName((String) hash.get("package"));
        rdo.setDataSource((String) hash.get("dataSourceName"));
        rdo.setPort((String) hash.get("port"));
        rdo.setProtocol((String) hash.get("protocol"));
        rdo.setRemark((String) hash.get("note"));
        rdo.setUintId((String) hash.get("unitID"));
        rdo.setIP((String) hash.get("iPAddress"));
        // 将查询出来的构件包的具体信息设置到组件中
        registerForm.setDataObject(rdo);
    }

    /**
     * 修改动作.
     * 
     * @throws Exception
     */
    public void performModify() throws Exception {
        PackageRegisterBO bo = new PackageRegisterBO(getSysUser());
        RegisterDO rdo = (RegisterDO) registerForm.getDataObject();
        try {
            // Every field, including the read-only key fields, is sent, and the remote operation
            // invoked is updatePackege.
            bo.modify(
            		getSysUser().getSelectedApp(),
					rdo.getPackageName(),
					rdo.getUintId(), 
					rdo.getProtocol(), 
					rdo.getPort(), 
					rdo.getIP(), 
					rdo.getDataSource(), 
					rdo.getRemark());
            // The message is set on this page, then performBack below makes a RegisterPage the
            // next page.
            setInfo("更新构件包成功！");
        } catch (Exception e) {
            // 失败时同样返回注册查询界面
            setExceptionInfo("更新构件包失败！");
            // Navigation happens here for the failure case, and the return keeps the performBack
            // below from running a second time.
            performBack();
            return;
        }
        performBack();
    }

    /**
     * 返回.
     * 
     * @throws Exception
     */
    public void performBack() throws Exception {
        RegisterPage nextPage = new RegisterPage();
        // The new list page's tocurrent runs a search, so the list is reloaded from the remote
        // side after an edit.
        nextPage.setCurrentAction(nextPage.tocurrent);

        setNextPage(nextPage);
    }
}
