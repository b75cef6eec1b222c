/*
 * Shows the automatons of one package: a read-only one-column form holding package_name, and a
 * list with automaton_name, status and file_path columns that offers reload, delete and back. The
 * framework resolves names through getComponent and getAction and runs performAction, which
 * dispatches to a perform method. Reload and delete act on every entry of the list's data list
 * through BizManagerBO, then fetch the package's automatons again with queryOnePackage and build a
 * fresh page that carries the same form data object. Back builds the package list page, and each
 * outcome is handed to setNextPage.
 */
package com.peldelia.tp.manager.automation.presentation;

import com.peldelia.tp.manager.automation.business.BizManagerBO;
import com.peldelia.tp.manager.automation.dataobject.AutoMatonDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

public class BizAutoMatonSearchPage extends PageObject {

	/**
	 * This action is created at field initialisation, unlike the others, and getAction falls back
	 * to it for unknown names. Its forward is set in the constructor.
	 */
	Action tocurrent = new Action("tocurrent");
	Action search;
	Action back;
	Action reload;
	Action delete;

	ListCpt bizAutoMatonList;
	FormCpt bizAutoMatonForm;

	/**
	 * Constructor, sets arguments of the page
	 */
	public BizAutoMatonSearchPage() {
		super("bizAutoMatonSearchPage");
		tocurrent.setForward("bizAutoMatonSearch.jsp");
		reload = new Action("reload");
		reload.setForward("bizAutoMatonSearch.jsp");
		search = new Action("search");
		search.setForward("bizAutoMatonSearch.jsp");
		back = new Action("back");
		back.setForward("bizPackageMatonSearch.jsp");
		delete = new Action("delete");
		delete.setForward("bizPackageMatonSearch.jsp");

		bizAutoMatonList = new ListCpt("bizAutoMatonList", new AutoMatonDO());
		bizAutoMatonForm = new FormCpt("bizAutoMatonForm", new AutoMatonDO());

		bizAutoMatonForm.setColumnPreRow(1);

		String as[] = { "package_name" };
		bizAutoMatonForm.setStructure(as);

		bizAutoMatonForm.setReadOnly(true);

		bizAutoMatonForm.setNeedHelp("package_name", false);

		String[] cptn = { "bizAutoMatonForm", "bizAutoMatonList" };
		setComponentNames(cptn);

		String[] actions = { "reload", "delete", "back" };
		bizAutoMatonList.setActionNames(actions);

		String str[] = { "automaton_name", "status", "file_path" };

		bizAutoMatonList.setStructure(str);

		bizAutoMatonList.setAlign("file_path", "left");

	}

	/**
	 * 
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		if (componentName.equals(bizAutoMatonList.getName())) {
			return bizAutoMatonList;
		} else if (componentName.equals(bizAutoMatonForm.getName())) {
			return bizAutoMatonForm;
		} else {
			return null;
		}
	}

	/**
	 * Override
	 * 
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		if (actionName.equals(search.getActionName())) {
			return search;
		} else if (actionName.equals(back.getActionName())) {
			return back;
		} else if (actionName.equals(reload.getActionName())) {
			return reload;
		} else if (actionName.equals(delete.getActionName())) {
			return delete;
		} else {
			return tocurrent;
		}
	}

	/**
	 * Override
	 * 
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
	 */
	public void performAction(Action action) throws Exception {
		// A null action goes to performToCurrent. A non-null action whose name matches no branch,
		// such as tocurrent, does nothing here.
		if (action == null) {
			performToCurrent();
		} else if (action.getActionName().equals(search.getActionName())) {
			performSearch();
		} else if (action.getActionName().equals(back.getActionName())) {
			performBack();
		} else if (action.getActionName().equals(reload.getActionName())) {
			performReload();
		} else if (action.getActionName().equals(delete.getActionName())) {
			performDelete();
		}
	}

