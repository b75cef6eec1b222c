/*
 * Holds the display settings for a named screen component that the form, list and tree components
 * extend: a name, action names, title and table-border flags, and one map of per-item settings.
 * Every per-item setting goes into itemDisplayStyle under a key built from the item name. That
 * single map therefore holds the display style, date type, common mark, read-only, view-only,
 * hidden, optional and need-help marks. Getters return a default when a key is missing or cannot
 * be parsed: 0, false, or true for need-help.
 */
package com.peldelia.tp.manager.pfw.presentation;

import java.util.HashMap;

public class Component {
	/**
	 * The flag constants are put in front of the item name, e.g. "_READ_ONLY_FLAG" + "amount".
	 * _COMMON_FLAG and _DATE_TYPE are added after it, as in "amount" + "_COMMON_FLAG".
	 */
	private static final String _READ_ONLY_FLAG = "_READ_ONLY_FLAG";
	private static final String _VIEW_ONLY_FLAG = "_VIEW_ONLY_FLAG";
	private static final String _OPTIONAL_FLAG = "_OPTIONAL_FLAG";
	private static final String _HIDDEN_FLAG = "_HIDDEN_FLAG";
	private static final String _COMMON_FLAG = "_COMMON_FLAG";
	private static final String _DATE_TYPE="_DATE_TYPE";
	private static final String _NEED_HELP = "_NEED_HELP";
	private static final String _YES = "1";
	private static final String _NO = "0";
	private static final String _EMPTY_STRING = "";
	private String name;
	private String[] actionNames;
	private boolean existTitle = false;

	private boolean existTableBorder = true;
	/**
	 * Package-visible raw map; every put in this class stores a String value, and the getters rely
	 * on that when they cast.
	 */
	HashMap itemDisplayStyle = new HashMap();

	public Component() {
		name = _EMPTY_STRING;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isExistTitle() {
		return existTitle;
	}
	public void setExistTitle(boolean existTitle) {
		this.existTitle = existTitle;
	}
	
	public int getItemDisplayStyle(String itemName){
				
		// An item with no entry gives 0, and a stored value that Integer.parseInt rejects also
		// gives 0.
		if(itemDisplayStyle.get(itemName)==null)
			return 0;	

		try{
			return Integer.parseInt((String)itemDisplayStyle.get(itemName));
		}catch(Exception ex){
			return 0;	
		}
	}
	/**
	 * 返回是否通一个项目
	 */
	public boolean getCommonFlag(String itemName){

		// Only whether the key is present counts. It is stored only when commonFlag is true, and
		// nothing in this class removes it.
		if(itemDisplayStyle.get(itemName+_COMMON_FLAG)!=null)
			return true;
		return false;
	}
	public void setItemDisplayStyle(String itemName,int displayStyle,boolean commonFlag){
		// The int is stored as text, e.g. 3 becomes "3", which getItemDisplayStyle parses back.
		itemDisplayStyle.put(itemName,displayStyle+"");
		if(commonFlag)					
			itemDisplayStyle.put(itemName+_COMMON_FLAG,_YES);				
	}
	public void setItemDisplayStyle(String itemName,int displayStyle,String dateType){
		itemDisplayStyle.put(itemName,displayStyle+"");
		itemDisplayStyle.put(itemName+_DATE_TYPE,dateType);				
	}
	/**
	 * Returns null when no date type was stored for this item.
	 */
	public String getDateType(String itemName){
		return (String)itemDisplayStyle.get(itemName+_DATE_TYPE);
	}
	public void setItemDisplayStyle(String itemName,int displayStyle){						
		itemDisplayStyle.put(itemName,displayStyle+"");
	}
	
	public void setItemReadOnly(String itemName,boolean readOnly){

		// Passing false stores nothing, so an item once marked read-only stays marked on this
		// component; view-only, hidden and optional below work the same way.
		if(readOnly)			
			itemDisplayStyle.put(_READ_ONLY_FLAG+itemName,_YES);										
	}

	public boolean getItemReadOnly(String itemName){
		
		if(itemDisplayStyle.get(_READ_ONLY_FLAG+itemName)==null)
			return false;
		try{
			
			return _YES.equals(itemDisplayStyle.get(_READ_ONLY_FLAG+itemName));
		}catch(Exception ex){
			return false;
		}
						
	}
	public void setItemViewOnly(String itemName,boolean viewOnly){

		if(viewOnly)			
			itemDisplayStyle.put(_VIEW_ONLY_FLAG+itemName,_YES);										
	}

	public boolean getItemViewOnly(String itemName){
		
		if(itemDisplayStyle.get(_VIEW_ONLY_FLAG+itemName)==null)
			return false;
		try{
			
			return _YES.equals(itemDisplayStyle.get(_VIEW_ONLY_FLAG+itemName));
		}catch(Exception ex){
			return false;
		}
						
	}
	
	public void setItemHidden(String itemName,boolean hidden){

		if(hidden)			
			itemDisplayStyle.put(_HIDDEN_FLAG+itemName,_YES);										
	}
	
	public boolean getItemHidden(String itemName){
		
		if(itemDisplayStyle.get(_HIDDEN_FLAG+itemName)==null)
			return false;
		try{
			
			return _YES.equals(itemDisplayStyle.get(_HIDDEN_FLAG+itemName));
		}catch(Exception ex){
			return false;
		}
						
	}
	public boolean getItemOptional(String itemName){
		
		if(itemDisplayStyle.get(_OPTIONAL_FLAG+itemName)==null)
			return false;
		try{
			
			return _YES.equals(itemDisplayStyle.get(_OPTIONAL_FLAG+itemName));
		}catch(Exception ex){
			return false;
		}
						
	}

	

	public void setItemOptional(String itemName,boolean value){
		
		if(value)	
			itemDisplayStyle.put(_OPTIONAL_FLAG+itemName,_YES);		

	}
	public String[] getActionNames() {
		return actionNames;
	}
	public void setActionNames(String[] actionNames) {
		this.actionNames = actionNames;
	}
	public boolean isExistTableBorder() {
		return existTableBorder;
	}
	public void setExistTableBorder(boolean existTableBorder) {
		this.existTableBorder = existTableBorder;
	}
	/**
	 * Unlike the other flags, false is stored explicitly as "0", so help can be switched off after
	 * being switched on.
	 */
	public void setNeedHelp(String itemName,boolean hidden){

		if(hidden)
			itemDisplayStyle.put(_NEED_HELP+itemName,_YES);
		else
			itemDisplayStyle.put(_NEED_HELP+itemName,_NO);
	}
	public boolean isNeedHelp(String itemName){
		// An item with no entry defaults to needing help; once an entry exists, only "1" gives
		// true.
		if(itemDisplayStyle.get(_NEED_HELP+itemName)==null)
			return true;
		try{

			return _YES.equals(itemDisplayStyle.get(_NEED_HELP+itemName));
		}catch(Exception ex){
			return true;
		}
	}
}
