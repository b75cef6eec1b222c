/*
 * Declares no attribute names and an empty key, so every entry is added by name through set and
 * none identifies the object.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class SessionVarListDO extends DataObject{
	
	public SessionVarListDO() {
		setAttrNames(new String[]{});
	}
	
	public void set(String name, Object value){
		put(name, value);
	}
	
	public String[] getPKs() {		
		return new String[]{};
	}

	
	
	public String[] getPKValues() {		
		return new String[]{};
	}

}
