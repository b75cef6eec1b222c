/*
 * Builds the console navigation tree shown by the consoleTree component: a root node with a
 * data-object child that links to another page in the mainFrame target, and a current-user child.
 * The only action is search, which forwards to wideLeft.jsp and empties the data-object node.
 * Unlike PagePage, PageSearchPage and WidePage, getAction and getComponent here return null for
 * any name they don't recognise.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;

public class WideLeftPage extends PageObject{
    
    TreeCpt consoleTree;
    Action search = new Action("search");
    Action generate = new Action("generate");
    
    /**
     * page is the tree root and dataObjects is its first child; performSearch changes dataObjects
     * in place.
     */
    TreeNode page,dataObjects,components,containers,actions;
    
    public WideLeftPage(){
        super("wideLeftPage");
        
        search.setForward("wideLeft.jsp");
                
        page = new TreeNode("EOS Manager Console");
        dataObjects = new TreeNode("EOS dataobject");
        dataObjects.setUrl("/EventDispatcher?__PAGE=dataObjectSearchPage&__CURRENT_ACTION=search");
        dataObjects.setUrlTarget("mainFrame");
        page.addChild(dataObjects);
        
        consoleTree = new TreeCpt("consoleTree");
        consoleTree.setFirstClosedIcon("img/eos/closed.gif");
        consoleTree.setFirstOpendIcon("img/eos/opened.gif");
        consoleTree.setTreeNode(page);
        // Single selection, non-list display, unwrapped to level 1.
        consoleTree.setMultiSelected(false);
        consoleTree.setListStyle(false);
        consoleTree.setUnwrapLevel(1);
        
        TreeNode user = new TreeNode("当前用户信息");
        user.setSecondClosedIcon("img/eos/user.bmp");
        user.setSecondOpenedIcon("img/eos/user.bmp");
        page.addChild(user);
        
        // Runs only after the last addChild, so the count covers both children of the root.
        page.countLeafCount();
        
        setComponentNames(new String[]{"consoleTree"});
        setActionNames(new String[]{"search"});

    }
    
    /* (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public  Component getComponent(String componentName) {
        if(componentName==null||"".equals(componentName))
            return null;
        if(componentName.equals(consoleTree.getName())){
            return consoleTree;
        }
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public  Action getAction(String actionName) {
        // Any name other than search gives null.
        if(actionName==null||"".equals(actionName))
            return null;
        if(actionName.equals(search.getActionName())){
            return search;
        }
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception{
        if(action.getActionName().equals(search.getActionName()))
            performSearch();
    }
    
    public void performSearch()throws Exception{
        // The tree is recounted after the children are removed, as the constructor does after
        // adding them.
        dataObjects.removeAllChild();
        page.countLeafCount();
        
    }
    
}
