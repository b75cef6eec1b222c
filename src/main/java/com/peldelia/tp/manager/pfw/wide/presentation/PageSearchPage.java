/*
 * Lists the page entries of one package and hands off to the page edit page. wideForm carries the
 * package; performSearch fills pageList from SamulateServer under the package name plus PAGE_DO,
 * and performToCurrent marks tocurrent and then runs the same search. performAdd and performModify
 * fetch the pagePage instance from PageCache, give it this page's WideDO and register it with
 * setNextPage, which matches the page.jsp forward on those two actions.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.PageDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

/**
 * 页面搜索页面对象。
 */
public class PageSearchPage extends PageObject{
    
    Action tocurrent = new Action("tocurrent");
    Action search = new Action("search");
    Action add = new Action("add");
    Action modify = new Action("modify");
    Action delete = new Action("delete");
    
    ListCpt pageList;
    FormCpt wideForm;
    
    /**
     * 构造器。
     */
    public PageSearchPage(){
        super("pageSearchPage");
        
        // search, delete and tocurrent return to this page's JSP; add and modify go to page.jsp,
        // the edit page's view.
        tocurrent.setForward("pageSearch.jsp");
        search.setForward("pageSearch.jsp");
        add.setForward("page.jsp");
        modify.setForward("page.jsp");
        delete.setForward("pageSearch.jsp");
        
        // Each row in pageList is a PageDO.
        pageList = new ListCpt("pageList",new PageDO());
        wideForm = new FormCpt("wideForm",new WideDO());
        wideForm.setExistTitle(false);
        wideForm.setColumnPreRow(1);
        wideForm.setFieldSize("package_name",250);
        
        setComponentNames(new String[]{"wideForm","pageList"});
        
        // tocurrent is not listed, but getAction still returns it for unknown names.
        setActionNames(new String[]{"search","add","modify","delete"});

    }
    
    /**
     * (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public  Component getComponent(String componentName) {
        if(componentName==null||"".equals(componentName))
            return null;
        if(componentName.equals(pageList.getName()))
            return pageList;
        if(componentName.equals(wideForm.getName()))
            return wideForm;
        return null;
    }
    
    /**
     * (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public  Action getAction(String actionName) {
        // Unknown non-empty names resolve to tocurrent; a null or empty name resolves to null.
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
        return tocurrent;
    }
    
    /**
     * (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception{
        // A null action routes to performToCurrent, which refreshes the list.
        if( action == null )
            performToCurrent();
        else if(action.getActionName().equals(search.getActionName()))
            performSearch();
        else if(action.getActionName().equals(add.getActionName()))
            performAdd();
        else if(action.getActionName().equals(modify.getActionName()))
            performModify();
        else if(action.getActionName().equals(delete.getActionName()))
            performDelete();
        
    }
    
    public void performToCurrent() throws Exception{
        setCurrentAction(tocurrent);
        performSearch();
    }
    public void performSearch() throws Exception{
        //do something to get pageList
        String packageName = ((WideDO) wideForm.getDataObject()).getPackageName();
        // For package pkg the key is pkgPAGE_DO; a null package name gives nullPAGE_DO through
        // string concatenation.
        ArrayList pList = SamulateServer.get(packageName +"PAGE_DO");
        // A package with none shows an empty list, not the row posted from the one before.
        if(pList!=null)
            pageList.setDataList(pList);
        else pageList.setDataList(new ArrayList());
    }
    public void performAdd() throws Exception{
        PagePage nextPage = (PagePage)PageCache.getPOInstance("pagePage");
        // The edit page builds its key from the package name in its wideForm, so this must be set
        // before it runs any action; its pageForm is left untouched here.
        nextPage.wideForm.setDataObject(wideForm.getDataObject());
        // Only the current action is set here; no lookup runs, unlike performModify.
        nextPage.setCurrentAction(nextPage.tocurrent);
        this.setNextPage(nextPage);
        
    }
    public void performModify() throws Exception{
        PagePage nextPage = (PagePage)PageCache.getPOInstance("pagePage");
        // The edit page gets the package and the chosen row, and loads that entry.
        nextPage.wideForm.setDataObject(wideForm.getDataObject());
        // Only row 0 of the list is passed; with an empty list pageForm keeps its previous object,
        // and the lookup uses that object's page name.
        if(!pageList.getDataList().isEmpty())
            nextPage.pageForm.setDataObject((PageDO) pageList.getDataList().get(0));
        // The load runs before setNextPage, so the edit page already holds the entry when it
        // becomes the next page.
        nextPage.performToCurrent();
        this.setNextPage(nextPage);
    }
    public void performDelete() throws Exception{
        
    }
}
