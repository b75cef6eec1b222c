/*
 * Contract for a deployment step whose work runs through process.
 */
package com.peldelia.tp.core.deployment.handler;

public interface Handler {
	void process();

}
