/*
 * Lists the uploaded license files of the selected application and installs one of them as the
 * server license. getAction and performAction map action names to the search, update and back
 * handlers. Unknown names fall back to tocurrent, which simply runs the search. The search
 * rebuilds the rows from the file names that LicenseUploadPage writes, and update and back both
 * hand control to a fresh LicensePage set to its tocurrent action.
 */
package com.peldelia.tp.manager.license.presentation;

import com.peldelia.tp.manager.console.business.AppBO;
import com.peldelia.tp.manager.license.business.LicenseBO;
import com.peldelia.tp.manager.license.dataobject.LicenseDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 
 * 许可证文件列表页面 
 * 1. 显示许可证文件列表 
 * 2. 更新许可证文件 
 * 3. 返回
 * 
 */
public class LicenseFilePage extends PageObject {

	Action tocurrent = new Action("tocurrent");

	Action search;
	
	Action update;
	
	Action back;

	ListCpt licenseFileList;

	public LicenseFilePage() {
		super("licenseFilePage");

		tocurrent.setForward("licenseFile.jsp");
		
		search = new Action("search");
		search.setForward("licenseFile.jsp");
		
		back = new Action("back");
		back.setForward("license.jsp");
		
		update = new Action("update");
		update.setForward("license.jsp");
		
		licenseFileList = new ListCpt("licenseFileList", new LicenseDO());
		licenseFileList.setStructure(new String[]{LicenseDO.license_file, LicenseDO.uploadtime});
		// Update and back are offered as list buttons, while the page-level action list is set
		// empty below.
		licenseFileList.setActionNames(new String[]{"update", "back"});

		setComponentNames(new String[] { "licenseFileList" });

		setActionNames(new String[] {});
		
		
	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		else if (componentName.equals(licenseFileList.getName())) {
			return licenseFileList;
		} else
			return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		else if (actionName.equals(search.getActionName()))
			return search;
		else if (actionName.equals(update.getActionName()))
			return update;
		else if (actionName.equals(back.getActionName()))
			return back;
		else
			return tocurrent;
	}

	public void performAction(Action action) throws Exception {
		if (action == null || action.getActionName().equals(
				tocurrent.getActionName())) {
			performToCurrent();
		} else if (action.getActionName().equals(search.getActionName())) {
			performSearch();
		} else if (action.getActionName().equals(update.getActionName())) {
			performUpdate();
		} else if (action.getActionName().equals(back.getActionName())) {
			performBack();
		}
	}

	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
		this.performSearch();
	}
	
	/**
	 * 显示许可证文件列表
	 */
	public void performSearch() throws Exception {
		try{
			AppBO appBO = new AppBO(getSysUser());
			String[] files = appBO.getFileList(getSysUser().getSelectedApp(), "upload");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.getDefault());
			// One Date is reused for every file, which works because each row keeps its own
			// formatted string.
			Date uploadtime = new Date();
			for (int i = 0; i < files.length; i++) {
				// Only names that start with the fixed license prefix and end in .xml are listed;
				// anything else in the upload folder is skipped.
				if (!files[i].startsWith("primetonlicense")
						|| !files[i].endsWith(".xml"))
					continue;
				LicenseDO fileDO = new LicenseDO();
				fileDO.setLicenseFile(files[i]);
				// 文件名中 "primetonlicense" 与 ".xml" 之间是上传时间的毫秒值
				String timestr = files[i].substring(15, files[i].length() - 4);
				// The prefix is 15 characters, so a name made of the prefix, 1234 and .xml yields
				// 1234. A non-numeric middle makes parseLong throw, which ends the loop through
				// the outer catch and keeps the rows already added.
				uploadtime.setTime(Long.parseLong(timestr));
				fileDO.setUploadTime(simpleDateFormat.format(uploadtime));
				licenseFileList.addDataObject(fileDO);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
			
	}
	
	/**
	 * 更新许可证文件
	 */
	public void performUpdate() throws Exception{
		// The file to install is taken as the first entry in the list's data list.
		LicenseDO fileDO = (LicenseDO)licenseFileList.getDataList().get(0);
		LicenseBO licenseBO = new LicenseBO(getSysUser());
		LicensePage nextPage = new LicensePage();
		try{
			nextPage.setCurrentAction(nextPage.tocurrent);
			// The next page is set before the update runs, so on failure the user still lands on
			// the license page, now carrying the error message.
			setNextPage(nextPage);
			licenseBO.updateLicense(fileDO.getLicenseFile());			
		}catch(Exception ex)
		{
			nextPage.setExceptionInfo("更新许可证文件失败！");
		}
	}
	
	/**
	 * 返回本服务器许可证页面
	 */
	public void performBack() throws Exception{
		LicensePage nextPage = new LicensePage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		setNextPage(nextPage);
	}

}
