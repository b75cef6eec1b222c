/*
 * A form component that wraps one DataObject whose attribute names act as the form's field list.
 * It adds view-only and read-only flags, a column count per row that defaults to 2, per-field
 * sizes and an optional data list. getStructure and setStructure read and write the wrapped
 * object's attribute names directly.
 */
package com.peldelia.tp.manager.pfw.presentation.component;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Component;

import java.util.ArrayList;
import java.util.HashMap;

public class FormCpt extends Component{

	private DataObject dataObject;
	private ArrayList dataList = null;
	private boolean viewOnly = false;
	private boolean readOnly = false;
	private int columnPreRow =DEFAULT_COLUMN_PRE_ROW;
	private HashMap fieldSize=new HashMap();
	public static final int DEFAULT_FIELD_SIZE=150;
	public static final int DEFAULT_COLUMN_PRE_ROW=2;
	
	public FormCpt(String formName,DataObject dataObject){
		this.setName(formName);
		this.dataObject = dataObject;
		this.dataObject.setAttrNames(dataObject.getAttrNames());

	}
	
	public String[] getStructure() {
		return dataObject.getAttrNames();
	}
	
	public void setStructure(String[] structure) {
		dataObject.setAttrNames(structure);
	}

	public DataObject getDataObject() {
		return dataObject;
	}
	

	public void setField(String key,Object value){
		dataObject.set(key, value);
	}
	

	public boolean isViewOnly() {
		return viewOnly;
	}

	/**
	 * Sets every listed attribute to the empty string; does nothing when the object has no
	 * attribute names.
	 */
	public void reset(){
		if(getStructure()!=null){
			for(int i=0;i<getStructure().length;i++){
				dataObject.set(getStructure()[i], "");
			}
		}
	}
	
	public void setViewOnly(boolean viewOnly) {
		this.viewOnly = viewOnly;
	}

	public int getColumnPreRow() {
		return columnPreRow;
	}

	public void setColumnPreRow(int columnPreRow) {
		this.columnPreRow = columnPreRow;
	}

	public void setDataObject(DataObject dataObject){
		// The current field list is read before the swap and applied to the new object, so
		// replacing the data keeps the form's structure.
		String[] attrNames=this.dataObject.getAttrNames();
		this.dataObject = dataObject;
		this.dataObject.setAttrNames(attrNames);
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getFieldSize(String itemName){
		// Sizes are stored as text. An unset or unparsable entry gives 0, not DEFAULT_FIELD_SIZE.
		if(fieldSize.get(itemName)==null)
			return 0;
		
		try{
			return Integer.parseInt((String)fieldSize.get(itemName));
		}catch(Exception ex){
			return 0;
		}			
	}
	
	public void setFieldSize(String itemName,int size){
		fieldSize.put(itemName,size+"");
	}

	public ArrayList getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}
}
