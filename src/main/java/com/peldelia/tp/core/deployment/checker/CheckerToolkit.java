/*
 * Top-level checker that delegates to a new GeneralChecker and returns its verdict. The failure
 * reason stays in the context's trace stack.
 */
package com.peldelia.tp.core.deployment.checker;

import com.peldelia.tp.core.deployment.context.DeploymentContext;

public class CheckerToolkit implements Checker {

	public boolean check(DeploymentContext ctx) {
		//检查系统参数完整性
		Checker generalChecker = new GeneralChecker();
		if(!generalChecker.check(ctx)) return false;
		
		return true;
	}
}