	/**
	 * Override
	 * 
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performToCurrent()
	 */
	public void performToCurrent() throws Exception {
		setCurrentAction(this.tocurrent);
	}

	/**
	 * Search has no effect on this page. The list is filled by whoever builds the page, as reload,
	 * delete and BizPackageMatonSearchPage.performDetail do.
	 */
	public void performSearch() throws Exception {

	}

	public void performReload() throws Exception {
		// reload the selected automatons of the package
		AutoMatonDO pdo;
		String autoID = null;
		// The package name is read back from the form's data object, which performDetail on the
		// package page sets to a PackageMatonDO. That works because both data object classes use
		// the key package_name.
		String pkgName = (String) this.bizAutoMatonForm.getDataObject().get(
				"package_name");
		ArrayList list = this.bizAutoMatonList.getDataList();
		// When the data list is null, no call is made and no next page is set.
		if (list != null) {

			BizManagerBO pmbo = new BizManagerBO(this.getSysUser());

			// Each entry gets its own reloadOneAutomatic call with the selected application id.
			// Three entries mean three calls before the single query that follows.
			for (int i = 0; i < list.size(); i++) {
				pdo = (AutoMatonDO) list.get(i);
				autoID = pdo.getAutomatonName();
				pmbo.reloadOneAutomatic(this.getSysUser().getSelectedApp(),
						pkgName, autoID);
			}

			ArrayList al = pmbo.queryOnePackage(this.getSysUser()
					.getSelectedApp(), pkgName);

			BizAutoMatonSearchPage nextPage = new BizAutoMatonSearchPage();

			// Reusing the same form data object keeps package_name available for the next reload
			// or delete on the new page.
			nextPage.bizAutoMatonForm
					.setDataObject(this.bizAutoMatonForm
							.getDataObject());

			nextPage.bizAutoMatonList.setDataList(al);

			nextPage.bizAutoMatonList.setMultiSelected(true);

			nextPage.setCurrentAction(nextPage.tocurrent);

			// reset result page
			this.setNextPage(nextPage);
		}
	}

	public void performDelete() throws Exception {
		AutoMatonDO pdo;
		String autoID = null;
		String pkgName = (String) this.bizAutoMatonForm.getDataObject().get(
				"package_name");
		ArrayList list = this.bizAutoMatonList.getDataList();

		if (list != null) {

			// The names are gathered first so that one removePkgAuto call removes them all. That
			// call gets no application id, while the query after it uses the selected application.
			String[] names = new String[list.size()];
			BizManagerBO pmbo = new BizManagerBO(this.getSysUser());
			for (int i = 0; i < list.size(); i++) {
				pdo = (AutoMatonDO) list.get(i);
				names[i] = pdo.getAutomatonName();
			}
			pmbo.removePkgAuto(pkgName, names);

			ArrayList al = pmbo.queryOnePackage(this.getSysUser()
					.getSelectedApp(), pkgName);

			BizAutoMatonSearchPage nextPage = new BizAutoMatonSearchPage();

			nextPage.bizAutoMatonForm
					.setDataObject(this.bizAutoMatonForm
							.getDataObject());

			nextPage.bizAutoMatonList.setDataList(al);

			nextPage.bizAutoMatonList.setMultiSelected(true);

			nextPage.setCurrentAction(nextPage.tocurrent);

			// reset result page
			this.setNextPage(nextPage);
		}

	}

	/**
	 * Back to BizPackageMatonSearchPage
	 * 
	 * @throws Exception
	 */
	public void performBack() throws Exception {

		BizManagerBO pmbo = new BizManagerBO(this.getSysUser());

		ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());

		BizPackageMatonSearchPage nextPage = new BizPackageMatonSearchPage();

		// bizPackageMatonList and tocurrent of the other page are package-private fields,
		// reachable because both pages share a package.
		nextPage.bizPackageMatonList.setDataList(al);

		nextPage.setCurrentAction(nextPage.tocurrent);

		// reset result page
		this.setNextPage(nextPage);
	}
}
