/*
 * Assembles a user page: three forms and two lists built on UserDO, four tree views over one
 * shared sample tree, and a tab container that groups five of them by name. getComponent and
 * getAction resolve names to these fields, and performAction dispatches the detail and search
 * actions. Search fills both lists with two sample users and sets the forward target. The
 * constructor configures every component before the page registers the names it exposes.
 */
package com.peldelia.tp.manager.pfw.example.user.presentation;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.example.user.dataobject.UserDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;

public class UserPage extends PageObject{
    //组件
    FormCpt userForm;
    FormCpt readOnlyUserForm;
    FormCpt viewOnlyUserForm;
    ListCpt multiUserList;
    ListCpt singleUserList;
    //动作

    Action search = new Action("search");
    /**
     * These strings are the names getAction and performAction match on, and the ones listed in
     * each setActionNames call.
     */
    Action detail = new Action("detail");
    //树，list展示
    TreeCpt singleSelectedTree;
    TreeCpt multiSelectedTree;
    
    //树，tab放进去
    TreeCpt singleSelectedTree_tab;
    TreeCpt multiSelectedTree_tab;
    
    //tab 加两个树
    TabCtn tabCtn;
    
    
    public UserPage(){
        super("userPage");
        // Each form and list receives its own new UserDO instance rather than sharing one.
        userForm = new FormCpt("userForm",new UserDO());
        userForm.setColumnPreRow(2);
        userForm.setActionNames(new String[]{"detail","search"});
        userForm.setItemDisplayStyle(UserDO.SEX, SysConstants.DST_RADIO);
        userForm.setItemDisplayStyle(UserDO.DEGREE, SysConstants.DST_SELECT);
        
        viewOnlyUserForm = new FormCpt("viewOnlyUserForm",new UserDO());
        viewOnlyUserForm.setColumnPreRow(3);
        viewOnlyUserForm.setViewOnly(true);
        
        readOnlyUserForm = new FormCpt("readOnlyUserForm",new UserDO());
        readOnlyUserForm.setColumnPreRow(1);
        readOnlyUserForm.setReadOnly(true);
        readOnlyUserForm.setExistTitle(false);
        
    
        multiUserList = new ListCpt("multiUserList",new UserDO());
        multiUserList.setActionNames(new String[]{"detail","search"});
        multiUserList.setMultiSelected(true);
        
        singleUserList = new ListCpt("singleUserList",new UserDO());
        singleUserList.setActionNames(new String[]{"detail","search"});
        singleUserList.setMultiSelected(false);
    
    
        //init树
        TreeNode root = new TreeNode("root");
        // Nine nodes: root has node1 and node2, node2 has node3 and node4, node3 has node5 to
        // node7, and node7 has node8 and node9.
        TreeNode node1 = new TreeNode("node1");
        TreeNode node2 = new TreeNode("node2");
        TreeNode node3 = new TreeNode("node3");
        TreeNode node4 = new TreeNode("node4");
        TreeNode node5 = new TreeNode("node5");
        TreeNode node6 = new TreeNode("node6");
        TreeNode node7 = new TreeNode("node7");
        TreeNode node8 = new TreeNode("node8");
        TreeNode node9 = new TreeNode("node9");
        root.addChild(node1);
        root.addChild(node2);
        node2.addChild(node3);
        node2.addChild(node4);
        node3.addChild(node5);
        node3.addChild(node6);
        node3.addChild(node7);
        node7.addChild(node8);
    	node7.addChild(node9);
        // One UserDO instance is attached to node1 through node9, so a change to it shows on all
        // nine; root keeps the empty DataObject its constructor created.
        UserDO user = new UserDO();
	    user.setAge("10");
	    user.setName("zzz");
        user.setSex("male");
        node9.setDataObject(user);
        node8.setDataObject(user);
        node7.setDataObject(user);
        node6.setDataObject(user);
        node5.setDataObject(user);
        node4.setDataObject(user);
        node3.setDataObject(user);
        node2.setDataObject(user);
        node1.setDataObject(user);
        // Runs after the tree is complete and before it is handed out, setting levels 0 to 4 and
        // leaf counts such as 6 for root.
        root.countLeafCount();
        // All four TreeCpt instances below receive the same root object and share one tree; they
        // differ in selection mode, list style and the value passed to setUnwrapLevel.
        singleSelectedTree = new TreeCpt("singleSelectedTree");
        singleSelectedTree.setTreeNode(root);
        singleSelectedTree.setMultiSelected(false);
        //list
        singleSelectedTree.setListStyle(true);
        singleSelectedTree.setUnwrapLevel(0);
        
        multiSelectedTree = new TreeCpt("multiSelectedTree");
        multiSelectedTree.setTreeNode(root);
        multiSelectedTree.setMultiSelected(true);
        //list
        multiSelectedTree.setListStyle(true);
        multiSelectedTree.setUnwrapLevel(1);
        
        //树tree
        singleSelectedTree_tab = new TreeCpt("singleSelectedTree_tab");
        singleSelectedTree_tab.setTreeNode(root);
        singleSelectedTree_tab.setMultiSelected(false);
        singleSelectedTree_tab.setUnwrapLevel(1);
        
        multiSelectedTree_tab = new TreeCpt("multiSelectedTree_tab");
        multiSelectedTree_tab.setTreeNode(root);
        multiSelectedTree_tab.setMultiSelected(true);
        multiSelectedTree_tab.setUnwrapLevel(2);
        
        //tab
        tabCtn = new TabCtn("tabCtn",new String[]{"userListTab","userFormTab" , "userMultiListTab","singleSelectedTree_tab","multiSelectedTree_tab"},new String[][]{ {"singleUserList"},{"userForm"},{"multiUserList"},{"singleSelectedTree_tab"},{"multiSelectedTree_tab"} });
        // The constructor above takes five tab names and a parallel array of five single-name
        // lists, each name resolvable through getComponent; index 0 here picks the first entry,
        // userListTab.
        tabCtn.setActiveIndex(0);
        
    
        // The two _tab trees are left out of this list and appear only through the tab container's
        // names.
        setComponentNames(new String[]{"userForm","readOnlyUserForm","viewOnlyUserForm","multiUserList","singleUserList","tabCtn","multiSelectedTree","singleSelectedTree"});
        setActionNames(new String[]{"detail","search"});
    }    

