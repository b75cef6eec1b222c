package com.peldelia.tp.core.prservice.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a MenuContext: a leaf with an action, or a group holding child items in the order
 * they were added. The level is 0 for top-level items.
 */
public class MenuItem implements Serializable {

	private String name;

	private String action;

	private int level;

	private boolean leaf;

	private List children = new ArrayList();

	public MenuItem() {
	}

	public MenuItem(String name, int level) {
		this(name, null, level);
	}

	public MenuItem(String name, String action, int level) {
		this.name = name;
		this.action = action;
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public void addChild(MenuItem child) {
		children.add(child);
	}
}
