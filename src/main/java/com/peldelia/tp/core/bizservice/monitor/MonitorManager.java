/*
 * Keeps one RunTimeMessage per thread, keyed by the calling thread, so each worker thread puts and
 * removes only its own entry while monitors read snapshots of all of them.
 */
package com.peldelia.tp.core.bizservice.monitor;

import com.peldelia.tp.common.util.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MonitorManager {
	private static ConcurrentHashMap messages = new ConcurrentHashMap();

	public static void putMessage(RunTimeMessage mesg) {
		messages.put(Thread.currentThread(), mesg);
	}

	public static void remove() {
		messages.remove(Thread.currentThread());
	}

	/**
	 * Copies the values into a new list while holding a lock on the map.
	 */
	public static List currentBizAutomation() {
		ArrayList al;
		synchronized (messages) {
			Iterator it = messages.values().iterator();
			al = new ArrayList();
			while (it.hasNext()) {
				al.add(it.next());
			}
		}
		return al;
	}
}
