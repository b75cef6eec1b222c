/*
 * Component subclass that only stores a two-dimensional array of child component names for
 * container types to extend.
 */
package com.peldelia.tp.manager.pfw.presentation.container;

import com.peldelia.tp.manager.pfw.presentation.Component;

public class BaseContainer extends Component{
	/**
	 * 该容器的下级组件的名字。
	 */
	private String[][] componentNames;

	public String[][] getComponentNames() {
		return componentNames;
	}

	public void setComponentNames(String[][] componentNames) {
		this.componentNames = componentNames;
	}
	
}
