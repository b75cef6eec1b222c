/*
 * Walks every package of the project and hands each of its components, with the owning package, to
 * processComponent. That method does nothing here, so subclasses decide what registering means.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

/**
 * 
 * 功能描述：注册所有component数据
 */
abstract class RegisterProcessor extends AbstractProcessor {

	public RegisterProcessor(EOSProject p, DeploymentContext ctx, String name) {
		super(p, ctx, name);
	}

	/**
	 * process() only calls the inherited start(); the traversal itself lives in run().
	 */
	public final void process() {
		start();
	}

	public final void run() {
		processProject();
	}

	public void processProject() {
		// Packages and their elements come back as Object arrays and are cast, so an entry that is
		// not an EOSPackage or EOSComponent throws ClassCastException.
		Object[] ps = proj.getPackages();
		for (int i = 0; i < ps.length; i++) {
			processPackage((EOSPackage) ps[i]);
		}
	}

	protected void processPackage(EOSPackage pkg) {
		Object[] coms = pkg.elements();
		for (int i = 0; i < coms.length; i++) {
			EOSComponent curCom = (EOSComponent) coms[i];
			processComponent(curCom,pkg);
		}
	}

	/**
	 * Empty hook; subclasses override it to act on one component.
	 */
	protected void processComponent(EOSComponent com, EOSPackage parent) {
	}
}
