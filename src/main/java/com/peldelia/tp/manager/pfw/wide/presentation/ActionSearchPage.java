/*
 * Search and list page for the action entries of one package, and the way into the action edit
 * page. performSearch takes the package name from the wide form, loads the list stored in
 * SamulateServer under that name plus "ACTION_DO", and shows it in actionList. performToCurrent is
 * that search run under the tocurrent action. Add and modify fetch the ActionPage instance from
 * PageCache, give it this page's package object and make it the next page. Modify also copies the
 * first list row into the edit form and has the edit page load it. Popup reuses the search with
 * multi-select on and no page actions.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.ActionDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

public class ActionSearchPage extends PageObject{
    Action tocurrent = new Action("tocurrent");
    Action search = new Action("search");
    Action add = new Action("add");
    Action modify = new Action("modify");
    Action delete = new Action("delete");
    
    //popup选择最终状态
    Action popup = new Action("popup");
    
    ListCpt actionList;
    FormCpt wideForm;

    public ActionSearchPage() {
        super("actionSearchPage");
        // Search, refresh and delete stay on actionSearch.jsp, add and modify go to the edit view,
        // and popup uses its own view.
        tocurrent.setForward("actionSearch.jsp");
        search.setForward("actionSearch.jsp");
        add.setForward("action.jsp");
        modify.setForward("action.jsp");
        delete.setForward("actionSearch.jsp");
        
        popup.setForward("popUp_actionSearch.jsp");

        
        actionList = new ListCpt("actionList",new ActionDO());
        
        wideForm = new FormCpt("wideForm",new WideDO());
        wideForm.setExistTitle(false);
        wideForm.setColumnPreRow(1);
        wideForm.setFieldSize("package_name",250);

        setComponentNames(new String[] { "wideForm", "actionList" });
        // Popup is left out of this list, but getAction still resolves it by name.
        setActionNames(new String[] { "search","add","modify","delete"});

    }
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))return null;
        if (componentName.equals(actionList.getName())) {
            return actionList;
        } else if (componentName.equals(wideForm.getName())) {
            return wideForm;
        } else {
            return null;
        }
    }

    /**
     * Null or empty names give null, which performAction treats as a refresh. Unknown names fall
     * back to tocurrent.
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName)) return null;
        if (actionName.equals(search.getActionName())) {
            return search;
        } else if (actionName.equals(add.getActionName())) {
            return add;
        } else if (actionName.equals(modify.getActionName())) {
            return modify;
        } else if (actionName.equals(delete.getActionName())) {
            return delete;
        }else if (actionName.equals(popup.getActionName())) {
            return popup;
        }else {
            return tocurrent;
        }
    }

    public void performAction(Action action) throws Exception {
        if (action == null) {
            performToCurrent();
        } else if (action.getActionName().equals(search.getActionName())) {
            performSearch();
        } else if (action.getActionName().equals(add.getActionName())) {
            performAdd();
        } else if (action.getActionName().equals(modify.getActionName())) {
            performModify();
        } else if (action.getActionName().equals(delete.getActionName())) {
            performDelete();
        }else if (action.getActionName().equals(popup.getActionName())) {
            performPopup();
        }
    }

    public void performToCurrent() throws Exception {
        // Refreshing reruns the search, so the list always reflects the current package name.
        this.setCurrentAction(tocurrent);
        this.performSearch();

    }

    public void performSearch() throws Exception {
        String packageName=((WideDO)wideForm.getDataObject()).getPackageName();
        // The key is the package name plus "ACTION_DO". A package with none shows an empty list,
        // not the row posted from the one before.
        ArrayList aList = SamulateServer.get(packageName+"ACTION_DO");
        if(aList!=null){
            actionList.setDataList(aList);
        } else actionList.setDataList(new ArrayList());
    }

    public void performAdd() throws Exception {
        // The cast requires the "actionPage" entry in PageCache to be an ActionPage.
        ActionPage nextPage = (ActionPage) PageCache.getPOInstance("actionPage");
        //为下一页传递必要的参数，如：父DO，当前DO。
        nextPage.wideForm.setDataObject(wideForm.getDataObject());
        // Add only sets the current action and runs no lookup, so the edit form keeps whatever
        // object it already holds.
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }


    public void performModify() throws Exception {
        ActionPage nextPage = (ActionPage) PageCache.getPOInstance("actionPage");
        // The edit page gets the package and the chosen row, and loads that entry.
        nextPage.wideForm.setDataObject(wideForm.getDataObject());
        // The isEmpty check guards get(0). With an empty list the edit form keeps its previous
        // object and the lookup uses that object's name.
        if (!actionList.getDataList().isEmpty()) {
            nextPage.actionForm.setDataObject((ActionDO) actionList.getDataList().get(0));
        }
        // This runs only after both forms on the edit page are set, because its lookup needs the
        // package name and the action name.
        nextPage.performToCurrent();
        this.setNextPage(nextPage);
    }

    public void performDelete() throws Exception {
    }
    
    public void performPopup()throws Exception{
        // Nothing in this class turns multi-select back off or restores the action names. Later
        // requests on this instance keep both.
        actionList.setMultiSelected(true);
        setActionNames(new String[]{});
        performSearch();
    }

}
