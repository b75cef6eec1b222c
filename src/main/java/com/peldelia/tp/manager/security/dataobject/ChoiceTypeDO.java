/*
 * Data object with one attribute, type, which is also its key; set stores any object, but getType
 * and getPKValues cast to String and throw ClassCastException for any other type.
 */
package com.peldelia.tp.manager.security.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class ChoiceTypeDO extends DataObject {
	
	public static final String type = "type";
	
	public ChoiceTypeDO()
	{
		this.setAttrNames(new String[]{type});
	}
	
	public void set(String attrName,Object attrValue)
	{
		this.put(attrName,attrValue);
	}

	public String[] getPKs(){
		return new String[]{type};
	}
	
	public String[] getPKValues(){
		return new String[]{(String)get(type)};
	}
	
	public String getType(){
		return (String)get(type);
	}
	
	public void setType(String attrValue){
		this.put(type,attrValue);
	}
	
	
}
