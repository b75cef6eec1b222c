/*
 * Shows one entity's definition in a read-only form and its field definitions in a list;
 * EntitySearchPage fills both components before making this the next page. getAction resolves the
 * name back to the back action and any other non-empty name to tocurrent. Back builds a new search
 * page preset to the entity's package and hands control to it, while tocurrent forwards to
 * entityDetail.jsp.
 */
package com.peldelia.tp.manager.dbdict.presentation;

import com.peldelia.tp.manager.dbdict.dataobject.EOSEntityDO;
import com.peldelia.tp.manager.dbdict.dataobject.EOSFieldDO;
import com.peldelia.tp.manager.dbdict.dataobject.EOSPackageDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

public class EntityDetailPage extends PageObject {
    /**
     * Fallback returned by getAction for any non-empty name other than back.
     */
    Action tocurrent = new Action("tocurrent");

    Action back;

    FormCpt entityForm;

    ListCpt fieldList;

    public EntityDetailPage() {
        super("entityDetailPage");

        tocurrent.setForward("entityDetail.jsp");

        back = new Action("back");
        back.setForward("entitySearch.jsp");

        entityForm = new FormCpt("entityForm", new EOSEntityDO());

        fieldList = new ListCpt("fieldList", new EOSFieldDO());

        // Only back is attached to the form. fieldList gets no setActionNames call here.
        entityForm.setActionNames(new String[] { "back" });

        setComponentNames(new String[] { "entityForm", "fieldList" });

        entityForm.setReadOnly(true);

        // Every entity attribute is view-only except package_name, which instead has its help
        // lookup turned off.
        entityForm.setItemViewOnly(EOSEntityDO.entity_name, true);
        entityForm.setNeedHelp(EOSEntityDO.package_name, false);
        entityForm.setItemViewOnly(EOSEntityDO.display_name, true);
        entityForm.setItemViewOnly(EOSEntityDO.type, true);
        entityForm.setItemViewOnly(EOSEntityDO.schema_name, true);
        entityForm.setItemViewOnly(EOSEntityDO.table_name, true);
        entityForm.setItemViewOnly(EOSEntityDO.cached, true);

        // Six field columns are shown; entity_name, null_able and precision are left out of the
        // list.
        fieldList.setStructure(new String[] { EOSFieldDO.field_name,
                EOSFieldDO.display_name, EOSFieldDO.column_name,
                EOSFieldDO.pk, EOSFieldDO.data_type, EOSFieldDO.length });

        fieldList.setExistSelectColumn(false);
    }

    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;

        if (componentName.equals(entityForm.getName()))
            return entityForm;

        if (componentName.equals(fieldList.getName()))
            return fieldList;

        return null;
    }

    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName))
            return null;

        if (actionName.equals(back.getActionName()))
            return back;

        // Only a null or empty name yields null; every other unknown name resolves to tocurrent.
        return tocurrent;
    }

    public void performAction(Action action) throws Exception {
        // A null action redisplays this page; any non-null action other than back matches no
        // branch and does nothing.
        if (action == null) {
            performToCurrent();
            return;
        }
        if (action.getActionName().equals(back.getActionName())) {
            performBack();
            return;
        }
    }

    public void performToCurrent() throws Exception {
        this.setCurrentAction(tocurrent);
    }

    public void performBack() throws Exception {
        EntitySearchPage searchPage = new EntitySearchPage();
        searchPage.setSysUser(this.getSysUser());
        // This is the entity loaded by EntitySearchPage.performDetail. When it is null, the search
        // page keeps its own default form data.
        EOSEntityDO entity = (EOSEntityDO) entityForm.getDataObject();
        if (entity != null) {
            EOSPackageDO pkg = new EOSPackageDO();
            pkg.setPackageName(entity.getPackageName());
            // Only the package name is carried back, so the search page shows that package as
            // selected.
            searchPage.packageSearchForm.setDataObject(pkg);
        }
        // Marks search as the search page's current action. The entity list is not loaded at this
        // point.
        searchPage.setCurrentAction(searchPage.search);
        this.setNextPage(searchPage);
    }
}
