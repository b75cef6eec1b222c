/*
 * Copies the project's config directory into the config directory of each application home. Unlike
 * the start()-based processors, process calls processProject directly, and the class implements
 * EOSProcessor itself, keeping the project and context in its own fields.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class GeneralConfFilesCopyProcessor implements EOSProcessor{

	protected EOSProject proj=null;
	protected DeploymentContext context=null;
	public GeneralConfFilesCopyProcessor(EOSProject project, DeploymentContext ctx) {
		proj=project;
		context=ctx;
	}
	protected void processProject() {
		String confPath=proj.getPath()+"/config";
		String[] homes=context.getAppHomes();
		for(int i=0;i<homes.length;i++){			
			String curDest=homes[i]+"/config";
			FileSystemManager.copy(confPath, curDest);
		}		
	}
		
	public void process(){
		processProject();
	}

}
