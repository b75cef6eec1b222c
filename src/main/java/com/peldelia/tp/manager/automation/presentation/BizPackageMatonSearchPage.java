/*
 * Lists the automaton packages of the user's selected application and offers reload, detail and
 * delete on them. Each action that runs builds a fresh BizPackageMatonSearchPage or
 * BizAutoMatonSearchPage, fills it from BizManagerBO and passes it to setNextPage.
 * performToCurrent goes through performSearch, so even the default action fetches the list again.
 * Reload, delete and detail read the list component's data list: an empty one only refreshes,
 * otherwise just its first entry is acted on.
 */
package com.peldelia.tp.manager.automation.presentation;

import com.peldelia.tp.manager.automation.business.BizManagerBO;
import com.peldelia.tp.manager.automation.dataobject.PackageMatonDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

public class BizPackageMatonSearchPage extends PageObject {

    /**
     * This is the fallback action for unknown names, and its forward is this page's own JSP.
     */
    Action tocurrent = new Action("tocurrent");

    Action search;
    
    Action detail;
    
    Action reload;
    
    Action  delete;

    ListCpt bizPackageMatonList;

    /**
     * 
     * Constructor, sets arguments of the page
     */
    public BizPackageMatonSearchPage() {
        super("bizPackageMatonSearchPage");
        tocurrent.setForward("bizPackageMatonSearch.jsp");
        search = new Action("search");
        search.setForward("bizPackageMatonSearch.jsp");
        
        detail = new Action("detail");
        // Only detail leads to the automaton page; every other action returns to
        // bizPackageMatonSearch.jsp.
        detail.setForward("bizAutoMatonSearch.jsp");
        
        reload = new Action("reload");
        reload.setForward("bizPackageMatonSearch.jsp"); 
          
        delete = new Action("delete");
        delete.setForward("bizPackageMatonSearch.jsp");

        bizPackageMatonList = new ListCpt("bizPackageMatonList",
                new PackageMatonDO());

        String[] cptn = { "bizPackageMatonList" };
        setComponentNames(cptn);
        // search is not among the list's action names, but getAction and performAction still
        // resolve it.
        String[] actions = { "reload", "detail", "delete"};
        bizPackageMatonList.setActionNames(actions);
    }

