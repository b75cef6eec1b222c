/*
 * Page object for the container view, with one two-column form over a ContainerDO. Both actions
 * forward to container.jsp.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.ContainerDO;

/**
 * 
 * Container的编辑页面对象。 未完善
 * 
 */
public class ContainerPage extends PageObject {
    Action tocurrent = new Action("tocurrent");
    Action save = new Action("save");

    FormCpt containerForm;

    public ContainerPage() {
        super("containerPage");
        tocurrent.setForward("container.jsp");
        save.setForward("container.jsp");

        // Two columns per row, as on ContainersPage.
        containerForm = new FormCpt("containerForm", new ContainerDO());
        containerForm.setColumnPreRow(2);

        setComponentNames(new String[] { "containerForm" });
        // Save is attached to the form, not to the page.
        containerForm.setActionNames(new String[] { "save"});

    }

    /**
     * Only "containerForm" resolves; null, empty or other names give null.
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        if (componentName.equals(containerForm.getName())) {
            return containerForm;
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
     * A null action, meaning no name was given, is handled as a refresh.
     */
    public void performAction(Action action) throws Exception {
        if (action == null) {
            performToCurrent();
        } else if (action.getActionName().equals(save.getActionName())) {
            performsave();
        }
    }

    /**
     * No data is loaded here; the form keeps the object it holds.
     */
    public void performToCurrent() throws Exception {
        this.setCurrentAction(tocurrent);

    }

    public void performsave() throws Exception {

    }

}
