/*
 * Backs the page that shows one package's automata: a read-only form holding the package name and
 * a list of its automaton rows. getAction turns a request name into one of the page's Action
 * objects. performAction then sends it to the matching handler. Reload and delete work through
 * PrManagerBO on every row of the list, then build a new page of this type with the package's
 * automata listed again. Back builds the package list page instead. Each handler hands its result
 * over with setNextPage, and the new page is left on its own tocurrent action.
 */
package com.peldelia.tp.manager.automation.presentation;

import com.peldelia.tp.manager.automation.business.PrManagerBO;
import com.peldelia.tp.manager.automation.dataobject.AutoMatonDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

public class PrAutoMatonSearchPage extends PageObject {
    /**
     * Fallback action: getAction returns it for any name it does not recognise, and each next page
     * built here is set to it, so prAutoMatonSearch.jsp is rendered.
     */
    Action tocurrent = new Action("tocurrent");

    Action search;

    Action back;

    Action reload;

    Action delete;

    // 下面是包含的组件
    ListCpt prAutoMatonList;

    /**
     * Holds the package the list belongs to; reload and delete read its "package_name" value as
     * the package to act on.
     */
    FormCpt prAutoMatonForm;

    /**
     * 构造函数
     * 
     */
    public PrAutoMatonSearchPage() {
        super("prAutoMatonSearchPage");

        tocurrent.setForward("prAutoMatonSearch.jsp");

        reload = new Action("reload");
        reload.setForward("prAutoMatonSearch.jsp");

        this.search = new Action("search");
        this.search.setForward("prAutoMatonSearch.jsp");

        this.back = new Action("back");
        // Back and delete both forward to the package list page.
        this.back.setForward("prPackageMatonSearch.jsp");

        delete = new Action("delete");
        delete.setForward("prPackageMatonSearch.jsp");

        // Each component gets its own new AutoMatonDO as the data object type its rows and fields
        // are built from.
        prAutoMatonList = new ListCpt("prAutoMatonList", new AutoMatonDO());
        prAutoMatonForm = new FormCpt("prAutoMatonForm", new AutoMatonDO());

        // The form shows only the package name, without a help link, on one column, and cannot be
        // edited.
        this.prAutoMatonForm.setStructure(new String[] { "package_name" });
        this.prAutoMatonForm.setNeedHelp("package_name", false);
        this.prAutoMatonForm.setReadOnly(true);
        this.prAutoMatonForm.setColumnPreRow(1);

        this.prAutoMatonList.setStructure(new String[] { "automaton_name",
                "status", "file_path" });

        this.prAutoMatonList.setAlign("file_path", "left");

        setComponentNames(
                new String[] { "prAutoMatonList",
                        "prAutoMatonList" });
        // The list offers reload, back and delete; search can still be resolved by getAction but
        // has no button here.
        this.prAutoMatonList.setActionNames(new String[] { "reload", "back",
                "delete" });
    }

