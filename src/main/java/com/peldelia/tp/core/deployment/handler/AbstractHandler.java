/*
 * Base for deployment steps that run as threads in the context's thread group; each keeps an
 * ordered list of processors, and run delegates to process, which calls each processor's process
 * in turn on the same thread.
 */
package com.peldelia.tp.core.deployment.handler;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.handler.processor.EOSProcessor;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.util.Vector;

abstract class AbstractHandler extends Thread implements Handler {
	protected Vector processors; //EOSProcessor
	protected DeploymentContext context;
	protected EOSProject proj;

	public AbstractHandler(EOSProject p,DeploymentContext ctx,String name) {
		super(ctx.getThreadManager().getGroup(), name);
		this.processors = new Vector();
		this.context = null;
		this.proj = null;
		this.context = ctx;
		this.proj =p;
		// Runs inside the superclass constructor chain, after proj and context are set but before
		// any subclass field initializers.
		prepareProcessors();
	}
	
	/**
	 * process
	 */
	public void process() {
		for(int i=0;i<this.processors.size();i++){
			((EOSProcessor)this.processors.get(i)).process();
		}
	}
	
	protected void addProcessor(EOSProcessor p){
		if(p==null)
			return;
		this.processors.add(p);
	}

	abstract void prepareProcessors();
	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		this.process();
	}

}
