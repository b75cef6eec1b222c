/*
 * Registers only components of the business logic editor type, passing them to the generic
 * component registration and ignoring every other component.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class BizComRegisterProcessor extends ComponentRegisterProcessor {

	public BizComRegisterProcessor(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "BizComRegisterProcessor-业务逻辑注册处理流程");
	}

	protected void processComponent(EOSComponent com1, EOSPackage parent) {
		String t = com1.getType();
		// Type filter: a presentation component, for example, returns here without touching
		// automatic.xml.
		if(!"com.peldelia.studio.editor.bizeditor".equals(t))
			return;
		super.processComponent(com1, parent);
	}

}
