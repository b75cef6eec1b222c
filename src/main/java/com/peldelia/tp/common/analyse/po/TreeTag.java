/*
 * Renders a TreeNode tree as nested HTML with expand images, checkbox inputs and labels that call
 * named JavaScript handlers such as collapse and clickCheckbox. buildHtml writes the outer table
 * and the title, then buildListStyleNode recurses depth-first and gives each node an id derived
 * from its position. The root shows the column header, data nodes show a RowTag row, and the
 * closing script marks the root label as selected.
 */
package com.peldelia.tp.common.analyse.po;

public class TreeTag {
	
	private static final String _TABLE_START ="<TABLE cellpadding=2 cellspacing=0 border=0 width=100% " +
			"style=\"border-right:1px solid #808080;border-bottom:1px solid #808080;\">";
	private static final String _TD_START = "<TD colspan=2><TABLE cellpadding=2 cellspacing=0 border=0 " +
			"width=100% style=\"border-right:1px solid #6699CC; border-left:1px solid #6699CC;" +
			"border-bottom:1px solid #6699CC;border-top:1px solid #6699CC;\"><TD>" +
			"<DIV nowrap ID=\"";
	private static final String _IMG_START = "<IMG id=\"";
	private static final String _SPAN_START = "<SPAN id=\"";
	private static final String _SPAN_END = "</SPAN>";
	private static final String _INPUT_START = "<INPUT id=\"";
	private static final String _END = "\">";
	private static final String _NODE_INPUT_HAS_CHILD = "_checkbox\" class=\"t_checkbox\"  readonly " +
			"checkedItems=0 type=\"text\" onfocus=\"focusCheckbox(this)\" onclick=\"clickCheckbox(this);\" subItems=";
	private static final String _NODE_INPUT_SUB_ITEMS = " >";
	private static final String _NODE_INPUT_NO_CHILD = "_checkbox\" class=\"t_checkbox\" readonly " +
			"type=\"checkbox\" onfocus=\"focusCheckbox(this)\" onclick=\"clickCheckbox(this);\">";
	private static final String _NODE_IMG_NODE = "_node\" align=\"absmiddle\" border=\"0\" width=16 " +
			"src=\"img/t_plus.gif\" onclick=\"collapse(this)\">";
	private static final String _NODE_IMG_NODE_1 = "_node\" align=\"absmiddle\" border=\"0\" width=16 " +
			"src=\"img/t_minus.gif\" onclick=\"collapse(this)\">";
	private static final String _NODE_SPAN_LABEL = "_label\" tabIndex=1 ondblclick=\"collapse(this);\" " +
			"value=\"\">";
	private static final String _NODE_SPAN_LABEL_LIST_STYLE = "_label\" class=\"t_label\" tabIndex=1 ondblclick=\"collapse(this);\" " +
	"onfocus=\"focusItem(this)\" onmouseout=\"outItem(this)\" onmouseover=\"overItem(this)\" value=\"\">";
	private static final String _NODE_5 = "</SPAN><SPAN id=\"";
	private static final String _NODE_SUB_END = "_sub\"><DIV nowrap style=\"margin-left:16;\">";
	private static final String _NODE_SUB_END_LIST_STYLE = "_sub\"><DIV nowrap style=\"margin-left:0;\">";
	private static final String _NODE_END = "</SPAN></DIV>";
	private static final String _TABLE_END = "</DIV></TD></TABLE></TABLE>";
	private static final String _SCRITP_1 = "<script language=\"JavaScript\"> selected[\"";
	private static final String _SCRITP_2 = "\"]=\"";
	private static final String _SCRITP_3 = "$1_label\" ;</script>";
	
	public TreeTag(){
		
	}
	
	/**
	 * getLeafCount is read during rendering, so countLeafCount must already have run on the tree.
	 */
	public static void buildHtml(StringBuffer strBuff, TreeNode treeNode)throws Exception{

		strBuff.append(_TABLE_START);
		
		TitleTag.buildHtml(strBuff, "日志信息");
		String PREFIX = "EOSLog";
		// The root id is EOSLog$1, and the closing script stores EOSLog$1_label under the key
		// EOSLog.
		String name = PREFIX + "$1";
		strBuff.append(_TD_START).append(PREFIX).append("\">");
		buildListStyleNode(strBuff, treeNode, name, true);
		strBuff.append(_TABLE_END);
		
		strBuff.append(_SCRITP_1).append(PREFIX).append(_SCRITP_2).append(PREFIX).append(_SCRITP_3);
	}

	/**
	 * Child ids append a dot and the 1-based index, so the third child of the root's second child
	 * is EOSLog$1.2.3. Every element id of a node starts with that name.
	 */
	private static void buildListStyleNode(StringBuffer strBuff, TreeNode treeNode, String name, 
			boolean isMultiSelect){

		strBuff.append(_IMG_START).append(name);
		// Nodes with children get the plus image and a text input that carries their leaf count as
		// subItems. Leaves get the minus image and a real checkbox.
		if(treeNode.hasChild()){
			strBuff.append(_NODE_IMG_NODE);			
		}else{
			strBuff.append(_NODE_IMG_NODE_1);
		}

		if(treeNode.hasChild()){
			strBuff.append(_INPUT_START).append(name);
			strBuff.append(_NODE_INPUT_HAS_CHILD).append(treeNode.getLeafCount()).append(_NODE_INPUT_SUB_ITEMS);
		}else{
			strBuff.append(_INPUT_START).append(name);
			strBuff.append(_NODE_INPUT_NO_CHILD);
		}
		
		// A non-root node without an EOSLog falls through to the plain-label branch, which prints
		// the node's value.
		if(treeNode.getDataObject()!=null && !treeNode.isRoot()){

			strBuff.append(_SPAN_START).append(name).append(_NODE_SPAN_LABEL_LIST_STYLE);
			RowTag.buildHtml(strBuff, treeNode.getDataObject(),name, treeNode.getColor());
			strBuff.append(_SPAN_END);
		}else if(treeNode.isRoot()){
			strBuff.append(_SPAN_START).append(name).append(_NODE_SPAN_LABEL_LIST_STYLE);
			RowTag.buildTitle(strBuff, treeNode.getDataObject());
			strBuff.append(_SPAN_END);
		}else{
			strBuff.append(_SPAN_START).append(name).append(_NODE_SPAN_LABEL);
			strBuff.append(treeNode.getValue()).append(_SPAN_END);
		}
		
		// Only the root's child container is visible, so every other node's children start hidden
		// until collapse is used.
		if(treeNode.isRoot()){
			strBuff.append(_SPAN_START).append(name).append(_NODE_SUB_END_LIST_STYLE);
		}else{
			strBuff.append("<SPAN  style=\"display:none;\" id=\"").append(name).append(_NODE_SUB_END_LIST_STYLE);
		}

		for(int i=0; i<treeNode.getNodeCount(); i++){
			buildListStyleNode(strBuff, (TreeNode)treeNode.getChilds().get(i),
					name + "." + (i + 1), isMultiSelect);
		}
		
		// Written after all children, so their markup sits inside this node's sub container.
		strBuff.append(_NODE_END);
		
	}
}
