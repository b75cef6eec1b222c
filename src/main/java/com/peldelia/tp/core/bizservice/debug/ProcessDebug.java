/*
 * Declares only a no-argument constructor and holds no state or behavior.
 */
package com.peldelia.tp.core.bizservice.debug;

/**
 * 流程调试类
 * 
 * 
 */
public class ProcessDebug {

	public ProcessDebug() {
		super();
	}

}
