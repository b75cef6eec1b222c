/*
 * A tree component that holds a root TreeNode, icon paths for the closed and opened states, flags
 * for one-time loading, multi-selection, editing and list style, an unwrap level and an array of
 * values. Apart from the constructor and getStructure, its members are plain getters and setters
 * for these settings.
 */
package com.peldelia.tp.manager.pfw.presentation.component;

import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.presentation.Component;

public class TreeCpt extends Component {
	
	private static final String DEFAULT_FIRST_CLOSED_ICON = "img/t_plus.gif";
	private static final String DEFAULT_FIRST_OPENED_ICON = "img/t_minus.gif";
	
	/**
	 * Each instance starts with the default image paths above until a setter replaces them.
	 */
	private String firstClosedIcon = DEFAULT_FIRST_CLOSED_ICON;
	private String firstOpendIcon = DEFAULT_FIRST_OPENED_ICON;
	/**
	 * Defaults to true, while the other flags start false and the unwrap level starts at 0.
	 */
	private boolean onceLoad = true;
	private boolean multiSelected = false;
	private boolean editAble = false;
	private boolean listStyle = false;
	private int unwrapLevel = 0;
	TreeNode treeNode ;
	String[] values;
	public TreeCpt(String name){
		this.setName(name);
		// Starts with a root node built from an empty string, so getTreeNode is non-null until
		// setTreeNode replaces it.
		this.treeNode = new TreeNode("");
	}
	
	public String[] getStructure() {
		// Always returns null here, unlike the list and form components, which return their
		// DataObject's attribute names.
		return null;
	}

	public boolean isEditAble() {
		return editAble;
	}
	
	public void setEditAble(boolean editAble) {
		this.editAble = editAble;
	}

	public void setMultiSelected(boolean multiSelected) {
		this.multiSelected = multiSelected;
	}

	public boolean isMultiSelected() {
		return multiSelected;
	}

	public boolean isOnceLoad() {
		return onceLoad;
	}

	public void setOnceLoad(boolean onceLoad) {
		this.onceLoad = onceLoad;
	}

	public TreeNode getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(TreeNode treeNode) {
		this.treeNode = treeNode;
	}

	public boolean isListStyle() {
		return listStyle;
	}

	public void setListStyle(boolean listStyle) {
		this.listStyle = listStyle;
	}

	public int getUnwrapLevel() {
		return unwrapLevel;
	}

	public void setUnwrapLevel(int unwrapLevel) {
		this.unwrapLevel = unwrapLevel;
	}

	public String getFirstOpendIcon() {
		return firstOpendIcon;
	}

	public String getFirstClosedIcon() {
		return firstClosedIcon;
	}

	public void setFirstClosedIcon(String firstClosedIcon) {
		this.firstClosedIcon = firstClosedIcon;
	}

	public void setFirstOpendIcon(String firstOpendIcon) {
		this.firstOpendIcon = firstOpendIcon;
	}

	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		this.values = values;
	}
}
