/*
 * Page object for the actions view, holding one two-column form over an ActionDO. Both of its
 * actions forward to actions.jsp. Name lookups resolve against that form and the two actions.
 * Refreshing only marks tocurrent as the current action and loads no data.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.ActionDO;

/**
 * 
 * Action的编辑页面对象。 未完善
 * 
 */
public class ActionsPage extends PageObject {
    Action tocurrent = new Action("tocurrent");
    Action save = new Action("save");

    FormCpt actionsForm;

    public ActionsPage() {
        super("actionsPage");
        tocurrent.setForward("actions.jsp");
        save.setForward("actions.jsp");

        // Two columns per row here, unlike the one-column action form on ActionPage.
        actionsForm = new FormCpt("actionsForm", new ActionDO());
        actionsForm.setColumnPreRow(2);

        setComponentNames(new String[] { "actionsForm" });
        // Save is attached to the form, so it is offered with the form and not at page level.
        actionsForm.setActionNames(new String[] { "save"});

    }

    /**
     * Only "actionsForm" resolves; null, empty or other names give null.
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        if (componentName.equals(actionsForm.getName())) {
            return actionsForm;
        } else {
            return null;
        }
    }

    /**
     * Null or empty names give null. Every other name than save resolves to tocurrent.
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

    /**
     * A null action, and every name other than save, goes to performToCurrent.
     */
    public void performAction(Action action) throws Exception {
        if (action != null && action.getActionName().equals(save.getActionName())) {
            performsave();
        } else {
            this.performToCurrent();
        }
    }

    /**
     * No data is loaded; the form shows whatever object it holds.
     */
    public void performToCurrent() throws Exception {
        this.setCurrentAction(tocurrent);
    }

    public void performsave() throws Exception {

    }

}
