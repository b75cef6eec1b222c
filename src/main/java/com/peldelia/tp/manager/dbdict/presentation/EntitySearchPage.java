/*
 * Lists the data-dictionary entities of one package for the user's selected server and
 * application. It also lets the user switch package, open an entity's detail, reload definitions,
 * or delete a package or entity. getAction maps request names to Action fields and performAction
 * dispatches them to the perform methods. Every perform method that creates a BDDictBO does so
 * only after both the selected server and the selected app are found non-null and non-empty. The
 * package options are registered in ConstantsCache under package_name by performToCurrent and
 * performDeletePkg.
 */
package com.peldelia.tp.manager.dbdict.presentation;

import com.peldelia.tp.manager.dbdict.business.BDDictBO;
import com.peldelia.tp.manager.dbdict.dataobject.EOSEntityDO;
import com.peldelia.tp.manager.dbdict.dataobject.EOSPackageDO;
import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;
import java.util.List;

public class EntitySearchPage extends PageObject {
    /**
     * Returned by getAction for unrecognized non-empty names; it forwards back to
     * entitySearch.jsp.
     */
    Action tocurrent = new Action("tocurrent");

    /**
     * Package-private so that EntityDetailPage.performBack can set it as this page's current
     * action.
     */
    Action search;

    Action detail;

    Action reloadAll;

    Action reload;

    Action deletePkg;

    Action delete;

    /**
     * Package-private so that EntityDetailPage.performBack can put the entity's package into it.
     */
    FormCpt packageSearchForm;

    ListCpt entityList;

    public EntitySearchPage() {
        super("entitySearchPage");

        tocurrent.setForward("entitySearch.jsp");

        search = new Action("search");
        search.setForward("entitySearch.jsp");

        detail = new Action("detail");
        detail.setForward("entityDetail.jsp");

        reloadAll = new Action("reloadAll");
        reloadAll.setForward("entitySearch.jsp");

        reload = new Action("reload");
        reload.setForward("entitySearch.jsp");

        deletePkg = new Action("deletePkg");
        deletePkg.setForward("entitySearch.jsp");

        delete = new Action("delete");
        delete.setForward("entitySearch.jsp");

        packageSearchForm = new FormCpt("packageSearchForm", new EOSPackageDO());

        entityList = new ListCpt("entityList", new EOSEntityDO());

        setComponentNames(new String[] { "packageSearchForm", "entityList" });

        packageSearchForm.setActionNames(new String[] { "search", "reloadAll",
                "deletePkg" });
        // The list offers detail and delete. reload is resolvable through getAction but is
        // attached to neither component here.
        entityList.setActionNames(new String[] { "detail", "delete" });

        // The package item is shown as a select. performToCurrent and performDeletePkg register
        // value and caption arrays for the same package_name key in ConstantsCache.
        packageSearchForm.setItemDisplayStyle(EOSPackageDO.package_name, SysConstants.DST_SELECT);
        packageSearchForm.setStructure(new String[] { EOSPackageDO.package_name });
        packageSearchForm.setNeedHelp(EOSPackageDO.package_name, false);
        packageSearchForm.setColumnPreRow(1);

        entityList
                .setStructure(new String[] { EOSEntityDO.entity_name,
                        EOSEntityDO.display_name, EOSEntityDO.type,
                        EOSEntityDO.schema_name, EOSEntityDO.table_name,
                        EOSEntityDO.cached });
    }

    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;

        if (componentName.equals(packageSearchForm.getName()))
            return packageSearchForm;

        if (componentName.equals(entityList.getName()))
            return entityList;

