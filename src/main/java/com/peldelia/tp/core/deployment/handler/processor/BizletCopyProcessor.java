/*
 * Copies bizlet model components into the environment's classes directory, and warns that the
 * server must be restarted when a copied bizlet has automatas.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.monitor.TracesStack;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class BizletCopyProcessor extends CopyProcessor {

	public BizletCopyProcessor(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "BizletCopyProcessor-bizlet拷贝处理流程");
	}

	protected void processComponent(EOSComponent com1, EOSPackage parent) {
		String type = com1.getType();
		if (!"com.peldelia.studio.model.bizlet".equals(type))
			return;
		super.processComponent(com1, parent);
		Object[] os = com1.getAutomatas();
		// The warning is pushed once for each bizlet component that has at least one automata.
		if (os != null && os.length > 0) {
			context.getTracesStack().push(TracesStack.LEVEL_WARN,
					"部署内容中包含class,需要重新启动Server", true);
		}

	}

	/**
	 * Every bizlet goes to the single classes path, whatever its component or package.
	 */
	String[] calcDestination(EOSComponent com1, EOSPackage parent) {
		String dest = this.context.getEnvironment().getClassesPath();
		return new String[] { dest };
	}
}
