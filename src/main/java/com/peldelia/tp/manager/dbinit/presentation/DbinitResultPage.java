/*
 * Page showing, in one read-only field, the outcome text that DBInitBO builds after
 * initialization. Its only action, back, replaces it with a fresh DbinitPage so another database
 * can be set up.
 */
package com.peldelia.tp.manager.dbinit.presentation;

import com.peldelia.tp.manager.dbinit.dataobject.DBInitResultDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

/**
 * 数据库初始化结果页面
 */
public class DbinitResultPage extends PageObject {

	/**
	 * Public so DBInitBO can set it as the current action after filling the form.
	 */
	public Action tocurrent = new Action("tocurrent");

	
	Action back ;

	/** * 初始化结果 */
	public FormCpt dbinitResultForm;
	
	public DbinitResultPage(){
		super("dbinitResult");
		tocurrent.setForward("dbinitResult.jsp");
		
		back = new Action("back");
		back.setForward("dbConnModify.jsp");
		dbinitResultForm = new FormCpt(
				"dbinitResultForm", new DBInitResultDO());
		dbinitResultForm.setActionNames(new String[] {"back"});
		setComponentNames(new String[]{"dbinitResultForm"});
		setActionNames(new String[] {});

		dbinitResultForm.setColumnPreRow(1);
		
		dbinitResultForm.setItemViewOnly(DBInitResultDO.info, true);
	}

	
	/**
	 * 实现方法 getComponent
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || componentName.equals(""))
			return null;
	
        if (componentName.equals(dbinitResultForm.getName())) {
          return dbinitResultForm;
        }
        
		return null;
	}

	/**
	 * 实现方法 getAction
	 */
	public Action getAction(String actionName) {
		if (actionName == null || actionName.equals(""))
			return null;
		
		if (actionName.equals(back.getActionName()))
			return back;
		// Any other non-empty name resolves to tocurrent.
		return tocurrent;
	}

	/**
	 * 实现方法performAction
	 */
	public void performAction(Action action) throws Exception {
		// A null action redisplays this page; tocurrent and unknown actions do nothing.
		if (action == null) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(back.getActionName())) {
			performBack();
			return;
		}
		
	}

	public void performToCurrent() throws Exception  {
		setCurrentAction(tocurrent);
	}
	
	public void performBack() throws Exception {
		// Copying the user object to the new page keeps the selected server and app available
		// there.
		DbinitPage initPage=new DbinitPage();
		initPage.setSysUser(this.getSysUser());
		initPage.setCurrentAction(initPage.tocurrent);
		setNextPage(initPage);
	}
	

}
