/*
 * Shows the product and release of the active license in a read-only form, and its components in a
 * list with no title or select column. Only the tocurrent action does anything. It loads both from
 * LicenseBO when a server is selected, and any failure switches the view to the temporary-license
 * page, which links to the license file list.
 */
package com.peldelia.tp.manager.license.presentation;

import com.peldelia.tp.core.license.Util;
import com.peldelia.tp.manager.license.business.LicenseBO;
import com.peldelia.tp.manager.license.dataobject.LicenseCptDO;
import com.peldelia.tp.manager.license.dataobject.LicenseDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

/** 
 * 证书页面 1. 页面初始化 - 显示证书信息
 */
public class LicensePage extends PageObject {

	Action tocurrent = new Action("tocurrent");

	Action update;

	FormCpt licenseForm;

	ListCpt licenseList;

	public LicensePage() {
		super("licensePage");
		tocurrent.setForward("license.jsp");
		
		update = new Action("update");
		update.setForward("license.jsp");
		
		licenseForm = new FormCpt("licenseForm", new LicenseDO());
		licenseList = new ListCpt("licenseList", new LicenseCptDO());
	
		licenseForm.setStructure(new String[] { LicenseDO.product,
				LicenseDO.release });
		licenseForm.setItemViewOnly(LicenseDO.product, true);
		licenseForm.setItemViewOnly(LicenseDO.release, true);
		licenseList.setExistTitle(false);
		licenseList.setStructure(new String[] { LicenseCptDO.component,
				LicenseCptDO.cpus, LicenseCptDO.expiration, LicenseCptDO.units,
				LicenseCptDO.licensee, LicenseCptDO.type });
		licenseList.setExistSelectColumn(false);
		
		setComponentNames(new String[] { "licenseForm", "licenseList" });

	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		else if (componentName.equals(licenseForm.getName())) {
			return licenseForm;
		} else if (componentName.equals(licenseList.getName())) {
			return licenseList;
		} else
			return null;
	}

	/**
	 * Unknown action names resolve to tocurrent, while the update action is returned but ignored
	 * by performAction.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		else if (actionName.equals(update.getActionName()))
			return update;
		else
			return tocurrent;
	}


	public void performAction(Action action) throws Exception {
		if (action == null
				|| action.getActionName().equals(tocurrent.getActionName()))
			performToCurrent();
	}

	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
		String serverName = this.getSysUser().getSelectedServer();
		// With no selected server, nothing is loaded and the page keeps its license.jsp forward.
		if (serverName != null) {
			try{
				LicenseBO licenseBO = new LicenseBO(this.getSysUser());
				// getLicense is called twice, once to test for null and once for the value, and
				// each call makes its own remote request. A null result leaves the form and list
				// as they were.
				if (licenseBO.getLicense() != null) {
					licenseForm.setDataObject(licenseBO.getLicense());
					licenseList.setDataList(licenseBO.getLicenseCpts());
				}		
			}catch(Exception ex)
			{
				// Any exception from these calls lands here, including the fixed message thrown by
				// getLicense. The info text shows the remaining days from Util.licenseLeftDay and
				// links to the search action of licenseFilePage.
				this.setInfo("您当前使用的是临时许可证，剩余<font color=#FF0000>" + Util.licenseLeftDay()+"</font>天！"
						+"<br>您可以联系软件供应商，获得正式的许可证文件，" 
						+"<a href=EventDispatcher?__PAGE=licenseFilePage&__CURRENT_ACTION=search>更新您的许可证文件......</a>");
				
				// The forward is changed on the current action, which at this point is tocurrent.
				this.getCurrentAction().setForward("tempLicense.jsp");
			}
		}
	}

}
