/*
 * Lists the data objects of one package and hands off to DataObjectPage for adding or editing.
 * wideForm holds the package name, and performSearch loads the list stored under that name plus
 * DATA_OBJECT_DO into dataObjectList. add and modify fetch the dataObjectPage instance from
 * PageCache, copy this page's package form into it, pick the action it runs next and make it the
 * next page, so control moves to dataObject.jsp. delete removes the first listed object and
 * refreshes. popup clears the page's action names and forwards to the popup list view.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.DataObjectDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

public class DataObjectSearchPage extends PageObject {

    Action tocurrent = new Action("tocurrent");

    Action search = new Action("search");

    Action add = new Action("add");

    Action modify = new Action("modify");

    Action delete = new Action("delete");
    
    Action popup = new Action("popup");

    ListCpt dataObjectList;

    FormCpt wideForm;

    public DataObjectSearchPage()
    {
        super("dataObjectSearchPage");
        tocurrent.setForward("dataObjectSearch.jsp");
        search.setForward("dataObjectSearch.jsp");
        add.setForward("dataObject.jsp");
        modify.setForward("dataObject.jsp");
        delete.setForward("dataObjectSearch.jsp");
        // popup has its own view. add and modify forward to the edit view of the next page.
        popup.setForward("popUp_dataObjectSearch.jsp");
        dataObjectList = new ListCpt("dataObjectList", new DataObjectDO());
        wideForm = new FormCpt("wideForm", new WideDO());
        wideForm.setExistTitle(false);
        wideForm.setColumnPreRow(1);
        wideForm.setFieldSize("package_name", 250);

        this.setComponentNames(new String[] {"wideForm", "dataObjectList"});
        // popup is not among these names, yet getAction still resolves it.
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
        if (componentName.equals(wideForm.getName()))
        {
            return wideForm;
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
        else if (actionName.equals(popup.getActionName()))
        {
            return popup;
        }    
        // Any other non-empty name resolves to tocurrent.
        return tocurrent;
    }

    public void performAction(Action action) throws Exception
    {

        // Only a null action refreshes here. An action named tocurrent matches none of the
        // branches below, so it does nothing.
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
        else if (action.getActionName().equals(popup.getActionName()))
        {
            this.performPopup();
        }
    }

    public void performToCurrent() throws Exception
    {

        this.setCurrentAction(tocurrent);
        this.performSearch();
    }

    public void performSearch() throws Exception
    {
        String packageName = ((WideDO) wideForm.getDataObject())
                .getPackageName();
        // For package "demo" the list key is "demoDATA_OBJECT_DO".
        ArrayList ddList = SamulateServer.get(packageName + "DATA_OBJECT_DO");
        if (ddList != null)
        {
            dataObjectList.setDataList(ddList);
        } else dataObjectList.setDataList(new ArrayList());

    }

    public void performAdd() throws Exception
    {

        // The cast throws ClassCastException if the instance under this name is not a
        // DataObjectPage.
        DataObjectPage nextPage = (DataObjectPage) PageCache
                .getPOInstance("dataObjectPage");
        // The next page receives this page's package form object, so its SamulateServer keys use
        // the same package.
        nextPage.wideForm.setDataObject(wideForm.getDataObject());
        // With tocurrent set, the next page refreshes through performSearch using whatever its
        // dataObjectForm already holds.
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
    }

    public void performModify() throws Exception
    {

        DataObjectPage nextPage = (DataObjectPage) PageCache
                .getPOInstance("dataObjectPage");
        // The next page runs search on the first listed data object in this page's package. If the
        // list is null or empty, its form is left as it was.
        nextPage.wideForm.setDataObject(wideForm.getDataObject());
        nextPage.setCurrentAction(nextPage.search);
        ArrayList dataObjectList = this.dataObjectList.getDataList();
        if(dataObjectList != null && !dataObjectList.isEmpty())
        {
            DataObjectDO dataObject = (DataObjectDO)dataObjectList.get(0);
            nextPage.dataObjectForm.setDataObject(dataObject);
        }
        this.setNextPage(nextPage);
    }

    public void performDelete() throws Exception
    {

        ArrayList dataObjectList = this.dataObjectList.getDataList();
        if(dataObjectList != null && !dataObjectList.isEmpty())
        {
            // Only the first row is removed, and it is found by its own key values under the
            // package's DATA_OBJECT_DO key.
            DataObjectDO dataObject = (DataObjectDO)dataObjectList.get(0);
            String packageName = ((WideDO) wideForm.getDataObject())
                    .getPackageName();
            SamulateServer.delete(packageName + "DATA_OBJECT_DO",dataObject.getPKValues());
        }
        this.performSearch();
    }
    
    public void performPopup() throws Exception
    {
        // The constructor is the only other place that sets action names, so the names stay empty
        // on later requests to this page object.
        this.setActionNames(new String []{});
        this.performSearch();
    }
}
