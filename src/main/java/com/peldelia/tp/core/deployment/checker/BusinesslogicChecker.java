/*
 * Checks that every application home in the context holds config/eosconfig.xml, printing progress
 * to standard output. At the first home that lacks the file, it records one trace item naming the
 * path and fails. Later homes are not checked after that.
 */
package com.peldelia.tp.core.deployment.checker;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.context.DeploymentContext;

public class BusinesslogicChecker implements Checker {
	
	public boolean check(DeploymentContext ctx) {
		return checkConfig(ctx);
	}
	
	/**
	 * An empty homes array skips the loop and passes.
	 */
	private boolean checkConfig(DeploymentContext ctx){
		System.out.println("============================BusinesslogicChecker begin=========================");
		System.out.println("EOS_HOME:"+ctx.getEOSHome());
		
		String[] homes = ctx.getAppHomes();
		for(int i = 0; i< homes.length; i++){
			System.out.println("current AppHome:"+homes[i]);
			String conf = homes[i]+"/config/eosconfig.xml";
			boolean existed = FileSystemManager.fileExisted(conf);
			
			//如果配置文件不存在，告诉管理器，发布不成功
			if(!existed){
				ctx.getTracesStack().startItem();
				ctx.getTracesStack().push("配置文件 '"+conf+"' 不存在!");
				ctx.getTracesStack().endItem();
				return false;
			}
		}
		
		System.out.println("===========================BusinesslogicChecker success========================");
		
		return true;
	}
}
