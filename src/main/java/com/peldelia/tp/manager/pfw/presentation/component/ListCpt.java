/*
 * A list component that keeps rows as DataObjects in dataList. A template DataObject supplies the
 * column names, and setColumn clones it to create rows. It also holds per-column alignment,
 * selection and grid flags, row-number and select-column flags, and paging settings: records per
 * page, a current page symbol, and whether the previous and next controls exist and are enabled.
 * Those four paging flags default to true.
 */
package com.peldelia.tp.manager.pfw.presentation.component;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Component;

import java.util.ArrayList;
import java.util.HashMap;

public class ListCpt extends Component {

	public static final String ALIGN_LEFT = "left";
	public static final String ALIGN_CENTER = "center";
	public static final String ALIGN_RIGHT = "right";

	private ArrayList dataList = null;
	private HashMap align = null;
	private DataObject dataObject;

	boolean multiSelected = false;
	boolean gridStyle = false;
	boolean existNumColumn = true;
	boolean existSelectColumn = true;
	boolean pagination = false;
	boolean existPre = true;
	boolean existNext = true;
	boolean enablePre = true;
	boolean enableNext = true;
	

	/**
	 * Starts at the shared default from SysConstants.
	 */
	int recordPerPage = SysConstants.DEFAULT_RECORD_PER_PAGE;
	String currentPageSymbol;
	boolean buttonOnTop = false;

	public ListCpt(String listName,DataObject dataObject) {
		this.setName(listName);
        this.dataObject = dataObject;
        dataList = new ArrayList();
        align = new HashMap();
		this.dataObject.setAttrNames(dataObject.getAttrNames());

	}
	/**
	 * Any stored value other than "left" or "right", including a column with no entry, is reported
	 * as "center".
	 */
	public String getAlign(String attrName) {
		if (ALIGN_LEFT.equals((String) align.get(attrName)))
			return ALIGN_LEFT;
		else if (ALIGN_RIGHT.equals((String) align.get(attrName)))
			return ALIGN_RIGHT;
		else
			return ALIGN_CENTER;
	}

	public void setAlign(String attrName, String align) {
		this.align.put(attrName, align);
	}

	public String[] getStructure() {
		return dataObject.getAttrNames();
	}

	public void setStructure(String[] structure) {
		dataObject.setAttrNames(structure);
	}

	public ArrayList getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public void addDataObject(DataObject dataObject) {
		// Appends after the existing rows. This needs a non-null dataList, which the constructor
		// provides unless setDataList was later given null.
		this.dataList.add(dataObject);
	}

	public void setColumn(String columnName, String value[]) {
		// When there are fewer rows than values, value.length clones of the template are inserted
		// at the front. Example: an empty list and 3 values give 3 rows; 1 existing row and 3
		// values give 4 rows, with the old row moved to index 3.
		if (this.dataList.size() < value.length) {
			for (int i = 0; i < value.length; i++) {
				DataObject obj = (DataObject) dataObject.clone();
				this.dataList.add(i, obj);
			}
		}
		// Value i goes to row i; rows past value.length keep their current value for this column.
		for (int i = 0; i < value.length; i++) {
			((DataObject) this.dataList.get(i)).set(columnName, value[i]);
		}
	}

	public String getAttrDisplayName(String attrName) {
		// Returns the attribute name unchanged.
		return attrName;
	}

	public boolean isMultiSelected() {
		return multiSelected;
	}

	public void setMultiSelected(boolean multiSelected) {
		this.multiSelected = multiSelected;
	}
	public static void main(String[] args) {
		try{
			ArrayList dd = new ArrayList();
			if(dd.size()>0)
				dd.get(0);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public boolean isGridStyle() {
		return gridStyle;
	}
	public boolean isExistNumColumn() {
		return existNumColumn;
	}
	public boolean isExistSelectColumn() {
		return existSelectColumn;
	}
	public void setGridStyle(boolean gridStyle) {
		this.gridStyle = gridStyle;
		// Grid style sets multi-selection to the same value; a later setMultiSelected call can
		// change it again.
		this.multiSelected = gridStyle;
	}
	public void setExistNumColumn(boolean existNumColumn) {
		this.existNumColumn = existNumColumn;
	}
	public void setExistSelectColumn(boolean existSelectColumn) {
		this.existSelectColumn = existSelectColumn;
	}
	public boolean isPagination() {
		return pagination;
	}
	public void setPagination(boolean pagination) {
		this.pagination = pagination;
	}
	public boolean isButtonOnTop() {
		return buttonOnTop;
	}
	public void setButtonOnTop(boolean buttonOnTop) {
		this.buttonOnTop = buttonOnTop;
	}
	public int getRecordPerPage() {
		return recordPerPage;
	}
	public void setRecordPerPage(int recordPerPage) {
		this.recordPerPage = recordPerPage;
	}
	public String getCurrentPageSymbol() {
		return currentPageSymbol;
	}
	public void setCurrentPageSymbol(String currentPageSymbol) {
		this.currentPageSymbol = currentPageSymbol;
	}
	public boolean isEnableNext() {
		return enableNext;
	}
	public boolean isEnablePre() {
		return enablePre;
	}
	public boolean isExistPre() {
		return existPre;
	}
	public boolean isExistNext() {
		return existNext;
	}

	public void setEnableNext(boolean enableNext) {
		this.enableNext = enableNext;
	}
	public void setEnablePre(boolean enablePre) {
		this.enablePre = enablePre;
	}
	public void setExistNext(boolean existNext) {
		this.existNext = existNext;
	}
	public void setExistPre(boolean existPre) {
		this.existPre = existPre;
	}
}
