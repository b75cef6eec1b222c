/*
 * Describes one page: its name, package, the names of its actions and components, and its current
 * JSP, as attributes under the constants with the page name as primary key. The package name is
 * stored through setPackageName, which ObjectSaver calls before saving, though it is not among the
 * names given to setAttrNames. The actions and cpts lists are package-private members outside the
 * attribute set. The two name helpers behave like those in DataObjectDO.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class PageDO extends DataObject {

	public static final String page_name = "page_name";
	public static final String package_name = "package_name";
	public static final String action_names = "action_names";
	public static final String component_names = "component_names";
	public static final String current_page_jsp = "current_page_jsp";
	
	/**
	 * Held outside the attribute set and reached through setActions/getActions and
	 * setCpts/getCpts.
	 */
	ArrayList actions;
	ArrayList cpts;
	
	public PageDO(){
    	setAttrNames(new String[]{page_name, 
    			action_names,component_names,current_page_jsp});
    }
    
    public void set(String key ,Object value) {        
        put(key, value);        
    }
    
    public String[] getPKs() {
    	String[] pks = {page_name};
    	return pks;
    }
    
    public String[] getPKValues() {
    	String[] pkValues = {(String) get(page_name)};
        return pkValues;
    }
    
    
    public String getPageName() {
    	return (String) get(page_name);
    }
    public void setPageName(String page_name) {
    	put(PageDO.page_name,page_name);
    }
    
    public String getActionNames() {
    	return (String) get(action_names);
    }
    public void setActionNames(String action_names) {
    	put(PageDO.action_names,action_names);
    }    

    public String getComponentNames() {
    	return (String) get(component_names);
    }
    public void setComponentNames(String componentNames) {
    	put(PageDO.component_names,componentNames);
    }    
    
    public String getCurrentPageJsp() {
    	return (String) get(current_page_jsp);
    }
    public void setCurrentPageJsp(String current_page_jsp) {
    	put(PageDO.current_page_jsp,current_page_jsp);
    }    

	
    public ArrayList getCpts() {
        return cpts;
    }    
    public void setCpts(ArrayList cpts) {
        this.cpts = cpts;
    }
    
    public ArrayList getActions() {
        return actions;
    }    
    public void setActions(ArrayList actions) {
        this.actions = actions;
    }


	public String getPackageName() {
			return (String) get(package_name);
	}
	
	public void setPackageName(String package_name) {
			put(PageDO.package_name, package_name);
	}
	
    /**
     * Joins underscore-separated parts with each first character uppercased, e.g. "list_page"
     * gives "ListPage"; null or empty is returned unchanged.
     */
    public String firstCharToUpper(String name) {
        if (name == null || name.length() == 0)
            return name;

        StringTokenizer tokes = new StringTokenizer(name, "_");
        StringBuffer result = new StringBuffer();
        String token;

        while (tokes.hasMoreTokens()) {
            token = tokes.nextToken();
            if (token.length() == 0) {
                continue;
            }
            result.append(Character.toUpperCase(token.charAt(0))).
            append(token.substring(1));
        }

        return result.toString();
    }
    
    
    /**
     * Lowercases each part's first character instead, e.g. "List_Page" gives "listPage".
     */
    public String firstCharToLower(String name) {
        if (name == null || name.length() == 0)
            return name;

        StringTokenizer tokes = new StringTokenizer(name, "_");
        StringBuffer result = new StringBuffer();
        String token;

        while (tokes.hasMoreTokens()) {
            token = tokes.nextToken();
            if (token.length() == 0) {
                continue;
            }
            result.append(Character.toLowerCase(token.charAt(0))).
            append(token.substring(1));

        }
        return result.toString();
    }   

}
