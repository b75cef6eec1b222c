/*
 * Base confirm: an ID, a label, a confirm flag, and a map from item name to a marked flag.
 * Subclass constructors seed the items; mark and unMark change only items already present.
 * markedItems, and through it markedCount, scan the map on each call. filters turns the item names
 * into a filename filter.
 */
package com.peldelia.tp.core.deployment.confirm;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CommonConfirm implements Confirm {
	
	/**
	 * A fixed UID keeps serialized confirms readable on both sides of a remote call.
	 */
	private static final long serialVersionUID = 3642766636520672275L;
	protected String id = null;
	protected String label = null;
	/**
	 * The confirm flag is separate from the item marks; only callers such as
	 * ConfirmServer.confirmAll set both.
	 */
	protected boolean confirm = false;
	
	/**
	 * Keys are unique, so adding an existing item again resets it to unmarked.
	 */
	protected HashMap contents = new HashMap();
	
	public CommonConfirm(String id, String label){
		this.id = id;
		this.label = label;
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return this.label;
	}
	
	public void setID(String id){
		this.id = id;
	}
	
	public String getID(){
		return this.id;
	}
	
	public void setConfirm(boolean c){
		this.confirm = c;
	}
	
	public boolean isConfirm(){
		return this.confirm;
	}
	
	public void addContentItem(String item){
		contents.put(item, new Boolean(false));
	}
	
	public void addContentItems(String[] items){
		for(int i = 0; i < items.length; i++){
			addContentItem(items[i]);
		}
	}
	
	/**
	 * Unknown items are ignored rather than added, and an already-marked item is left as it is.
	 */
	public void mark(String item){
		Boolean val = (Boolean)contents.get(item);
		if(val == null) return;
		if(val.booleanValue()) return;
		
		contents.put(item, new Boolean(true));
	}
	
	public void mark(String[] items){
		for(int i = 0; i < items.length; i++){
			mark(items[i]);
		}
	}
	
	public void unMark(String item){
		Boolean val = (Boolean)contents.get(item);
		if(val == null) return;
		if(!val.booleanValue()) return;
		
		contents.put(item, new Boolean(false));
	}
	
	public void unMark(String[] items){
		for(int i = 0; i < items.length; i++){
			unMark(items[i]);
		}
	}
	
	/**
	 * Copies the keys into an array before marking them.
	 */
	public void markAll(){
		Set keys = contents.keySet();
		String[] ks = new String[keys.size()];
		keys.toArray(ks);
		
		mark(ks);
	}
	
	public void unMarkAll(){
		Set keys = contents.keySet();
		String[] ks = new String[keys.size()];
		keys.toArray(ks);
		
		unMark(ks);
	}
	
	public int markedCount(){
		return markedItems().length;
	}
	
	/**
	 * Order follows HashMap iteration and is unspecified. An empty map yields an empty array.
	 */
	public String[] markedItems(){
		ArrayList items = new ArrayList();
		
		Set keys = contents.keySet();
		Iterator keyIt = keys.iterator();
		while(keyIt.hasNext()){
			Object curKey = keyIt.next();
			Boolean val = (Boolean)contents.get(curKey);
			if(val.booleanValue()){
				items.add(curKey);
			}
		}
		
		String[] rets = new String[items.size()];
		items.toArray(rets);
		
		return rets;
	}
	
	private String[] items(){
		Set keys = contents.keySet();
		String[] rets = new String[keys.size()];
		keys.toArray(rets);
		return rets;
	}
	
	/**
	 * Takes a snapshot of all item names, marked or not, when called, so items added later are not
	 * seen. The filter rejects any name equal to one of them ignoring case; with item "web.xml",
	 * "WEB.XML" is rejected and "app.xml" is accepted.
	 */
	public FilenameFilter[] filters() {
		final String[] marks = items();
		FilenameFilter f = new FilenameFilter(){
			public boolean accept(File dir, String name) {
				for(int i = 0; i < marks.length; i++){
					if(name.equalsIgnoreCase(marks[i])) return false;
				}
				return true;
			}
		};
		
		return new FilenameFilter[]{f};
	}
}
