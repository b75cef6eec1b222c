/*
 * Empties the shared dictionary cache, whichever app ID is given, so later lookups reload their
 * entries through DictCache.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.util.DictCache;

public class RefreshDictHandle extends RequestHandleSupport {
	/**
	 * Passes the request's app ID on, but the three-argument form ignores it.
	 */
	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		String appID = reqContext.getAppID();
		doProcess(appID, sessionContext, reqContext);
	}

	public void doProcess(String appID, SessionContext sessionContext, RequestContext reqContext) throws PrException {
		//清空数据字典缓存
		DictCache.getInstance().clear();
	}
}
