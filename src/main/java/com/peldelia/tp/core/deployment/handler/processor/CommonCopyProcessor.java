/*
 * Supplies a destination layout shared by copy subclasses: one target for each home directory
 * configured for the component's type.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

/**
 * 重用的部署类,提供通用的拷贝路径算法
 */
public class CommonCopyProcessor extends CopyProcessor {

	public CommonCopyProcessor(EOSProject p, DeploymentContext ctx,String name) {
		super(p, ctx, name);
	}

	protected String[] calcDestination(EOSComponent com1, EOSPackage parent) {
		String t =com1.getType();
		String p = com1.getPath();
		//组件存放路径
		String[] homes =this.context.getComponentHomes(t);
		//得到包的相对路径
		String pckPath =parent.getPath();
		String[] dests=new String[homes.length];
		// Each target is home/packagePath/componentPath; homes {"/a","/b"}, package path "pk" and
		// component path "x" give "/a/pk/x" and "/b/pk/x".
		for(int i=0;i<homes.length;i++){
			//拼装目标路径
			dests[i]=homes[i]+"/"+ pckPath+"/"+p;
		}
		return dests;
	}

}
