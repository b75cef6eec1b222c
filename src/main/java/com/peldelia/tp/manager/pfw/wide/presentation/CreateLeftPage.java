/*
 * Builds the navigation tree for the left frame of the creation screen. A root node opens wide.jsp
 * in mainFrame. Under it, each package read from SamulateServer under the key WIDE_DO gets four
 * branches (dataObjects, actions, components, pages), and each branch lists the items stored under
 * the package name plus a suffix. Every handled action forwards back to createLeft.jsp. Save, load
 * and generate first run ObjectSaver or Generator, then rebuild the tree through performSearch, so
 * the tree shows what those calls left in SamulateServer. Node URLs point to EventDispatcher with
 * a __PAGE parameter and the package name as a form field.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;
import com.peldelia.tp.manager.pfw.wide.business.Generator;
import com.peldelia.tp.manager.pfw.wide.business.ObjectSaver;
import com.peldelia.tp.manager.pfw.wide.dataobject.ActionDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.ComponentDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.DataObjectDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.PageDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

public class CreateLeftPage extends PageObject {
	/**
	 * The only component of this page: getComponent returns it for its own name and null for every
	 * other name.
	 */
	TreeCpt componentsTree;

	Action search = new Action("search");
	
	Action save = new Action("save");
	
	Action load = new Action("load");
	
	/**
	 * Unlike the other actions, this one is built in the constructor, which must run before
	 * getAction or performAction read its name.
	 */
	Action generate;
	
	/**
	 * Fallback action: getAction returns it for any non-empty name that matches none of the four
	 * listed actions, and performAction sends any such name to performToCurrent. It is not in the
	 * action names set below.
	 */
	Action tocurrent = new Action("tocurrent");
	
	/**
	 * Root of the tree. performSearch appends package nodes to it, and this field lives as long as
	 * the page object, across requests.
	 */
	TreeNode root;	
	
	public CreateLeftPage() {
		super("createLeftPage");
        generate = new Action("generate");
		search.setForward("createLeft.jsp");
		save.setForward("createLeft.jsp");
		load.setForward("createLeft.jsp");
		tocurrent.setForward("createLeft.jsp");
        generate.setForward("createLeft.jsp");
		// Clicking the root opens wide.jsp in mainFrame, the same frame every child node targets.
		root = new TreeNode("WIDE-CREATE");
	    root.setUrl("wide.jsp");
		root.setUrlTarget("mainFrame");
		componentsTree = new TreeCpt("componentsTree");
		componentsTree.setTreeNode(root);
		componentsTree.setMultiSelected(false);
		componentsTree.setListStyle(false);
		componentsTree.setUnwrapLevel(2);
		// Leaf counts are recomputed here and again at the end of performSearch, each time after
		// the tree's children have changed.
		root.countLeafCount();
		
		this.setComponentNames(new String[]{"componentsTree"});
		// The trailing comma in the array initializer is legal Java and adds no element, so
		// exactly four action names are registered.
		this.setActionNames(new String[]{"search","save","load","generate",});
		
		
	}
	
	public Component getComponent(String componentName) {
		// A null or empty name returns null before any name is compared.
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		if (componentName.equals(componentsTree.getName())) {
			return componentsTree;
		}
		return null;
	}
	
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		if (actionName.equals(search.getActionName())) {
			return search;
		}
        else if (actionName.equals(save.getActionName()))
        {
            return save;
        }
        else if(actionName.equals(load.getActionName()))
        {
            return load;
        }
        else if(actionName.equals(generate.getActionName()))
        {
        	return generate;
        }
		return tocurrent;
	}
	public void performAction(Action action) throws Exception {
		
		 // Dispatch compares names, not object identity, so any Action carrying one of these names
		 // runs the same handler.
		 if (action.getActionName().equals(search.getActionName())) {
			this.performSearch();
		} 
        else if (action.getActionName().equals(save.getActionName()))
        {
            this.performSave();
        }
        else if(action.getActionName().equals(load.getActionName()))
        {
            this.performLoad();
        }
        else if(action.getActionName().equals(generate.getActionName()))
        {
        	this.performGenerate();
        }
        else{
			this.performToCurrent();
		}
	}
	public void performSearch() throws Exception {
		// Each list element must be a WideDO, since it is cast without a check. A null list adds
		// no packages, but leaf counts are still recomputed.
		ArrayList packages = SamulateServer.get("WIDE_DO");
		if(packages != null)
		{
			for(int i = 0; i < packages.size(); i++)
			{
				WideDO packagee = (WideDO)packages.get(i);
				String packageName = packagee.getPackageName();
				TreeNode packageNode = new TreeNode(packageName);
				// The package's four branches are filled before the package node is attached to
				// the root.
				this.buildPackageNode(packageName, packageNode);
				root.addChild(packageNode);
			}
		}
		root.countLeafCount();
	}
	
    private void buildPackageNode(String packageName,TreeNode packageNode) throws Exception
    {
        // Branch order is fixed here. Filling components before actions below does not change how
        // they are shown.
        TreeNode dataObjects = new TreeNode("dataObjects");
        TreeNode actions = new TreeNode("actions");
        TreeNode components = new TreeNode("components");
        TreeNode pages = new TreeNode("pages");
            
        // For package "demo" this gives
        // "EventDispatcher?__PAGE=dataObjectSearchPage&__FORM_wideForm.package_name=demo". The
        // name is appended exactly as given.
        dataObjects.setUrl("EventDispatcher?__PAGE=dataObjectSearchPage&__FORM_wideForm.package_name="+packageName);
        actions.setUrl("EventDispatcher?__PAGE=actionSearchPage&__FORM_wideForm.package_name="+packageName);
        components.setUrl("EventDispatcher?__PAGE=componentSearchPage&__FORM_wideForm.package_name="+packageName);
        pages.setUrl("EventDispatcher?__PAGE=pageSearchPage&__FORM_wideForm.package_name="+packageName);    
            
        dataObjects.setUrlTarget("mainFrame");
        actions.setUrlTarget("mainFrame");
        components.setUrlTarget("mainFrame");
        pages.setUrlTarget("mainFrame");    
            
        packageNode.addChild(dataObjects);
        packageNode.addChild(actions);
        packageNode.addChild(components);
        packageNode.addChild(pages);    
            
        // The key is the package name followed by a suffix, e.g. "demoDATA_OBJECT_DO". A null list
        // leaves the branch with no children.
        ArrayList ddList = SamulateServer.get(packageName+"DATA_OBJECT_DO");
        if(ddList != null)
        {
            for(int i = 0; i < ddList.size(); i++)
            {
                DataObjectDO ddo = (DataObjectDO)ddList.get(i);
                TreeNode node = new TreeNode(ddo.getDataObjectName());
                // The leaf URL carries both the data object name and the package name, which
                // DataObjectPage reads from dataObjectForm and wideForm to look the object up.
                node.setUrl("EventDispatcher?__PAGE=dataObjectPage&__FORM_dataObjectForm.dataObjectName="+ddo.getDataObjectName()+"&__FORM_wideForm.package_name="+packageName);
                node.setUrlTarget("mainFrame");
                dataObjects.addChild(node);
            }
        }
        ArrayList cpList = SamulateServer.get(packageName+"COMPONENT_DO");
        if(cpList != null)
        {
            for(int i = 0; i < cpList.size(); i++)
            {
                ComponentDO cdo = (ComponentDO)cpList.get(i);
                TreeNode node = new TreeNode(cdo.getComponentName());
                node.setUrl("EventDispatcher?__PAGE=componentPage&__FORM_componentForm.component_name="+cdo.getComponentName()+ "&__FORM_wideForm.package_name="+packageName);
                node.setUrlTarget("mainFrame");
                components.addChild(node);
            }
        }
        ArrayList aList = SamulateServer.get(packageName+"ACTION_DO");
        if(aList != null)
        {
            for(int i = 0; i < aList.size(); i++)
            {
                ActionDO ado = (ActionDO)aList.get(i);
                TreeNode node = new TreeNode(ado.getActionName());
                node.setUrl("EventDispatcher?__PAGE=actionPage&__FORM_actionForm.action_name="+ado.getActionName()+ "&__FORM_wideForm.package_name="+packageName);
                node.setUrlTarget("mainFrame");
                actions.addChild(node);
            }
        }
        ArrayList pList = SamulateServer.get(packageName+"PAGE_DO");
        if(pList != null)
        {
            for(int i = 0; i < pList.size(); i++)
            {
                PageDO pdo = (PageDO)pList.get(i);
                TreeNode node = new TreeNode(pdo.getPageName());
                node.setUrl("EventDispatcher?__PAGE=pagePage&__FORM_pageForm.page_name="+pdo.getPageName()+ "&__FORM_wideForm.package_name="+packageName);
                node.setUrlTarget("mainFrame");
                pages.addChild(node);
            }
        }    
    }
    
    public void performSave() throws Exception
    {
        // The save runs first, so the tree is rebuilt afterward from whatever the save left in
        // SamulateServer.
        ObjectSaver os = new ObjectSaver();
        os.saveAll();
        this.performSearch();
    }
    public void performLoad() throws Exception
    {
        ObjectSaver os = new ObjectSaver();
        os.loadAll();
        this.performSearch();
    }
	public void performToCurrent() throws Exception {
		
		// The current action is set to tocurrent before the tree is rebuilt.
		this.setCurrentAction(tocurrent);
		this.performSearch();
	}
    public void performGenerate() throws Exception {
    	Generator gen = new Generator();
        // Generation runs before the tree is rebuilt, in the same order as save and load.
        gen.genAll();
        this.performSearch();
	}
}