    public Component getComponent(String cptName) {
        // Null, empty and unknown names all yield null; otherwise the name is compared against
        // each component's getName in turn.
        if(cptName==null || "".equals(cptName)) return null;
        if(cptName.equals(userForm.getName()))
            return userForm;
        if(cptName.equals(multiUserList.getName()))
            return multiUserList;
        if(cptName.equals(singleUserList.getName()))
            return singleUserList;
           if(cptName.equals(tabCtn.getName()))
            return tabCtn;
           if(cptName.equals(singleSelectedTree.getName()))
            return singleSelectedTree;
           if(cptName.equals(multiSelectedTree.getName()))
            return multiSelectedTree;
           if(cptName.equals(singleSelectedTree_tab.getName()))
            return singleSelectedTree_tab;
           if(cptName.equals(multiSelectedTree_tab.getName()))
            return multiSelectedTree_tab;
           if(cptName.equals(viewOnlyUserForm.getName()))
            return viewOnlyUserForm;
           if(cptName.equals(readOnlyUserForm.getName()))
            return readOnlyUserForm;
        return null;
    }
    
    public Action getAction(String actionName){
        // Null, empty or unmatched names give null.
        if(actionName==null || "".equals(actionName)) return null;
        if(actionName.equals(search.getActionName()))
            return search;
        if(actionName.equals(detail.getActionName()))
            return detail;
        return null;
    }

    public void performAction(Action action) {
        // An action whose name matches neither detail nor search is ignored; action and its name
        // must be non-null.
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
        // The same two UserDO objects, a and b, go into both lists, with age kept as a String that
        // UserDO.getAge parses.
        UserDO a = new UserDO();
        a .setName("d");
        a.setAge("2");
        UserDO b = new UserDO();
        b.setName("e");
        b.setAge("1");
        multiUserList.addDataObject(a);
        multiUserList.addDataObject(b);
        singleUserList.addDataObject(a);
        singleUserList.addDataObject(b);
        // After the lists are filled, search is recorded as the current action and given
        // userdemo.jsp as its forward target.
        setPageName("");
        setCurrentAction(search);
        search.setForward("userdemo.jsp");
    }
    
    public int getFieldDisplayType(String fieldName) {
        // Returns 0 for every field name.
        return 0;
    }
}
