/*
 * Contract for a deployment check: return false to stop, with the shown implementations pushing
 * the reason onto the context's trace stack first.
 */
package com.peldelia.tp.core.deployment.checker;

import com.peldelia.tp.core.deployment.context.DeploymentContext;

public interface Checker {

	public boolean check(DeploymentContext ctx );
	
}
