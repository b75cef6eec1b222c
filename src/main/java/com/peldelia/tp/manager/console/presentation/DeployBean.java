/*
 * Backs a deployment console page by forwarding work to a remote manager agent, which it looks up
 * through JNDI when constructed. A caller sets the package name, overwrite mode and timeout, then
 * calls scan to fetch the confirms the remote scan marks. It then ticks confirms by ID and calls
 * deploy, which sends the package name, the kept confirms, the timeout and the overwrite flag to
 * the remote deploy operation. uploadFile stores a multipart upload under EOS_HOME/upload. Remote
 * and upload failures are printed and turn into null results.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.config.Util;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironment;
import com.peldelia.tp.manager.ManagerAgentRemote;
import com.peldelia.tp.manager.ManagerException;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DefaultFileItemFactory;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;

public class DeployBean {

	/**
	 * Only SYS_OVER_WRITE switches overwriting on; SYS_CHECKANDHINT, SYS_DEFAULT and any other
	 * value all leave the flag false.
	 */
	public static final int SYS_OVER_WRITE = 1;
	public static final int SYS_CHECKANDHINT = 3;
	public static final int SYS_DEFAULT = 2;
	
	private String pkgFileName = null;
	
	private Boolean sysOverWrite = new Boolean(false);
	
	private Integer timeout = new Integer(0);

	private ArrayList confirmNames = new ArrayList();
	
	private ManagerAgentRemote remote = null;
	
	/**
	 * Holds the filtered result of the last scan; addConfirmName marks entries in it and deploy
	 * sends it as is, even when null.
	 */
	private Confirm[] cs = null;
	
	private HttpServletRequest req = null;

	public DeployBean(){
    	try{
            InitialContext ctx =new InitialContext();
            String jndiName = new StringBuffer().append(Util.JNDI_URL).append("ManagerAgentRemote").toString();
            remote = (ManagerAgentRemote) ctx.lookup(jndiName);
		}catch(NamingException ne){
			ne.printStackTrace();
		}
	}
	
	public void setRequest(HttpServletRequest req){
		this.req = req;
	}
	
	public void setPkgFileName(String pkgFileName){
		this.pkgFileName = pkgFileName;
	}
	
	public void setSysOverWrite(int sysOverWrite){
		if(sysOverWrite == SYS_OVER_WRITE){
			this.sysOverWrite = new Boolean(true);
		}else{
			this.sysOverWrite = new Boolean(false);
		}
	}
	
	public void setTimeout(int timeout){
		this.timeout = new Integer(timeout);
	}
	
	public String getPkgFileName(){
		return pkgFileName;
	}
	
	/**
	 * Requires a prior scan that set cs, since cs is read with no null check; every confirm whose
	 * ID equals name is marked, so duplicate IDs all get ticked.
	 */
	public void addConfirmName(String name){
		confirmNames.add(name);
		for(int i = 0; i < cs.length; i++){
			if(name.equals(cs[i].getID())){
				cs[i].setConfirm(true);
			}
		}
	}
	
	public void addConfirmNames(String[] names){
		// A null array acts as a reset, dropping both the scan result and the recorded names, so
		// scan must run again before names can be added.
		if(names == null){
			cs = null;
			confirmNames.clear();
			return;
		}
		for(int i = 0; i < names.length; i++){
			addConfirmName(names[i]);
		}
	}
	
	public Confirm[] scan(){
		try{
			// Passes the fixed application ID and the current package name; the type-name array
			// gives one class name per argument, in order.
			Confirm[] tmps = (Confirm[]) remote.invoke("com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject", "scan", 
							new Object[]{"defaultAppID", pkgFileName}, 
							new String[]{"java.lang.String", "java.lang.String"}); 
			// keep only the confirms that have marked entries
			ArrayList list = new ArrayList();
			// Example: three confirms with marked counts 0, 2 and 1 yield an array of two, which
			// also replaces cs.
			for(int i = 0; i < tmps.length; i++){
				if(tmps[i].markedCount() > 0){
					list.add(tmps[i]);
				}
			}
			
			Confirm[] rets = new Confirm[list.size()];
			list.toArray(rets);
			cs = rets;
			return rets;
		}catch(RemoteException re){
			re.printStackTrace();
		}catch(ManagerException me){
			me.printStackTrace();
		}
		// On failure cs keeps its previous value.
		return null;
	}
	
	public String deploy(){
		// Any ticked confirm forces overwrite off, whatever setSysOverWrite chose, and the flag
		// stays false for later deploys on this bean.
		for(int i = 0;cs != null && i < cs.length; i++){
			if(cs[i].isConfirm()){
				sysOverWrite = new Boolean(false);
				break;
			}
		}
		try{
			return (String) remote.invoke("com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject", "deploy", 
					new Object[]{"defaultAppID", pkgFileName, cs, timeout, sysOverWrite}, 
					new String[]{"java.lang.String", "java.lang.String", Confirm[].class.getName(), Integer.class.getName(), Boolean.class.getName()});
		}catch(RemoteException re){
			re.printStackTrace();
		}catch(ManagerException me){
			me.printStackTrace();
		}
		return null;
	}
	
	public String[] getDeployablePKGs(){
    	try{
	    	return (String[]) remote.invoke("com.peldelia.tp.core.config.mbean.EOSAppConfigRemoteServiceObject", "getFiles", 
									new Object[]{"defaultAppID", "upload"}, 
									new String[]{"java.lang.String", "java.lang.String"});
    	}catch(RemoteException re){
    		re.printStackTrace();
    	}catch(ManagerException me){
    		me.printStackTrace();
    	}
    	return null;
	}
	
	/**
	 * Saves the first non-form-field item under EOS_HOME/upload and returns its bare name, or null
	 * if there is none or parsing or writing failed. The request is dropped afterwards, so setRequest is
	 * needed before each upload.
	 */
	public String uploadFile(){
		FileUpload fu = new FileUpload(new DefaultFileItemFactory());
		List fil = null;
		try {
			// A parse failure leaves fil null, so the loop is skipped and null is returned.
			fil = fu.parseRequest(req);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		FileItem curItem;
		String fileName = null;
		for(int i = 0; fil != null && i < fil.size(); i++) {
			curItem = (FileItem) fil.get(i);
			if(!curItem.isFormField()) {
				// strip any client-side directory part from the file name
				fileName = curItem.getName();
				// Both separators are checked: "C:\pkgs\app.zip" becomes "app.zip", and
				// "/tmp/a/b.zip" becomes "b.zip".
				int index = fileName.lastIndexOf('\\'); 
				if (index >= 0) { 
					fileName = fileName.substring(index + 1); 
				}
				index = fileName.lastIndexOf('/'); 
				if (index >= 0) { 
					fileName = fileName.substring(index + 1); 
				} 
				
				String uploadRoot = new StringBuffer().append(EOSServerEnvironment.EOS_HOME).append("/upload/").toString();
				// Creates the upload directory the first time it is missing.
				if(!FileSystemManager.fileExisted(uploadRoot)){
					FileSystemManager.makeDir(uploadRoot);
				}
				
				String absFilePath = new StringBuffer().append(EOSServerEnvironment.EOS_HOME).append("/upload/").append(fileName).toString();
				try {
					curItem.write(new File(absFilePath));
				} catch (Exception e) {
					e.printStackTrace();
					// A failed write reports no file name, even though the item was found.
					fileName = null;
				} 
				// Only the first file item is saved; any later ones are ignored.
				break;
			}
		} 
		this.req = null;
		return fileName;
	}
}
