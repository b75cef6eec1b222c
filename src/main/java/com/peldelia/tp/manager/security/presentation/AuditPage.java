/*
 * Lets the user switch the business access log on or off for the selected server and application
 * through a single checkbox form. Entering the page loads the current setting through AuditBO when
 * an application is selected. Saving writes the form back with modifyAuditConfig and chooses the
 * "enabled" or "disabled" message from the values returned on the data object. "previous" and
 * "next" are built on demand as actions that forward to the same JSP, and their handlers do
 * nothing.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.security.business.AuditBO;
import com.peldelia.tp.manager.security.dataobject.AuditDO;

/***
 * 作用：业务日志审计页面
 */
public class AuditPage extends PageObject {

    /**
     * 转向自己
     */
    Action tocurrent = new Action("tocurrent");

    /**
     * 保存服务
     */
    Action save;

    /**
     * 表单
     */
    FormCpt auditForm;

    /**
     * 结构
     */
    private static final String[] _STRUCT_auditForm = new String[] { "open_access_log"};

    /**
     * 构造函数
     */
    public AuditPage() {
        super("auditPage");

        tocurrent.setForward("audit.jsp");

        save = new Action("save");
        save.setForward("audit.jsp");

        auditForm = new FormCpt("auditForm", new AuditDO());
        auditForm.setActionNames(new String[] { "save" });
        auditForm.setStructure(_STRUCT_auditForm);
        // One field per row; the form has only the open_access_log checkbox.
        auditForm.setColumnPreRow(1);
        auditForm.setItemDisplayStyle("open_access_log", SysConstants.DST_CHECK_BOX);
        setComponentNames(new String[] { "auditForm"});
    }

    /*
     * 根据组件名称获取组件实例
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName)) {
            return null;
        }

        if (componentName.equals(auditForm.getName())) {
            return auditForm;
        }

        return null;
    }

    /**
     * 根据Action名称获取Action实例
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName)) {
            return null;
        }
        if (actionName.equals(save.getActionName())) {
            return save;
        }
        // "previous" and "next" are new Action objects on each call, copying tocurrent's forward,
        // so navigation re-renders audit.jsp.
        if ("previous".equals(actionName)) {
            Action previous = new Action("previous");
            previous.setForward(tocurrent.getForward());
            return previous;
        }
        if ("next".equals(actionName)) {
            Action next = new Action("next");
            next.setForward(tocurrent.getForward());
            return next;
        }
        // Any other non-empty name falls back to tocurrent, which reloads the configuration.
        return tocurrent;
    }

    /*
     * 分别执行各Action
     */
    public void performAction(Action action) throws Exception {
        // Both a null action and an explicit tocurrent reload the stored setting before rendering.
        if (action == null || action.getActionName().equals(tocurrent.getActionName())) {
            performToCurrent();
            return;
        }
        if (action.getActionName().equals(save.getActionName())) {
            performSave();
            return;
        }
        if (action.getActionName().equals("previous")) {
            performPrevious();
            return;
        }
        if (action.getActionName().equals("next")) {
            performNext();
            return;
        }
    }

    /**
     * 进入当前页面，转向自己的实现方法
     */
    public void performToCurrent() throws Exception {
        String serverName = getSysUser().getSelectedServer();
        String appName = getSysUser().getSelectedApp();
        // Without a selected application nothing is loaded. A null config result also leaves the
        // form's current data object in place.
        if (appName != null && !"".equals(appName)) {
            AuditBO config = new AuditBO(getSysUser());
            AuditDO obj=(AuditDO)config.getAuditConfig(serverName, appName);
            if(obj != null){
                auditForm.setDataObject(obj);
            }
        }
        setCurrentAction(tocurrent);
    }

    /**
     * 保存
     * @throws Exception
     */
    public void performSave() throws Exception {
        AuditDO audit = (AuditDO) auditForm.getDataObject();
        AuditBO config = new AuditBO(getSysUser());
    
        try {
            config.modifyAuditConfig(getSysUser().getSelectedServer(), getSysUser().getSelectedApp(), audit);
            // 根据返回信息来决定此次操作返回的提示信息
            String[][] ret = audit.getRetValuesArray();
            // After the modify call, the first row's second value is read as the flag: "true" (in
            // any letter case) selects the enabled message, and any other value selects the
            // disabled one. This needs at least one row with two entries.
            String flag = ret[0][1];
            if(flag.equalsIgnoreCase("true"))
                setInfo("开启业务日志成功！");
            else
                setInfo("关闭业务日志成功！");
        } catch (Exception e) {
            // Any exception from the modify call or from reading the result array shows this
            // single failure message.
            setExceptionInfo("开启业务日志失败！");
        }
    }
    /**
     * 点击上一步页面转向
     * 导航用
     */
    public void performPrevious() throws Exception{
    }
    /**
     * 点击下一步页面转向
     * 导航用
     */
    public void performNext() throws Exception{
    }
}
