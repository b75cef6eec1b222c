/*
 * Lists, uploads and deploys application package files for the server and app the session user has
 * selected. performSearch fetches the names in the upload folder through AppBO, keeps only those
 * ending in epp or epj and fills appFileList in reverse order; tocurrent and upload both end in
 * it. performDeploy sends the first listed file to the remote deploy service, shows the returned
 * text in deployResultForm by swapping it in for the list, and then searches again. A null action
 * is handled like tocurrent.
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

import java.util.ArrayList;

public class AppModifyPage extends PageObject {
    Action tocurrent = new Action("tocurrent");

    Action deploy;

    Action upload;

    ListCpt appFileList;

    FormCpt appFileForm;

    FormCpt deployResultForm;

    public AppModifyPage() {
        super("appModifyPage");

        tocurrent.setForward("appModify.jsp");

        deploy = new Action("deploy");
        deploy.setForward("appModify.jsp");

        upload = new Action("upload");
        upload.setForward("appModify.jsp");

        appFileList = new ListCpt("appFileList", new AppDO());
        appFileList.setStructure(new String[] {
            AppDO.APP_FILE
        });
        appFileList.setExistNumColumn(false);
        appFileList.setActionNames(new String[] {
            "deploy"
        });

        appFileForm = new FormCpt("appFileForm", new AppDO());
        appFileForm.setColumnPreRow(1);
        appFileForm.setStructure(new String[] {
            AppDO.APP_FILE
        });
        appFileForm.setFieldSize(AppDO.APP_FILE, 500);
        appFileForm.setItemDisplayStyle(AppDO.APP_FILE, SysConstants.DST_FILE);
        appFileForm.setActionNames(new String[] {
            "upload",
        });

        // deployResultForm is built here but joins the page components only after a deploy
        // returns; getComponent resolves it by name either way.
        deployResultForm = new FormCpt("deployResultForm", new AppDO());
        deployResultForm.setColumnPreRow(1);
        deployResultForm.setStructure(new String[] {
            AppDO.DEPLOY_RES
        });
        deployResultForm.setExistTitle(false);

        setComponentNames(new String[] {
            "appFileForm",
            "appFileList"
        });

        // Multipart so the uploaded file body is available from getUploadFileCont.
        setMultiPartRequset(true);

    }

    public Component getComponent(String componentName) {

        if (componentName == null || "".equals(componentName)) {
            return null;
        } else {
            if (componentName.equals(appFileForm.getName())) {
                return appFileForm;
            }

            if (componentName.equals(deployResultForm.getName())) {
                return deployResultForm;
            }

            if (componentName.equals(appFileList.getName())) {
                return appFileList;
            }
        }
        return null;
    }

    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName)) {
            return null;
        } else {
            if (actionName.equals(tocurrent.getActionName())) {
                return tocurrent;
            }

            if (actionName.equals(deploy.getActionName())) {
                return deploy;
            }
            if (actionName.equals(upload.getActionName())) {
                return upload;
            }
        }
        return null;
    }

    public void performAction(Action action) throws Exception {
    	System.out.println("action.getActionName():"+(action == null ? null : action.getActionName()));
        // An action whose name matches none of the three does nothing.
        if (action == null)
            performToCurrent();
        else if (action.getActionName().equals(tocurrent.getActionName())) {
            performToCurrent();
        } else if (action.getActionName().equals(deploy.getActionName())) {
            performDeploy();
        } else if (action.getActionName().equals(upload.getActionName())) {
            performUpload();
        }
    }

    public void performToCurrent() throws Exception {
        //to view
        performSearch();
    }

    /**
     * deploys the first file of the list
     */
    public void performDeploy() throws Exception {
        String srvName = this.getSysUser().getSelectedServer();
        AppDO appDO=null;
        ArrayList list=appFileList.getDataList();
        System.out.println("performDeploy,datalist size:" + (list == null ? 0 : list.size()));
        // Only index 0 is deployed; because performSearch fills the list from the end of
        // getFileList's array, files [a.epp, b.txt, c.epj] give the list [c.epj, a.epp], so c.epj
        // is deployed.
        if(list!=null && list.size()>0){
        	appDO=(AppDO)list.get(0);
        	// List entries carry only APP_FILE, so the server and app are set on the entry itself
        	// before use.
        	appDO.setServerName(srvName);
        	appDO.setAppName(this.getSysUser().getSelectedApp());
        }
        
        if(appDO!=null){
        AppBO appBO = new AppBO(this.getSysUser());
        if (appBO.getRemote() != null) {
            // The remote deploy method takes five parameters named by the type array; the last
            // three are passed as null, the third typed as a Confirm array given in its JVM binary
            // name form.
            String result=(String)appBO.getRemote().invoke(
            		"com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject",
                    "deploy",
                    new Object[] {
                        appDO.getAppName(),appDO.getAppFile(),null,null,null
                    }, new String[] {
                        String.class.getName(),String.class.getName(),"[Lcom.peldelia.tp.core.deployment.confirm.Confirm;",
                        Integer.class.getName(),Boolean.class.getName()
                    });
            
        	// A fresh AppDO carries only the result text, so the result form shows nothing else.
        	AppDO data=new AppDO();
			data.setDeployResult(result);
			deployResultForm.setDataObject(data);
			// This replaces appFileList with deployResultForm on this page instance, and nothing
			// else in this class puts appFileList back.
			this.setComponentNames(new String[] {
					"appFileForm",
			    "deployResultForm"
			});

        }
        }
            // Runs even when the list was empty or no remote was available, refreshing the file
            // names.
            performSearch();
    }

    /**
     * calls getFileList() and return the list to view
     */
    private void performSearch() throws Exception {
        try {
            AppDO appDO = (AppDO) appFileForm.getDataObject();
            appDO.setServerName(this.getSysUser().getSelectedServer());
            appDO.setAppName(this.getSysUser().getSelectedApp());
            // Always searches the upload folder, the same one performUpload writes to.
            appDO.setAppPath("upload");
            AppBO appBO = new AppBO(this.getSysUser());
            String[] files = appBO.getFileList(appDO);
            // An empty result leaves the list's previous rows in place; only a non-empty result
            // replaces them.
            if(files.length>0){
            	ArrayList list = new ArrayList();
                for (int i=files.length-1;i>=0;i--) {
                    // endsWith checks the raw suffix, so x.epp and even xepp pass while X.EPP does
                    // not.
                    if(files[i]!=null&&!"".equals(files[i])&&(files[i].endsWith("epp")||files[i].endsWith("epj"))){
                    	AppDO fileDO = new AppDO();
                        fileDO.setAppFile(files[i]);
                        list.add(fileDO);
                    }
                }
                 
                appFileList.setDataList(list);
            }
           
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the list is emptied before rethrowing, so no earlier names stay on
            // screen.
            appFileList.setDataList(new ArrayList());
            throw ex;
        }

    }

    public void performUpload() throws Exception {
        // Absent content skips straight to the refresh, while zero-length content is rejected with
        // an error.
        if (this.getUploadFileCont() != null) {
            byte[] bytes = this.getUploadFileCont();
            if (bytes.length == 0) {
                throw new Exception("文件不能为空!");
            }
            System.out.println("performUpload,UploadFilecont size:"+bytes.length);
            System.out.println("performUpload,ServerName:"+this.getSysUser().getSelectedServer());
            System.out.println("performUpload,AppName:"+this.getSysUser().getSelectedApp());
            AppDO appDO = (AppDO) appFileForm.getDataObject();
            // Blocks .. path segments in the chosen file name before it is stored under the upload
            // folder.
            if (!isPlainFileName(appDO.getAppFile())) {
                throw new Exception("文件名无效!");
            }
            appDO.setServerName(this.getSysUser().getSelectedServer());
            appDO.setAppName(this.getSysUser().getSelectedApp());
            appDO.setAppPath("upload");
            AppBO appBO = new AppBO(this.getSysUser());
            appBO.upLoadFile(appDO, bytes, false);
        }
        performSearch();
    }

    /**
     * Splits on / and \, so "..\app.epp" or " .. /x" is rejected after trimming, while "v1..2.epp"
     * passes because .. sits inside a segment, and null passes too.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return true;
        }
        String[] parts = name.split("[/\\\\]");
        for (int i = 0; i < parts.length; i++) {
            if ("..".equals(parts[i].trim())) {
                return false;
            }
        }
        return true;
    }
    
}
