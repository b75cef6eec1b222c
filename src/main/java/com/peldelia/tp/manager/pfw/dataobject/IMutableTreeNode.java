/*
 * Declares the operations of a mutable tree node: reading children by index, count and
 * enumeration, finding the parent and a child's index, and inserting, removing and re-parenting
 * nodes, with every node typed as this interface.
 */
package com.peldelia.tp.manager.pfw.dataobject;

import java.util.Enumeration;

public interface IMutableTreeNode {
	public abstract IMutableTreeNode getChildAt(int childIndex);

	public abstract int getChildCount();

	public abstract IMutableTreeNode getParent();

	public abstract int getIndex(IMutableTreeNode node);

	public abstract boolean getAllowsChildren();

	public abstract boolean isLeaf();

	/**
	 * Returns a raw Enumeration, so callers cast each element.
	 */
	public abstract Enumeration children();

	public abstract void insert(IMutableTreeNode child, int index);

	public abstract void remove(int index);

	public abstract void remove(IMutableTreeNode node);

	public abstract void setUserObject(Object object);

	public abstract void removeFromParent();

	public abstract void setParent(IMutableTreeNode newParent);

}
