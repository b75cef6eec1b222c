/*
 * A raw HashMap subclass used for the notifier's name- and ID-keyed tables.
 */
package com.peldelia.tp.core.event;

import java.util.HashMap;

public class EventHashMap extends HashMap {

	public EventHashMap() {
		super();
	}
}
