/*
 * Copies presentation components: the filter lets only the com.peldelia.studio.editor.preditor
 * type through, and everything after that comes from CommonCopyProcessor's processComponent.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

/**
 * presentation构件文件拷贝流程
 *
 */
public class PresentationCopyProcessor extends CommonCopyProcessor {

	public PresentationCopyProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx,"PresentationCopyProcessor-展现逻辑拷贝流程");
	}

	protected void processComponent(EOSComponent com,EOSPackage parent) {
		String t=com.getType();
		if(!"com.peldelia.studio.editor.preditor".equals(t)){
			return;
		}
		// Because delegation happens only after the type test, other component types never reach
		// the parent's copy logic.
		super.processComponent(com, parent);
		
	}
}
