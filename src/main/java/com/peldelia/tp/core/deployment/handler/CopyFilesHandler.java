/*
 * Builds the list of copy processors that deploy a project's files. Without a COMPONENT_TYPE
 * custom attribute it queues a full, fixed-order set, several of them gated on enabled editor
 * components; with one, it queues only the processor for that type. The workflow processor is
 * loaded by class name through reflection, so deployment still proceeds, with a warning, when that
 * class is absent or cannot be built; addProcessor drops the null results.
 */
package com.peldelia.tp.core.deployment.handler;

import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.handler.processor.BizletCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.BusinesslogicCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.DataCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.DataDictCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.EOSProcessor;
import com.peldelia.tp.core.deployment.handler.processor.LibraryCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.PresentationCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.ViewCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.WarFileCopyProcessor;
import com.peldelia.tp.core.deployment.handler.processor.WebModuleCopyProcessor;
import com.peldelia.tp.core.deployment.monitor.TracesStack;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 文件押盖复制处理器
 */
public class CopyFilesHandler extends AbstractHandler {
	/**
	 * Cached EOSProject class, used to look up the workflow processor constructor.
	 */
	static Class eosProjectClass;

	/**
	 * Cached DeploymentContext class, used to look up the workflow processor constructor.
	 */
	static Class deploymentContextClass;

	public CopyFilesHandler(EOSProject p, DeploymentContext ctx) {
		super(p, ctx, "CopyFilesHandler");
	}

	/**
	 * Invoked from the AbstractHandler constructor; the order of the addProcessor calls is the
	 * order in which process later runs them.
	 */
	public void prepareProcessors() {
		String t = (String) context.getCustAttribute("COMPONENT_TYPE");
		// No COMPONENT_TYPE attribute: queue every applicable copy processor.
		if (t == null) {
			if (context.isEabledComponents("com.peldelia.studio.editor.jsp"))
				this.addProcessor(new ViewCopyProcessor(this.proj, this.context));

			if (context.isEabledComponents("com.peldelia.studio.data"))
				this.addProcessor(new DataCopyProcessor(this.proj, this.context));

			if (context.isEabledComponents("com.peldelia.studio.editor.preditor"))
				this.addProcessor(new PresentationCopyProcessor(this.proj, this.context));

			if (context.isEabledComponents("com.peldelia.studio.editor.bizeditor"))
				this.addProcessor(new BusinesslogicCopyProcessor(this.proj, this.context));

			// The data dictionary copy is queued unconditionally; the bizlet copy is skipped
			// whenever a BIZLET_IGNORED attribute is present, whatever its value.
			this.addProcessor(new DataDictCopyProcessor(this.proj, this.context));
			if (context.getCustAttribute("BIZLET_IGNORED") == null)
				this.addProcessor(new BizletCopyProcessor(this.proj, this.context));
			// May be null if the workflow class cannot be loaded or constructed; addProcessor
			// ignores null.
			this.addProcessor(this.createProcessor("com.peldelia.studio.editor.wfeditor"));
			this.addProcessor(new LibraryCopyProcessor(this.proj, this.context));
			this.addProcessor(new WarFileCopyProcessor(this.proj, this.context));
			this.addProcessor(new WebModuleCopyProcessor(this.proj, this.context));
		} else {
			// Only the five types createProcessor recognises yield a processor; any other value
			// leaves this handler with no processors, so process does nothing.
			EOSProcessor p = this.createProcessor(t);
			if (p != null)
				this.addProcessor(p);
		}
	}

	/**
	 * Maps a component type string to its copy processor, or returns null for unknown types and
	 * for a workflow processor that could not be created.
	 */
	private EOSProcessor createProcessor(String comT) {
		if ("com.peldelia.studio.editor.bizeditor".equals(comT))
			return new BusinesslogicCopyProcessor(this.proj, this.context);
		if ("com.peldelia.studio.editor.preditor".equals(comT))
			return new PresentationCopyProcessor(this.proj, this.context);
		if ("com.peldelia.studio.editor.jsp".equals(comT))
			return new ViewCopyProcessor(this.proj, this.context);
		if ("com.peldelia.studio.data".equals(comT))
			return new DataCopyProcessor(this.proj, this.context);
		if ("com.peldelia.studio.editor.wfeditor".equals(comT)) {
			try {
				Class c = Class.forName("com.peldelia.eos.wf.util.WfTemplateProcessor");
				// Looks up the public constructor taking (EOSProject, DeploymentContext),
				// resolving and caching each parameter class through classOf on first use.
				Constructor ctr = c.getConstructor(new Class[] { eosProjectClass == null ? (eosProjectClass = classOf("com.peldelia.tp.core.deployment.project.EOSProject")) : eosProjectClass,	deploymentContextClass == null ? (deploymentContextClass = classOf("com.peldelia.tp.core.deployment.context.DeploymentContext")) : deploymentContextClass, });
				return (EOSProcessor) ctr.newInstance(new Object[] { this.proj, this.context });
			} catch (ClassNotFoundException ce) {
				// Each failure is reported on the traces stack and yields null instead of
				// propagating, so the remaining copy processors still run.
				context.getTracesStack().push(TracesStack.LEVEL_WARN, "警告！因为不能找到工作流相关的处理类:com.peldelia.eos.wf.util.WfTemplateProcessor,工作流部署未成功。", true);
				return null;
			} catch (NoSuchMethodException ne) {
				context.getTracesStack().startItem();
				context.getTracesStack().push("警告！工作流相关的处理类:com.peldelia.eos.wf.util.WfTemplateProcessor没有正确实现EOSProcessor的接口。");
				context.getTracesStack().endItem();
				return null;
			} catch (InstantiationException ie) {
				context.getTracesStack().startItem();
				context.getTracesStack().push("警告！工作流相关的处理类:com.peldelia.eos.wf.util.WfTemplateProcessor初始化不成功。");
				context.getTracesStack().endItem();
				return null;
			} catch (IllegalAccessException ie) {
				context.getTracesStack().startItem();
				context.getTracesStack().push("警告！由于安全控制的原因，对工作流相关的处理类:com.peldelia.eos.wf.util.WfTemplateProcessor的访问非法。");
				context.getTracesStack().endItem();
				return null;
			} catch (InvocationTargetException ie) {
				context.getTracesStack().startItem();
				context.getTracesStack().push("警告！工作流相关的处理类:com.peldelia.eos.wf.util.WfTemplateProcessor初始化不成功。");
				context.getTracesStack().endItem();
				return null;
			}
		}
		return null;
	}

	/**
	 * Resolves a class by name and turns the checked ClassNotFoundException into
	 * NoClassDefFoundError, so it can be used inline in expressions.
	 */
	static Class classOf(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
