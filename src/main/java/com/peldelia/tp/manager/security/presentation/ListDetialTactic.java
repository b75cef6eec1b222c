/*
 * Shows one access-control tactic of the selected application: a form with its name and enabled
 * flag, and three lists of its date ranges, weekday rules and IP ranges. A request arrives as an
 * action name. getAction maps the name to one of the Action fields, and performAction sends it to
 * the matching perform method. The tactic being shown, and the item picked for editing, pass
 * between pages through the static fields StaticTactic.tacticName and StaticTactic.itemName, so
 * tacticName must be set before this page loads. Changes go through TacticBo and are then written
 * with saveToConfigFile; if the write fails, the in-memory change is undone, and each path that
 * stays on this page ends by reloading through performToCurrent.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.IPBean;
import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.security.business.CodeUtil;
import com.peldelia.tp.manager.security.business.StaticTactic;
import com.peldelia.tp.manager.security.business.TacticBo;
import com.peldelia.tp.manager.security.dataobject.DateListDO;
import com.peldelia.tp.manager.security.dataobject.IpListDO;
import com.peldelia.tp.manager.security.dataobject.TacticDO;
import com.peldelia.tp.manager.security.dataobject.WeekListDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 查看策略
 *
 */
public class ListDetialTactic extends PageObject {
	
	/**
	 * Default action that reloads the tactic into the form and lists; getAction returns it for any
	 * non-empty name it does not recognise.
	 */
	Action tocurrent;
	
	/**
	 * Only modifyDate gets a forward in the constructor; modifyIP and modifyWeek get one only in
	 * the empty-list branch of their perform methods.
	 */
	Action modifyDate;
	Action modifyIP;
	Action modifyWeek;
	
	/**
	 * Each delete action forwards back to this page's JSP, so the reloaded lists show the result.
	 */
	Action deleteDate;
	Action deleteIP;
	Action deleteWeek;
	
	/**
	 * No forwards are set for the add actions; their perform methods only hand control to a new
	 * add page.
	 */
	Action addDate;
	Action addIP;
	Action addWeek;
	
	/**
	 * The field returnback carries the action name "return", which is the name the form's button
	 * list and getAction use.
	 */
	Action apply;
	Action returnback;
	
	/**
	 * The form holds a TacticDO, and each list holds rows of its own data object type, filled by
	 * performToCurrent.
	 */
	FormCpt tacticForm;
	ListCpt dateList;
	ListCpt ipList;
	ListCpt weekList;

    public ListDetialTactic() {
        super("listDetialTactic");
        this.tacticForm = new FormCpt("tacticForm",new TacticDO());
        
        this.dateList = new ListCpt("dateList",new DateListDO());
        this.ipList = new ListCpt("ipList",new IpListDO());
        this.weekList = new ListCpt("weekList",new WeekListDO());
        
        apply = new Action("apply");
        apply.setForward("listDetialTactic.jsp");
        
        returnback = new Action("return");
        returnback.setForward("tacticListPage.jsp");
        
        // These names must equal the actionName strings given to the Action objects, or getAction
        // cannot resolve the buttons.
        tacticForm.setActionNames(new String[]{"return","apply"});
        
        modifyDate = new Action("modifyDate");
        modifyIP = new Action("modifyIP");
        modifyWeek = new Action("modifyWeek");
        deleteDate = new Action("deleteDate");
        deleteIP = new Action("deleteIP");
        deleteWeek = new Action("deleteWeek");
        addDate = new Action("addDate");
        addIP = new Action("addIP");
        addWeek = new Action("addWeek");        
        
        modifyDate.setForward("modifyDatePage.jsp");
        deleteDate.setForward("listDetialTactic.jsp");
        deleteIP.setForward("listDetialTactic.jsp");
        deleteWeek.setForward("listDetialTactic.jsp");   
        
        tocurrent = new Action("tocurrent");
        tocurrent.setForward("listDetialTactic.jsp");
        
        dateList.setActionNames(new String[]{"addDate","modifyDate","deleteDate"});
        ipList.setActionNames(new String[]{"addIP","modifyIP","deleteIP"});
        weekList.setActionNames(new String[]{"addWeek","modifyWeek","deleteWeek"});

        // getComponent resolves exactly these four names.
        this.setComponentNames(new String[] { "tacticForm","dateList","ipList","weekList" });
        
        // The select options are the strings "true" and "false", which match
        // String.valueOf(boolean) in performToCurrent and Boolean.valueOf in performApply.
        this.tacticForm.setItemDisplayStyle("tacticEnabled",SysConstants.DST_SELECT);
        ConstantsCache.addFieldInfos("tacticEnabled",new String[]{"true","false"},new String[]{"有效","失效"});
    }

