/*
 * Builds a smaller user page holding one form and one multi-select list, both on UserDO, with the
 * same detail and search actions as UserPage. Names resolve through getComponent and getAction.
 * performAction sends search to performSearch, which adds two sample users to the list and sets
 * the forward target.
 */
package com.peldelia.tp.manager.pfw.example.user.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.example.user.dataobject.UserDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

public class UserSearchPage extends PageObject{
    //组件
    FormCpt userForm;
    ListCpt multiUserList;
    //动作
    Action search = new Action("search");
    Action detail = new Action("detail");
    
    public UserSearchPage(){
        super("userSearchPage");
        userForm = new FormCpt("userForm",new UserDO());
        userForm.setColumnPreRow(2);
        userForm.setActionNames(new String[]{"detail","search"});
        userForm.setItemDisplayStyle(UserDO.SEX, SysConstants.DST_RADIO);
        userForm.setItemDisplayStyle(UserDO.DEGREE, SysConstants.DST_SELECT);
        multiUserList = new ListCpt("multiUserList",new UserDO());
        multiUserList.setActionNames(new String[]{"detail","search"});
        multiUserList.setMultiSelected(true);
        // Only these two names are registered, matching the two components getComponent can
        // return.
        setComponentNames(new String[]{"userForm","multiUserList"});
        setActionNames(new String[]{"detail","search"});
    }    

    public Component getComponent(String cptName) {
        // Null, empty or unmatched names give null.
        if(cptName==null || "".equals(cptName)) return null;
        if(cptName.equals(userForm.getName()))
            return userForm;
        if(cptName.equals(multiUserList.getName()))
            return multiUserList;
        return null;
    }
    public Action getAction(String actionName){
        if(actionName==null || "".equals(actionName)) return null;
        if(actionName.equals(search.getActionName()))
            return search;
        if(actionName.equals(detail.getActionName()))
            return detail;
        return null;
    }

    public void performAction(Action action) {
        // Names other than detail and search do nothing; action and its name must be non-null.
        if(action.getActionName().equals(detail.getActionName()))
            performDetail();
        else if(action.getActionName().equals(search.getActionName()))
            performSearch();
    }
    public void performDetail(){
        System.out.println("perform detail");
    }
    public void performSearch(){
        System.out.println("perform search");
        // Unlike UserPage, only the one list receives the sample users a and b.
        UserDO a = new UserDO();
        a .setName("d");
        a.setAge("2");
        UserDO b = new UserDO();
        b.setName("e");
        b.setAge("1");
        multiUserList.addDataObject(a);
        multiUserList.addDataObject(b);
        setPageName("");
        setCurrentAction(search);
        search.setForward("userdemo.jsp");
    }
    
    public int getFieldDisplayType(String fieldName) {
        // Returns 0 for every field name.
        return 0;
    }
}
