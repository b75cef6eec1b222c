package com.peldelia.tp.core.deployment.monitor;

import java.util.ArrayList;

/**
 * 
 * 功能描述：线程管理池
 */
public class ThreadManager {
	private ThreadGroup group = null;

	/**
	 * @param name
	 *            线程组名
	 */
	public ThreadManager(String name) {
		group = new ThreadGroup(name);
	}

	/**
	 * 获取线程组
	 * 
	 * @return 线程组
	 */
	public ThreadGroup getGroup() {
		return group;
	}

	/**
	 * 判断线程组中线程是否为空
	 * 
	 * @return true 不存在活动线程 false 存在活动线程
	 */
	public boolean isEmpty() {
		return group.activeCount() == 0;
	}

	/**
	 * 销毁策略
	 */
	public void destory() {
		// Only interrupts the threads; it neither waits for them nor guarantees they stop.
		group.interrupt();
	}

	/**
	 * 返回活动线程数目
	 * 
	 * @return 活动线程数目
	 */
	public int count() {
		return group.activeCount();
	}

	/**
	 * 返回活动线程数组
	 * 
	 * @return 活动线程数组
	 */
	public Thread[] aliveThreads() {
		// activeCount is an estimate: threads may end before enumerate fills the array, leaving
		// null slots, and threads started meanwhile may be left out. Callers must skip nulls.
		Thread[] ts = new Thread[group.activeCount()];
		group.enumerate(ts);
		return ts;
	}

	/**
	 * 返回活动线程名字数组
	 * 
	 * @return 活动线程名字数组
	 */
	public String[] aliveThreadNames() {
		Thread[] ts = aliveThreads();
		ArrayList list = new ArrayList();
		for (int i = 0; i < ts.length; i++) {
			// Slots left empty by enumerate are null.
			if (ts[i] == null)
				continue;
			list.add(ts[i].getName());
		}
		String[] rets = new String[list.size()];
		list.toArray(rets);
		return rets;
	}

	/**
	 * 获取线程根据线程名字
	 * 
	 * @param name
	 *            线程名字
	 * @return 线程
	 */
	public Thread getThreadByName(String name) {
		Thread[] ts = aliveThreads();
		for (int i = 0; i < ts.length; i++) {
			if (ts[i] != null && name.equals(ts[i].getName())) {
				return ts[i];
			}
		}
		return null;
	}
}
