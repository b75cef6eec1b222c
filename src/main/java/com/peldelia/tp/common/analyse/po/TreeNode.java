/*
 * Node of the tree that EOSLogPage builds and TreeTag renders, holding a label, an optional EOSLog
 * and an ordered list of children. countLeafCount fills in the leafCount that rendering reads.
 * main and print build a small sample tree and dump it to standard output.
 */
package com.peldelia.tp.common.analyse.po;

import com.peldelia.tp.common.analyse.EOSLog;

import java.util.ArrayList;

/**
 * 
 * 树状Html页面的节点.
 *
 */
public class TreeNode {
	
	private String value; //节点标签
	private EOSLog dataObject; //日志的内存对象
	private ArrayList childs; //孩子节点
	/**
	 * Stays 0 for nodes without children, because countLeafCount only recurses into nodes that
	 * have them.
	 */
	private int leafCount; //子树的叶子节点
	private boolean root = false; //是否是根节点
	private String color = "";
	
	public TreeNode(String value){
		this.value = value;
		childs = new ArrayList();
	}
	
	public boolean hasChild(){
		return childs.size()>0;
	}
	
	public void addChild(TreeNode child){
		childs.add(child);
	}

	public ArrayList getChilds() {
		return childs;
	}

	public void setChilds(ArrayList childs) {
		this.childs = childs;
	}

	public EOSLog getDataObject() {
		return dataObject;
	}

	public void setDataObject(EOSLog dataObject) {
		this.dataObject = dataObject;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Call once per tree, since each result is added onto leafCount without resetting it. In the
	 * sample in main, node2 gets 2 and root gets 1 + 2 = 3.
	 */
	public int countLeafCount(){
		for(int i=0; i<childs.size(); i++){
			if(((TreeNode)childs.get(i)).hasChild()){
				leafCount += ((TreeNode)childs.get(i)).countLeafCount();
			}else{
				leafCount++;
			}
		}
		return leafCount;
	}
	
	public int getLeafCount(){
		return leafCount;
	}
	
	public int getNodeCount(){
		return childs.size();
	}
	
	/**
	 * Each level indents by two more spaces, then prints the label, the leaf count and the data
	 * object.
	 */
	private void print(String step){
		step += "  ";
		System.out.print(step + value + "  " + leafCount);
		System.out.println(dataObject);
		if(childs!=null){
			for(int i=0; i<childs.size(); i++){
				((TreeNode)childs.get(i)).print(step);
			}
		}
	}
	
	public static void main(String[] args){
		try{
			TreeNode root = new TreeNode("root");
			TreeNode node1 = new TreeNode("node1");
			TreeNode node2 = new TreeNode("node2");
			TreeNode node3 = new TreeNode("node3");
			TreeNode node4 = new TreeNode("node4");
			
			root.addChild(node1);
			root.addChild(node2);
			node2.addChild(node3);
			node2.addChild(node4);
			node4.setDataObject(new EOSLog());
			root.countLeafCount();
			root.print("");
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
