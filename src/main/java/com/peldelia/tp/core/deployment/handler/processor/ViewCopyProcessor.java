/*
 * Copies page files. Of the components the traversal visits, only those whose type is the jsp
 * editor type reach the inherited copying step, and each gets one destination under every
 * configured web home.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

/**
 * 
 * 功能描述：复制jsp等页面文件处理器流程
 */
public class ViewCopyProcessor extends CopyProcessor {

	public ViewCopyProcessor(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "ViewCopyProcessor-页面拷贝流程");
	}

	protected void processComponent(EOSComponent com, EOSPackage parent) {
		String t = com.getType();
		if (!"com.peldelia.studio.editor.jsp".equals(t))
			return;
		super.processComponent(com, parent);
	}

	protected String[] calcDestination(EOSComponent com, EOSPackage parent) {
		String p = com.getPath();
		String[] homes = context.getWebHomes();
		String pckPath = parent.getPath();
		String[] dests = new String[homes.length];
		for (int i = 0; i < homes.length; i++) {
			// Example: homes {"/a","/b"}, package path "pkg" and component path "x.jsp" give
			// "/a/pkg/x.jsp" and "/b/pkg/x.jsp"; no homes gives an empty array.
			dests[i] = homes[i] + "/" + pckPath + "/" + p;
		}
		return dests;
	}
}
