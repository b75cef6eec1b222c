/*
 * Single-method contract for running one deployment step.
 */
package com.peldelia.tp.core.deployment.handler.processor;

public interface EOSProcessor {
	void process();
}
