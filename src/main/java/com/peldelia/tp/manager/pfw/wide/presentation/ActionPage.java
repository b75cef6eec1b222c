/*
 * Edit page for a single action entry of a package. The wide form carries the package name and the
 * action form carries the entry. performToCurrent looks up the stored entry in SamulateServer by
 * the action name in the form and, when one comes back, puts it in the form. performSave writes
 * the form's object under the same key and then reloads it through performToCurrent.
 * ActionSearchPage fills the wide form, and for modify the action form, before control reaches
 * here.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.ActionDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

/**
 * 
 * Action概要编辑页面对象。
 * 
 */
public class ActionPage extends PageObject{
    /**
     * Both actions forward to action.jsp, so saving or refreshing keeps the user on this page.
     */
    Action tocurrent = new Action("tocurrent");
    Action save = new Action("save");

    FormCpt actionForm;
    FormCpt wideForm;

    public ActionPage() {
        super("actionPage");
        tocurrent.setForward("action.jsp");
        save.setForward("action.jsp");
        
        actionForm = new FormCpt("actionForm",new ActionDO());
        actionForm.setColumnPreRow(1);
        actionForm.setFieldSize("forward",280);
        
        wideForm=new FormCpt("wideForm",new WideDO());
        wideForm.setExistTitle(false);
        wideForm.setColumnPreRow(1);
        wideForm.setFieldSize("package_name",250);
    

        setComponentNames(new String[] { "wideForm", "actionForm" });
        actionForm.setActionNames(new String[] { "save"});

    }

    /**
     * Matches by component name; null, empty or unknown names give null.
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        if (componentName.equals(actionForm.getName())) {
            return actionForm;
        }else if (componentName.equals(wideForm.getName())) {
            return wideForm;
        } else {
            return null;
        }
    }

    /**
     * Null or empty names give null, which performAction treats as a refresh. Any name other than
     * save resolves to tocurrent.
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName))
            return null;
        if (actionName.equals(save.getActionName())) {
            return save;
        } else {
            return tocurrent;
        }
    }

    public void performAction(Action action) throws Exception {
        if (action == null) {
            performToCurrent();
        } else if (action.getActionName().equals(save.getActionName())) {
            performSave();
        }
    }

    public void performToCurrent() throws Exception {
        // The current action is set first, so a call from performSave also ends on action.jsp.
        this.setCurrentAction(tocurrent);
        ActionDO actionDO = (ActionDO) actionForm.getDataObject();
        String packageName=((WideDO)wideForm.getDataObject()).getPackageName();
        
        // Example: package "pkg" and action name "login" give the key "pkgACTION_DO" with the
        // lookup argument {"login"}.
        actionDO=(ActionDO) SamulateServer.get(packageName+"ACTION_DO",new String[]{actionDO.getActionName()});
        // With no stored match the form keeps the object it already holds.
        if(actionDO!=null){
            actionForm.setDataObject(actionDO);
        }
    }

    public void performSave() throws Exception {
        ActionDO actionDO = (ActionDO) actionForm.getDataObject();
        String packageName=((WideDO)wideForm.getDataObject()).getPackageName();
        
        // The package name picks the key, as in the lookup; the reload afterwards shows what was
        // stored.
        SamulateServer.modify(packageName+"ACTION_DO",actionDO);
        this.performToCurrent();
    }
}
