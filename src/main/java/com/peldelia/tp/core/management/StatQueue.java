/*
 * Bounded FIFO of statistics events, shared through the instance that theOne() creates on first
 * call. put appends and drops the oldest entry once the size passes maxSize, and get hands back
 * everything buffered and empties the buffer under the same lock.
 */
package com.peldelia.tp.core.management;

import java.util.Vector;

public class StatQueue {
	private static StatQueue statisticsQueue = null;
	private Vector buf;
	private int maxSize;
	
	public static StatQueue theOne(){
		if (statisticsQueue == null){
			statisticsQueue = new StatQueue(ConfigLoader.fetchFIFOMaxSize());
		}
		
		return statisticsQueue;
	}

	public StatQueue() {
		this(ConfigLoader.fetchFIFOMaxSize());
	}

	public StatQueue(int maxSize) {
		// Sizes below 1 are refused, so put always keeps at least the newest event.
		if (maxSize < 1) {
			throw new IllegalArgumentException(
					"The maxSize argument (" + maxSize
							+ ") is not a positive integer.");
		}

		this.maxSize = maxSize;
		buf = new Vector(maxSize);
	}

	public synchronized Vector get() {
		// Copying and clearing under one lock means an event put at the same time is neither lost
		// nor returned twice.
		Vector old = (Vector) buf.clone();
		buf.clear();
		return old;
	}

	public void put(StatisticsEvent event) {
		synchronized (this) {
			buf.add(event);
			// With maxSize 3 and puts a, b, c, d, the buffer briefly holds four and then drops a,
			// leaving b, c, d.
			if (buf.size() > maxSize) {
				buf.remove(0);
			}
		}
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int length() {
		return buf.size();
	}

	public synchronized void clear() {
		buf.clear();
	}

}
