/*
 * Registers a component's automatas in an automatic.xml file under each home directory for its
 * type, inside a folder named after the package. processComponent makes sure those folders exist
 * and computes the paths; registerAutomatas adds or removes automationMap entries keyed by
 * component and automata name, and writes the file back only when it changed.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSAutomata;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ComponentRegisterProcessor extends RegisterProcessor {

	public ComponentRegisterProcessor(EOSProject p, DeploymentContext ctx,String name) {
		super(p, ctx, name);
	}

	/**
	 * Loads conf, or starts a new eosAutomations document when the file does not exist, then
	 * reconciles each enabled automata; XML and save errors are logged to the traces stack rather
	 * than thrown.
	 */
	private void registerAutomatas(String conf,String prefix,String baseDir,EOSComponent com1,EOSPackage parent){
		boolean modified=false;
		try{
			Document c_doc=null;
			if(!FileSystemManager.fileExisted(conf)){
				//如果本对应文件不存在
				c_doc =XmlUtil.newDocument("eosAutomations");
			}else{
				//存在，就解析它
				c_doc =XmlUtil.parseFile(conf);
			}
			String t= com1.getType();
			Object[] autos=com1.getAutomatas();
			for(int pos=0;pos<autos.length;pos++){
				EOSAutomata curAuto=(EOSAutomata)autos[pos];
				String p=curAuto.getPath();
				String fn=curAuto.getName();
				String ext=curAuto.getExtension();
				if(!context.isEabledComponents(t,parent.getName(),fn))
					continue;
				// The entry id is the prefix plus the automata name, so "Order." + "save" gives
				// "Order.save"; the path is the automata path relative to the package folder in
				// the project.
				String regKey=prefix+fn;
				String regVal=FileSystemManager.getRelativePath(baseDir, p);
				//解析XPath表达式
				String xPath=new StringBuffer().
				append("eosAutomations/automationMap").
				append("[@id=\"").append(regKey).append("\"]").toString();
				Node fN=XmlUtil.findNode(c_doc,xPath);
				// A missing entry is added unless the automata's extension is err; an existing
				// entry whose extension is err is removed and reported as a compile failure. Other
				// existing entries keep their stored path.
				if(fN==null&&!("err".equals(ext))){
					String tp=new StringBuffer().append("eosAutomations/automationMap").
					append("[@id=\"").append(regKey).append("\"][@path=\"\"]").
					toString();
					//添加一个新节点
					Node newN= XmlUtil.appendNode(c_doc, tp);
					// On a failed append this returns before the save, so no change from this call
					// is written.
					if(newN==null)
						//未添加成功，不继续添加了
						return;
					((Element)newN).setAttribute("path", regVal);
					//被修改了
					modified=true;
				}else if(fN!=null&&"err".equals(ext)){
					Node parentNode=fN.getParentNode();
					parentNode.removeChild(fN);
					modified=true;
					context.getTracesStack().startItem();
					context.getTracesStack().push("构件逻辑 '"+regKey+"' 编译失败!");
					context.getTracesStack().endItem();
				}
			}
			if(modified)
				XmlUtil.saveToFile(c_doc, conf);
		
		}catch(XmlUtilException xe){
			context.getTracesStack().startItem();
			context.getTracesStack().push("处理文件 '"+conf+"' 出现错误!");
			context.getTracesStack().push(xe);
			context.getTracesStack().endItem();
			xe.printStackTrace();
		}catch(IOException ie){
			context.getTracesStack().startItem();
			context.getTracesStack().push("保存构件逻辑注册文件 '"+conf+"' 失败!");
			context.getTracesStack().push(ie);
			context.getTracesStack().endItem();
		}
	}

	protected void processComponent(EOSComponent com1,EOSPackage parent) {
		String t= com1.getType();
		String n=com1.getName();
		if(!context.isEabledComponents(t,parent.getName()))
			return;
		//目标路径
		String[] homes=this.context.getComponentHomes(t);
		String pckName=parent.getName();
		//真实路径
		String[] paths=new String[homes.length];
		// The component name plus a dot prefixes every entry id registered for it.
		String prefix=n+".";
		for(int i=0;i<homes.length;i++){
			paths[i]=homes[i]+"/"+pckName;
			if(!FileSystemManager.fileExisted(paths[i])){
				FileSystemManager.makeDir(paths[i]);
			}
		}
		String baseDir=this.proj.getPath()+"/"+pckName;
		for(int i=0;i<paths.length;i++){
			String conf=paths[i]+"/automatic.xml";
			this.registerAutomatas(conf,prefix, baseDir, com1, parent);
		}
	}
}
