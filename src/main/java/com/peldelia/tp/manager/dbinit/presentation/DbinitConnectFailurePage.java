/*
 * Page shown when DBInitBO cannot connect or gets an unrecognized state; it shows the error above
 * editable connection fields. The tryagain action sends the possibly corrected values through
 * DBInitBO with requireTestInitState true and moves to the page it returns. A failure to create
 * DBInitBO is not caught here and propagates out of performTryAgain.
 */
package com.peldelia.tp.manager.dbinit.presentation;

import com.peldelia.tp.manager.dbinit.business.DBInitBO;
import com.peldelia.tp.manager.dbinit.dataobject.DBConntDO;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

/**
 * 数据库连接失败页面
 */
public class DbinitConnectFailurePage extends PageObject {

	/**
	 * Public so DBInitBO can set it as the current action after filling the form.
	 */
	public Action tocurrent = new Action("tocurrent");

	Action tryagain ;

	/** * 数据库连接 */
	public FormCpt dbinitFailureForm;
	
	public DbinitConnectFailurePage(){
		super("dbinitConnectFailure");
		tocurrent.setForward("dbinitConnectFailure.jsp");
		tryagain = new Action("tryagain");
		tryagain.setForward("dbinitConfirm.jsp");
		dbinitFailureForm = new FormCpt(
				"dbinitFailureForm", new DBConntDO());
		dbinitFailureForm.setActionNames(new String[] {"tryagain"});
		setComponentNames(new String[]{"dbinitFailureForm"});
		setActionNames(new String[] {});

		dbinitFailureForm.setColumnPreRow(1);
		dbinitFailureForm.setItemDisplayStyle(DBConntDO.dbtype,
				SysConstants.DST_SELECT);
		// The error text, already HTML-formatted by DBInitBO, is display-only and listed first in
		// the structure so it appears above the fields.
		dbinitFailureForm.setItemViewOnly(DBConntDO.exceptionInfo, true);
		dbinitFailureForm.setFieldSize(DBConntDO.jdbcurl,250);
		dbinitFailureForm.setFieldSize(DBConntDO.jdbcdriver,250);
		dbinitFailureForm.setStructure(new String[] { DBConntDO.exceptionInfo, 
				DBConntDO.dbtype, DBConntDO.username,
				DBConntDO.passwd, DBConntDO.jdbcurl ,DBConntDO.jdbcdriver});
	}

	
	/**
	 * 实现方法 getComponent
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || componentName.equals(""))
			return null;
	
        if (componentName.equals(dbinitFailureForm.getName())) {
          return dbinitFailureForm;
        }

        return null;
	}

	/**
	 * 实现方法 getAction
	 */
	public Action getAction(String actionName) {
		if (actionName == null || actionName.equals(""))
			return null;
		
		if (actionName.equals(tryagain.getActionName()))
			return tryagain;
		// Any other non-empty name falls back to tocurrent.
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
		// Only tryagain does work; tocurrent and other non-null actions pass through without
		// change.
		if (action.getActionName().equals(tryagain.getActionName())) {
			performTryAgain();
			return;
		}
	}

	public void performToCurrent() throws Exception  {
		setCurrentAction(tocurrent);
	}
	
	public void performTryAgain() throws Exception  {
		String serverName=getSysUser().getSelectedServer();
		String appName=getSysUser().getSelectedApp();
		DBConntDO connDO=(DBConntDO) dbinitFailureForm.getDataObject();
		// Missing server, app or form data leaves the page as it is, with no message.
		if ((serverName==null || "".equals(serverName)) ||
				(appName==null || "".equals(appName))||
				connDO==null){
		}else{
			DBInitBO dbinit=new DBInitBO(getSysUser());
			PageObject nextPage;
				// Same call as the first attempt, so the result may again be this failure page,
				// the confirm page or the result page.
				nextPage=dbinit.performInitializeDatabase(
						   appName,connDO.getDbType(),
						   connDO.getUser(),connDO.getPasswd(),
						   connDO.getJdbcurl(),connDO.getJdbclass(),true);
			nextPage.setSysUser(this.getSysUser());
            setNextPage(nextPage);
		}
	}
	
}
