/*
 * Base for deployment processors: each is a thread created in the context's thread group and keeps
 * the project and deployment context for subclasses to use.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSProject;

abstract class AbstractProcessor extends Thread implements EOSProcessor {
	protected EOSProject proj=null;
	protected DeploymentContext context=null;

	public AbstractProcessor(EOSProject p, DeploymentContext ctx, String name) {
		super(ctx.getThreadManager().getGroup(), name);
		this.proj = p;
		this.context = ctx;
	}

}
