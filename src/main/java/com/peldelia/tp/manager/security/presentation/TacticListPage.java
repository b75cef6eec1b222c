/*
 * Lists every tactic of the user's selected application in a single-tab list and routes the list's
 * buttons. Loading reads the tactic map from TacticBo and turns each tactic into a TacticDO
 * holding its name and an enabled or disabled label. Deleting removes a tactic and saves the
 * configuration file, putting the old tactic back in memory if the save fails. Opening details
 * stores the tactic name in the static StaticTactic.tacticName, which ModifyWeekPage later reads,
 * and hands over to ListDetialTactic.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;
import com.peldelia.tp.manager.security.business.CodeUtil;
import com.peldelia.tp.manager.security.business.StaticTactic;
import com.peldelia.tp.manager.security.business.TacticBo;
import com.peldelia.tp.manager.security.dataobject.TacticDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 窗口uri:tacticListPage.jsp
 */
public class TacticListPage extends PageObject {
	
    Action tocurrent = new Action("tocurrent");
    
    Action addTactic;
    
    Action modifyTactic;
    
    Action deleteTactic;
    
    Action listDetialTactic;
	
    TabCtn tab;
    
    ListCpt tacticsList;
	
	public TacticListPage(){
		super("tacticListPage");
		
		//tocurrent
		tocurrent.setForward("tacticListPage.jsp");
		
		//addTactic
		addTactic = new Action("addTactic");
		addTactic.setForward("addTactic.jsp");

		//modifyTactic
		modifyTactic = new Action("modifyTactic");
		modifyTactic.setForward("modifyTactic.jsp");
		
		//deleteTactic
		deleteTactic = new Action("deleteTactic");
		deleteTactic.setForward("tacticListPage.jsp");

		//listDetialTactic
		listDetialTactic = new Action("listDetialTactic");
		listDetialTactic.setForward("listDetialTactic.jsp");

		
		//listCpt
	    tacticsList = new ListCpt("tacticsList", new TacticDO());
	     
	    // modifyTactic is not among the list buttons, so it is reachable only by name through
	    // getAction.
	    tacticsList.setActionNames(new String[] {"addTactic", "deleteTactic", "listDetialTactic"});
	    
        // The tab container wraps the list and is the only top-level component registered for the
        // page; getComponent still resolves the list by its own name.
        tab = new TabCtn("tacticsListTab",new String[] { "tacticsList" },
                new String[][] { { "tacticsList" } });
        
		setComponentNames(new String[]{"tacticsListTab"});
		setActionNames(new String[]{});
	}
	
	public Component getComponent(String componentName) {
		if (componentName==null || "".equals(componentName)) {
			return null;
		}
		
		if (componentName.equals(tab.getName())) {
			return tab;
		} else if (componentName.equals(tacticsList.getName())) {
			return tacticsList;
		}
		
		return null;
	}
	
	/**
	 * Null or empty gives null; any unknown name falls back to tocurrent.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		
		if (actionName.equals(addTactic.getActionName())) {
			return addTactic;
		} else if (actionName.equals(modifyTactic.getActionName())){ 
			return  modifyTactic;
		} else if (actionName.equals(deleteTactic.getActionName())){ 
			return  deleteTactic;
		} else if (actionName.equals(listDetialTactic.getActionName())){ 
			return  listDetialTactic;
		} else {
		    return tocurrent;	
		}
	}
	
	public void performAction(Action action) throws Exception {
		if (action==null || action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();
		} else if (action.getActionName().equals(addTactic.getActionName())) {
			performAddTactic();
		} else if (action.getActionName().equals(modifyTactic.getActionName())) {
			performModifyTactic();
		} else if (action.getActionName().equals(deleteTactic.getActionName())) {
			performDeleteTactic();
		} else if (action.getActionName().equals(listDetialTactic.getActionName())) {
			performListDetialTactic();
		}
	}
	
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
		
		ArrayList arr = new ArrayList();
		//获得若要在页面显示的数据
	    TacticBo tacticBo = new TacticBo(getSysUser());
	    
	    // Map values are iterated, so rows appear in HashMap iteration order, which is
	    // unspecified.
	    HashMap hs = tacticBo.getTactics(getSysUser().getSelectedApp());
	    Iterator iterator = hs.values().iterator();
	    while (iterator.hasNext()) {
	    	TacticDO  tacticDo = new TacticDO();
	    	Tactic tactic = (Tactic)iterator.next();
	    	tacticDo.setTacticName(tactic.getName());
	    	// String.valueOf of the boolean equals "true" exactly when isEnable() is true, which
	    	// picks the first label; false picks the second.
	    	tacticDo.setTacticEnabled(String.valueOf(tactic.isEnable()).equals("true") ? "有效" : "失效");
			arr.add(tacticDo);
	    }
	    
	    tacticsList.setDataList(arr);
	}
	
	public void performAddTactic() throws Exception {
		AddTacticPage addTacticPage = new AddTacticPage();
		addTacticPage.setCurrentAction(addTacticPage.tocurrent);
		setNextPage(addTacticPage);
	}
	
	public void performModifyTactic() throws Exception {
		
	}
	
	public void performDeleteTactic() throws Exception {
		// Takes the first entry of the list component's data list as the tactic to delete; a null
		// or empty list skips straight to the reload.
		ArrayList list = tacticsList.getDataList();
		
		if(list != null && list.size() >0) {
		    TacticDO tacticDO = (TacticDO) list.get(0);
		    String tacticName = tacticDO.getTacticName();
		    // The name is converted with CodeUtil.ISO2GB before lookup, as ModifyWeekPage does for
		    // its lookups.
		    tacticName = CodeUtil.ISO2GB(tacticName);

            TacticBo tacticBo = new TacticBo(getSysUser());
            String appId = getSysUser().getSelectedApp();
            
            // Kept so the deletion can be undone in memory if saving fails.
            Tactic oldTactic = tacticBo.getTacticByName(appId, tacticName);
            
		    tacticBo.deleteTactic(appId, tacticName);
			try {
				tacticBo.saveToConfigFile(appId);
			} catch (Exception e) {
				// The deletion is undone in memory by re-adding the old tactic, and the method
				// returns without reloading the list.
				tacticBo.addTactic(appId, oldTactic);
				setExceptionInfo("删除策略失败,请检查服务器配置是否正常!!!!");
				return;
			}
		}
		performToCurrent();
	}
	
	public void performListDetialTactic() throws Exception {
		ArrayList list = tacticsList.getDataList();
		
		if(list != null && list.size() >0) {
		    TacticDO tacticDO = (TacticDO) list.get(0);
		    String tacticName = tacticDO.getTacticName();
		    // The raw name is stored unconverted; ModifyWeekPage converts it when it reads
		    // StaticTactic.tacticName.
		    StaticTactic.tacticName = tacticName;
		
		    ListDetialTactic nextPage = new ListDetialTactic();
		    nextPage.setCurrentAction(nextPage.tocurrent);
		    nextPage.setSysUser(getSysUser());
		    setNextPage(nextPage);
		} else {
			 // With no entry to open, the forward is switched to this page and the list reloaded;
			 // the changed forward persists for this instance.
			 listDetialTactic.setForward("tacticListPage.jsp");
			 performToCurrent();
		}
		
	}
}
