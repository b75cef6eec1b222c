/*
 * Verifies the basics a deployment needs: an EOS home value, then at least one existing deploy
 * source. The checks run in that order and stop at the first failure. Each failure pushes exactly
 * one trace item before returning false.
 */
package com.peldelia.tp.core.deployment.checker;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.context.DeploymentContext;

public class GeneralChecker implements Checker {
	
	public boolean check(DeploymentContext ctx) {
		if(!checkSystemRoot(ctx)) return false;
		if(!checkDeploySource(ctx)) return false;
		
		return true;
	}
	
	private boolean checkSystemRoot(DeploymentContext ctx){
		String root = ctx.getEOSHome();
		if(root == null){
			ctx.getTracesStack().startItem();
			ctx.getTracesStack().push("缺少 'EOS_HOME' JAVA虚拟机参数配置!");
			ctx.getTracesStack().endItem();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Null and empty source arrays fail alike. Otherwise every path must exist, and the first
	 * missing one is the only one reported.
	 */
	private boolean checkDeploySource(DeploymentContext ctx){
		
		String[] ss = ctx.getDeploySources();
		if(ss == null || ss.length == 0){
			ctx.getTracesStack().startItem();
			ctx.getTracesStack().push("缺少需要发布的包文件或者发布目录!");
			ctx.getTracesStack().endItem();
			return false;
		}
		
		for(int i = 0; i < ss.length; i++){
			boolean existed = FileSystemManager.fileExisted(ss[i]);
			if(!existed){
				ctx.getTracesStack().startItem();
				ctx.getTracesStack().push("需要发布的文件或者目录 '"+ss[i]+"' 不存在!");
				ctx.getTracesStack().endItem();
				return false;
			}
		}
		
		return true;
	}
}
