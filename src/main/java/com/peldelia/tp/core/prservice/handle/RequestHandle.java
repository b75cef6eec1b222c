package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;

public interface RequestHandle {

	public static final String TYPE_PRE_APP="preApp";	//RequestHandle before application action processed.

	public static final String TYPE_PRE_ACTION="preAct";		// request handle before action processed.

	public static final String TYPE_AFTER_APP="aftApp";		//result handle after application action processed.

	public static final String TYPE_AFTER_ACTION="aftAct";	// result handle after action processed.

	public static final String TYPE_SPECIAL="speci";		//private handle, processing before action processed.

	/**
	 * @param appID
	 *            应用ID
	 * @param sessionContext
	 *            会话环境
	 * @param reqContext
	 *            请求环境
	 */
	public void doProcess(String appID,SessionContext sessionContext,
			RequestContext reqContext) throws PrException;

	int getRetCode();

	String getRetInfo();
	
	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) throws PrException;
}
