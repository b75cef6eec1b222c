/*
 * Remote-facing deployment operations: deploying an uploaded package, scanning one for confirm
 * choices, creating an application, and reading home paths. deploy and scan each build a fresh
 * DeploymentContext through a DeploymentContextComposer, flag it as coming from the manager, and
 * target one application. Both resolve the source only inside that application's upload directory.
 * Confirm arrays returned by scan have the same type deploy accepts, so a caller can pass adjusted
 * ones back.
 */
package com.peldelia.tp.core.deployment.api;

import com.peldelia.tp.core.config.EOSAppsConfigToolKit;
import com.peldelia.tp.core.deployment.EOSDeployer;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.context.DeploymentContextComposer;
import com.peldelia.tp.core.deployment.project.ProjectScanner;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

public class DeployRemoteServiceObject{

	/**
	 * timeout and overWrite are stored in the context exactly as received, including null, and the
	 * start time is recorded before any work begins.
	 */
	public String deploy(String appID, String source, Confirm[] firms, Integer timeout, Boolean overWrite) throws RemoteException{
		
		System.out.println("time out:"+timeout);
		DeploymentContextComposer composer = new DeploymentContextComposer(true);
		DeploymentContext ctx = composer.context();
		
		ctx.setCustAttribute("FROM_MANAGER", "true");
		ctx.setCustAttribute("TIME_OUT", timeout);
		ctx.setCustAttribute("OVER_WRITE", overWrite);
		ctx.setCustAttribute("BEGIN_TIME", new Long(System.currentTimeMillis()));
		
		// When firms is null the confirm server keeps its registered set; otherwise each given
		// confirm is registered under its own ID.
		if(firms != null){
			ctx.getConfirmServer().setConfirms(firms);
		}
		
		composer.addDeployDest(appID);
		String ds;
		try {
			ds = uploadPath(ctx.getAppHome(appID), source);
		} catch (IllegalArgumentException e) {
			throw new RemoteException(e.getMessage(), e);
		}
		composer.addDeploySource(ds);
		
		EOSDeployer.deploy(ctx);
		
		// successed runs only after deploy returns normally; an exception from deploy skips it.
		EOSDeployer.successed(ctx, true);
		
		// The result is the source name followed by the trace stack rendered with toString(true).
		return "构件包：["+source+"] "+ctx.getTracesStack().toString(true);
	}
	
	/**
	 * Unlike deploy, scan lets uploadPath's IllegalArgumentException propagate unchanged.
	 */
	public Confirm[] scan(String appID, String source){
		DeploymentContextComposer composer = new DeploymentContextComposer(true);
		DeploymentContext ctx = composer.context();
		
		ctx.setCustAttribute("FROM_MANAGER", "true");
		
		composer.addDeployDest(appID);
		String ds = uploadPath(ctx.getAppHome(appID), source);
		ProjectScanner scanner = new ProjectScanner();
		scanner.scan(ds, ctx);
		
		return ctx.getConfirmServer().confirms();
	}

	/**
	 * Any exception from application creation is wrapped in RemoteException, keeping its message
	 * and cause.
	 */
	public void createApp(String id, String path, String wpath, String desc, Boolean isDefault) throws RemoteException{
		try {
			EOSAppsConfigToolKit.createNewApp(id, path, wpath, desc, isDefault);
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(),e);
		}
	}
	
	public String getEOSHome(){
		return EOSAppsConfigToolKit.getEOSHome();
	}
	
	/**
	 * Joins appHome, "/upload" and source, then compares canonical paths. With appHome "/a" and
	 * source "p/x.jar", the target is "/a/upload/p/x.jar" and is accepted. Source "../c" becomes
	 * "/a/c", which is neither "/a/upload" nor under "/a/upload/", so it is rejected. Appending
	 * the separator keeps a sibling such as "/a/upload2" out. An IOException is also turned into
	 * IllegalArgumentException. The returned string is the joined path, not the canonical one.
	 */
	private static String uploadPath(String appHome, String source){
		String base = appHome+"/upload";
		String ds = base+"/"+source;
		try {
			String basePath = new File(base).getCanonicalPath();
			String target = new File(ds).getCanonicalPath();
			if(!target.equals(basePath) && !target.startsWith(basePath+File.separator)){
				throw new IllegalArgumentException("构件包：["+source+"] 不在上传目录中!");
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		return ds;
	}
	
	public String getWarHome(){
		return EOSAppsConfigToolKit.getWarHome();
	}
	
	/**
	 * Scans a fixed application ID and package name and prints how many confirms came back.
	 */
	public static void main(String[] args){
		DeployRemoteServiceObject mk = new DeployRemoteServiceObject();
		Confirm[] rs = mk.scan("defaultAppID", "project.epj");
		
		System.out.println(rs.length);
	}
}
