/*
 * Copies the project's datadict directory into a datadict directory under each application home
 * from the context, logging each copy. process hands off to start(), and run does the copying.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSProject;

/*
 * 数据字典目录拷贝
 */
public class DataDictCopyProcessor extends AbstractProcessor {

	public DataDictCopyProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx, "DataDictCopyProcessor-数据字典拷贝处理流程");
	}
	@Override
	public void run() {
		// The source and the targets are fixed subpaths: the project path plus /datadict, and each
		// home plus /datadict.
		String dictPath=proj.getPath()+"/datadict";
		String[] homes=context.getAppHomes();
		for(int i=0;i<homes.length;i++){			
			String curDest=homes[i]+"/datadict";
			System.out.println("copy data dict file from '"+dictPath+"' to '"+curDest+"'.");
			FileSystemManager.copy(dictPath, curDest);
		}
	}
		
	public void process(){
		start();
	}

}
