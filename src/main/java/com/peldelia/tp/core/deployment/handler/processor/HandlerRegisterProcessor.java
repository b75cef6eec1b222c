/*
 * Registers each package's presentation handlers in the prconfig.xml under EOS_HOME.
 * processPackage reads the element children of package/handlers in the package descriptor and
 * builds a handle element for each, carrying its affectAction, handleclass, name and type
 * attributes. A handle is appended to the PrConfig root only when no matching handle exists, and
 * the file is saved once if anything was appended. The PRCONFIG lock from the context's lock
 * manager guards the whole read-modify-write, and errors are recorded in the traces stack rather
 * than thrown.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironment;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HandlerRegisterProcessor extends RegisterProcessor {

	public HandlerRegisterProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx, "HandlerRegisterProcessor-handler注册处理流程");
	
	}
	protected void processPackage(EOSPackage pkg) {
		String descFile=pkg.getDescFile();
		// Polls every 20 ms until the PRCONFIG lock is granted; the finally block releases it on
		// every path out of the try, including the early return when the descriptor has no
		// handlers.
		while(context.getLockManager().retrieveLock("PRCONFIG")==null){
			try {
				Thread.sleep(20);
			} catch (InterruptedException ie) {
				
			}
		}
		
		try{//建立新节点,然后设置其属性
			Document srcDOM=XmlUtil.parseFile(descFile);
			
			Node srcN=XmlUtil.findNode(srcDOM, "package/handlers");
			if(srcN==null){
				return;
			}
			NodeList srcNL=srcN.getChildNodes();
			//获取要注册的目标文件节点
			String conf=EOSServerEnvironment.EOS_HOME+"/config/prconfig.xml";
			Document destDOM=XmlUtil.parseFile(conf);
			Element root=destDOM.getDocumentElement();
			boolean modified=false;
			for(int i=0;i<srcNL.getLength();i++){
				Node curN=srcNL.item(i);
				if(curN.getNodeType()==Node.ELEMENT_NODE){
					String affectAction=((Element)curN).getAttribute("affectAction");
					if(affectAction==null) affectAction="";
					String handleclass=((Element)curN).getAttribute("handleclass");
					if(handleclass==null) handleclass="";
					String name=((Element)curN).getAttribute("name");
					if(name==null) name="";
					String type=((Element)curN).getAttribute("type");
					if(type==null) type="";

					Element curE=destDOM.createElement("handle");
					curE.setAttribute("affectAction", affectAction);
					curE.setAttribute("handleclass", handleclass);
					curE.setAttribute("name", name);
					curE.setAttribute("type", type);
					//判断目标文件中是否存在改节点
					String xpath="PrConfig/handle";
					if(affectAction!=null && !"".equals(affectAction)){
						xpath+="[@affectAction='"+affectAction+"']";
					}
					if(handleclass!=null && !"".equals(handleclass)){
						xpath+="[@handleclass='"+handleclass+"']";
					}
					if(type!=null && !"".equals(type)){
						xpath+="[@type='"+type+"']";
					}
					System.out.println("HandlerRegisterProcessor,xpath:"+xpath);
					Node tmpN=XmlUtil.findNode(destDOM, xpath);
					if(tmpN==null){
						//该节点不存在，则创建
						root.appendChild(curE);
						modified=true;
					}
				}
			}
			// Saving only when modified leaves prconfig.xml untouched when every handler is
			// already registered.
			if(modified){
				//XML内容修改了，则保存
				XmlUtil.saveToFile(destDOM, conf);
			}
		}catch(XmlUtilException xe){
			context.getTracesStack().startItem();
			context.getTracesStack().push("注册展现Handler时出现错误!请检查prconfig.xml文件和"+descFile+"的格式是否正确。");
			context.getTracesStack().push("可能原因:文件"+descFile+"内容为空;");
			context.getTracesStack().push(xe);
			context.getTracesStack().endItem();
			return;
		}catch(FileNotFoundException fe){
			context.getTracesStack().startItem();
			context.getTracesStack().push("注册文件prconfig.xml不存在!");
			context.getTracesStack().push(fe);
			context.getTracesStack().endItem();
			return;
		}catch(IOException ie){
			context.getTracesStack().startItem();
			context.getTracesStack().push("注册展现Handler,保存注册文件prconfig.xml时发生异常!");
			context.getTracesStack().push(ie);
			context.getTracesStack().endItem();
			return;
		}finally{
			context.getLockManager().releaseLock("PRCONFIG");
		}
		
	}
}
