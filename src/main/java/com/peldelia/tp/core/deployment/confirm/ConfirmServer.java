/*
 * Registry of confirms keyed by ID, pre-filled with six instances, each stored under the same
 * string it is constructed with. setConfirm and setConfirms replace entries by getID. confirms()
 * lists every entry except DefaultConfirm. confirmAll sets the flag and marks all items on every
 * entry, the default included.
 */
package com.peldelia.tp.core.deployment.confirm;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ConfirmServer {
	
	private HashMap register = new HashMap();
	
	public ConfirmServer(){
		register.put("EOSConfConfirm", new EOSConfConfirm("EOSConfConfirm"));
		register.put("EOSCompsConfirm", new EOSCompsConfirm("EOSCompsConfirm"));
		register.put("EOSDataDictConfirm", new EOSDataDictConfirm("EOSDataDictConfirm"));
		register.put("EOSPagesConfirm", new EOSPagesConfirm("EOSPagesConfirm"));
		register.put("EOSTLDConfirm", new EOSTLDConfirm("EOSTLDConfirm"));
		register.put("DefaultConfirm", new DefaultConfirm("DefaultConfirm"));
	}
	
	public Confirm getConfirm(String id){
		return (Confirm)register.get(id);
	}
	
	public Confirm[] confirms(){
		Collection col = register.values();
		// The length is one less than the registry size because the single entry with ID
		// "DefaultConfirm" is skipped below. Order follows HashMap iteration.
		Confirm[] firms = new Confirm[col.size()-1];
		
		Iterator it = col.iterator();
		int i = 0;
		while(it.hasNext()){
			Confirm curC = (Confirm)it.next();
			if("DefaultConfirm".equals(curC.getID())) continue;
			firms[i++] = curC;
		}
		
		return firms;
	}
	
	/**
	 * A confirm whose ID matches a built-in one replaces it; a null confirm fails at getID.
	 */
	public void setConfirm(Confirm c){
		register.put(c.getID(), c);
	}
	
	public void setConfirms(Confirm[] cs){
		for(int i = 0; i < cs.length; i++){
			setConfirm(cs[i]);
		}
	}
	
	public void confirmAll(){
		
		Iterator its = register.values().iterator();
		while(its.hasNext()){
			Confirm curC = (Confirm)its.next();
			curC.setConfirm(true);
			curC.markAll();
		}
	}
	
	
}
