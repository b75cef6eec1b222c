/*
 * A raw ArrayList subclass used for listener lists and returned name lists.
 */
package com.peldelia.tp.core.event;

import java.util.ArrayList;

public class EventList extends ArrayList {

	public EventList() {
		super();
	}
}
