/*
 * One-method contract for events held in StatQueue, whose register() applies the event.
 */
package com.peldelia.tp.core.management;

public interface StatisticsEvent {

	void register();
}
