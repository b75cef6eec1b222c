/*
 * Edit page for one component entry of a package, shown with the field list of the component's DO.
 * performToCurrent looks up the stored component by its name. It then loads the fields stored
 * under the package name, DO name and "FIELD_DO", and picks the columns of the form and field list
 * from the component type. performSave switches the form to the full column set before reading it.
 * It writes the component with modify and each field with holdModify, then reloads through
 * performToCurrent. The form starts on the four starting columns until a known type is loaded.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.ComponentDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.FieldDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

/**
 * 
 * ComponentDO编辑页面对象
 * 
 */
public class ComponentPage extends PageObject {
    Action tocurrent = new Action("tocurrent");
    Action save = new Action("save");

    FormCpt componentForm;
    FormCpt wideForm;
    ListCpt fieldList;
    /**
     * Columns shown before a component type is loaded; performToCurrent swaps in a type-specific
     * set for FORM and LIST.
     */
    private final static String[] _START_COMPONENT = new String[] { "component_name",
            "component_type", "dataobject_name", "action_name" };

    /**
     * Union of the FORM and LIST column sets; performSave sets it before reading the form object.
     */
    private final static String[] _FULL_COMPONENT = new String[] { "component_name", "component_type",
            "dataobject_name", "action_name", "form_style", "list_style", "column_per_row" };

    private final static String[] _FORM_COMPONENT = new String[] { "component_name", "component_type",
            "dataobject_name", "action_name", "form_style", "column_per_row" };

    private final static String[] _LIST_COMPONENT = new String[] { "component_name", "component_type",
            "dataobject_name", "action_name", "list_style" };

    /**
     * Field column sets per component type. FORM, TREE and TAB list the same five columns; LIST
     * drops fieldSize.
     */
    private final static String[] _FORM_FIELD = new String[] { "fieldName", "displayStyle", "fieldSize",
            "displayName", "display" };

    private final static String[] _LIST_FIELD = new String[] { "fieldName", "displayStyle", "displayName",
            "display" };

    private final static String[] _TREE_FIELD = new String[] { "fieldName", "displayStyle", "fieldSize",
            "displayName", "display" };

    private final static String[] _TAB_FIELD = new String[] { "fieldName", "displayStyle", "fieldSize",
            "displayName", "display" };

    public ComponentPage() {
        super("componentPage");
        tocurrent.setForward("component.jsp");
        save.setForward("component.jsp");
        componentForm = new FormCpt("componentForm", new ComponentDO());
        componentForm.setColumnPreRow(1);
        // Type and both styles are chosen from selects, while the DO and action names are picked
        // in popup windows.
        componentForm.setItemDisplayStyle("component_type", SysConstants.DST_SELECT);
        componentForm.setItemDisplayStyle("list_style", SysConstants.DST_SELECT);
        componentForm.setItemDisplayStyle("form_style", SysConstants.DST_SELECT);
        componentForm.setItemDisplayStyle("dataobject_name", SysConstants.DST_POPUP_WINDOW);
        componentForm.setItemDisplayStyle("action_name", SysConstants.DST_POPUP_WINDOW);
        componentForm.setFieldSize("action_name", 280);

        componentForm.setStructure(_START_COMPONENT);

        wideForm = new FormCpt("wideForm", new WideDO());
        // The package name is read-only here; it arrives from ComponentSearchPage and keys every
        // lookup and save on this page.
        wideForm.setItemReadOnly("package_name", true);
        wideForm.setExistTitle(false);
        wideForm.setColumnPreRow(1);
        wideForm.setFieldSize("package_name", 250);

        fieldList = new ListCpt("fieldList", new FieldDO());
        // Grid style with select and check-box cells for editing the field rows.
        fieldList.setGridStyle(true);
        fieldList.setItemDisplayStyle("isPK", SysConstants.DST_CHECK_BOX);
        fieldList.setItemDisplayStyle("displayStyle", SysConstants.DST_SELECT);
        fieldList.setItemDisplayStyle("fieldType", SysConstants.DST_SELECT);
        fieldList.setItemDisplayStyle("display", SysConstants.DST_SELECT);

        // The save action is attached to componentForm, not to the page.
        setComponentNames(new String[] { "wideForm", "componentForm", "fieldList" });
        componentForm.setActionNames(new String[] { "save" });

    }

    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        if (componentName.equals(componentForm.getName())) {
            return componentForm;
        } else if (componentName.equals(wideForm.getName())) {
            return wideForm;
        } else if (componentName.equals(fieldList.getName())) {
            return fieldList;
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

    public void performAction(Action action) throws Exception {
        if (action == null) {
            performToCurrent();
        } else if (action.getActionName().equals(save.getActionName())) {
            performSave();
        }
    }

    public void performToCurrent() throws Exception {
        this.setCurrentAction(tocurrent);
        ComponentDO componentDO = (ComponentDO) componentForm.getDataObject();
        String packageName = ((WideDO) wideForm.getDataObject()).getPackageName();

        // Example: package "pkg" and component "userForm" give the key "pkgCOMPONENT_DO" with the
        // argument {"userForm"}.
        componentDO = (ComponentDO) SamulateServer.get(packageName + "COMPONENT_DO",
                new String[] { componentDO.getComponentName() });
        if (componentDO != null) {
            componentForm.setDataObject(componentDO);
        } else {
            // not stored yet: keep working with the form's own object
            componentDO = (ComponentDO) componentForm.getDataObject();
        }

        // 设置不同的显示方式
        ArrayList fieldList = SamulateServer.get(packageName + componentDO.getDataObjectName() + "FIELD_DO");

        // The local fieldList shadows the field, hence this.fieldList. Example field key: DO name
        // "UserDO" gives "pkgUserDOFIELD_DO". TREE and TAB change only the field columns and leave
        // the form columns as they were. Any other type, including null, changes neither.
        if ("FORM".equals(componentDO.getComponentType())) {
            componentForm.setStructure(_FORM_COMPONENT);
            this.fieldList.setStructure(_FORM_FIELD);
        } else if ("LIST".equals(componentDO.getComponentType())) {
            componentForm.setStructure(_LIST_COMPONENT);
            this.fieldList.setStructure(_LIST_FIELD);
        } else if ("TREE".equals(componentDO.getComponentType())) {
            this.fieldList.setStructure(_TREE_FIELD);
        } else if ("TAB".equals(componentDO.getComponentType())) {
            this.fieldList.setStructure(_TAB_FIELD);
        }

        // A null field list leaves the rows already in the grid.
        if (fieldList != null) {
            this.fieldList.setDataList(fieldList);
        }
    }

    public void performSave() throws Exception {
        // The full column set is applied before the object is taken from the form.
        componentForm.setStructure(_FULL_COMPONENT);

        ComponentDO componentDO = (ComponentDO) componentForm.getDataObject();
        String packageName = ((WideDO) wideForm.getDataObject()).getPackageName();

        // The component goes under the package key; the field key below uses the saved component's
        // DO name.
        SamulateServer.modify(packageName + "COMPONENT_DO", componentDO);

        // save field
        ArrayList fieldList = this.fieldList.getDataList();
        // Each grid row is written separately with holdModify under the same field key.
        if (fieldList != null) {
            for (int i = 0; i < fieldList.size(); i++) {
                FieldDO field = (FieldDO) fieldList.get(i);
                if (!field.isDisplay())
                    field.setDisplay(false);
                SamulateServer.holdModify(packageName + componentDO.getDataObjectName() + "FIELD_DO",
                        field);
            }

        }

        // Reloading resets the column sets from the saved type and refreshes the field grid.
        this.performToCurrent();
    }

}
