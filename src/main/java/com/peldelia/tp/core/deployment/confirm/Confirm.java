/*
 * Contract for a serializable group of named items. It carries a label, an ID, a confirm flag,
 * per-item marks, and filename filters derived from the items. Serializability lets confirm arrays
 * travel as arguments and results of the remote deploy and scan operations.
 */
package com.peldelia.tp.core.deployment.confirm;

import java.io.FilenameFilter;
import java.io.Serializable;

public interface Confirm extends Serializable{
	
	public void setLabel(String label);
	public String getLabel();
	
	public void setID(String id);
	public String getID();
	
	public void setConfirm(boolean c);
	public boolean isConfirm();
	
	public void addContentItem(String item);
	public void addContentItems(String[] items);
	
	public void mark(String item);
	public void mark(String[] items);
	
	public void unMark(String item);
	public void unMark(String[] items);
	
	public void markAll();
	public void unMarkAll();
	
	public int markedCount();
	public String[] markedItems();
	public FilenameFilter[] filters();
}
