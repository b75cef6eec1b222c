/*
 * Presentation-component registration step built on ComponentRegisterProcessor. Its constructor
 * passes the step's name, and only the component filter is overridden, so package and project
 * traversal come from the parent classes.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class PrComRegisterProcessor extends ComponentRegisterProcessor {

	public PrComRegisterProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx, "PrComRegisterProcessor-展现构件注册处理流程");
	}

	/**
	 * Only presentation components (com.peldelia.studio.editor.preditor) reach the parent
	 * registration; all other types are ignored.
	 */
	protected void processComponent(EOSComponent com,EOSPackage parent) {
		String t=com.getType();
		if(!"com.peldelia.studio.editor.preditor".equals(t)){
			return;
		}
		super.processComponent(com, parent);
	}
}
