package com.peldelia.tp.core.event;

/**
 * EventConfig.xml读写失败时PersistenceManager抛出的异常
 */
public class PersistenceException extends Exception {

	public PersistenceException(String mes) {
		super(mes);
	}
}
