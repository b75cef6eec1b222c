package com.peldelia.tp.core.event;

import com.peldelia.tp.core.api.event.EOSEventException;

/**
 * EventConfig.xml读写失败时PersistenceManager抛出的异常
 */
public class PersistenceException extends EOSEventException {

	public PersistenceException(String mes) {
		super(mes);
	}
}
