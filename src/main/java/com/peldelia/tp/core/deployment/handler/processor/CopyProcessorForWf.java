/*
 * Workflow variant of the copy walk whose destination list is empty, so processComponent still
 * runs its enable check but its copy loop has no iterations.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class CopyProcessorForWf extends CopyProcessor {
 
	public CopyProcessorForWf(EOSProject project, DeploymentContext ctx,
			String name) {
		super(project, ctx, name);
	}

	String[] calcDestination(EOSComponent com, EOSPackage parent) {
		// no target directories, so nothing is copied
		return new String[0];
	}

}