        return null;
    }

    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName))
            return null;

        if (actionName.equals(search.getActionName()))
            return search;
        if (actionName.equals(detail.getActionName()))
            return detail;
        if (actionName.equals(reloadAll.getActionName()))
            return reloadAll;
        if (actionName.equals(reload.getActionName()))
            return reload;

        if (actionName.equals(deletePkg.getActionName()))
            return deletePkg;

        if (actionName.equals(delete.getActionName()))
            return delete;

        // Any unrecognized non-empty name maps to tocurrent.
        return tocurrent;
    }

    /**
     * Dispatch compares action names, so each name tested here must match the name getAction
     * resolves. A null action runs the initial load.
     */
    public void performAction(Action action) throws Exception {
        if (action == null) {
            performToCurrent();
            return;
        }
        if (action.getActionName().equals(search.getActionName())) {
            performSearch();
            return;
        }
        if (action.getActionName().equals(detail.getActionName())) {
            performDetail();
            return;
        }
        if (action.getActionName().equals(reloadAll.getActionName())) {
            performReloadAll();
            return;
        }

        if (action.getActionName().equals(reload.getActionName())) {
            performReload();
            return;
        }

        if (action.getActionName().equals(deletePkg.getActionName())) {
            performDeletePkg();
            return;
        }
        if (action.getActionName().equals(delete.getActionName())) {
            performDelete();
            return;
        }

    }

    public void performToCurrent() throws Exception {
        this.setCurrentAction(tocurrent);
        // Both selections come from the page's user. If either is null or empty, no remote call is
        // made and the package options are registered as empty arrays.
        String serverName = getSysUser().getSelectedServer();
        String appName = getSysUser().getSelectedApp();
        if (serverName != null && !"".equals(serverName) && appName != null
                && !"".equals(appName)) {
            BDDictBO dbdict = new BDDictBO(this.getSysUser());
            List pkgs = dbdict.getPackageList(appName);
            // values and captions are parallel arrays: index i holds package i's name and display
            // name, so three packages give two arrays of length 3.
            String values[] = new String[pkgs.size()];
            String captions[] = new String[pkgs.size()];
            int i = 0;
            for (i = 0; i < pkgs.size(); i++) {
                EOSPackageDO pkg = (EOSPackageDO) pkgs.get(i);
                values[i] = pkg.getPackageName();
                captions[i] = pkg.getPackageDisplayName();
            }
            // Registers the freshly read package names and captions as the field info for
            // package_name.
            ConstantsCache
                    .addFieldInfos(EOSPackageDO.package_name, values, captions);

            // After the loop, i equals the package count, so this block runs only if at least one
            // package exists. The first package then becomes the selection and its entities are
            // loaded; with zero packages the form and list are left as they were.
            if (i > 0) {
                packageSearchForm.setField(EOSPackageDO.package_name, values[0]);
                entityList
                        .setDataList(dbdict.getEntityListByPackageName(appName,
                                values[0]));
            }
        } else {
            ConstantsCache.addFieldInfos(EOSPackageDO.package_name,
                    new String[0], new String[0]);
        }
    }

    public void performDeletePkg() throws Exception {
        this.setCurrentAction(deletePkg);
        String serverName = getSysUser().getSelectedServer();
        String appName = getSysUser().getSelectedApp();
        if (serverName != null && !"".equals(serverName) && appName != null
                && !"".equals(appName)) {
            BDDictBO dbdict = new BDDictBO(this.getSysUser());
            EOSPackageDO packageDO = (EOSPackageDO) packageSearchForm
                    .getDataObject();
            // Removes the package currently selected in the form, then rebuilds the options the
            // same way performToCurrent does.
            dbdict.removePackage(packageDO.getPackageName());

            List pkgs = dbdict.getPackageList(appName);
            String values[] = new String[pkgs.size()];
            String captions[] = new String[pkgs.size()];
            int i = 0;
            for (i = 0; i < pkgs.size(); i++) {
                EOSPackageDO pkg = (EOSPackageDO) pkgs.get(i);
                values[i] = pkg.getPackageName();
                captions[i] = pkg.getPackageDisplayName();
            }
            ConstantsCache
                    .addFieldInfos(EOSPackageDO.package_name, values, captions);

            // When the last package was removed, the form and the entity list are cleared.
            if (i > 0) {
                packageSearchForm.setField(EOSPackageDO.package_name, values[0]);
                entityList
                        .setDataList(dbdict.getEntityListByPackageName(appName,
                                values[0]));
            } else {
                packageSearchForm.setField(EOSPackageDO.package_name, "");
                entityList.setDataList(new ArrayList());
            }
        } else {
            ConstantsCache.addFieldInfos(EOSPackageDO.package_name,
                    new String[0], new String[0]);
        }
    }

    /**
     * Unlike the other actions, this one sets no current action. It only refills entityList for
     * the package held in the form.
     */
    public void performSearch() throws Exception {
        String serverName = getSysUser().getSelectedServer();
        String appName = getSysUser().getSelectedApp();
        EOSPackageDO packageDO = (EOSPackageDO) packageSearchForm
                .getDataObject();
        if (serverName != null && !"".equals(serverName) && appName != null
                && !"".equals(appName)) {
            BDDictBO dbdict = new BDDictBO(this.getSysUser());
            entityList.setDataList(dbdict.getEntityListByPackageName(appName,
                    packageDO.getPackageName()));
        }
    }

    public void performReload() throws Exception {
        // Reloads the entity at index 0 of the list. With an empty list the remote reload is
        // skipped, but the search below still runs.
        if (entityList.getDataList().size() > 0) {
            String serverName = getSysUser().getSelectedServer();
            String appName = getSysUser().getSelectedApp();
            EOSEntityDO entityDO = (EOSEntityDO) entityList.getDataList()
                    .get(0);

            if (serverName != null && !"".equals(serverName) && appName != null
                    && !"".equals(appName)) {
                BDDictBO dbdict = new BDDictBO(this.getSysUser());
                dbdict.reloadEntity(appName, entityDO.getEntityName());
            }
        }

        // Runs in every case and refreshes entityList for the package in the form.
        this.performSearch();
    }

    public void performReloadAll() throws Exception {
        String serverName = getSysUser().getSelectedServer();
        String appName = getSysUser().getSelectedApp();
        if (serverName != null && !"".equals(serverName) && appName != null
                && !"".equals(appName)) {
            BDDictBO dbdict = new BDDictBO(this.getSysUser());
            dbdict.reloadAllEntitys(appName);
        }

        // Rebuilds the package options and, when any package exists, resets the selection to the
        // first package, replacing whatever package the form held.
        this.performToCurrent();
    }

    public void performDetail() throws Exception {
        EntityDetailPage detailPage = new EntityDetailPage();
        detailPage.setSysUser(this.getSysUser());
        // The detail page forwards to entityDetail.jsp. It becomes the next page even when nothing
        // is loaded into it below, leaving its form and list at their initial state.
        detailPage.setCurrentAction(detailPage.tocurrent);

        if (entityList.getDataList().size() > 0) {
            String serverName = getSysUser().getSelectedServer();
            String appName = getSysUser().getSelectedApp();
            EOSEntityDO entityDO = (EOSEntityDO) entityList.getDataList()
                    .get(0);

            if (serverName != null && !"".equals(serverName) && appName != null
                    && !"".equals(appName)) {
                BDDictBO dbdict = new BDDictBO(this.getSysUser());
                // The entity and its fields are fetched from the service by name rather than
                // copied from the list row: for the entity at index 0 named X, the page calls
                // getEntityByName(app, X) and getFieldListByEntityName(app, X).
                detailPage.entityForm.setDataObject(dbdict.getEntityByName(
                        appName, entityDO.getEntityName()));
                detailPage.fieldList.setDataList(dbdict
                        .getFieldListByEntityName(appName, entityDO
                                .getEntityName()));
            }
        }

        this.setNextPage(detailPage);
    }

    public void performDelete() throws Exception {
        EntityDetailPage detailPage = new EntityDetailPage();
        detailPage.setSysUser(this.getSysUser());
        detailPage.setCurrentAction(detailPage.tocurrent);

        if (entityList.getDataList().size() > 0) {
            String serverName = getSysUser().getSelectedServer();
            String appName = getSysUser().getSelectedApp();
            EOSEntityDO entityDO = (EOSEntityDO) entityList.getDataList()
                    .get(0);
            EOSPackageDO packageDO = (EOSPackageDO) packageSearchForm
                    .getDataObject();

            if (serverName != null && !"".equals(serverName) && appName != null
                    && !"".equals(appName)) {
                BDDictBO dbdict = new BDDictBO(this.getSysUser());
                // After removing the entity at index 0, the list is refetched for the package in
                // the form, so it shows the service's state after the removal.
                dbdict.removeEntity(entityDO.getEntityName());
                entityList.setDataList(dbdict.getEntityListByPackageName(
                        appName, packageDO.getPackageName()));
            }
        }
    }
}
