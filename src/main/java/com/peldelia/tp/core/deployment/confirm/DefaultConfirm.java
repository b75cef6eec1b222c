/*
 * Confirm seeded with five debug page names, all marked as soon as they are added, and with its
 * confirm flag set false.
 */
package com.peldelia.tp.core.deployment.confirm;

public class DefaultConfirm extends CommonConfirm{

	private static final long serialVersionUID = 7098412353513495714L;

	public DefaultConfirm(String id, String label){
		super(id, label);
		
		this.addContentItems(
			new String[]{
				"bizlogicDebugger.jsp",
				"breakpointManager.jsp",
				"jspDebugger.jsp",
				"prlogicDebugger.jsp",
				"setDebugStatus.jsp"
			}
		);
		
		// Marking must follow addContentItems, because mark ignores items not yet in the map.
		this.mark(
			new String[]{
				"bizlogicDebugger.jsp",
				"breakpointManager.jsp",
				"jspDebugger.jsp",
				"prlogicDebugger.jsp",
				"setDebugStatus.jsp"
			}
		);
		
		this.setConfirm(false);
	}
	
	/**
	 * Supplies the default label.
	 */
	public DefaultConfirm(String id){
		this(id, "系统默认不能覆盖的文件(debug/*)");
	}
}
