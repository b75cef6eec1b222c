/*
 * Copies business logic editor components using the shared path layout of CommonCopyProcessor, and
 * skips every component of another type.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

/**
 * 业务逻辑拷贝类
 */
public class BusinesslogicCopyProcessor extends CommonCopyProcessor {

	public BusinesslogicCopyProcessor(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "BusinesslogicCopyProcessor-业务逻辑拷贝处理流程");
	}

	protected void processComponent(EOSComponent com1, EOSPackage parent) {
		String t = com1.getType();
		// Any type other than the business logic editor type returns before any copying.
		if(!"com.peldelia.studio.editor.bizeditor".equals(t))
			return;
		super.processComponent(com1, parent);
	}
}
