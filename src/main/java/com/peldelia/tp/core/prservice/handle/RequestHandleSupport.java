package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;

/**
 * Base of the request handles. PrConfigCacher keeps one instance per configured handle and the
 * Controller works on a clone of it per request. A handle overrides at least one of the two
 * doProcess forms; each form here hands the call to the other, the short one with the default
 * application. Without an override the return code stays 1 (go on).
 */
public abstract class RequestHandleSupport implements RequestHandle, Cloneable {

	protected int retCode = 1;

	protected String retInfo;

	public void doProcess(String appID, SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		doProcess(sessionContext, reqContext);
	}

	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		doProcess(EOSAppConfiguration.getDefaultAppID(), sessionContext, reqContext);
	}

	public int getRetCode() {
		return retCode;
	}

	public String getRetInfo() {
		return retInfo;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
