/*
 * Copies data-model components: only the com.peldelia.studio.data type passes the filter, and each
 * such component is copied to every component home the context lists for that type.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSComponent;
import com.peldelia.tp.core.deployment.project.EOSPackage;
import com.peldelia.tp.core.deployment.project.EOSProject;

/**
 * 数据模型文件拷贝流程
 */
public class DataCopyProcessor extends CopyProcessor{
	public DataCopyProcessor(EOSProject project, DeploymentContext ctx) {
		super(project, ctx,"DataCopyProcessor");
	}
	
	/**
	 * Only components of type com.peldelia.studio.data pass on, and the parent's enabled-component
	 * check still applies after this filter.
	 */
	protected void processComponent(EOSComponent com,EOSPackage parent) {
		String t=com.getType();
		if(!"com.peldelia.studio.data".equals(t)){
			return;
		}
		super.processComponent(com, parent);
		
	}
	/**
	 * The destination list comes straight from getComponentHomes for the component type, and each
	 * entry receives one copy of the component.
	 */
	protected String[] calcDestination(EOSComponent com, EOSPackage parent) {
		String t = com.getType();
		return context.getComponentHomes(t);
	}

}
