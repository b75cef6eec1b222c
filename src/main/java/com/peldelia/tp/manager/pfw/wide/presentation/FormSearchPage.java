/*
 * Declares a page named formSearchPage that holds a data object list and reuses the data object
 * views. Its search, delete and refresh actions forward to dataObjectSearch.jsp, while add and
 * modify forward to dataObject.jsp. add and modify both fetch the dataObjectPage instance from
 * PageCache and make it the next page without passing it a package form or a current action.
 * Refresh only sets the current action.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.DataObjectDO;

public class FormSearchPage extends PageObject {
    Action tocurrent = new Action("tocurrent");
    Action search = new Action("search");
    Action add = new Action("add");
    Action modify = new Action("modify");
    Action delete = new Action("delete");
    /**
     * The only component of this page: getComponent returns it for its own name and null for every
     * other name.
     */
    ListCpt dataObjectList;
    
    public FormSearchPage()
    {
        super("formSearchPage");
        tocurrent.setForward("dataObjectSearch.jsp");
        search.setForward("dataObjectSearch.jsp");
        add.setForward("dataObject.jsp");
        modify.setForward("dataObject.jsp");
        delete.setForward("dataObjectSearch.jsp");

        dataObjectList = new ListCpt("dataObjectList", new DataObjectDO());

        this.setComponentNames(new String[] {"dataObjectList"});
        this.setActionNames(new String[] {"search", "add", "modify", "delete"});
    }
    
    public Component getComponent(String componentName)
    {
        if (componentName == null || "".equals(componentName))
        {
            return null;
        }
        if (componentName.equals(dataObjectList.getName()))
        {
            return dataObjectList;
        }
        return null;
        
    }

    public Action getAction(String actionName)
    {
        if (actionName == null || "".equals(actionName))
        {
            return null;
        }
        if (actionName.equals(search.getActionName()))
        {
            return search;
        }
        else if (actionName.equals(add.getActionName()))
        {
            return add;
        }
        else if (actionName.equals(modify.getActionName()))
        {
            return modify;
        }
        else if (actionName.equals(delete.getActionName()))
        {
            return delete;
        }
        // Any other non-empty name resolves to tocurrent.
        return tocurrent;
    }
    public void performAction(Action action) throws Exception
    {
    	// Only a null action refreshes. A non-null action whose name matches none of the four
    	// branches does nothing.
    	if (action==null)
        {
            this.performToCurrent();
        }
    	else if (action.getActionName().equals(search.getActionName()))
        {
            this.performSearch();
        }
        else if (action.getActionName().equals(add.getActionName()))
        {
            this.performAdd();
        }
        else if (action.getActionName().equals(modify.getActionName()))
        {
            this.performModify();
        }
        else if (action.getActionName().equals(delete.getActionName()))
        {
            this.performDelete();
        }
    }
    public void performToCurrent() throws Exception
    {
        // Unlike the other pages, refresh here sets tocurrent as the current action and loads
        // nothing into dataObjectList.
        this.setCurrentAction(tocurrent);
    }

    public void performSearch() throws Exception
    {
    }

    public void performAdd() throws Exception
    {
      
        DataObjectPage nextPage = (DataObjectPage) PageCache
                .getPOInstance("dataObjectPage");
        // The next page keeps its own wideForm, dataObjectForm and current action, since none of
        // them are set here.
        this.setNextPage(nextPage);
    }

    public void performModify() throws Exception
    {

        DataObjectPage nextPage = (DataObjectPage) PageCache
                .getPOInstance("dataObjectPage");
        this.setNextPage(nextPage);
    }

    public void performDelete() throws Exception
    {
    }    
}
