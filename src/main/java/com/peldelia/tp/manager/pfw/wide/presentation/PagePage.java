/*
 * Edits one page entry of a package: wideForm carries the package as a WideDO, and pageForm
 * carries the page entry as a PageDO. Page entries are read and written through SamulateServer
 * under a key made by appending PAGE_DO to the package name, so wideForm must hold the package
 * before any action runs. performSave writes pageForm's object and then calls performToCurrent,
 * which reloads the entry by its page name. Both actions forward back to page.jsp.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.PageDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

public class PagePage extends PageObject{

    Action tocurrent = new Action("tocurrent");
    Action save = new Action("save");
    
    FormCpt pageForm;
    FormCpt wideForm;
    
    public PagePage(){
        super("pagePage");
        
        tocurrent.setForward("page.jsp");
        save.setForward("page.jsp");
        
        // Entry form with one field per row; action_names and component_names use the popup
        // display style at width 280.
        pageForm = new FormCpt("pageForm",new PageDO());
        pageForm.setColumnPreRow(1);
        pageForm.setItemDisplayStyle("action_names",SysConstants.DST_POPUP_WINDOW);
        pageForm.setItemDisplayStyle("component_names",SysConstants.DST_POPUP_WINDOW);
        pageForm.setFieldSize("action_names",280);
        pageForm.setFieldSize("component_names",280);
        
        wideForm = new FormCpt("wideForm",new WideDO());
        wideForm.setExistTitle(false);
        wideForm.setColumnPreRow(1);
        wideForm.setFieldSize("package_name",250);
        
        setComponentNames(new String[]{"wideForm","pageForm"});
        
        // save is attached to pageForm rather than listed as a page-level action.
        pageForm.setActionNames(new String[]{"save"});

    }
    
    public  Component getComponent(String componentName) {
        if(componentName==null||"".equals(componentName))
            return null;
        if(componentName.equals(pageForm.getName()))
            return pageForm;
        if(componentName.equals(wideForm.getName()))
            return wideForm;
        return null;
    }
    
    /**
     * Any non-empty name other than save falls back to tocurrent instead of null.
     */
    public  Action getAction(String actionName) {
        if(actionName==null||"".equals(actionName))
            return null;
        if(actionName.equals(save.getActionName())){
            return save;
        }
        return tocurrent;
    }
    
    public void performAction(Action action) throws Exception{
        // A null action is handled the same way as tocurrent.
        if( action == null || action.getActionName().equals(tocurrent.getActionName()))
            performToCurrent();
        else if(action.getActionName().equals(save.getActionName()))
            performSave();
        
    }
    
    public void performToCurrent() throws Exception{
        setCurrentAction(tocurrent);
        PageDO object = (PageDO)pageForm.getDataObject();
        String packageName = ((WideDO) wideForm.getDataObject()).getPackageName();
        // For package pkg and page name p1 this calls get with key pkgPAGE_DO and the array {p1};
        // a null result leaves pageForm's current object in place.
        object = (PageDO)SamulateServer.get(packageName+"PAGE_DO",new String[]{object.getPageName()});
        if(object!=null)
            pageForm.setDataObject(object);
    }
    public void performSave() throws Exception{
        PageDO dealObject = (PageDO)pageForm.getDataObject();
        String packageName = ((WideDO) wideForm.getDataObject()).getPackageName();
        SamulateServer.modify(packageName+"PAGE_DO",dealObject);
        // Reloading after the write shows the stored entry and resets the current action to
        // tocurrent.
        performToCurrent();
    }

    
}
