package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.common.logger.LogContext;

/**
 * Log context for module "DB". It counts as in use while flagged, or while init calls outnumber
 * release calls.
 */
public class DBLogContext extends LogContext {

	int openCount = 0;
	boolean using = false;

	void init(String aRequestID) {
		super.clear();
		super.setRequestID(aRequestID);
		super.setModual("DB");
		using = true;
		openCount++;
	}

	/**
	 * <p>Reports the current in use status.
	 *
	 * @return  the boolean indicating current state
	 */
	public boolean isUsing() {
		if (using || openCount != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <p>Returns the LogContext to unused state</p>
	 */
	public void release() {
		using = false;
		// The counter never drops below zero, so extra releases are harmless.
		if (openCount > 0) {
			openCount--;
		}
	}
}
