/*
 * Tab container that keeps an array of tab names alongside its inherited two-dimensional
 * child-name array, plus the index of the active tab, which starts at zero.
 */
package com.peldelia.tp.manager.pfw.presentation.container;

public class TabCtn extends BaseContainer{
	private String[] tabNames;
	private int activeIndex;
	
	public TabCtn(String ctnName, String[] tabNames, String[][] componentNames){
		setName(ctnName);
		this.tabNames = tabNames;
		setComponentNames(componentNames);
		activeIndex = 0;	// 焦点在第一个标签上
	}

	/**
	 * Returns the same tab-name array as getTabNames.
	 */
	public String[] getStructure() {
		return tabNames;
	}
	
	public String[] getTabNames() {
		return tabNames;
	}

	public void setTabNames(String[] tabNames) {
		this.tabNames = tabNames;
	}

	public int getActiveIndex(){
		return activeIndex;
	}
	
	public void setActiveIndex(int index){
		this.activeIndex = index;
	}
}