    /**
     * Returns null for a null or empty name, or for a name that matches no component; otherwise it
     * compares the name against each component's own name.
     */
    public Component getComponent(String componentName) {
        if ((componentName == null) || ("".equals(componentName))) {
            return null;
        }
        if(componentName.equals(this.tacticForm.getName())){
        	return this.tacticForm;
        }
        if(componentName.equals(this.dateList.getName())){
        	return this.dateList;
        }
        if(componentName.equals(this.ipList.getName())){
        	return this.ipList;
        }
        if(componentName.equals(this.weekList.getName())){
        	return this.weekList;
        }
        return null;
    }

    /**
     * A null or empty name gives null, and performAction treats null as tocurrent; any other
     * unmatched name, e.g. "foo", also gives tocurrent, so unknown requests reload the page.
     */
    public Action getAction(String actionName) {
        if ((actionName == null) || ("".equals(actionName))) {
            return null;
        }
        if(actionName.equals(apply.getActionName())){
        	return apply;
        }
        if(actionName.equals(this.modifyDate.getActionName())){
        	return this.modifyDate;
        }
        if(actionName.equals(this.modifyIP.getActionName())){
        	return this.modifyIP;
        }
        if(actionName.equals(this.modifyWeek.getActionName())){
        	return this.modifyWeek;
        }
        if(actionName.equals(this.deleteDate.getActionName())){
        	return this.deleteDate;
        }
        if(actionName.equals(this.deleteIP.getActionName())){
        	return this.deleteIP;
        }
        if(actionName.equals(this.deleteWeek.getActionName())){
        	return this.deleteWeek;
        }
        if(actionName.equals(this.addDate.getActionName())){
        	return this.addDate;
        }
        if(actionName.equals(this.addIP.getActionName())){
        	return this.addIP;
        }
        if(actionName.equals(this.addWeek.getActionName())){
        	return this.addWeek;
        }
        if(actionName.equals(this.returnback.getActionName())){
        	return this.returnback;
        }
		return this.tocurrent;
    }

    public void performAction(Action action) throws Exception {
    	// Reached for a null action or an explicit reload; the remaining checks assume the action
    	// has a non-null name.
    	if((action==null || action.getActionName().equals(tocurrent.getActionName()))){
    		this.performToCurrent();
    		return ;
    	}
    	if(action.getActionName().equals(apply.getActionName())){
    		this.performApply();
    		return;
    	}
    	if(action.getActionName().equals(this.modifyDate.getActionName())){
    		this.performModifyDate();
    		return;
    	}
    	if(action.getActionName().equals(this.modifyIP.getActionName())){
    		this.performModifyIP();
    		return;
    	}
    	if(action.getActionName().equals(this.modifyWeek.getActionName())){
    		this.performModifyWeek();
    		return;
    	}
    	if(action.getActionName().equals(this.deleteDate.getActionName())){
    		this.performDeleteDate();
    		return;
    	}
    	if(action.getActionName().equals(this.deleteIP.getActionName())){
    		this.performDeleteIP();
    		return;
    	}
    	if(action.getActionName().equals(this.deleteWeek.getActionName())){
    		this.performDeleteWeek();
    		return;
    	}
    	if(action.getActionName().equals(this.addDate.getActionName())){
    		this.performAddDate();
    		return;
    	}
    	if(action.getActionName().equals(this.addIP.getActionName())){
    		this.performAddIP();
    		return;
    	}
    	if(action.getActionName().equals(this.addWeek.getActionName())){
    		this.performAddWeek();
    		return;
    	}
    	// An action whose name matches none of these falls through with no effect.
    	if(action.getActionName().equals(this.returnback.getActionName())){
    		this.performReturnback();
    		return;
    	}
    }

    
    
