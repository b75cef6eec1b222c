/*
 * Data object for one tactic's name and enabled flag, both stored as strings and keyed by the
 * name.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class TacticDO extends DataObject {
	
	public static final String tacticName = "tacticName";
	/**
	 * The enabled state is a string attribute, not a boolean.
	 */
	public static final String tacticEnabled = "tacticEnabled";

	public TacticDO(){
		this.setAttrNames(new String[]{tacticName,tacticEnabled});
	}
	
	public void set(String attrName,Object attrValue){
		this.put(attrName,attrValue);
	}
	
	public String[] getPKs(){
		return new String[]{tacticName};
	}

	/**
	 * One-element array matching getPKs; the cast throws ClassCastException for a non-String name.
	 */
	public String[] getPKValues(){
		return new String[]{(String)get(tacticName)};
	}
	
	public String getTacticName(){
		return (String)get(tacticName);
	}
	
	public void setTacticName(String attrValue){
		this.put(tacticName,attrValue);
	}
	
	public String getTacticEnabled(){
		return (String)get(tacticEnabled);
	}
	
	public void setTacticEnabled(String attrValue){
		this.put(tacticEnabled,attrValue);
	}
}
