/*
 * Groups a list of EOSLog entries into a two-level tree and renders it as collapsible HTML.
 * buildList walks the list once and makes each entry either a yellow top-level node under a
 * synthetic root or a light-blue child of the latest top-level node. It then counts leaves and
 * hands the root to TreeTag.buildHtml. Node values are the entries' list indexes as strings.
 */
package com.peldelia.tp.common.analyse.po;

import com.peldelia.tp.common.analyse.EOSLog;

import java.util.ArrayList;

/**
 * 根据日志列表生成树状Html
 * 
 */
public class EOSLogPage {
	
	public EOSLogPage(){
		
	}
	
	/**
	 * A null or empty list gives a root with no children, so only the header row is rendered.
	 */
	public static StringBuffer buildList(ArrayList eosLog)throws Exception{
		StringBuffer strBuff = new StringBuffer();
		TreeNode root = new TreeNode("");
		root.setRoot(true);
		root.setDataObject(new EOSLog());
		if(eosLog!=null && !eosLog.isEmpty()){
			
			EOSLog curLog = (EOSLog)eosLog.get(0);
			TreeNode bizNode = new TreeNode("0");
			bizNode.setDataObject(curLog);
			bizNode.setColor("#FFEE99");
			root.addChild(bizNode);
			String bfName = curLog.getBlName()==null?"":curLog.getBlName();
			// Set when an entry repeats the current group's blName, which closes that group so the
			// next entry always opens a new top-level node. Example with blNames A, "", A, B:
			// entries 1 and 2 nest under 0, and entry 3 becomes top-level.
			boolean nextInRoot = false;
			
			for(int i=1; i<eosLog.size(); i++){
				curLog = (EOSLog)eosLog.get(i);
				if(nextInRoot){
					bizNode = new TreeNode(i + "");
					bizNode.setDataObject(curLog);
					bizNode.setColor("#FFEE99");
					root.addChild(bizNode);
					bfName = curLog.getBlName()==null?"":curLog.getBlName();
					if(curLog.getBlName()!=null && !"".equals(curLog.getBlName())){
						nextInRoot = false;
					}
					continue;
				}
				if(bfName.equals("")){
					if(curLog.getBlName()!=null && !"".equals(curLog.getBlName())){
						bizNode = new TreeNode(i + "");
						bizNode.setDataObject(curLog);
						bizNode.setColor("#FFEE99");
						root.addChild(bizNode);
						bfName = curLog.getBlName()==null?"":curLog.getBlName();
					}else{
						TreeNode blNode = new TreeNode(i + "");
						blNode.setDataObject(curLog);
						blNode.setColor("#D7EFF8");
						bizNode.addChild(blNode);
					}
				}else if((!bfName.equals(curLog.getBlName()) && !"".equals(curLog.getBlName()) && curLog.getBlName()!=null)){
					bizNode = new TreeNode(i + "");
					bizNode.setDataObject(curLog);
					bizNode.setColor("#FFEE99");
					root.addChild(bizNode);
					bfName = curLog.getBlName()==null?"":curLog.getBlName();
				}else{
					TreeNode blNode = new TreeNode(i + "");
					blNode.setDataObject(curLog);
					blNode.setColor("#D7EFF8");
					bizNode.addChild(blNode);
					if(bfName.equals(curLog.getBlName())){
						nextInRoot = true;
					}
				}
			}
			// Must run before rendering, because TreeTag reads getLeafCount for each parent's
			// subItems attribute.
			root.countLeafCount();
		}

		TreeTag.buildHtml(strBuff, root);
		return strBuff;
	}
}