    /**
     * A fresh list page is set to its own tocurrent action so that it loads its data when shown.
     */
    public void performReturnback() throws Exception{
    	TacticListPage tacticListPage = new TacticListPage();
    	tacticListPage.setCurrentAction(tacticListPage.tocurrent);
    	setNextPage(tacticListPage);
    	return;
    }
    
    /**
     * Rebuilds all four components from the stored tactic, so each call replaces earlier row data
     * rather than adding to it.
     */
    public void performToCurrent() throws Exception{
    	this.setCurrentAction(tocurrent);
    	TacticBo tacticBo = new TacticBo(this.getSysUser());
    	String appId = this.getSysUser().getSelectedApp();
    	// The bytes of tacticName are read as ISO8859-1 and decoded with the platform default
    	// charset; performApply and the delete methods do the same, so all lookups use the same
    	// key.
    	String name = new String(StaticTactic.tacticName.getBytes("ISO8859-1"));
    	Tactic tactic = tacticBo.getTacticByName(appId,name);
    	this.tacticForm.setField("tacticName",name);
    	this.tacticForm.setField("tacticEnabled",String.valueOf(tactic.isEnable()));
    	// The name is the lookup key for every later operation, so it is made read-only.
    	this.tacticForm.setItemReadOnly("tacticName",true);
    	
    	// Rows come from the maps' values, so the list order follows HashMap iteration, not the
    	// order the entries were added.
    	HashMap hsDate = tactic.getDates();
    	HashMap hsIps = tactic.getIPs();
    	Iterator iteratorDate = hsDate.values().iterator();
    	Iterator iteratorIp = hsIps.values().iterator();
    	
    	ArrayList arrDate = new ArrayList();
    	ArrayList arrWeek = new ArrayList();
    	ArrayList arrIp = new ArrayList();
    	
    	
    	while(iteratorDate.hasNext()){
    		DateBean dateBean = (DateBean)iteratorDate.next();
    		// Only a dateType of exactly "date" goes to the date list; any other dateType becomes
    		// a weekday row.
    		if(dateBean.getDateType().equals("date")){
    			DateListDO dateListDO = new DateListDO();
    			dateListDO.setName(dateBean.getName());
    			dateListDO.setStart(dateBean.getStart());
    			dateListDO.setEnd(dateBean.getEnd());
    			// A type of "include" is shown with the allow label, and any other type with the
    			// deny label.
    			dateListDO.setType(dateBean.getType().equals("include") ? "允许" : "拒绝");
    			arrDate.add(dateListDO);
    		}
    		else{
    			WeekListDO weekListDO = new WeekListDO();
    			// The bean's start value is used as the weekday number, so a start of "3" is shown
    			// as "周3".
    			weekListDO.setWeekNo("周" + dateBean.getStart());
    			weekListDO.setType(dateBean.getType().equals("include") ? "允许" : "拒绝");
    			weekListDO.setName(dateBean.getName());
    			arrWeek.add(weekListDO);
    		}
    	}
    	
    	while(iteratorIp.hasNext()){
    		IPBean iPBean = (IPBean)iteratorIp.next();
    		IpListDO ipListDO = new IpListDO();
    		ipListDO.setStart(iPBean.getStart());
    		ipListDO.setEnd(iPBean.getEnd());
    		ipListDO.setType(iPBean.getType().equals("include") ? "允许" : "拒绝" );
    		ipListDO.setName(iPBean.getName());
    		arrIp.add(ipListDO);
    	}
    	
    	dateList.setDataList(arrDate);
    	weekList.setDataList(arrWeek);
    	ipList.setDataList(arrIp);
    	
    }
    
