/*
 * Edits the weekly day set of one date item inside a tactic for the selected application. Opening
 * the page loads the item's DateBean through TacticBo, ticks a checkbox for each day number in its
 * comma-separated start value and shows its type. Submitting rebuilds that list from the ticked
 * boxes, writes a new "week" DateBean back and saves the configuration file. The tactic and item
 * being edited come from the static fields on StaticTactic, so those must be set before this page
 * runs. Returning, or saving successfully, leads to a fresh ListDetialTactic page.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.security.business.CodeUtil;
import com.peldelia.tp.manager.security.business.StaticTactic;
import com.peldelia.tp.manager.security.business.TacticBo;
import com.peldelia.tp.manager.security.dataobject.WeekDO;

import java.util.StringTokenizer;

/**
 * 窗口uri:modifyWeekPage.jsp
 */
public class ModifyWeekPage extends PageObject {
	
    /**
     * Default action: getAction maps any unrecognised name to it, and it reloads this same page.
     */
    Action tocurrent = new Action("tocurrent");
    
    Action addWeek;
    
    Action returnback;
    
    /**
     * Form bound to a WeekDO: seven day checkboxes named one to seven, plus the type selector.
     */
    FormCpt weekForm;
	
	public ModifyWeekPage(){
		super("modifyWeekPage");
		
		//tocurrent
		tocurrent.setForward("modifyWeekPage.jsp");

		//add
		addWeek = new Action("addWeek");
		// Forward used after a successful save; performAddWeek switches it to this page's JSP when
		// saving fails.
		addWeek.setForward("listDetialTactic.jsp");

		//cancel
		returnback = new Action("return");
		returnback.setForward("listDetialTactic.jsp");
	

	    //weekForm
		weekForm = new FormCpt("weekForm", new WeekDO());
		// Only return and addWeek are offered as form buttons; tocurrent is reached through the
		// fallback in getAction.
		weekForm.setActionNames(new String[]{"return", "addWeek"});
        setComponentNames(new String[]{"weekForm"});	
        weekForm.setItemDisplayStyle("type", SysConstants.DST_SELECT);
        weekForm.setItemDisplayStyle("one", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("two", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("three", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("four", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("five", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("six", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("seven", SysConstants.DST_CHECK_BOX);
        weekForm.setFieldSize("type", 60);
        weekForm.setNeedHelp("one", false);
        weekForm.setNeedHelp("two", false);
        weekForm.setNeedHelp("three", false);
        weekForm.setNeedHelp("four", false);
        weekForm.setNeedHelp("five", false);
        weekForm.setNeedHelp("six", false);
        weekForm.setNeedHelp("seven", false);
        // Option values and labels are registered in the static ConstantsCache, keyed by bare
        // field name, so every construction of this page registers them again; type offers include
        // and exclude.
        ConstantsCache.addFieldInfos("type", new String[]{"include","exclude"},new String[]{"允许","拒绝"});
        // Each day checkbox has one value, its day number, with an empty label, so a ticked box
        // yields "1" to "7": the tokens the start string is built from and parsed back into.
        ConstantsCache.addFieldInfos("one", new String[]{"1"}, new String[]{""});	
        ConstantsCache.addFieldInfos("two", new String[]{"2"}, new String[]{""});	
        ConstantsCache.addFieldInfos("three", new String[]{"3"}, new String[]{""});	
        ConstantsCache.addFieldInfos("four", new String[]{"4"}, new String[]{""});	
        ConstantsCache.addFieldInfos("five", new String[]{"5"}, new String[]{""});	
        ConstantsCache.addFieldInfos("six", new String[]{"6"}, new String[]{""});	
        ConstantsCache.addFieldInfos("seven", new String[]{"7"}, new String[]{""});	
        // Display order: the seven days first, type last.
        weekForm.setStructure(new String[] {"one", "two", "three", "four", "five", "six","seven","type"});
	}
	
	/**
	 * Only the form's own name resolves; null, empty or any other name gives null.
	 */
	public Component getComponent(String componentName) {
		if (componentName==null || "".equals(componentName)) {
			return null;
		}
		
		if (componentName.equals(weekForm.getName())) {
			return weekForm;
		}
		
		return null;
	}
		

	/**
	 * Null or empty gives null, while any other unknown name falls back to tocurrent rather than
	 * null.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		
		if (actionName.equals(addWeek.getActionName())) {
			return addWeek;
		} else if (actionName.equals(returnback.getActionName())){ 
			return  returnback;
		} else {
		    return tocurrent;	
		}
	}
	
	public void performAction(Action action) throws Exception {
		// A null action is handled as a reload; an action whose name matches none of the three
		// does nothing.
		if (action==null || action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();
		} else if (action.getActionName().equals(addWeek.getActionName())) {
			performAddWeek();
		} else if (action.getActionName().equals(returnback.getActionName())) {
			performReturnback();
		}
       
	}
	
	/**
	 * The list page receives the same user, so it works on the same selected application.
	 */
	public void performReturnback() throws Exception {
        ListDetialTactic nextPage = new ListDetialTactic();
        nextPage.setCurrentAction(nextPage.tocurrent);
        nextPage.setSysUser(getSysUser());
        setNextPage(nextPage);
	}
	
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
		     
        TacticBo tacticBo = new TacticBo(getSysUser());
        String appId = getSysUser().getSelectedApp();
	
        // The tactic name is re-decoded from its ISO-8859-1 bytes with the platform default
        // charset, whereas the item name below goes through CodeUtil.ISO2GB.
        String name = new String(StaticTactic.tacticName.getBytes("ISO8859-1"));
        Tactic tactic = tacticBo.getTacticByName(appId, name);
        DateBean dateBean = tactic.getDate(CodeUtil.ISO2GB(StaticTactic.itemName));
        String start = dateBean.getStart();
        String type = dateBean.getType();
        weekForm.setField("type", type);
       
        // start holds day numbers separated by commas, e.g. "1,3,7" ticks one, three and seven;
        // numbers outside 1 to 7 match no branch and are skipped, and a non-numeric token throws
        // NumberFormatException out of this method.
        if(start != null && !start.equals("")) {
	        StringTokenizer st = new StringTokenizer(start, ",");
	        while(st.hasMoreElements()) {
		        int result = Integer.parseInt(st.nextToken());
		        if(result == 1) {
		        	weekForm.setField("one", "1");
		        }
		        if(result == 2) {
		        	weekForm.setField("two", "2");
		        }
		        if(result == 3) {
		        	weekForm.setField("three", "3");
		        }
		        if(result == 4) {
		        	weekForm.setField("four", "4");
		        }
		        if(result == 5) {
		        	weekForm.setField("five", "5");
		        }
		        if(result == 6) {
		        	weekForm.setField("six", "6");
		        }
		        if(result == 7) {
		        	weekForm.setField("seven", "7");
		        }
	        }
        }
	}
	
	public void performAddWeek() throws Exception {
        WeekDO weekDO = (WeekDO) weekForm.getDataObject();

        DateBean  dateBean = new DateBean();
     
        // Appends each ticked day in order with a trailing comma, e.g. one="1" and three="3" give
        // "1,3,", which the trim below turns into "1,3"; with nothing ticked start stays empty.
        // Each getter is expected to return an empty string, not null, for an unticked box.
        String start = weekDO.getOne().equals("") ? "" :  weekDO.getOne() + ",";
        start += weekDO.getTwo().equals("") ? "" : weekDO.getTwo() + ",";
        start += weekDO.getThree().equals("") ? "" : weekDO.getThree() + ",";
        start += weekDO.getFour().equals("") ? "" : weekDO.getFour() + ",";
        start += weekDO.getFive().equals("") ? "" : weekDO.getFive() + ",";
        start += weekDO.getSix().equals("") ? "" : weekDO.getSix() + ",";
        start += weekDO.getSeven().equals("") ? "" : weekDO.getSeven() + ",";
        
        if(start.endsWith(",")) {
        	start = start.substring(0, start.length() - 1);
        }
        // Week items keep their days in start only; end is stored empty.
        String end = "";
        dateBean.setStart(start);
        dateBean.setEnd(end);
        dateBean.setDateType("week");
        dateBean.setType(weekDO.getType());
        dateBean.setName(CodeUtil.ISO2GB(StaticTactic.itemName));
        
        TacticBo tacticBo = new TacticBo(getSysUser());
        String appID = getSysUser().getSelectedApp();
		Tactic tactic = tacticBo.getTacticByName(appID,CodeUtil.ISO2GB(StaticTactic.tacticName));
		
		// The current item is captured before the change so the in-memory tactic can be restored
		// if writing the file fails.
		DateBean oldDateBean = tactic.getDate(CodeUtil.ISO2GB(StaticTactic.itemName));
		tacticBo.addOrModifyTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName) , StaticTactic.tacticEanbled, dateBean);

		try {
			tacticBo.saveToConfigFile(appID);
		} catch (Exception e) {
			// On failure the old DateBean is put back, the error is shown, and addWeek is pointed
			// at this page's JSP so the user stays on the form; that forward stays changed for
			// later calls on this instance.
			tacticBo.addOrModifyTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName) , StaticTactic.tacticEanbled, oldDateBean);
			setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
			addWeek.setForward("modifyWeekPage.jsp");
			setNextPage(this);
			return;
		}
      
        // Reached only after the file was saved.
        ListDetialTactic nextPage = new ListDetialTactic();
        nextPage.setCurrentAction(nextPage.tocurrent);
        nextPage.setSysUser(getSysUser());
        setNextPage(nextPage);
	}
	
}