    /**
     * Matches the name against each component's own name; a null, empty or unmatched name gives
     * null.
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        else if (componentName.equals(prAutoMatonList.getName()))
            return this.prAutoMatonList;
        else if (componentName.equals(prAutoMatonForm.getName()))
            return this.prAutoMatonForm;

        return null;
    }

    /**
     * A null or empty name gives null. Any other unmatched name gives tocurrent, and performAction
     * then runs nothing for it, because "tocurrent" matches none of the four names it checks.
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName))
            return null;
        else if (actionName.equals(search.getActionName()))
            return this.search;
        else if (actionName.equals(back.getActionName()))
            return this.back;
        else if (actionName.equals(reload.getActionName()))
            return this.reload;
        else if (actionName.equals(delete.getActionName()))
            return this.delete;

        return tocurrent;
    }

    public void performAction(Action action) throws Exception {
        // A null action, as getAction returns for an empty name, only sets the current action and
        // builds no next page.
        if (action == null) {
            performToCurrent();
            return;
        }

        if (action.getActionName().equals(this.search.getActionName()))
            performSearch();
        else if (action.getActionName().equals(this.back.getActionName()))
            performBack();
        else if (action.getActionName().equals(this.reload.getActionName()))
            performReload();
        else if (action.getActionName().equals(this.delete.getActionName()))
            performDelete();
    }

    public void performToCurrent() throws Exception {
        setCurrentAction(this.tocurrent);
    }

    public void performSearch() throws Exception {
    }

    /**
     * 删除查询条件所对应的DataObject.
     * 
     * @throws Exception
     */
    public void performDelete() throws Exception {
        // The package name comes from the form's data object, which the package page's detail
        // action fills and this page's reload and delete pass on.
        String pkgName = (String) this.prAutoMatonForm.getDataObject().get(
                "package_name");
        // When the list has no data list, nothing is removed and no next page is set.
        ArrayList list = this.prAutoMatonList.getDataList();
        if (list != null) {
            PrManagerBO pmbo = new PrManagerBO(this.getSysUser());

            int count = list.size();
            // Names are collected in list order so that a single removeAuto call covers them all;
            // for example, rows a and b give {"a", "b"}.
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                AutoMatonDO pdo = (AutoMatonDO) list.get(i);
                names[i] = pdo.getAutomatonName();
            }
            pmbo.removeAuto(pkgName, names);

            // After removal the whole package is reloaded, and its automata are listed again for
            // the new page.
            pmbo.reloadPackage(this.getSysUser().getSelectedApp(), pkgName);

            ArrayList al = pmbo.listAutos(this.getSysUser().getSelectedApp(),
                    pkgName);
            PrAutoMatonSearchPage nextPage = new PrAutoMatonSearchPage();
            // The form's data object is handed to the new page so that the same package name stays
            // shown and is read on the next action.
            nextPage.prAutoMatonForm.setDataObject(this.prAutoMatonForm
                    .getDataObject());
            nextPage.prAutoMatonList.setDataList(al);
            // Multi-select is turned on again for each new list, as the package page's detail
            // action does.
            nextPage.prAutoMatonList.setMultiSelected(true);
            nextPage.setCurrentAction(nextPage.tocurrent);
            this.setNextPage(nextPage);
        }
    }

    /**
     * 重新部署.
     * 
     * @throws Exception
     */
    public void performReload() throws Exception {
        String autoID = null;
        String pkgName = (String) this.prAutoMatonForm.getDataObject().get(
                "package_name");
        ArrayList list = this.prAutoMatonList.getDataList();
        if (list != null) {
            PrManagerBO pmbo = new PrManagerBO(this.getSysUser());

            int count = list.size();
            for (int i = 0; i < count; i++) {
                AutoMatonDO pdo = (AutoMatonDO) list.get(i);
                autoID = pdo.getAutomatonName();
                // There is one reload call per row, in list order; an exception ends the loop and
                // propagates, so the listing below is skipped.
                pmbo.reloadPrAuto(this.getSysUser().getSelectedApp(), pkgName,
                        autoID);
            }

            ArrayList al = pmbo.listAutos(this.getSysUser().getSelectedApp(),
                    pkgName);
            PrAutoMatonSearchPage nextPage = new PrAutoMatonSearchPage();
            nextPage.prAutoMatonForm.setDataObject(this.prAutoMatonForm
                    .getDataObject());
            nextPage.prAutoMatonList.setDataList(al);
            nextPage.prAutoMatonList.setMultiSelected(true);
            nextPage.setCurrentAction(nextPage.tocurrent);
            this.setNextPage(nextPage);
        }
    }

    /*
     * 返回package列表.
     */
    public void performBack() throws Exception {
        // Back lists the packages of the user's selected application and fills a new package page
        // with them.
        PrManagerBO pmbo = new PrManagerBO(this.getSysUser());
        ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
        PrPackageMatonSearchPage nextPage = new PrPackageMatonSearchPage();
        nextPage.prPackageMatonList.setDataList(al);
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }
}
