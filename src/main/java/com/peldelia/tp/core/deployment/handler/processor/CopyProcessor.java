/*
 * Walks a project's packages and their components, and copies each enabled component's automata
 * files into the target directories that a subclass supplies. processProject loops over the
 * packages and processPackage loops over each package's components. processComponent checks the
 * context's enable switch for the component type and package name, then calls copy once for each
 * destination that calcDestination returns. copy can narrow the work to one automata through the
 * context attribute AUTO_NAME, and copyAuto places each file under its relative path.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSAutomata;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.File;

/**
 * 文件拷贝的流程实现的抽象类
 */

abstract class CopyProcessor extends AbstractProcessor{

	public CopyProcessor(EOSProject project,DeploymentContext ctx,String name){
		super(project,ctx,name);
	}
	/**
	 * process only hands off to start(); the copy walk itself is driven from run().
	 */
	public final void process(){
		start();
	}
	public final void run() {
		processProject();
	}
	protected void processProject() {
		Object[] ps=proj.getPackages();
		for(int i=0;i<ps.length;i++){
			processPackage((EOSPackage)ps[i]);
		}
	}
	protected void processPackage(EOSPackage pkg) {	
		Object[] coms = pkg.elements();
		for(int i=0;i<coms.length;i++){
			EOSComponent curCom=(EOSComponent)coms[i];
			processComponent(curCom,pkg);
		}
	}
	protected void processComponent(EOSComponent com,EOSPackage parent) {
		String cType=com.getType();
		String pName=parent.getName();
		if(!context.isEabledComponents(cType,pName)){
			return;
		}

		String[] dests=calcDestination(com,parent);
		for(int i=0;i<dests.length;i++){
			copy(com,dests[i],pName);
		}
	}
	protected String calcSource(EOSComponent com,EOSPackage parent){
		return com.getContent();
	}
	abstract String[] calcDestination(EOSComponent com, EOSPackage parent);
	protected final void copy(EOSComponent com,String dest,String pckName) {
		long begin=System.currentTimeMillis();
		dest=FileSystemManager.processPath(dest);
		// When AUTO_NAME is set, only the automata with that name is copied, and nothing is copied
		// if the component has none by that name; otherwise every automata of the component goes
		// to dest.
		String aN=(String)context.getCustAttribute("AUTO_NAME");
	
		if(aN!=null){
			EOSAutomata auto = com.getAutomata(aN);
			if(auto!=null){
				copyAuto(auto, dest);
			}
			
		}else{
			Object[] autos=com.getAutomatas();
			for(int i=0;i<autos.length;i++){
				EOSAutomata curAuto=(EOSAutomata)autos[i];
				copyAuto(curAuto, dest);
			}
		}
		System.out.println("copy "+com.getContent()+"==> "+dest+" \r\ntime elapse:"+( System.currentTimeMillis()-begin));
	}
	protected final void copyAuto(EOSAutomata auto, String dest) {
		String fName=auto.getName();
		String fExt=auto.getExtension();
		// Example: dest /app/web, relative path pkg/page, name index and extension jsp give the
		// directory /app/web/pkg/page, created if it is missing, and the file
		// /app/web/pkg/page/index.jsp.
		String curPath = dest+"/"+auto.getRelativePath();
		if(!FileSystemManager.fileExisted(curPath)){
			FileSystemManager.makeDir(curPath);
		}
		String destination=curPath+"/"+fName+"."+fExt;
		// skip the copy when the existing target is unchanged
		if(FileSystemManager.fileExisted(destination)){
			long t=new File(destination).lastModified();
			if(auto.getLastModTime()==t){
				return;
			}
		}
		FileSystemManager.copyFile(auto.getPath(),destination);
	}
}
