/*
 * Keeps a busy flag per lock name so only one caller at a time holds a named lock. A caller who
 * finds the lock taken gets null instead of waiting.
 */
package com.peldelia.tp.core.deployment.monitor;

import java.util.HashMap;

/**
 * 
 * 功能描述：锁管理器
 */
public class LockManager {

	private HashMap locks = new HashMap();

	/**
	 * 根据名字获取锁
	 * 
	 * @param lockName
	 *            锁名
	 * @return 逻辑锁，锁已被占用时返回null
	 */
	public synchronized Object retrieveLock(String lockName) {
		if (locks.containsKey(lockName)) {
			if (((Boolean) locks.get(lockName)).booleanValue()) {
				return null;
			} else {
				locks.put(lockName, new Boolean(true));
				// The returned Object is a fresh token that releaseLock never checks, so any
				// caller can release a lock by name. Names stay in the map once added.
				return new Object();
			}
		}
		locks.put(lockName, new Boolean(true));
		return new Object();
	}

	/**
	 * 释放锁
	 * 
	 * @param lockName
	 *            锁名
	 */
	public synchronized void releaseLock(String lockName) {
		// Releasing an unknown name does nothing.
		if (locks.containsKey(lockName)) {
			locks.put(lockName, new Boolean(false));
		}
	}
};
