/*
 * Shows and uploads application files for the server and app the session user has selected. A
 * one-row form holds the file field, rendered as a file input, and offers upload and search; a
 * list shows one AppDO per file name returned by AppBO.getFileList. performUpLoad checks the
 * uploaded bytes and file name, stores the file under the upload folder, then runs performSearch
 * so the list is refreshed. The page is marked multipart so uploaded content reaches
 * getUploadFileCont.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.manager.console.business.AppBO;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.io.InputStream;

public class AppFilePage extends PageObject {
	
	Action search = new Action("search");
	
	Action upload;
	
	FormCpt appFileForm;
	
	ListCpt appFileList;
	
	public AppFilePage() {
		super("appFilePage");
		search.setForward("appFile.jsp");
		upload = new Action("upload");
		upload.setForward("appFile.jsp");
		
		appFileForm = new FormCpt("appFileForm", new AppDO());
		appFileList = new ListCpt("appFileList", new AppDO());
		
		appFileForm.setColumnPreRow(1);
		appFileForm.setStructure(new String[]{AppDO.APP_FILE});
		appFileForm.setFieldSize(AppDO.APP_FILE, 200);
		appFileForm.setItemDisplayStyle(AppDO.APP_FILE, SysConstants.DST_FILE);
		appFileForm.setActionNames(new String[]{"upload","search"});
		appFileList.setStructure(new String[]{AppDO.APP_FILE});
		setComponentNames(new String[]{"appFileForm","appFileList"});
		setActionNames(new String[]{});
		setMultiPartRequset(true);//文件上传采用此方法
	}
	
	public Component getComponent(String componentName) {
		if(componentName==null||"".equals(componentName)) return null;
		else{
			if(componentName.equals(appFileForm.getName())) return appFileForm;
			if(componentName.equals(appFileList.getName())) return appFileList;
		}
		return null;
	}
	
	public Action getAction(String actionName){
		if (actionName == null || "".equals(actionName)) {
			return null;
		} else {
			if (actionName.equals(search.getActionName()))
				return search;
			if(actionName.equals(upload.getActionName()))
				return upload;
		}
		return null;
	}
	
	public void performAction(Action action) throws Exception{
		if(action.getActionName().equals(search.getActionName())){
			performSearch();
		}else if(action.getActionName().equals(upload.getActionName())){
			performUpLoad();
		}
	}
	
	public void performSearch() throws Exception{
		// Exceptions are printed and rethrown, so the caller still sees the failure.
		try{
		AppDO appFileDO = (AppDO)appFileForm.getDataObject();
		appFileDO.setServerName(this.getSysUser().getSelectedServer());
		appFileDO.setAppName(this.getSysUser().getSelectedApp());
		System.out.println("server:"+this.getSysUser().getSelectedServer());
		System.out.println("app name:"+this.getSysUser().getSelectedApp());
		AppBO appBO = new AppBO(this.getSysUser());
		String[] files=appBO.getFileList(appFileDO);
		// Each returned name becomes an AppDO carrying only APP_FILE, matching the list's single
		// column.
		for(int i=0;i<files.length;i++){
			AppDO appDO=new AppDO();
			appDO.setAppFile(files[i]);
			appFileList.addDataObject(appDO);
		}
		appFileForm.setDataObject(appFileDO);
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	
	//将上传的文件内容通过appBO保存到upload目录，再刷新文件列表
	public void performUpLoad() throws Exception{
	    // With no uploaded content the upload step is skipped and only the list is refreshed;
	    // zero-length content is rejected with an error instead.
	    if(this.getUploadFileCont()!=null){
			byte[] bytes = this.getUploadFileCont();
			if(bytes.length==0){
				throw new Exception("文件不能为空!");
			}
			AppDO appDO = (AppDO)appFileForm.getDataObject();
			// Rejects a name containing a .. segment before it is combined with the upload folder.
			if(!isPlainFileName(appDO.getAppFile())){
				throw new Exception("文件名无效!");
			}
			appDO.setServerName(this.getSysUser().getSelectedServer());
			appDO.setAppName(this.getSysUser().getSelectedApp());
			// upload is the fixed target folder, the same one AppModifyPage searches and writes
			// to.
			appDO.setAppPath("upload");
			AppBO appBO = new AppBO(this.getSysUser());
			appBO.upLoadFile(appDO, bytes, false);
	    }
		performSearch();
	}
	
	/**
	 * Splits on both slash kinds and rejects any segment equal to .. after trimming; e.g.
	 * "a/../b.epp" gives false, "a..b.epp" gives true, and null counts as plain.
	 */
	private static boolean isPlainFileName(String name){
		if(name==null) return true;
		String[] parts = name.split("[/\\\\]");
		for(int i=0;i<parts.length;i++){
			if("..".equals(parts[i].trim())) return false;
		}
		return true;
	}
	
	/**
	 * Copies what a single read call returns, up to 10*1024 = 10240 bytes, trimming the array when
	 * fewer bytes arrive.
	 */
	private byte[] getPart(InputStream in) throws Exception{
		int partSize=10*1024;
		int curSize=0;
		byte[] bytes = new byte[partSize];
		curSize=in.read(bytes, 0, partSize);
		if(curSize!=partSize){
			byte[] end = new byte[curSize];
			for(int i=0;i<curSize;i++){
				end[i]=bytes[i];
			}
			return end;
		}else{
			return bytes;
		}
	}
}
