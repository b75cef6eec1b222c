/*
 * Builds the list of processors that register a deployed project's packages, handlers and
 * components; like the copy handler, it chooses either a full set or a single component type from
 * the COMPONENT_TYPE custom attribute.
 */
package com.peldelia.tp.core.deployment.handler;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.handler.processor.BizComRegisterProcessor;
import com.peldelia.tp.core.deployment.handler.processor.EOSProcessor;
import com.peldelia.tp.core.deployment.handler.processor.GeneralConfFilesCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.HandlerRegisterProcessor;
import com.peldelia.tp.core.deployment.handler.processor.PackageRegisterProcessor;
import com.peldelia.tp.core.deployment.handler.processor.PrComRegisterProcessor;
import com.peldelia.tp.core.deployment.project.EOSProject;

public class RegisterHandler extends AbstractHandler {

	/**
	 * 构造器
	 * 
	 * @param p
	 * @param ctx
	 */
	public RegisterHandler(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "RegisterHandler");
	}

	void prepareProcessors() {
		String t = (String) context.getCustAttribute("COMPONENT_TYPE");
		// Full registration: shared configuration files come first, then package and handler
		// registration, then business and presentation component registration only when those
		// editors are enabled.
		if (t == null) {
			this.addProcessor(new GeneralConfFilesCopyProcessor(this.proj, this.context));
			this.addProcessor(new PackageRegisterProcessor(this.proj,this.context));
			this.addProcessor(new HandlerRegisterProcessor(this.proj, this.context));
			if (context.isEabledComponents("com.peldelia.studio.editor.bizeditor"))
				this.addProcessor(new BizComRegisterProcessor(this.proj,this.context));
			if (context.isEabledComponents("com.peldelia.studio.editor.preditor"))
				this.addProcessor(new PrComRegisterProcessor(this.proj,this.context));
		} else {
			EOSProcessor p = this.createProcessor(t);
			// An unrecognised type adds nothing at all, not even package and handler registration;
			// a recognised type is registered before them.
			if (p != null) {
				this.addProcessor(p);
				this.addProcessor(new PackageRegisterProcessor(this.proj, this.context));
				this.addProcessor(new HandlerRegisterProcessor(this.proj, this.context));
			}
		}
	}
	/**
	 * @param comT
	 * @return EOSProcessor
	 */
	private EOSProcessor createProcessor(String comT) {
		// Only the business logic and presentation editor types have register processors; any
		// other type returns null.
		if("com.peldelia.studio.editor.bizeditor".equals(comT))
			return new BizComRegisterProcessor(this.proj, this.context);
		if("com.peldelia.studio.editor.preditor".equals(comT))
			return new PrComRegisterProcessor(this.proj, this.context);
		return null;
	}

}
