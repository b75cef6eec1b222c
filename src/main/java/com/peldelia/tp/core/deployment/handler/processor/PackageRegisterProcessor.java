/*
 * Registers each package in the configuration of every application home. For each home,
 * presentationRegister adds a PrConfig/package entry with an automationRegiestFile path of
 * automatic.xml to prconfig.xml. businesslogicRegister then adds path and registerFile
 * configValues under the process module to eosconfig.xml. Each step runs only when its editor
 * component type is enabled for the package and the package has children of that type. While
 * editing, each step holds the PRCONFIG or EOSCONFIG lock from the lock manager, and failures are
 * recorded in the traces stack.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class PackageRegisterProcessor extends RegisterProcessor {

	public PackageRegisterProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx, "PackageRegisterProcessor-构件包注册处理流程");
	}

	@Override
	protected void processPackage(EOSPackage pkg) {
		String[] homes=context.getAppHomes();
		for(int i=0;i<homes.length;i++){			
			
			packageRegister(homes[i],pkg);
		}
	}
	private void packageRegister(String appHome,EOSPackage pkg){
		presentationRegister(appHome,pkg);
		businesslogicRegister(appHome,pkg);
	}
	private void presentationRegister(String appHome,EOSPackage pkg){
		String pkgName=pkg.getName();
		
		//判断是否应用展现组件,以及展现组件下是否存在子结点
		if(!context.isEabledComponents("com.peldelia.studio.editor.preditor",pkgName)){
			return;
		}
		if(!pkg.hasChildren("com.peldelia.studio.editor.preditor")){
			return;
		}
		// The lock is taken only after the enable checks, so a skipped package never waits;
		// polling repeats every 20 ms.
		while(context.getLockManager().retrieveLock("PRCONFIG")==null){
			try {
				Thread.sleep(20);
			} catch (InterruptedException ie) {
				
			}
		}
		String conf=appHome+"/config/prconfig.xml";
		// A missing prconfig.xml is created as an empty PrConfig document. This branch runs
		// outside the try, so it releases the lock itself before returning on a save failure.
		if(!FileSystemManager.fileExisted(conf)){
			Document t_doc=XmlUtil.newDocument("PrConfig");
			try {
				XmlUtil.saveToFile(t_doc, conf);
			}catch(IOException ie){
				context.getTracesStack().startItem();
				context.getTracesStack().push("为prconfig.xml创建新XML Document失败!");
				context.getTracesStack().push(ie);
				context.getTracesStack().endItem();
				context.getLockManager().releaseLock("PRCONFIG");
				return;
			}
			
		}
		try{
			Document content=XmlUtil.parseFile(conf);
			// For package foo this is
			// PrConfig/package[@name="foo"]/automationRegiestFile[@path="automatic.xml"]. The same
			// XPath is first looked up and then passed to appendNode, so an existing entry leaves
			// the file unchanged.
			String xPath="PrConfig/package[@name=\""+pkgName+"\"]/automationRegiestFile[@path=\"automatic.xml\"]";
			//判断这xPath是否存在
			Node n=XmlUtil.findNode(content, xPath);
			if(n!=null){
				return;//已存在，则不用注册
			}
			//不存在则创建
			Node newN=XmlUtil.appendNode(content, xPath);
			if(newN!=null){
				//xml内容己更新,则需要将它保存
				XmlUtil.saveToFile(content, conf);
			}
			
		}catch(XmlUtilException xe){
			context.getTracesStack().startItem();
			context.getTracesStack().push("处理prconfig.xml文件时出现错误!");
			context.getTracesStack().push(xe);
			context.getTracesStack().endItem();
			return;
		}catch(IOException ie){
			context.getTracesStack().startItem();
			context.getTracesStack().push("保存 prconfig.xml 到 '"+conf+"' 失败!");
			context.getTracesStack().push(ie);
			context.getTracesStack().endItem();
			return;
		}finally{
			context.getLockManager().releaseLock("PRCONFIG");
			System.out.println("PackageRegisterProcessor,release lock:PRCONFIG");
		}
		
	}
	private void businesslogicRegister(String appHome,EOSPackage pkg){
		String pkgName=pkg.getName();
		
		//判断是否应用业务编辑器组件,以及业务编辑器组件下是否存在子结点
		if(!context.isEabledComponents("com.peldelia.studio.editor.bizeditor",pkgName)){
			return;
		}
		if(!pkg.hasChildren("com.peldelia.studio.editor.bizeditor")){
			return;
		}
		// Unlike prconfig.xml, a missing eosconfig.xml is not created: the failure is recorded and
		// the step ends before any lock is taken.
		String conf=appHome+"/config/eosconfig.xml";
		if(!FileSystemManager.fileExisted(conf)){
			context.getTracesStack().startItem();
			context.getTracesStack().push("文件 '"+conf+"' 不存在!");
			context.getTracesStack().endItem();
			return;
		}
		while(context.getLockManager().retrieveLock("EOSCONFIG")==null){
			try {
				Thread.sleep(20);
			} catch (InterruptedException ie) {
				
			}
		}
		boolean isModified=false;
		try{
			Document content=XmlUtil.parseFile(conf);
			// The two XPaths differ only in the configValue key. Each is checked and appended on
			// its own, so a half-registered group receives just the missing value.
			String keyXPath="EOSConfig/module[@name=\"process\"]/group[@name=\""+pkgName+"\"]/configValue[@key=\"path\"]";
			String valXPath="EOSConfig/module[@name=\"process\"]/group[@name=\""+pkgName+"\"]/configValue[@key=\"registerFile\"]";
	
			//判断这xPath是否存在
			Node keyN=XmlUtil.findNode(content, keyXPath);
			Node valN=XmlUtil.findNode(content, valXPath);
			if(keyN==null){				
				Node newN=XmlUtil.appendNode(content, keyXPath);
				if(newN==null){
					return;
				}							
				// The path value is the bizeditor component path wrapped in slashes, followed by
				// the package name; component path biz and package foo give /biz/foo.
				String keyV=context.getComponentPath("com.peldelia.studio.editor.bizeditor");
				keyV="/"+keyV+"/"+pkgName;
				
				newN.appendChild(content.createTextNode(keyV));
				isModified=true;
			}
			if(valN==null){
				//不存在则创建				
				Node newN=XmlUtil.appendNode(content, valXPath);
				if(newN==null){
					return;
				}							
				newN.appendChild(content.createTextNode("automatic.xml"));
				isModified=true;
			}	
			if(isModified){
				//xml内容己更新,则需要将它保存			
				System.out.println("registe biz package，eosconfig.xml's modification is begin.");
				XmlUtil.saveToFile(content, conf);
				System.out.println("registe biz package，eosconfig.xml's modification is endd.");
			}
		}catch(XmlUtilException xe){
			context.getTracesStack().startItem();
			context.getTracesStack().push("处理eosconfig.xml文件时出现错误!");
			context.getTracesStack().push(xe);
			context.getTracesStack().endItem();
			return;
		}catch(IOException ie){
			context.getTracesStack().startItem();
			context.getTracesStack().push("保存 eosconfig.xml 到 '"+conf+"' 失败!");
			context.getTracesStack().push(ie);
			context.getTracesStack().endItem();
			return;
		}finally{
			context.getLockManager().releaseLock("EOSCONFIG");
		}
	}

}
