/*
 * Turns a menu XML element into a tree of MenuItem objects and keeps the top-level entries in
 * topMenus. Each item whose pop attribute is "true" becomes a non-leaf and is parsed recursively
 * by parseMenuItem. Every other item becomes a leaf that carries its action attribute. getInstance
 * supplies a fixed sample menu with three pop-up groups, and getTopMenus hands the top level out
 * as an array.
 */
package com.peldelia.tp.core.prservice.context;

import com.peldelia.tp.common.xml.XmlUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * 功能  : 描述功能列表
 */
public class MenuContext implements Serializable {
	
    private Collection topMenus = new ArrayList();
    
    public MenuItem[] getTopMenus(){ 
        Iterator it = topMenus.iterator();
        
        // The array is sized from the collection's contents and filled in iterator order, so the
        // top menus keep the order in which they were added.
        MenuItem[] topmenu=new MenuItem[topMenus.toArray().length];
        int i=0;
        while(it.hasNext()) {
            topmenu[i++]=(MenuItem)it.next();
        }
        return topmenu;
    }
    
    /**
     * If parsing throws, the stack trace is printed and ele stays null before it is passed to the
     * constructor.
     */
    public static MenuContext getInstance(){
        StringBuffer data = new StringBuffer();
        data.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
        data.append("<menu><mainMenu><item name=\"Product\" pop=\"true\">");
        
        
        
        data.append("<item action=\"CtrlDisplayShoppingCart.do\" name=\"Display Shopping Car\"/>");
        data.append("<item action=\"forward.do?nextPage=product/listCategories.jsp\" name=\"Product Query\"/>");
        data.append("</item>");
        data.append("<item name=\"Order\" pop=\"true\">");
        data.append("<item action=\"CtrlOrderAddress.do\" name=\"Submit Order\"/>");
        data.append("<item action=\"forward.do?nextPage=order/searchOrder.jsp\" name=\"search Orders\"/>");
        data.append("</item>");
        data.append("<item name=\"Account\" pop=\"true\">");
        data.append("<item action=\"CtrlDisplayAccount.do\" name=\"Update Account\"/>");
        data.append("<item action=\"CtrlDisplayAccount.do\" name=\"Display Account\"/>");
        data.append("<item action=\"CtrlPreChangePassword.do\" name=\"Change password\"/>");
        data.append("</item>");
        
        data.append("</mainMenu><quickAccess/></menu>");
        Element ele = null;
        try {
            ele = XmlUtil.parseString(data.toString()).getDocumentElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MenuContext(ele);
    }
    
	public MenuContext(Collection menus){
	    // Uses the given collection itself as the top menu list; it is not copied.
	    topMenus = menus;
	}
	
	public MenuContext(Element data ){
	    // Only the first mainMenu element is read, and other sections such as quickAccess are
	    // ignored. The cast of each child to Element needs mainMenu's children to be elements
	    // only, for example with no whitespace text between tags. The string from getInstance has
	    // none.
	    Element temp = (Element) data.getElementsByTagName("mainMenu").item(0);
	    int level = 0;
	    
	    NodeList topMenuNodes = temp.getChildNodes();
	    if(topMenuNodes !=null){
	        for(int i = 0;i<topMenuNodes.getLength();i++){
	            Element item = (Element)topMenuNodes.item(i);
	            
	            String itemName = item.getAttribute("name");
	            
	            String pop = item.getAttribute("pop");
	            MenuItem child ;
	            // DOM getAttribute returns an empty string for a missing attribute, so an item
	            // without pop fails the "true" test and becomes a leaf.
	            if(pop !=null && pop.equals("true") ){
	                /*parse the child menu item*/
	                child = parseMenuItem(item,level);
	                child.setLeaf(false);    
	            }else{
	                String itemAction = item.getAttribute("action");
	                child = new MenuItem(itemName,itemAction,level);
	                child.setLeaf(true);
	                
	            }
	            
	            topMenus.add(child);
	        }
	    }
	}
	
	/**
	 * The pop-up item itself sits at the level it is given, and its children one level deeper. For
	 * example, "Product" is created at level 0 and "Product Query" at level 1. Nested pop-ups
	 * recurse with the raised level.
	 */
	private MenuItem parseMenuItem(Element itemData,int level){
	    MenuItem theMenuItem = new MenuItem(itemData.getAttribute("name"),level);
	    
	    level ++;
	    
	    NodeList topMenuNodes = itemData.getChildNodes();
	    if(topMenuNodes ==null)
	        return theMenuItem;
	    
        for(int i = 0;i<topMenuNodes.getLength();i++){
            Element item = (Element)topMenuNodes.item(i);
            
            String itemName = item.getAttribute("name");
            String pop = item.getAttribute("pop");
            MenuItem child;
            
            if(pop != null && pop.equals("true")){
                child = parseMenuItem(item,level);
                child.setLeaf(false);
                
            }else{
                String itemAction = item.getAttribute("action");
                child = new MenuItem(itemName,itemAction,level);
                
                child.setLeaf(true);    
            }
            theMenuItem.addChild(child);
        }
	    
	    return theMenuItem;
	}
	
	public static void main(String[] args) {
	}
}
