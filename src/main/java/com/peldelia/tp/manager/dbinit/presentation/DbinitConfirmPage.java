/*
 * Page asking the user to confirm initialization of a database that is not yet fully initialized.
 * DBInitBO fills dbinitConfirmForm with the entered connection values. The yes action sends them
 * back to DBInitBO with requireTestInitState false and moves to the page it returns, while no goes
 * back to a blank connection page. The framework resolves names through getAction and
 * getComponent, then calls performAction.
 */
package com.peldelia.tp.manager.dbinit.presentation;

import com.peldelia.tp.manager.dbinit.business.DBInitBO;
import com.peldelia.tp.manager.dbinit.dataobject.DBConntDO;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class DbinitConfirmPage extends PageObject {

	/**
	 * Public so DBInitBO can select it as the current action after building this page.
	 */
	public Action tocurrent = new Action("tocurrent");

	Action no ;

	Action yes ;

	/** * 数据库连接 */
	public FormCpt dbinitConfirmForm;
	
	public DbinitConfirmPage(){
		super("dbinitConfirm");
		tocurrent.setForward("dbinitConfirm.jsp");
		no = new Action("no");
		no.setForward("dbConnModify.jsp");
		yes = new Action("yes");
		yes.setForward("dbinitResult.jsp");
		dbinitConfirmForm = new FormCpt(
				"dbinitConfirmForm", new DBConntDO());
		// Both buttons belong to the form, so the page itself declares no actions.
		dbinitConfirmForm.setActionNames(new String[] {"no" , "yes"});
		setComponentNames(new String[]{"dbinitConfirmForm"});
		setActionNames(new String[] {});

		dbinitConfirmForm.setColumnPreRow(1);
		
		dbinitConfirmForm.setItemDisplayStyle(DBConntDO.dbtype,
				SysConstants.DST_SELECT);
		dbinitConfirmForm.setFieldSize(DBConntDO.jdbcurl,250);
		dbinitConfirmForm.setFieldSize(DBConntDO.jdbcdriver,250);
		dbinitConfirmForm.setStructure(new String[] { DBConntDO.dbtype, DBConntDO.username,
				DBConntDO.passwd, DBConntDO.jdbcurl, DBConntDO.jdbcdriver });
	}

	
	/**
	 * 实现方法 getComponent
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || componentName.equals(""))
			return null;
	
        if (componentName.equals(dbinitConfirmForm.getName())) {
          return dbinitConfirmForm;
        }
        
		return null;
	}

	/**
	 * 实现方法 getAction
	 */
	public Action getAction(String actionName) {
		if (actionName == null || actionName.equals(""))
			return null;
		
		if (actionName.equals(no.getActionName()))
			return no;
		if (actionName.equals(yes.getActionName()))
			return yes;
		// Any other non-empty name, tocurrent included, resolves to tocurrent.
		return tocurrent;
	}

	/**
	 * 实现方法performAction
	 */
	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(no.getActionName())) {
			performNo();
			return;
		}
		// A non-null action other than no or yes, tocurrent included, matches neither branch and
		// leaves the page unchanged.
		if (action.getActionName().equals(yes.getActionName())) {
			performYes();
			return;
		}
	}

	public void performToCurrent() throws Exception  {
		setCurrentAction(tocurrent);
	}
	
	/**
	 * 返回数据库初始化页面
	 */
	public void performNo() throws Exception  {
		// A fresh DbinitPage starts with an empty form; copying the user object keeps the selected
		// server and app available.
		DbinitPage initPage=new DbinitPage();
		initPage.setSysUser(this.getSysUser());
		initPage.setCurrentAction(initPage.tocurrent);
		setNextPage(initPage);
	}
	
	public void performYes() throws Exception  {
		String serverName=getSysUser().getSelectedServer();
		String appName=getSysUser().getSelectedApp();
		// Reads the values posted back into the form; these start as the values DBInitBO placed
		// there.
		DBConntDO connDO=(DBConntDO) dbinitConfirmForm.getDataObject();
		// Without a selected server, a selected app and form data, nothing is done and no next
		// page or message is set.
		if ((serverName==null || "".equals(serverName)) ||
				(appName==null || "".equals(appName))||
				connDO==null){
		}else{
			try {
				DBInitBO dbinit=new DBInitBO(getSysUser());
				PageObject nextPage;
				
					// Passes false for requireTestInitState, unlike the first attempt from
					// DbinitPage and the retry from the failure page.
					nextPage=dbinit.performInitializeDatabase(
							   appName,connDO.getDbType(),
							   connDO.getUser(),connDO.getPasswd(),
							   connDO.getJdbcurl(),connDO.getJdbclass(),false);
				nextPage.setSysUser(this.getSysUser());
	            setNextPage(nextPage);
			} catch (Exception e) {
				// Only a failure while constructing DBInitBO or handing over the page lands here;
				// performInitializeDatabase turns its own errors into the default page.
				setExceptionInfo("网络连接失败！");
			}
		}
	}

}
