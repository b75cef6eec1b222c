/*
 * Copies each package's configuration file into that package's folder under every application
 * home, creating folders as needed.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class ConfigCopyProcessor extends CopyProcessor {

	public ConfigCopyProcessor(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "ConfigCopyProcessor-配置文件拷贝处理流程");
	}

	/**
	 * Works per package, not per component; a configuration file that does not exist is skipped
	 * silently.
	 */
	protected void processPackage(EOSPackage pkg) {
		String source=pkg.getConfiguration();
		//源文件不存在,不处理
		if(!FileSystemManager.fileExisted(source))
			return;
		//得到文件名称
		String fName =FileSystemManager.getFileName(source, true);
		//计算目标路径
		String[] dests= this.calcDestination(null, pkg);
		for(int i=0;i<dests.length;i++){
			if(!FileSystemManager.fileExisted(dests[i])){
				// If a destination folder cannot be created, the remaining homes are skipped as
				// well.
				if(!FileSystemManager.makeDir(dests[i]))
					return;
			}
			//进行拷贝处理
			FileSystemManager.copyFile(source, dests[i]+"/"+fName);
		}
	}

	/**
	 * Ignores the component, which processPackage passes as null; app homes {"/w"} and package
	 * path "pk" give "/w/pk".
	 */
	protected String[] calcDestination(EOSComponent com1, EOSPackage parent) {
		String path =parent.getPath();
		String[] as =this.context.getAppHomes();
		String[] rets =new String[as.length];
		for(int i=0;i<as.length;i++){
			rets[i]=as[i]+"/"+path;
		}
		return rets;
	}

}
