/*
 * Builds a tree of labelled nodes, each carrying a DataObject, a link and target, two icon paths
 * and a mutable list of child nodes. countLeafCount walks the tree from the root, setting each
 * node's depth and its number of leaf descendants; until it runs, getLevel and getLeafCount return
 * 0.
 */
package com.peldelia.tp.manager.pfw.dataobject;

import java.util.ArrayList;

public class TreeNode implements Cloneable {
	
	private static String DEFAULT_SECOND_CLOSED_ICON = "img/003.gif";
	
	private static String DEFAULT_SECOND_OPENED_ICON = "img/012.gif";
	
	private String value;
	
	private DataObject dataObject;
	
	private String secondClosedIcon = DEFAULT_SECOND_CLOSED_ICON;
	
	private String secondOpenedIcon = DEFAULT_SECOND_OPENED_ICON;
	
	private String url;
	
	private String urlTarget;
	
	/**
	 * getChilds returns this live list, while removeAllChild swaps in a new one, so a list fetched
	 * earlier keeps the old children.
	 */
	private ArrayList childs;
	
	private int leafCount;
	
	private int level;
	
	
	public TreeNode(String value){
		this.value = value;
		childs = new ArrayList();
		dataObject = new DataObject();
	}
	
	/**
	 * description 判断是否存在子节点
	 * @return boolean
	 */
	public boolean hasChild(){
		return childs.size() > 0;
	}
	
	/**
	 * description 增加子节点
	 * @param child
	 * @return void
	 */
	public void addChild(TreeNode child){
		childs.add(child);
	}
	
	public ArrayList getChilds() {
		return childs;
	}

	public void setChilds(ArrayList list) {
		childs = list;
	}

	public DataObject getDataObject() {
		return dataObject;
	}

	public void setDataObject(DataObject object) {
		dataObject = object;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String i) {
		value = i;
	}
	
	public void countLeafCount(){
		countLeafCount(0);
	}

	/**
	 * description 私有方法 仅供调用
	 * @return int
	 */
	private int countLeafCount(int curLevel){
		// Each node records its own depth and adds its subtree's leaves to leafCount; in the
		// UserPage tree the root gets 6 (node1, node4, node5, node6, node8, node9) and node7 gets
		// 2.
		setLevel(curLevel);
		for(int i=0;i<childs.size();i++){
			((TreeNode)childs.get(i)).setLevel(curLevel+1);
			if(((TreeNode)childs.get(i)).hasChild()){
				leafCount += ((TreeNode)childs.get(i)).countLeafCount(curLevel+1);
			}else{
				leafCount ++;
			}		
		}
		return leafCount;
	}
	
	public int getLeafCount() {
		return leafCount;
	}
	
	/**
	 * 剪枝
	 */
	public void removeAllChild(){
		childs = new ArrayList();
	}
	
	public int getNodeCount(){
		return childs.size();
	}
	
	private void print(String step){
		// Indent grows by two spaces per depth, starting at two for the first node printed.
		step+="  ";
		System.out.print(step+value+"  "+leafCount+"  "+getLevel()+" ");
		System.out.println(dataObject);
		if(childs != null){
			for(int i=0;i<childs.size();i++){
				((TreeNode)(childs.get(i))).print(step);
			}
		}
	}

	public int getLevel() {
		return level;
	}

	
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return Returns the urlTarget.
	 */
	public String getUrlTarget() {
		return urlTarget;
	}
	/**
	 * @param urlTarget The urlTarget to set.
	 */
	public void setUrlTarget(String urlTarget) {
		this.urlTarget = urlTarget;
	}	
	public static void main(String[] args) {
		try {
			TreeNode root = new TreeNode("root");
			// Object.clone makes a shallow copy, so dd shares root's child list and the child
			// added next also appears under root.
			TreeNode dd = (TreeNode)root.clone();
			dd.addChild(new TreeNode("adfadsf"));
			dd.setLevel(1);
			System.out.println("d");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public String getSecondClosedIcon() {
		return secondClosedIcon;
	}
	public void setSecondClosedIcon(String secondClosedIcon) {
		this.secondClosedIcon = secondClosedIcon;
	}
	public String getSecondOpenedIcon() {
		return secondOpenedIcon;
	}
	public void setSecondOpenedIcon(String secondOpenedIcon) {
		this.secondOpenedIcon = secondOpenedIcon;
	}

}