    /**
     * Saves the enabled flag chosen in the form for the current tactic, then reloads the page.
     */
    public void performApply() throws Exception{
    	TacticBo tacticBo = new TacticBo(this.getSysUser());
    	String appID = this.getSysUser().getSelectedApp();
    	String enable = ((TacticDO)this.tacticForm.getDataObject()).getTacticEnabled();
    	// Boolean.valueOf gives true only for "true" in any letter case; null or any other string
    	// gives false.
    	boolean enabled = Boolean.valueOf(enable).booleanValue();
    	String name = new String(StaticTactic.tacticName.getBytes("ISO8859-1"));
    	Tactic tactic = tacticBo.getTacticByName(appID,name);
    	// The previous flag is kept so that it can be restored if writing the config file fails.
    	boolean oldEnabled = tactic.isEnable();
    	tacticBo.enableTactic(appID,name,enabled);
    	try{
    		tacticBo.saveToConfigFile(appID);
    	}
    	catch(Exception e){
    		// On a failed save, the old flag is put back in memory and a message is set; the
    		// reload below then shows the restored value.
    		tacticBo.enableTactic(appID,name,oldEnabled);
    		this.setExceptionInfo("更改可用标志失败，请检查!!");
    	}
    	this.performToCurrent();
    }
    
    /**
     * Uses the first entry of the date list's current data as the chosen item and passes its
     * converted name to ModifyDatePage through StaticTactic.itemName.
     */
    public void performModifyDate() throws Exception{
    	if(this.dateList.getDataList()!=null && this.dateList.getDataList().size()>0){
    		String dateName = CodeUtil.ISO2GB(((DateListDO)this.dateList.getDataList().get(0)).getName());
    		StaticTactic.itemName = dateName;
        	ModifyDatePage nextPage = new ModifyDatePage();
    		nextPage.setCurrentAction(nextPage.tocurrent);
    		nextPage.setSysUser(this.getSysUser());
    		setNextPage(nextPage);
    	}
    	else{
    		// With no rows, the action forwards back to this page and the page is reloaded.
    		this.modifyDate.setForward("listDetialTactic.jsp");
    		this.performToCurrent();
    	}
    }
    
    /**
     * Same flow as performModifyDate, but for the IP list and ModifyIPPage.
     */
    public void performModifyIP() throws Exception{
    	if(this.ipList.getDataList()!=null && this.ipList.getDataList().size()>0){
    		String ipName = CodeUtil.ISO2GB(((IpListDO)this.ipList.getDataList().get(0)).getName());
    		StaticTactic.itemName = ipName;
        	ModifyIPPage nextPage = new ModifyIPPage();
    		nextPage.setCurrentAction(nextPage.tocurrent);
    		nextPage.setSysUser(this.getSysUser());
    		setNextPage(nextPage);
    	}
    	else{
    		this.modifyIP.setForward("listDetialTactic.jsp");
    		this.performToCurrent();
    	}
    }
    
    /**
     * Same flow for the weekday list and ModifyWeekPage.
     */
    public void performModifyWeek() throws Exception{
    	if(this.weekList.getDataList()!=null && this.weekList.getDataList().size()>0){
    		String dateName = CodeUtil.ISO2GB(((WeekListDO)this.weekList.getDataList().get(0)).getName());
    		StaticTactic.itemName = dateName;
        	ModifyWeekPage nextPage = new ModifyWeekPage();
    		nextPage.setCurrentAction(nextPage.tocurrent);
    		nextPage.setSysUser(this.getSysUser());
    		setNextPage(nextPage);
    	}
    	else{
    		this.modifyWeek.setForward("listDetialTactic.jsp");
    		this.performToCurrent();
    	}
    }
    
