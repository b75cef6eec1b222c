/*
 * Deploys the project's library jars by unzipping each .jar listed in the project path into the
 * environment's classes path. It replaces the component walk of the copy base class with a single
 * pass over that directory.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.zipper.EOSZipper;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.monitor.TracesStack;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.File;
import java.io.FilenameFilter;

public class LibraryCopyProcessor extends CopyProcessor {

	public LibraryCopyProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx,"LibraryCopyProcessor-lib文件拷贝处理流程");
	}

	@Override
	protected void processProject() {		
		String path=proj.getPath();
		//拷贝系统性Library文件
		FilenameFilter f=new FilenameFilter(){
			public boolean accept(File dir, String name) {
				return name.endsWith(".jar");
			}			
		};
		File[] jars=FileSystemManager.listDirectory(path, f,false);
		String dest=context.getEnvironment().getClassesPath();
		for(int i=0;i<jars.length;i++){
			String curFileName=jars[i].getAbsolutePath();
			try{
				//直接解压jar文件
				EOSZipper.unZip(jars[i].getAbsolutePath(), dest, false);		
				context.getTracesStack().push(TracesStack.LEVEL_WARN,
						"部署内容中包含class,需要重新启动Server", true);
			}catch(Exception e){
				context.getTracesStack().startItem();
				context.getTracesStack().push(new StringBuffer()
						.append("解压jar文件:").append(curFileName).append(" 出错！").toString());
				context.getTracesStack().endItem();
			}
		}
	}
	String[] calcDestination(EOSComponent com, EOSPackage parent) {
		return null;
		
	}

}
