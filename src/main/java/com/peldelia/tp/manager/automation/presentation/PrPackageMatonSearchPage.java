/*
 * Backs the page that lists the packages of the user's selected application. Every path ends by
 * building a new page with setNextPage and leaving it on its tocurrent action. Search, delete,
 * reload and tocurrent each build a new package page filled by listPackages; detail builds an
 * automaton page for one package. Delete, reload and detail act only on the first entry of the
 * list's data list. An empty data list sends them through performSearch instead.
 */
package com.peldelia.tp.manager.automation.presentation;

import com.peldelia.tp.manager.automation.business.PrManagerBO;
import com.peldelia.tp.manager.automation.dataobject.PackageMatonDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

public class PrPackageMatonSearchPage extends PageObject {
    /**
     * Fallback action returned by getAction for unknown names; it also forwards back to this
     * page's jsp.
     */
    Action tocurrent = new Action("tocurrent");

    Action search;

    Action reload;

    Action detail;

    Action delete;

    // 下面是包含的组件
    ListCpt prPackageMatonList;

    /**
     * 构造函数
     * 
     */
    public PrPackageMatonSearchPage() {
        super("prPackageMatonSearchPage");

        tocurrent.setForward("prPackageMatonSearch.jsp");

        search = new Action("search");
        this.search.setForward("prPackageMatonSearch.jsp");

        detail = new Action("detail");
        // Detail leads to the automaton page, and performDetail builds that page.
        this.detail.setForward("prAutoMatonSearch.jsp");

        reload = new Action("reload");
        this.reload.setForward("prPackageMatonSearch.jsp");

        delete = new Action("delete");
        this.delete.setForward("prPackageMatonSearch.jsp");

        prPackageMatonList = new ListCpt("prPackageMatonList",
                new PackageMatonDO());

        setComponentNames(new String[] { "prPackageMatonList" });
        // The list offers reload, detail and delete; search is reachable only by name.
        this.prPackageMatonList.setActionNames(new String[] { "reload",
                "detail", "delete" });
    }

    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        else if (componentName.equals(prPackageMatonList.getName()))
            return this.prPackageMatonList;

        return null;
    }

    /**
     * A null or empty name gives null, and any other unmatched name gives tocurrent; performAction
     * runs nothing for tocurrent, since it checks only four names.
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName))
            return null;
        else if (actionName.equals(search.getActionName()))
            return this.search;
        else if (actionName.equals(detail.getActionName()))
            return this.detail;
        else if (actionName.equals(reload.getActionName()))
            return this.reload;
        else if (actionName.equals(delete.getActionName()))
            return this.delete;

        return tocurrent;
    }

    public void performAction(Action action) throws Exception {
        // Only a null action reaches performToCurrent, which here builds a freshly listed page.
        if (action == null) {
            performToCurrent();
            return;
        }

        if (action.getActionName().equals(this.search.getActionName()))
            performSearch();
        else if (action.getActionName().equals(this.detail.getActionName()))
            performDetail();
        else if (action.getActionName().equals(this.reload.getActionName()))
            performReload();
        else if (action.getActionName().equals(this.delete.getActionName()))
            performDelete();
    }

    public void performToCurrent() throws Exception {
        // This page's current action is set as well as that of the new page that replaces it.
        setCurrentAction(tocurrent);
        PrManagerBO pmbo = new PrManagerBO(this.getSysUser());
        ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
        PrPackageMatonSearchPage nextPage = new PrPackageMatonSearchPage();
        nextPage.prPackageMatonList.setDataList(al);
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }

    /**
     * 删除查询条件所对应的DataObject.
     * 
     * @throws Exception
     */
    public void performDelete() throws Exception {
        setCurrentAction(delete);
        String pkgName = null;
        ArrayList list = this.prPackageMatonList.getDataList();
        // With no row selected, nothing is acted on and the list is shown again.
        if (list != null && list.size() == 0) {
            performSearch();
            return;
        }
        if (list != null) {
            // Only the first entry is used; with entries for packages A and B, only A is removed.
            PackageMatonDO pdo = (PackageMatonDO) list.get(0);
            pkgName = pdo.getPackageName();
        }
        PrManagerBO pmbo = new PrManagerBO(this.getSysUser());
        // The removal is by package name alone, while the listing below is filtered by the
        // selected application.
        pmbo.removePackage(pkgName);
        ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
        PrPackageMatonSearchPage nextPage = new PrPackageMatonSearchPage();
        nextPage.prPackageMatonList.setDataList(al);
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }

    /**
     * 根据查询条件执行查询操作.
     * 
     * @throws Exception
     */
    public void performSearch() throws Exception {
        // Searching takes no criteria: it lists all packages of the user's selected application.
        PrManagerBO pmbo = new PrManagerBO(this.getSysUser());
        ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
        PrPackageMatonSearchPage nextPage = new PrPackageMatonSearchPage();
        nextPage.prPackageMatonList.setDataList(al);
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }

    /**
     * 重新部署.
     * 
     * @throws Exception
     */
    public void performReload() throws Exception {
        String pkgName = null;
        ArrayList list = this.prPackageMatonList.getDataList();
        // With no row selected, nothing is acted on and the list is shown again.
        if (list != null && list.size() == 0) {
            performSearch();
            return;
        }
        if (list != null) {
            // As with delete, only the first entry's package is reloaded.
            PackageMatonDO pdo = (PackageMatonDO) list.get(0);
            pkgName = pdo.getPackageName();
        }
        PrManagerBO pmbo = new PrManagerBO(this.getSysUser());
        // The package is reloaded within the selected application, and the list is then fetched
        // again so the page reflects the new state.
        pmbo.reloadPackage(this.getSysUser().getSelectedApp(), pkgName);
        ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
        PrPackageMatonSearchPage nextPage = new PrPackageMatonSearchPage();
        nextPage.prPackageMatonList.setDataList(al);
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }

    /**
     * 打开automaton列表.
     * 
     * @throws Exception
     */
    public void performDetail() throws Exception {
        String pkgName = null;
        ArrayList list = this.prPackageMatonList.getDataList();
        // With no row selected, nothing is acted on and the list is shown again.
        if (list != null && list.size() == 0) {
            performSearch();
            return;
        }
        if (list != null) {
            PackageMatonDO pdo = (PackageMatonDO) list.get(0);
            // A null data list falls through this block and leaves no next page set.
            pkgName = pdo.getPackageName();
            PrManagerBO pmbo = new PrManagerBO(this.getSysUser());
            ArrayList al = pmbo.listAutos(this.getSysUser().getSelectedApp(),
                    pkgName);
            PrAutoMatonSearchPage nextPage = new PrAutoMatonSearchPage();
            // The selected package row itself becomes the form's data object, so its package_name
            // is what the automaton page later reads for reload and delete.
            nextPage.prAutoMatonForm.setDataObject(pdo);
            nextPage.prAutoMatonList.setDataList(al);
            // Multi-select lets the automaton page's reload and delete act on several rows.
            nextPage.prAutoMatonList.setMultiSelected(true);
            nextPage.setCurrentAction(nextPage.tocurrent);
            this.setNextPage(nextPage);
        }
    }
}
