/*
 * Manages the package list: packageForm holds one package entered as a WideDO, and packageList
 * shows the list stored in SamulateServer under the key WIDE_DO. performAdd stores the form's
 * object under that key when its package name is non-empty, then re-reads the list through
 * performSearch, as performToCurrent does. Every action forwards to wide.jsp, so each request
 * returns to this same page.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

/**
 * 应用包搜索页面对象。
 */
public class WidePage extends PageObject{
    
    Action tocurrent = new Action("tocurrent");
    Action search = new Action("search");
    Action add = new Action("add");
    Action delete = new Action("delete");
    Action modify = new Action("modify");
    
    FormCpt packageForm;
    ListCpt packageList;
    
    public WidePage(){
        super("widePage");
        
        tocurrent.setForward("wide.jsp");
        search.setForward("wide.jsp");
        add.setForward("wide.jsp");
        modify.setForward("wide.jsp");
        delete.setForward("wide.jsp");


        // Form and list share the WideDO type; the form shows one field per row, with package_name
        // at width 250.
        packageForm = new FormCpt("packageForm",new WideDO());
        packageList = new ListCpt("packageList",new WideDO());
        packageForm.setColumnPreRow(1);
        packageForm.setFieldSize("package_name",250);
        
        setComponentNames(new String[]{"packageForm","packageList"});
        // The four actions belong to packageForm rather than being page-level actions.
        packageForm.setActionNames(new String[]{"search","add","modify","delete"});

    }
    
    /**
     * (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public  Component getComponent(String componentName) {
        if(componentName==null||"".equals(componentName))
            return null;
        if(componentName.equals(packageForm.getName()))
            return packageForm;
        if(componentName.equals(packageList.getName()))
            return packageList;
        return null;
    }
    
    /**
     * (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public  Action getAction(String actionName) {
        // Non-empty names that match none of the four actions fall back to tocurrent.
        if(actionName==null||"".equals(actionName))
            return null;
        if(actionName.equals(search.getActionName())){
            return search;
        }
        if(actionName.equals(add.getActionName())){
            return add;
        }
        if(actionName.equals(modify.getActionName())){
            return modify;
        }
        if(actionName.equals(delete.getActionName())){
            return delete;
        }
        if(actionName.equals(search.getActionName())){
            return search;
        }
        return tocurrent;
    }
    
    /**
     * (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception{
        // A null action refreshes the list via performToCurrent.
        if( action == null )
            performToCurrent();
        else if(search.getActionName().equals(action.getActionName()))
            performSearch();
        else if(add.getActionName().equals(action.getActionName()))
            performAdd();
        else if(modify.getActionName().equals(action.getActionName()))
            performModify();
        else if(delete.getActionName().equals(action.getActionName()))
            performDelete();
        
    }
    
    public void performToCurrent() throws Exception{
        setCurrentAction(tocurrent);
        performSearch();
    }
    public void performSearch() throws Exception{
        //do something to set packageList
        ArrayList list = SamulateServer.get("WIDE_DO");
        // When get returns null, the previous list stays in packageList; PageSearchPage instead
        // replaces it with an empty one.
        if(list!=null)
            packageList.setDataList(list);
    }
    public void performAdd() throws Exception{
        WideDO wideDO = (WideDO)packageForm.getDataObject();
        // A null or empty package name is skipped, so an empty form adds nothing, but the list is
        // still refreshed below.
        if(wideDO.getPackageName()!=null&&!wideDO.getPackageName().equals(""))
            SamulateServer.modify("WIDE_DO",wideDO);
        // Re-reading after the write loads the list as it is stored under WIDE_DO after the
        // change.
        performSearch();
    }
    public void performModify() throws Exception{
        
    }
    public void performDelete() throws Exception{
        performSearch();
        
    }
}
