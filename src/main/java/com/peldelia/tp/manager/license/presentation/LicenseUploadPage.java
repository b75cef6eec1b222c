/*
 * Takes an uploaded license file through a one-field form and stores it in the selected
 * application's upload folder under a timestamped name that LicenseFilePage can list and parse.
 * performAction dispatches upload, back and tocurrent by name and returns at once on a null
 * action; getAction resolves unknown names to null. A successful upload and back both move to a
 * fresh LicenseFilePage on its tocurrent action, so the list is rebuilt.
 */
package com.peldelia.tp.manager.license.presentation;

import com.peldelia.tp.manager.console.business.AppBO;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

import java.util.Calendar;

/** 
 * 更新许可证文件页面 
 * 
 * 1. 显示上传文件表单 
 * 2. 上传许可证文件 
 * 3. 返回
 */
public class LicenseUploadPage extends PageObject {

	Action tocurrent;
	
	Action upload = new Action("upload");
	
	Action back;

	FormCpt licenseUploadForm;

	public LicenseUploadPage() {
		super("licenseUploadPage");
		
		upload.setForward("licenseUpload.jsp");
		
		back = new Action("back");
		back.setForward("licenseFile.jsp");
		
		tocurrent = new Action("tocurrent");
		tocurrent.setForward("licenseUpload.jsp");
		
		licenseUploadForm = new FormCpt("licenseUploadForm", new AppDO());
		licenseUploadForm.setColumnPreRow(1);
		licenseUploadForm.setStructure(new String[] { "APP_FILE" });
		// 7: 文件上传输入框
		licenseUploadForm.setItemDisplayStyle("APP_FILE", 7);
		licenseUploadForm.setFieldSize("APP_FILE", 300);
		licenseUploadForm.setActionNames(new String[] { "upload", "back" });
		
		setComponentNames(new String[] { "licenseUploadForm" });
		setActionNames(new String[] {});
		// Marks the page as taking multipart requests, the form type a file upload posts.
		setMultiPartRequset(true);
	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		else if (componentName.equals(licenseUploadForm.getName())) {
			return licenseUploadForm;
		} else
			return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		else if (actionName.equals(upload.getActionName()))
			return upload;
		else if (actionName.equals(back.getActionName()))
			return back;
		else if (actionName.equals(tocurrent.getActionName()))
			return tocurrent;
		else
			return null;
	}

	public void performAction(Action action) throws Exception {
		if (action == null)
			return;
		// Separate if blocks are used, but the three names differ, so at most one handler runs per
		// call.
		if (action.getActionName().equals(upload.getActionName())) {
			performUpLoad();
		}
		if (action.getActionName().equals(back.getActionName())) {
			performBack();
		}
		if (action.getActionName().equals(tocurrent.getActionName())){
			performToCurrent();
		}
	}

	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
	}
	
	public void performBack() throws Exception {
		LicenseFilePage nextPage = new LicenseFilePage();
		nextPage.setCurrentAction(nextPage.tocurrent);
		this.setNextPage(nextPage);
	}

	public void performUpLoad() throws Exception {

		AppDO appFileDO = (AppDO) licenseUploadForm.getDataObject();
		// The client-side file name must end with the standard license file name; otherwise only
		// an error message is set and nothing is stored.
		if (!appFileDO.getAppFile().endsWith("primetonlicense.xml")) {
			setExceptionInfo("请选择合法的许可证文件！");
			return;
		}
		byte[] bytes = this.getUploadFileCont();
		// Null content does nothing, leaving the page without a next page, while zero bytes throw.
		if (bytes != null) {
			if (bytes.length == 0) {
				throw new Exception("待上传的许可证文件不能为空！");
			} else {
				// The new name is the license prefix, the current time in milliseconds and .xml,
				// the shape that LicenseFilePage.performSearch cuts apart to show the upload time.
				appFileDO.setAppFile("primetonlicense"
				    + String.valueOf(Calendar.getInstance().getTime().getTime())
				    + ".xml");
				appFileDO.setServerName(this.getSysUser().getSelectedServer());
				appFileDO.setAppName(this.getSysUser().getSelectedApp());
				// The upload path matches the upload folder that LicenseFilePage lists and that
				// LicenseBO.updateLicense reads from.
				appFileDO.setAppPath("upload");
				AppBO appBO = new AppBO(this.getSysUser());
				appBO.upLoadFile(appFileDO, bytes, false);
				LicenseFilePage nextPage = new LicenseFilePage();
				nextPage.setCurrentAction(nextPage.tocurrent);
				setNextPage(nextPage);
			}
		}

	}

}