    /**
     * Override
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName)) {
            return null;
        }

        if (componentName.equals(bizPackageMatonList.getName())) {
            return bizPackageMatonList;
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
        } else if (actionName.equals(detail.getActionName())) {
            return detail;
        } else if (actionName.equals(reload.getActionName())) {
            return reload;
        } else if (actionName.equals(delete.getActionName())) {
            return delete;
        } else {
            // A non-empty name matching none of the four actions yields tocurrent. performAction
            // matches no branch for that name, so such a request does nothing there.
            return tocurrent;
        }
    }

    /**
     * Override
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception {
        if (action == null) {
            performToCurrent();
        } else if (action.getActionName().equals(search.getActionName())) {
            performSearch();
        } else if (action.getActionName().equals(detail.getActionName())) {
            performDetail();
        } else if (action.getActionName().equals(reload.getActionName())) {
        	 performReload();
        }else if (action.getActionName().equals(delete.getActionName())) {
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
        // After tocurrent is marked, performSearch builds a new page with a freshly fetched
        // package list, so each default request queries BizManagerBO again.
        performSearch();
    }

    public void performSearch() throws Exception {

	    BizManagerBO pmbo = new BizManagerBO(this.getSysUser());
	
	    // getSelectedApp() picks the application, and whatever listPackages returns for it becomes
	    // the new page's list data.
	    ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
	
	    BizPackageMatonSearchPage nextPage = new BizPackageMatonSearchPage();
	
	    nextPage.bizPackageMatonList.setDataList(al);
	
	    nextPage.setCurrentAction(nextPage.tocurrent);
	
	    // reset result page
	    this.setNextPage(nextPage);
    }
    public void performDelete() throws Exception {
    	
    	
        BizManagerBO pmbo = new BizManagerBO(this.getSysUser());
        
        String pkgName  = null;
        ArrayList list=this.bizPackageMatonList.getDataList();
        // With no row selected, nothing is acted on and the list is shown again.
        if(list!=null&&list.size()==0){
            performSearch();
            return;
        }
        // When the data list is null, pkgName stays null and removePackage is still called with
        // null before the list is refreshed.
        if(list!=null)
        {
       	     // Only the first entry is used.
       	     PackageMatonDO pdo =(PackageMatonDO) list.get(0);
       	     pkgName = pdo.getPackageName();
        }

        // The removal runs before listPackages, so the refreshed list is fetched after the change.
        pmbo.removePackage(pkgName);
       
        ArrayList al = pmbo.listPackages(this.getSysUser().getSelectedApp());
 
        BizPackageMatonSearchPage nextPage = new BizPackageMatonSearchPage();
 
        nextPage.bizPackageMatonList.setDataList(al);
 
        nextPage.setCurrentAction(nextPage.tocurrent);
 
         // reset result page
        this.setNextPage(nextPage);
    }
    
    public void performReload() throws Exception {
    	  String pkgName  = null;
    	  ArrayList list=this.bizPackageMatonList.getDataList();
          // With no row selected, nothing is acted on and the list is shown again.
          if(list!=null&&list.size()==0){
              performSearch();
              return;
          }

          // A null data list leaves pkgName null, and reloadPackage is then called with that null.
          if(list!=null){
	              // Only the first entry is used.
	              PackageMatonDO pdo =(PackageMatonDO) list.get(0);
	              pkgName = pdo.getPackageName();
          }
          	
          BizManagerBO bo = new BizManagerBO(this.getSysUser());
          
    	  // reload the selected package
          bo.reloadPackage(this.getSysUser().getSelectedApp(),pkgName);
          
          // The list is fetched only after reloadPackage returns, so its counts are read after the
          // reload.
          ArrayList al=bo.listPackages(this.getSysUser().getSelectedApp());
      	 
          BizPackageMatonSearchPage nextPage=new BizPackageMatonSearchPage();
     	   
          nextPage.bizPackageMatonList.setDataList(al);
     	   
          nextPage.setCurrentAction(nextPage.tocurrent);
     	   
     	  // reset result page
          this.setNextPage(nextPage); 
    	
     }
    
    public void performDetail() throws Exception {
        BizAutoMatonSearchPage nextPage=null;
        ArrayList list = this.bizPackageMatonList.getDataList();
        // With no row selected, nothing is acted on and the list is shown again.
        if (list != null && list.size() == 0) {
            performSearch();
            return;
        }
        if (list != null) {
            // Only the first entry is opened.
            PackageMatonDO pdo = (PackageMatonDO) list.get(0);
            String pkgName = pdo.getPackageName();
            BizManagerBO bo = new BizManagerBO(this.getSysUser());
            // The chosen package's automatons become the detail page's list. That list allows
            // multiple selection, so its reload and delete can take several rows.
            ArrayList al = bo.queryOnePackage(this.getSysUser().getSelectedApp(),pkgName);
            nextPage = new BizAutoMatonSearchPage();
            // The PackageMatonDO itself becomes the detail form's data object. Its package_name
            // key is the one BizAutoMatonSearchPage reads back in reload and delete.
            nextPage.bizAutoMatonForm.setDataObject(pdo);
            nextPage.bizAutoMatonList.setDataList(al);
            nextPage.bizAutoMatonList.setMultiSelected(true);
            nextPage.setCurrentAction(nextPage.tocurrent);
            this.setNextPage(nextPage);
        }else{
        	// A null data list only prints a message, and no next page is set.
        	System.out.println("list is null ..........................");
            
        }
   }

}