    /**
     * Deletes the date entry named by the first row of the date list. With no rows it only reloads
     * the page.
     */
    public void performDeleteDate() throws Exception{
    	TacticBo tacticBo = new TacticBo(this.getSysUser());
    	String appID = this.getSysUser().getSelectedApp();
    	String name = new String(StaticTactic.tacticName.getBytes("ISO8859-1"));
    	if(this.dateList.getDataList()!=null && this.dateList.getDataList().size()>0){
    		String dateName = CodeUtil.ISO2GB(((DateListDO)this.dateList.getDataList().get(0)).getName());
    		Tactic tactic = tacticBo.getTacticByName(appID,name);
        	// The old bean and the enabled flag are captured before deletion so that
        	// addOrModifyTacticDate can restore the entry if the save fails.
        	DateBean oldDateBean = tactic.getDate(dateName);
        	String enabled = String.valueOf(tactic.isEnable());
        	tacticBo.deleteTacticDate(appID,name,dateName);
        	try{
        		tacticBo.saveToConfigFile(appID);
        	}
        	catch(Exception e){
        		tacticBo.addOrModifyTacticDate(appID,name,enabled,oldDateBean);
        		this.setExceptionInfo("删除失败，请检查!!");
        	}
    	}
    	// Runs whether the delete succeeded, failed, or was skipped, so the lists always match the
    	// in-memory tactic.
    	this.performToCurrent();
    }
    
    /**
     * Same delete-save-rollback flow as performDeleteDate, using the IP calls of TacticBo.
     */
    public void performDeleteIP() throws Exception{
    	TacticBo tacticBo = new TacticBo(this.getSysUser());
    	String appID = this.getSysUser().getSelectedApp();
    	String name = new String(StaticTactic.tacticName.getBytes("ISO8859-1"));
    	if(this.ipList.getDataList()!=null && this.ipList.getDataList().size()>0){
    		String ipName = CodeUtil.ISO2GB(((IpListDO)this.ipList.getDataList().get(0)).getName());
    		Tactic tactic = tacticBo.getTacticByName(appID,name);
        	IPBean oldIPBean = tactic.getIP(ipName);
        	String enabled = String.valueOf(tactic.isEnable());
        	tacticBo.deleteTacticIP(appID,name,ipName);
        	try{
        		tacticBo.saveToConfigFile(appID);
        	}
        	catch(Exception e){
        		tacticBo.addOrModifyTacticIp(appID,name,enabled,oldIPBean);
        		this.setExceptionInfo("删除失败，请检查!!");
        	}
    	}
    	this.performToCurrent();
    }
    
    /**
     * Weekday rules are stored as date beans, so they are read with getDate and removed with
     * deleteTacticDate, and a failed save is rolled back with addOrModifyTacticDate.
     */
    public void performDeleteWeek() throws Exception{
    	TacticBo tacticBo = new TacticBo(this.getSysUser());
    	String appID = this.getSysUser().getSelectedApp();
    	String name = new String(StaticTactic.tacticName.getBytes("ISO8859-1"));
    	if(this.weekList.getDataList()!=null && this.weekList.getDataList().size()>0){
    		String dateName = CodeUtil.ISO2GB(((WeekListDO)this.weekList.getDataList().get(0)).getName());
    		Tactic tactic = tacticBo.getTacticByName(appID,name);
        	DateBean oldDateBean = tactic.getDate(dateName);
        	String enabled = String.valueOf(tactic.isEnable());
        	tacticBo.deleteTacticDate(appID,name,dateName);
        	try{
        		tacticBo.saveToConfigFile(appID);
        	}
        	catch(Exception e){
        		tacticBo.addOrModifyTacticDate(appID,name,enabled,oldDateBean);
        		this.setExceptionInfo("删除失败，请检查!!");
        	}
    	}
    	this.performToCurrent();
    }
    
    /**
     * The add pages need no selected row; each gets a fresh instance, its own tocurrent action and
     * the current user.
     */
    public void performAddDate() throws Exception{
    	AddLDatePage nextPage = new AddLDatePage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(this.getSysUser());
		setNextPage(nextPage);
    }
    
    /**
     * Same hand-off as performAddDate, to the IP add page.
     */
    public void performAddIP() throws Exception{
    	AddLIPPage nextPage = new AddLIPPage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(this.getSysUser());
		setNextPage(nextPage);
    }
    
    /**
     * Same hand-off as performAddDate, to the weekday add page.
     */
    public void performAddWeek() throws Exception{
    	AddLWeekPage nextPage = new AddLWeekPage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(this.getSysUser());
		setNextPage(nextPage);
    }
}
